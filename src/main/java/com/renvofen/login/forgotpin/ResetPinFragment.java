/*
 * Runs the PIN-reset screen: it shows the reset options carried in the "DATA" argument and sends
 * every reset attempt to "v3/accounts/activatePinReset" through ResetPinPresenter. A request
 * starts in one of three ways: from onCreatePresenter (SMS, when the account is not secured), from
 * the view's submit event (email), or from a Facebook or Google id event. Each request adds the
 * country code, the mobile number and a type. The result comes back as an event named after the
 * same path and becomes either a message or a push to SetPinFragment. The view listener lives from
 * onBindView to onDestroyView; the global listeners live from onCreate to onDestroy.
 */
package com.renvofen.login.forgotpin;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.login.LoginActivity;
import com.renvofen.login.otp.AccountVerifyArguement;
import com.renvofen.login.setpin.SetPinFragment;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.MVPFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;

public class ResetPinFragment <V extends ResetPinView, T extends ResetPinPresenter<V>>
        extends MVPFragment<V, T> implements EventListener {

    @Override
    protected void onCreatePresenter() {
        // Runs when the presenter is created; mView must already be initialised, because
        // updateResetOptions touches bound widgets.
        mView.updateResetOptions(getArgs().getmSecureList());
        // An unsecured account gets an SMS reset request at once, with no user action; its result
        // arrives through the same event as every other request.
        if (!getArgs().isSecured()) {
            Bundle bundle = new Bundle();
            bundle.putString("cc", getArgs().getmCC());
            bundle.putString("mobile", getArgs().getmMobile());
            bundle.putString("type", AccountVerifyArguement.SECURE_SMS);
            AccountRequest accountRequest = new AccountRequest(
                    "v3/accounts/activatePinReset", bundle);
            mPresenter.accountCheck(accountRequest);
        }
    }

    @Override
    protected Class getPresenterClass() {
        return ResetPinPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return ResetPinView.class;
    }

    @Override
    protected void onBindView() {
        addViewEvents();
    }

    void addViewEvents() {
        // Registered per view because the submit event comes from the view; it is removed in
        // onDestroyView so that a rebuilt view does not register twice.
        AppModule.getmModule().addEventListener("SUBMIT_CLICK_EVENT", this);
    }

    void addGlobalEvents() {
        // These stay registered from onCreate to onDestroy, so they outlive any recreation of the
        // view.
        AppModule.getmModule().addEventListener("v3/accounts/activatePinReset", this);
        AppModule.getmModule().addEventListener("FACEBOOK_ID_RECEIVED_EVENT", this);
        AppModule.getmModule().addEventListener("GOOGLE_ID_RECEIVED_EVENT", this);
    }

    void removeViewEvents() {
        AppModule.getmModule().removeEventListener("SUBMIT_CLICK_EVENT", this);
    }

    void removeGlobalEvents() {
        AppModule.getmModule().removeEventListener("v3/accounts/activatePinReset", this);
        AppModule.getmModule().removeEventListener("FACEBOOK_ID_RECEIVED_EVENT", this);
        AppModule.getmModule().removeEventListener("GOOGLE_ID_RECEIVED_EVENT", this);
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
    public void onEvent(Event event) {
        // Event types are matched by string and any other type is ignored; every branch casts to
        // CoreEvent before reading the extra.
        if (event.getType().equals("SUBMIT_CLICK_EVENT")) {
            handleEmailSubmit(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("v3/accounts/activatePinReset")) {
            handleActivatePinResetReceived(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("FACEBOOK_ID_RECEIVED_EVENT")) {
            handleFacebookIdRecieved(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("GOOGLE_ID_RECEIVED_EVENT")) {
            handleGoogleIdReceived(((CoreEvent) event).getmExtra());
        }
    }

    /**
     * Reuses the submit event's bundle, which already holds "email", and adds the caller identity
     * and type; the presenter later reads "type" from this bundle to send it back.
     */
    void handleEmailSubmit(Bundle bundle) {
        bundle.putString("cc", getArgs().getmCC());
        bundle.putString("mobile", getArgs().getmMobile());
        bundle.putString("type", AccountVerifyArguement.SECURE_EMAIL);
        AccountRequest accountRequest = new AccountRequest(
                "v3/accounts/activatePinReset", bundle);
        mPresenter.accountCheck(accountRequest);
    }

    /**
     * Built the same way as the email request, but uses the literal type "fb"; that value is not
     * email or SMS, so a successful reply goes to the set-PIN branch below.
     */
    void handleFacebookIdRecieved(Bundle bundle) {
        bundle.putString("cc", getArgs().getmCC());
        bundle.putString("mobile", getArgs().getmMobile());
        bundle.putString("type", "fb");
        AccountRequest accountRequest = new AccountRequest(
                "v3/accounts/activatePinReset", bundle);
        mPresenter.accountCheck(accountRequest);
    }

    void handleGoogleIdReceived(Bundle bundle) {
        bundle.putString("cc", getArgs().getmCC());
        bundle.putString("mobile", getArgs().getmMobile());
        bundle.putString("type", AccountVerifyArguement.SECURE_GOOGLE);
        AccountRequest accountRequest = new AccountRequest(
                "v3/accounts/activatePinReset", bundle);
        mPresenter.accountCheck(accountRequest);
    }

    /**
     * Example: a successful reply with TYPE_DATA equal to SECURE_SMS, cc "91" and mobile "5550100"
     * shows the green line "A reset PIN link has been sent via SMS to 91 5550100". The response
     * under "DATA" and the type string are both dereferenced without a null check.
     */
    void handleActivatePinResetReceived(Bundle bundle) {
        AccountResponse response = bundle.getParcelable("DATA");
        String type = bundle.getString("TYPE_DATA");
        if (response.isSuccess()) {
            String message = "";
            if (type.equals(AccountVerifyArguement.SECURE_EMAIL)) {
                message = "A reset PIN link has been sent to " +
                        mView.mEmailText.getText();
            } else if (type.equals(AccountVerifyArguement.SECURE_SMS)) {
                message = "A reset PIN link has been sent via SMS to " +
                        getArgs().getmCC() + " " + getArgs().getmMobile();
            } else {
                getArgs().setmUserToken(response.getUserToken());
                openSetPinFragment(getArgs());
            }
            mView.updateViewAfterSubmit(true, message);
        } else {
            mView.updateViewAfterSubmit(false, response.getResponseMessage());
        }
    }

    AccountVerifyArguement getArgs() {
        // Reads the argument again on every call; every caller assumes "DATA" was set.
        return getArguments().getParcelable("DATA");
    }

    @Override
    protected String getTitle() {
        return getString(R.string.label_reset_my_pin);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addGlobalEvents();
    }

    @Override
    public void onStart() {
        // Sets the same indicator values as ForgotPinFragment.onStart.
        super.onStart();
        ((LoginActivity) getActivity()).updateIndicator(false, 1);
    }

    /**
     * Passes the argument object, with its token set, under "DATA", using the same slide
     * animations as ForgotPinFragment's reset push.
     */
    void openSetPinFragment(AccountVerifyArguement verifyArguement) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", verifyArguement);

        BackstackUtils.FragmentTransaction fragmentTransaction = new BackstackUtils.FragmentTransaction();
        fragmentTransaction.mFrameId = R.id.container_view;
        fragmentTransaction.mFragmentClass = SetPinFragment.class;
        fragmentTransaction.mParameters = bundle;
        fragmentTransaction.mInAnimation = R.anim.slide_in_right;
        fragmentTransaction.mOutAnimation = R.anim.slide_out_left;
        fragmentTransaction.mPopInAnimation = android.R.anim.slide_in_left;
        fragmentTransaction.mPopOutAnimation = android.R.anim.slide_out_right;

        push(fragmentTransaction);
    }
}
