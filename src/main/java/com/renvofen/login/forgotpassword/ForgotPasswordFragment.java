/*
 * Runs the forgot-password screen by relaying events over the AppModule event bus. The view's
 * submit click arrives as SUBMIT_CLICK_EVENT and becomes an account request for the presenter. The
 * presenter's result comes back as an account/forgotpassword event that updates the view. The
 * click listener lives as long as the bound view, while the result listener lives as long as the
 * whole fragment, so a result can still be received between onDestroyView and onDestroy.
 */
package com.renvofen.login.forgotpassword;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.login.LoginActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.MVPFragment;

public class ForgotPasswordFragment<V extends ForgotPasswordView, P extends ForgotPasswordPresenter<V>>
        extends MVPFragment<V, P> implements EventListener {

    /**
     * Empty constructor
     */
    public ForgotPasswordFragment() {

    }

    /**
     * Only the click listener is added here, because the result listener was already added in
     * onCreate.
     */
    @Override
    protected void onBindView() {
        addViewEvents();
    }

    /**
     * For adding View listeners
     */
    void addViewEvents() {
        AppModule.getmModule().addEventListener("SUBMIT_CLICK_EVENT", this);
    }

    /**
     * For adding Events
     */
    void addGlobalEvents() {
        AppModule.getmModule().addEventListener("account/forgotpassword", this);
    }

    /**
     * For removing View listeners
     */
    void removeViewEvents() {
        AppModule.getmModule().removeEventListener("SUBMIT_CLICK_EVENT", this);
    }

    /**
     * For removing global   Events
     */
    void removeGlobalEvents() {
        AppModule.getmModule().removeEventListener("account/forgotpassword", this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeViewEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeGlobalEvents();
    }

    @Override
    protected Class getPresenterClass() {
        return ForgotPasswordPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return ForgotPasswordView.class;
    }

    @Override
    protected void onCreatePresenter() {

    }

    /**
     * Both event types carry their payload in the CoreEvent extra Bundle, and the cast expects
     * every event of these two types to be a CoreEvent.
     */
    @Override
    public void onEvent(Event event) {
        if (event.getType().equals("SUBMIT_CLICK_EVENT")) {
            handleEmailSubmit(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("account/forgotpassword")) {
            handleForgotPasswordReceived(((CoreEvent) event).getmExtra());
        }
    }

    void handleEmailSubmit(Bundle data) {
        // The presenter dispatches its reply with request.getmRequestType(), so this type decides
        // which listener gets the response; here it must match the type handled by
        // handleForgotPasswordReceived.
        AccountRequest request = new AccountRequest("account/forgotpassword", data);
      ((ForgotPasswordPresenter)mPresenter).accountCheck(request);
    }

    void handleForgotPasswordReceived(Bundle data) {
        AccountResponse accountResponse = data.getParcelable("DATA");

        if (accountResponse.isSuccess()) {
            String message = getString(R.string.reset_password_link_sent) + mView.mEmailText.getText();
            mView.updateViewAfterSubmit(true, message);
        } else {
            mView.updateViewAfterSubmit(false, accountResponse.getResponseMessage());
        }
    }


    @Override
    protected String getTitle() {
        return getString(R.string.title_forgot_password);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result listener is registered here rather than in onBindView so that it outlives
        // view teardown, matching its removal in onDestroy.
        addGlobalEvents();
    }

    @Override
    public void onStart() {
        // The host is cast to LoginActivity, so hosting this fragment in any other activity throws
        // ClassCastException.
        super.onStart();
        ((LoginActivity) getActivity()).updateIndicator(false, 1);
    }
}
