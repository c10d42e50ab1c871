/*
 * Drives the PIN login screen by talking to its view and presenter through the AppModule event
 * bus. The three click events from EnterPinView are registered in onBindView and restoreViewState
 * and removed in onDestroyView. The two account response events are registered in onCreate and
 * removed in onDestroy, so replies that arrive while the view is torn down still reach this
 * fragment. A submit or OTP click builds an AccountRequest from the "cc" and "mobile" in the
 * fragment's AccountVerifyArguement and hands it to the presenter, which republishes the response
 * under the request type and so routes it back into onEvent. A successful login is re-broadcast as
 * "LOGIN_EVENT", while a successful OTP send or a forgot-PIN click pushes the next page.
 */
package com.renvofen.login.enterpin;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.login.LoginActivity;
import com.renvofen.login.forgotpin.ForgotPinFragment;
import com.renvofen.login.otp.AccountVerifyArguement;
import com.renvofen.login.otp.OtpVerifyFragment;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.tycorelib.mvp.ViewState;

public class EnterPinFragment<V extends EnterPinView, P extends EnterPinPresenter<V>> extends ViewStateFragment<V, P, ViewState, EnterPinFragmentState> implements EventListener {

    /**
     * Returned unchanged by saveFragmentState and replaced wholesale by restoreFragmentState.
     */
    EnterPinFragmentState mFragmentState;

    @Override
    protected void onCreatePresenter() {
        // Creates a fresh state only when none has been set yet, so a state already restored is
        // kept.
        if (mFragmentState == null) {
            mFragmentState = new EnterPinFragmentState();
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
    }

    @Override
    protected void onBindView() {
        addViewEvents();

    }

    @Override
    public void restoreViewState(ViewState state) {
        super.restoreViewState(state);
        // onDestroyView removes the click listeners, so the restored view registers them again
        // here.
        addViewEvents();
    }

    void addViewEvents() {
        // These keys must equal the event types EnterPinView dispatches from its click handlers.
        AppModule.getmModule().addEventListener("PIN_SUBMIT_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("FORGOT_PIN_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("LOGIN_WITH_OTP_CLICK_EVENT", this);
    }

    void addGlobalEvents() {
        // These keys equal the request types passed to AccountRequest, because the presenter
        // dispatches each response under its request's type.
        AppModule.getmModule().addEventListener("v3/accounts/login", this);
        AppModule.getmModule().addEventListener("v3/accounts/sendOtp", this);
    }

    void removeViewEvents() {
        AppModule.getmModule().removeEventListener("PIN_SUBMIT_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("FORGOT_PIN_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("LOGIN_WITH_OTP_CLICK_EVENT", this);
    }
    void removeGlobalEvents() {
        AppModule.getmModule().removeEventListener("v3/accounts/login", this);
        AppModule.getmModule().removeEventListener("v3/accounts/sendOtp", this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeViewEvents();
    }

    @Override
    protected EnterPinFragmentState saveFragmentState() {
        return mFragmentState;
    }

    @Override
    protected void restoreFragmentState(EnterPinFragmentState mFragmentState) {
        this.mFragmentState = mFragmentState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeGlobalEvents();
    }

    @Override
    protected Class getPresenterClass() {
        return EnterPinPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return EnterPinView.class;
    }

    @Override
    public void onEvent(Event event) {
        // Routes by exact type string. The casts assume every event on these keys is a CoreEvent.
        // The forgot-PIN branch never reads the extra, which the view sends as null.
        if (event.getType().equals("PIN_SUBMIT_CLICK_EVENT")) {
            handlePinSubmit(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("v3/accounts/login")) {
            handleLoginRequest(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("LOGIN_WITH_OTP_CLICK_EVENT")) {
            handleLoginWithOtpClick();
        } else if (event.getType().equals("v3/accounts/sendOtp")) {
            handleSendOtpReceived(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("FORGOT_PIN_CLICK_EVENT")) {
            openForgotPinPage(getArgs());
        }
    }

    /**
     * The bundle comes from the view and already holds "pin", so the login request carries "pin",
     * "cc" and "mobile".
     */
    void handlePinSubmit(Bundle bundle) {
        bundle.putString("cc", getArgs().getmCC());
        bundle.putString("mobile", getArgs().getmMobile());
        AccountRequest accountRequest = new AccountRequest("v3/accounts/login", bundle);
        mPresenter.accountCheck(accountRequest);
        mView.hideError();
    }

    /**
     * The OTP request carries only "cc" and "mobile", with no PIN.
     */
    void handleLoginWithOtpClick() {
        Bundle bundle = new Bundle();
        bundle.putString("cc", getArgs().getmCC());
        bundle.putString("mobile", getArgs().getmMobile());

        AccountRequest accountRequest = new AccountRequest("v3/accounts/sendOtp", bundle);
        mPresenter.accountCheck(accountRequest);
    }

    void handleSendOtpReceived(Bundle bundle) {
        // The presenter stores the response under "DATA" in dispatchAccountCheckLoaded.
        AccountResponse response = bundle.getParcelable("DATA");
        if (response.isSuccess()) {
            openOtpPage(getArgs());
        } else {
            mView.showError(response.getResponseMessage());
        }
    }

    void handleLoginRequest(Bundle bundle) {
        AccountResponse response = bundle.getParcelable("DATA");
        // Both conditions are required: a successful response with a null profile still falls to
        // the error branch and shows its message.
        if (response.isSuccess() && response.getmProfileJSON() != null) {
            // This overwrites the parcelable under "DATA" with the profile JSON string in the same
            // bundle, so "LOGIN_EVENT" listeners read a String there.
            bundle.putString("DATA", response.getmProfileJSON());
            bundle.putString("MENU_ITEM_CLICK", getArgs().getIsRedirected());
            CoreEvent loginEvent = new CoreEvent("LOGIN_EVENT", bundle);
            AppModule.getmModule().dispatchEvent(loginEvent);
        } else {
            mView.showError(response.getResponseMessage());
        }
    }

    /**
     * Reads the argument again from the fragment arguments on every call, with no caching.
     */
    AccountVerifyArguement getArgs() {
        return getArguments().getParcelable("DATA");
    }

    @Override
    protected String getTitle() {
        return getString(R.string.label_login_with_pin_otp);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeGlobalEvents in onDestroy, so these listeners span the whole fragment
        // lifetime rather than the view's.
        addGlobalEvents();
    }

    void openOtpPage(AccountVerifyArguement arg) {
        arg.setIsRedirected(getArgs().getIsRedirected());
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", arg);
        // The new page slides in from the right, and popping it back uses the platform's reverse
        // slide animations.
        BackstackUtils.FragmentTransaction transaction = new BackstackUtils.FragmentTransaction();
        transaction.mFrameId = R.id.container_view;
        transaction.mFragmentClass = OtpVerifyFragment.class;
        transaction.mParameters = bundle;
        transaction.mInAnimation = R.anim.slide_in_right;
        transaction.mOutAnimation = R.anim.slide_out_left;
        transaction.mPopInAnimation = android.R.anim.slide_in_left;
        transaction.mPopOutAnimation = android.R.anim.slide_out_right;
        push(transaction);

        ((LoginActivity) getActivity()).updateIndicator(true, 3);
    }

    /**
     * Builds the same transaction as openOtpPage but targets ForgotPinFragment and leaves the
     * redirect flag untouched.
     */
    void openForgotPinPage(AccountVerifyArguement arg) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", arg);
        BackstackUtils.FragmentTransaction transaction = new BackstackUtils.FragmentTransaction();
        transaction.mFrameId = R.id.container_view;
        transaction.mFragmentClass = ForgotPinFragment.class;
        transaction.mParameters = bundle;
        transaction.mInAnimation = R.anim.slide_in_right;
        transaction.mOutAnimation = R.anim.slide_out_left;
        transaction.mPopInAnimation = android.R.anim.slide_in_left;
        transaction.mPopOutAnimation = android.R.anim.slide_out_right;
        push(transaction);

        ((LoginActivity) getActivity()).updateIndicator(true, 3);
    }
}
