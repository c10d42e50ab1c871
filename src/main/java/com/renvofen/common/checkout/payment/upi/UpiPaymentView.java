/*
 * Builds the UPI entry screen from upi_payment_layout and switches it between the VPA input layout
 * and the countdown layout. init must run before anything else, because it inflates the layout and
 * binds the fields that onDestroy later releases. A submit with a non-empty VPA disables the
 * button, fills the counter with 15 minutes and dispatches UPI_SUBMIT_CLICK_EVENT with the VPA
 * under "DATA". The fragment then drives the countdown through toggleUPIView and updateTimeText.
 */
package com.renvofen.common.checkout.payment.upi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.droidbond.loadingbutton.LoadingButton;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.common.checkout.payment.PaymentView;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.ImageLoadUtils;
import com.renvofen.utils.ProgressButton;

public class UpiPaymentView extends PaymentView<ViewState> {

    @BindView(R.id.vpa_text)
    EditText mVpaInputText;
    @BindView(R.id.upi_input_layout)
    View mUpiInputLayout;
    @BindView(R.id.upi_submit_button)
    LoadingButton mUpiSubmitButton;
    @BindView(R.id.upi_counter_layout)
    View mUpiCounterLayout;
    @BindView(R.id.counter_text)
    TextView mCounterTextView;
    @BindView(R.id.payment_trust_layout)
    View mPaymentTrustView;
    @BindView(R.id.trust_text_tag)
    TextView mPaymentTrustText;
    @BindView(R.id.trust_logo_image)
    ImageView mPaymentTrustLogo;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Root of the inflated layout; getView returns it and setupPaymentTrustView and updateTimeText
     * take their Context from it.
     */
    private View mView;
    Unbinder unbinder;

    @Override
    protected ProgressButton getProgressButton() {
        return null;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewComplete() {

    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to container; whoever receives getView decides where it goes.
        View view = inflater.inflate(R.layout.upi_payment_layout, container, false);
        mView = view;
        unbinder = ButterKnife.bind(this, view);
    }


    public void setupPaymentTrustView(String trustImageUrl, String trustText) {
        // A null image URL hides the whole trust block, whatever the trust text is.
        if (trustImageUrl == null) {
            mPaymentTrustView.setVisibility(View.GONE);
        } else {
            mPaymentTrustView.setVisibility(View.VISIBLE);

            // Passes the same notification drawable for both fallback images given to
            // ImageLoadUtils.
            ImageLoadUtils.loadWithoutCenterCrop(mView.getContext(), trustImageUrl, mPaymentTrustLogo, R.drawable.ic_ty_notification, R.drawable.ic_ty_notification);

            mPaymentTrustText.setText(trustText);
        }

    }

    @OnClick(R.id.upi_submit_button)
    void onSubmitClick() {
        // An empty VPA does nothing, so no event is sent.
        if (!mVpaInputText.getText().toString().isEmpty()) {
            mUpiSubmitButton.setEnabled(false);
            // Shows the full 15-minute window at once, so the progress bar starts at 0 before the
            // first tick arrives.
            updateTimeText("15:00", 60 * 15);
            Bundle extra = new Bundle();
            extra.putString("DATA", mVpaInputText.getText().toString());
            CoreEvent coreEvent = new CoreEvent("UPI_SUBMIT_CLICK_EVENT", extra);
            AppModule.getmModule().dispatchEvent(coreEvent);
        }
    }

    /**
     * Exactly one of the two layouts is visible after each call.
     */
    void toggleUPIView(boolean showSubmitView) {
        if (showSubmitView) {
            mUpiInputLayout.setVisibility(View.VISIBLE);
            mUpiCounterLayout.setVisibility(View.GONE);
        } else {
            mUpiInputLayout.setVisibility(View.GONE);
            mUpiCounterLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The bound fields are null after this, so no method that touches them may run afterwards.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void restoreViewState(ViewState viewState) {

    }

    @Override
    public ViewState saveViewState() {
        return new ViewState();
    }

    void updateTimeText(String timeLeft, int secondsRemaining) {
        int totalSeconds = 60 * 15;
        // Rebuilds the same seconds from minutes and remainder, for example 450 gives 7 × 60 + 30
        // = 450. The percentage is integer-divided against a fixed 900 seconds: 450 × 100 / 900 =
        // 50, so the bar shows 50. Zero seconds fills the bar to 100.
        int secondsLeft = (secondsRemaining / 60) * 60 + (secondsRemaining % 60);
        float percentRemaining = (secondsLeft * 100) / totalSeconds;

        timeLeft = timeLeft + " " + mView.getContext().getString(R.string.label_minute_left);
        mCounterTextView.setText(timeLeft);
        progressBar.setProgress(100 - (int) percentRemaining);
    }


    @Override
    public void startProgress() {
        super.startProgress();
        // Also switches the submit button to its loading look while the base progress runs.
        mUpiSubmitButton.showLoading();
    }

    @Override
    public void stopProgress() {
        super.stopProgress();
        mUpiSubmitButton.hideLoading();
    }

}
