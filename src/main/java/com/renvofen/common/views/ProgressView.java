package com.renvofen.common.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.tycorelib.mvp.ViewStateView;
import com.renvofen.tycorelib.primitives.ILoadingView;

/**
 * Base of the views that load their content: a loading layout (progress bar, image, message, a
 * second line and a retry button) takes the place of the content view while loading or after an
 * error, and the content view comes back with the result. What is shown is kept in the view
 * state's code, so a restored layout shows it again: 1 loading, 2 result, 3 network error,
 * 4 server error, 5 empty result. The retry button dispatches the subclass's retry event.
 */
public abstract class ProgressView<VS extends ViewState, D> extends ViewStateView<VS> implements ILoadingView<D> {

    private static final int STATE_LOADING = 1;
    private static final int STATE_RESULT = 2;
    private static final int STATE_NETWORK_ERROR = 3;
    private static final int STATE_SERVER_ERROR = 4;
    private static final int STATE_EMPTY_RESULT = 5;

    protected ProgressBar mProgressBar;
    protected TextView mSecondaryTextView;
    protected TextView mLoadingTextView;
    protected Button mRetryButton;
    protected View mLoadingLayout;
    protected AppCompatImageView mLoadingImage;

    /**
     * Created by initializeViewState; may stay null for a view that keeps no state.
     */
    protected VS mViewState;

    private Unbinder mUnbinder;

    /**
     * Inflates the subclass's layout, binds it (these fields and the subclass's), creates the
     * view state and lets the subclass set up its views.
     */
    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(getLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        initializeViewState();
        onInflate();
    }

    @Override
    public void showLoading() {
        setViewStateCode(STATE_LOADING);
        setContentVisible(false);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLoadingImage.setVisibility(View.GONE);
        mLoadingTextView.setText(R.string.message_loading);
        mSecondaryTextView.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.GONE);
    }

    /**
     * Takes the loading layout away and shows the content; the state code is left as it is.
     */
    @Override
    public void hideLoading() {
        mLoadingLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.GONE);
        setContentVisible(true);
    }

    /**
     * Shows the content; the result itself is for the subclass to show, so null only shows it.
     */
    @Override
    public void showResult(D result) {
        setViewStateCode(STATE_RESULT);
        hideLoading();
    }

    /**
     * Shows the error's message in the loading layout, with retry for a network or server error
     * when the view has a retry event; an empty result gets a second line and no retry.
     */
    @Override
    public void showError(Constants.ErrorCodes errorCode) {
        setContentVisible(false);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        if (errorCode == Constants.ErrorCodes.EMPTY_RESULT) {
            setViewStateCode(STATE_EMPTY_RESULT);
            mLoadingTextView.setText(R.string.ou_message_nothing_found);
            mSecondaryTextView.setText(R.string.ou_message_nothing_found_hint);
            mSecondaryTextView.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.GONE);
        } else {
            if (errorCode == Constants.ErrorCodes.NETWORK_ERROR) {
                setViewStateCode(STATE_NETWORK_ERROR);
                mLoadingTextView.setText(R.string.message_no_internet_connection);
            } else {
                setViewStateCode(STATE_SERVER_ERROR);
                mLoadingTextView.setText(R.string.message_error);
            }
            mSecondaryTextView.setVisibility(View.GONE);
            // A subclass may have relabelled the button for an empty result.
            mRetryButton.setText(R.string.label_retry);
            mRetryButton.setVisibility(getRetryEventName() != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Bound to the retry button: asks for the content again through the retry event.
     */
    protected void retry() {
        String eventName = getRetryEventName();
        if (eventName != null) {
            AppModule.getmModule().dispatchEvent(new CoreEvent(eventName, null));
        }
    }

    @Override
    public VS saveViewState() {
        return mViewState;
    }

    /**
     * Takes the kept state and shows again what it says was shown.
     */
    @Override
    public void restoreViewState(VS viewState) {
        mViewState = viewState;
        if (viewState == null) {
            return;
        }
        switch (viewState.mViewState) {
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_RESULT:
                hideLoading();
                break;
            case STATE_NETWORK_ERROR:
                showError(Constants.ErrorCodes.NETWORK_ERROR);
                break;
            case STATE_SERVER_ERROR:
                showError(Constants.ErrorCodes.SERVER_ERROR);
                break;
            case STATE_EMPTY_RESULT:
                showError(Constants.ErrorCodes.EMPTY_RESULT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewComplete() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private void setViewStateCode(int code) {
        if (mViewState != null) {
            mViewState.mViewState = code;
        }
    }

    private void setContentVisible(boolean visible) {
        View contentView = getContentView();
        if (contentView != null) {
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @return layout of the view, inflated by init
     */
    protected abstract int getLayoutID();

    /**
     * Create mViewState; called once the layout is bound
     */
    protected abstract void initializeViewState();

    /**
     * Set up the bound views of a new layout
     */
    protected abstract void onInflate();

    /**
     * @return event that the retry button dispatches, or null for none
     */
    protected abstract String getRetryEventName();

    /**
     * @return view that the loading layout takes the place of, or null to leave every view shown
     */
    protected abstract View getContentView();
}
