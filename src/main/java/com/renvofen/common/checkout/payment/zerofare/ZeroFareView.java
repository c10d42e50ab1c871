/*
 * Supplies the screen for the zero-fare payment step. init inflates fragment_zero_fare and binds
 * its widgets with ButterKnife. startProgress and stopProgress show or hide a loading overlay. The
 * view has no progress button, saves an empty ViewState, restores nothing and never consumes back
 * presses. init has to run before getView returns a view or the progress methods can reach their
 * widgets.
 */
package com.renvofen.common.checkout.payment.zerofare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvofen.R;
import com.renvofen.common.checkout.payment.PaymentView;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.ProgressButton;

public class ZeroFareView extends PaymentView<ViewState> {
    @BindView(R.id.progress_bar)
    protected ProgressBar mProgressBar;
    @BindView(R.id.something_went_wrong_layout)
    protected TextView mSecondaryTextView;
    @BindView(R.id.loading_text_view)
    protected TextView mLoadingTextView;
    @BindView(R.id.retry_button)
    protected Button mRetryButton;
    @BindView(R.id.loading_layout)
    protected View mLoadingLayout;
    @BindView(R.id.loading_image)
    protected AppCompatImageView mLoadingImage;
    private View mView;
    Unbinder unbinder;

    @Override
    protected ProgressButton getProgressButton() {
        // No ProgressButton exists in this layout, so callers receive null.
        return null;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the inflated tree is returned unattached and parent only
        // supplies layout parameters.
        mView = inflater.inflate(R.layout.fragment_zero_fare, parent, false);
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public void onViewComplete() {

    }

    @Override
    public void onDestroy() {
        // Needs init to have run first; the unbinder is then cleared so the widget fields are
        // released only once.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public ViewState saveViewState() {
        return new ViewState();
    }

    @Override
    public void restoreViewState(ViewState viewState) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void startProgress() {
        // Resets the overlay to its loading look on every call, hiding the error text, retry
        // button and image that an earlier state may have shown.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLoadingTextView.setText(mView.getContext().getString(R.string.message_loading));
        mSecondaryTextView.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.GONE);
        mLoadingTextView.setEnabled(true);
        mLoadingLayout.setBackgroundResource(com.renvofen.R.color.colorPrimary);
        mLoadingImage.setVisibility(View.GONE);
    }

    @Override
    public void stopProgress() {
        // Only the outer layout is hidden; the child settings made by startProgress stay as they
        // are until the next call.
        mLoadingLayout.setVisibility(View.GONE);
    }
}
