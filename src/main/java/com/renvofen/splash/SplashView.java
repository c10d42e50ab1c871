/*
 * Builds the splash screen UI: a full-screen layout with a moving bus image, two structure images
 * that swap places, and a loading area that becomes an error panel. init must run first, because
 * it inflates the layout, binds the widgets and starts the animations. The buttons and the end of
 * the image swap do not call the presenter. Instead they dispatch events on the app-wide event
 * bus.
 */
package com.renvofen.splash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.MVPView;
import com.renvofen.tycorelib.primitives.ILoadingView;

public class SplashView implements MVPView, ILoadingView {
    @BindView(R.id.progress_bar)
    ProgressBar mProgress;

    @BindView(R.id.loading_text_view)
    TextView mErrorText;

    @BindView(R.id.retry_button)
    Button mRetryButton;

    @BindView(R.id.call_button)
    Button mCallButton;

    @BindView(R.id.loading_layout)
    View mLoadingView;

    @BindView(R.id.structure_image)
    AppCompatImageView mStructureImageView;

    @BindView(R.id.bg_made_in_india)
    AppCompatImageView bgMadeInIndia;

    @BindView(R.id.structure_image_2)
    AppCompatImageView mStructureImageView2;

    @BindView(R.id.bus_image)
    AppCompatImageView mBusImageView;

    /**
     * Root of the inflated layout. getView returns it and init reads its context, so it must be
     * set before anything else in init.
     */
    private View mView;

    int mViewState;

    Unbinder unbinder;


    /**
     * Attached to mAnimationIn only. When mAnimationFirstRunning is true, the first image has
     * finished coming in, so the images reverse roles. When it is false, the second image has come
     * in and the swap is done.
     */
    Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Both images are null after onDestroy unbinds them, so a late callback does nothing.
            if (mStructureImageView != null
                    && mStructureImageView2 != null) {
                if (mAnimationFirstRunning) {
                    mStructureImageView.startAnimation(mAnimationOut);
                    mStructureImageView2.startAnimation(mAnimationIn);
                    mAnimationFirstRunning = false;
                } else {
                    // Finishing the second leg announces the end of the splash animation. Hiding
                    // the second image and resetting the flag return the pair to its starting
                    // state.
                    CoreEvent event = new CoreEvent("ANIMATION_FINISHED_EVENT", null);
                    AppModule.getmModule().dispatchEvent(event);
                    // Reset images after transition finishes
                    mStructureImageView2.setVisibility(View.INVISIBLE);
                    mAnimationFirstRunning = true;
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    void stopImageAnimation() {
        mStructureImageView2.setVisibility(View.INVISIBLE);
        mStructureImageView.clearAnimation();
        mStructureImageView2.clearAnimation();
    }

    boolean mAnimationFirstRunning = false;
    Animation mAnimationIn, mAnimationOut;

    @OnClick(R.id.retry_button)
    void retry() {
        // The presenter listens for this event while it holds the view, so a tap starts a fresh
        // config load.
        CoreEvent event = new CoreEvent("LOAD_PREFERENCES_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    @OnClick(R.id.call_button)
    void callSupport() {
        CoreEvent event = new CoreEvent("CALL_SUPPORT_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup layoutContainer) {
        mView = inflater.inflate(R.layout.activity_splash_layout, layoutContainer, false);
        mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        // Fills the @BindView fields from mView, and every widget access below depends on it.
        unbinder = ButterKnife.bind(this, mView);

        Animation busAnimation = AnimationUtils.loadAnimation(getView().getContext(), R.anim.slide_in_left_slow);
        busAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mBusImageView.startAnimation(busAnimation);

        mAnimationIn = AnimationUtils.loadAnimation(getView().getContext(), R.anim.slide_in_right_slow);
        mAnimationOut = AnimationUtils.loadAnimation(getView().getContext(), R.anim.slide_out_left_slow);
        mAnimationFirstRunning = true;

        // Both images move at once: the first runs the in animation while the second, made
        // visible, runs the out animation.
        mStructureImageView.startAnimation(mAnimationIn);

        mStructureImageView2.setVisibility(View.VISIBLE);
        mStructureImageView2.startAnimation(mAnimationOut);
        // Only the in animation carries the listener, so the swap advances each time an image
        // finishes coming in.
        mAnimationIn.setAnimationListener(mAnimationListener);
    }

    public void manageMadeInIndiaSection(boolean show) {
        if (bgMadeInIndia != null) {
            bgMadeInIndia.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showResult(Object data) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Clears the bound fields. Because unbinder is then null, this may run only once per init.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void showLoading() {
        // The loading layout is shown, but the progress bar and text stay hidden, and any buttons
        // left from an earlier error are removed.
        mViewState = 1;
        mLoadingView.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mErrorText.setVisibility(View.GONE);
        mErrorText.setText(R.string.loading_initial_config);
        mRetryButton.setVisibility(View.GONE);
        mCallButton.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        mProgress.setVisibility(View.GONE);
        mErrorText.setVisibility(View.GONE);
    }

    @Override
    public void showError(Constants.ErrorCodes errorCode) {
        hideLoading();
        // For a network error, the text is set but stays hidden after hideLoading and no buttons
        // appear; handling is left to listeners of "NO_INTERNET". Any other code shows the
        // slow-connection message with retry and call buttons.
        if (errorCode == Constants.ErrorCodes.NETWORK_ERROR) {
            mViewState = 3;
            mErrorText.setText(R.string.make_sure_internet_connected);
            CoreEvent event = new CoreEvent("NO_INTERNET", null);
            AppModule.getmModule().dispatchEvent(event);
        } else {
            mViewState = 4;
            mErrorText.setText(R.string.slow_internet);
            mErrorText.setVisibility(View.VISIBLE);
            mRetryButton.setVisibility(View.VISIBLE);
            mCallButton.setVisibility(View.VISIBLE);
        }
    }
}
