/*
 * Runs the account-merge screen as a chain of server calls driven by the app-wide event bus in
 * AppModule. Each step builds an AccountRequest and hands it to the presenter, whose reply comes
 * back as an event named after the same endpoint, and the handler for that event starts the next
 * step. The email route goes checkEmail, authOldAccount, login, then migrate. The Facebook and
 * Google routes go authenticateOldFb or authenticateOldGplus, then login, then migrate. The phone
 * route goes authenticate for the old account, authenticate for the new account, then merge.
 * Tokens, ids and the chosen route are kept in MergeAccountFragmentState between steps.
 */
package com.renvofen.login.mergeaccount;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.login.LoginActivity;
import com.renvofen.login.forgotpassword.ForgotPasswordFragment;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;

/**
 * Fragment representing account merge screen
 *
 */
public class MergeAccountFragment<V extends MergeAccountView, P extends MergeAccountPresenter<V>> extends ViewStateFragment<V, P, MergeAccountViewState, MergeAccountFragmentState> implements EventListener{
    /**
     * Set by restoreFragmentState when there is saved state, otherwise created in
     * onCreatePresenter; saveFragmentState hands back this same object.
     */
    MergeAccountFragmentState mFragmentState;

    @Override
    public void restoreViewState(MergeAccountViewState pViewState) {
        // Re-registers the view-scoped listeners that onDestroyView removed.
        super.restoreViewState(pViewState);
        addViewEvents();
    }

    @Override
    protected void onCreatePresenter() {
        // On first creation the view starts from default state (email route off, merge option 0);
        // on re-creation the saved values are pushed into the view and the view is redrawn from
        // them.
        if (mFragmentState == null) {
            mFragmentState = new MergeAccountFragmentState();
            mView.restoreViewState(mFragmentState.getViewState());
        } else {
            mView.restoreViewState(mFragmentState.getViewState());
            mView.updateViewFromState();
        }

        // Fills in the current profile's number from getMobile and getCc on every presenter
        // creation, including after restore.
        mView.updateCurrentMobileNumber(AppModule.getmModule().getmProfile().getMobile(), AppModule.getmModule().getmProfile().getCc());
    }

    @Override
    protected void initArguments() {
        super.initArguments();
    }

    @Override
    protected void onBindView() {
        addViewEvents();
    }

    /**
     * Registers the user-action events, which are tied to the view's lifetime and removed again in
     * onDestroyView.
     */
    void addViewEvents() {
        AppModule.getmModule().addEventListener("OLD_ACCOUNT_SUBMIT_EVENT", this);
        AppModule.getmModule().addEventListener("MOBILE_LOGIN_SUBMIT_EVENT", this);
        AppModule.getmModule().addEventListener("FORGOT_PASSWORD_CLICK_EVENT", this);
    }

    /**
     * Registers the social-id events and every endpoint type the presenter dispatches replies
     * under, for the whole fragment lifetime from onCreate to onDestroy, so a reply can still
     * arrive while the view is gone; the strings must match the request types used in the handlers
     * and removeGlobalEvents.
     */
    void addGlobalEvents() {
        AppModule.getmModule().addEventListener("FACEBOOK_ID_RECEIVED_EVENT", this);
        AppModule.getmModule().addEventListener("GOOGLE_ID_RECEIVED_EVENT", this);
        AppModule.getmModule().addEventListener("v3/accounts/checkEmail",this);
        AppModule.getmModule().addEventListener("v3/accounts/authOldAccount",this);
        AppModule.getmModule().addEventListener("v3/accounts/authenticateOldFb",this);
        AppModule.getmModule().addEventListener("v3/accounts/authenticateOldGplus",this);
        AppModule.getmModule().addEventListener("v3/accounts/login",this);
        AppModule.getmModule().addEventListener("v3/accounts/authenticate",this);
        AppModule.getmModule().addEventListener("v3/accounts/migrate",this);
        AppModule.getmModule().addEventListener("v3/accounts/merge",this);
    }

    void removeViewEvents() {
        AppModule.getmModule().removeEventListener("OLD_ACCOUNT_SUBMIT_EVENT", this);
        AppModule.getmModule().removeEventListener("MOBILE_LOGIN_SUBMIT_EVENT", this);
        AppModule.getmModule().removeEventListener("FORGOT_PASSWORD_CLICK_EVENT", this);
    }

    /**
     * Must mirror addGlobalEvents exactly, or a destroyed fragment stays registered on AppModule.
     */
    void removeGlobalEvents() {
        AppModule.getmModule().removeEventListener("FACEBOOK_ID_RECEIVED_EVENT", this);
        AppModule.getmModule().removeEventListener("GOOGLE_ID_RECEIVED_EVENT", this);
        AppModule.getmModule().removeEventListener("v3/accounts/checkEmail", this);
        AppModule.getmModule().removeEventListener("v3/accounts/authOldAccount",this);
        AppModule.getmModule().removeEventListener("v3/accounts/authenticateOldFb",this);
        AppModule.getmModule().removeEventListener("v3/accounts/authenticateOldGplus",this);
        AppModule.getmModule().removeEventListener("v3/accounts/login", this);
        AppModule.getmModule().removeEventListener("v3/accounts/authenticate", this);
        AppModule.getmModule().removeEventListener("v3/accounts/migrate",this);
        AppModule.getmModule().removeEventListener("v3/accounts/merge",this);
    }

    @Override
    public void onDestroyView() {
        // Copies the view's current choices into the fragment state before the view is torn down,
        // so saveFragmentState returns up-to-date values.
        mFragmentState.updateViewStateValues(mView.saveViewState());
        super.onDestroyView();
        removeViewEvents();
    }

    @Override
    protected MergeAccountFragmentState saveFragmentState() {
        // Returns the live state object, so anything a handler writes after this call is part of
        // the same object.
        return mFragmentState;
    }

    @Override
    protected void restoreFragmentState(MergeAccountFragmentState pState) {
        mFragmentState = pState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Global listeners are dropped only when the fragment itself is destroyed, not when its
        // view is.
        removeGlobalEvents();
    }

    @Override
    protected Class getPresenterClass() {
        return MergeAccountPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return MergeAccountView.class;
    }

    @Override
    public void onEvent(Event pEvent) {
        // Syncs the route flag and merge option from the view before any handler reads them; when
        // the view is gone, the last saved values are used instead.
        if (mView != null) {
            mFragmentState.updateViewStateValues(mView.saveViewState());
        }

        // Endpoint events carry a CoreEvent extra whose "DATA" entry holds the AccountResponse;
        // merge and migrate share one handler because both are the last step of their route.
        if (pEvent.getType().equals("FACEBOOK_ID_RECEIVED_EVENT"))
            handleFbIdReceived(((CoreEvent)pEvent).getmExtra());
        else if (pEvent.getType().equals("GOOGLE_ID_RECEIVED_EVENT"))
            handleGoogleIdReceived(((CoreEvent)pEvent).getmExtra());
        else if (pEvent.getType().equals("OLD_ACCOUNT_SUBMIT_EVENT"))
            handleEmailBasedSubmit();
        else if (pEvent.getType().equals("v3/accounts/checkEmail")) {
            handleCheckEmailReceived(((CoreEvent)pEvent).getmExtra());
        } else if (pEvent.getType().equals("v3/accounts/authOldAccount") || pEvent.getType().equals("v3/accounts/authenticateOldFb")
                || pEvent.getType().equals("v3/accounts/authenticateOldGplus")) {
            handleAuthOldAccountReceived(((CoreEvent)pEvent).getmExtra());
        } else if (pEvent.getType().equals("v3/accounts/login")) {
            handleMobileLoginReceived(((CoreEvent)pEvent).getmExtra());
        } else if (pEvent.getType().equals("MOBILE_LOGIN_SUBMIT_EVENT"))
            handlePhoneBasedSubmit();
        else if (pEvent.getType().equals("FORGOT_PASSWORD_CLICK_EVENT"))
            handleForgotPasswordClick();
        else if (pEvent.getType().equals("v3/accounts/authenticate")) {
            handleAuthenticateRecieved(((CoreEvent)pEvent).getmExtra());
        } else if (pEvent.getType().equals("v3/accounts/merge")) {
            handleMergeRequestRecieved(((CoreEvent) pEvent).getmExtra());
        } else if (pEvent.getType().equals("v3/accounts/migrate")) {
            handleMergeRequestRecieved(((CoreEvent)pEvent).getmExtra());
        }
    }

    void handleMergeRequestRecieved(Bundle pBundle) {
        // Reached for both merge and migrate replies; the error is shown on whichever form
        // mEmailAccountMerge selects.
        AccountResponse response = pBundle.getParcelable("DATA");

        if (mView == null) {
            return;
        }

        if (response.isSuccess()) {
            mView.showSuccessMessage(response.getResponseMessage());
        } else {
            if (mFragmentState.mEmailAccountMerge)
                mView.showEmailBasedMergeError(response.getResponseMessage());
            else
                mView.showPhoneBasedMergeError(response.getResponseMessage());
        }
    }

    void handleAuthenticateRecieved(Bundle pBundle) {
        AccountResponse response = pBundle.getParcelable("DATA");

        if (response.isSuccess()) {
            // The phone route sends authenticate twice, so the returned mobile tells which reply
            // this is: if the old-account form holds mobile A and the reply carries A, the old
            // token is stored and the new account is authenticated; a reply carrying B is taken as
            // the new account, and merge is requested with both tokens.
            if (response.getMobileNum().equals(mView.getPhoneBasedOldAccData().getString("mobile"))) {
                mFragmentState.mOldAccToken = response.getUserToken();
                AccountRequest newRequest = new AccountRequest("v3/accounts/authenticate", mView.getPhoneBasedNewAccData());
                mPresenter.accountCheck(newRequest);
            } else {
                mFragmentState.mNewAccToken = response.getUserToken();
                Bundle newBundle = new Bundle();
                // mucode carries the old account's token and cucode the new one's.
                newBundle.putString("mucode", mFragmentState.mOldAccToken);
                newBundle.putString("cucode", mFragmentState.mNewAccToken);
                AccountRequest newRequest = new AccountRequest("v3/accounts/merge", newBundle);
                mPresenter.accountCheck(newRequest);
            }
        } else {
            if (mFragmentState.mEmailAccountMerge)
                mView.showEmailBasedMergeError(response.getResponseMessage());
            else
                mView.showPhoneBasedMergeError(response.getResponseMessage());
        }
    }

    void handleForgotPasswordClick() {
        // Pushes the forgot-password screen into container_view, sliding in from the right and
        // back out to the right when popped.
        BackstackUtils.FragmentTransaction item = new BackstackUtils.FragmentTransaction();
        item.mFrameId = R.id.container_view;
        item.mFragmentClass = ForgotPasswordFragment.class;
        item.mInAnimation = R.anim.slide_in_right;
        item.mOutAnimation = R.anim.slide_out_left;
        item.mPopInAnimation = android.R.anim.slide_in_left;
        item.mPopOutAnimation = android.R.anim.slide_out_right;
        push(item);
    }

    void handlePhoneBasedSubmit() {
        // Starts the phone route with the old account's credentials; the reply is handled by
        // handleAuthenticateRecieved.
        AccountRequest request = new AccountRequest("v3/accounts/authenticate", mView.getPhoneBasedOldAccData());
        mPresenter.accountCheck(request);
    }

    void handleEmailBasedSubmit() {
        // With option 0 the email route starts from scratch: the login profile is reset and the
        // typed email is checked. With any other option it goes straight to mobile login, but only
        // once an old-account token exists; otherwise nothing is sent.
        if (mFragmentState.mOldMergeOption == 0) {
            ((LoginActivity)getActivity()).resetProfile();

            Bundle bundle = new Bundle();
            bundle.putString("email", mView.mEmail.getText().toString());
            AccountRequest request = new AccountRequest("v3/accounts/checkEmail", bundle);
            mPresenter.accountCheck(request);
        } else if (mFragmentState.mOldAccToken != null) {
            AccountRequest request = new AccountRequest("v3/accounts/login", mView.getEmailBasedMobileLoginData());
            mPresenter.accountCheck(request);
        }
    }

    void handleGoogleIdReceived(Bundle pBundle) {
        if (!mFragmentState.mEmailAccountMerge) {
            return;
        }

        // Clears any earlier token and the Facebook id so that only the Google identity is
        // current; the event is ignored unless the email route is selected.
        mFragmentState.mOldAccToken = null;
        mFragmentState.mGplusId = pBundle.getString("gplusid");
        mFragmentState.mFbId = null;
        AccountRequest request = new AccountRequest("v3/accounts/authenticateOldGplus", pBundle);
        if (mView != null) mView.hideEmailBasedMergeError();
        mPresenter.accountCheck(request);
    }

    void handleFbIdReceived(Bundle pBundle) {
        if (!mFragmentState.mEmailAccountMerge) {
            return;
        }

        // Same as the Google case with the roles swapped; the incoming bundle is sent unchanged as
        // the request data.
        mFragmentState.mOldAccToken = null;
        mFragmentState.mFbId = pBundle.getString("fbid");
        mFragmentState.mGplusId = null;

        AccountRequest request = new AccountRequest("v3/accounts/authenticateOldFb", pBundle);
        if (mView != null) mView.hideEmailBasedMergeError();
        mPresenter.accountCheck(request);
    }

    void handleCheckEmailReceived(Bundle pBundle) {
        AccountResponse response = pBundle.getParcelable("DATA");
        // A successful email check moves on to authenticating the old account with the view's
        // credentials.
        if (response.isSuccess()) {
            AccountRequest request = new AccountRequest("v3/accounts/authOldAccount", mView.getOldAuthCheckData());
            mPresenter.accountCheck(request);
        } else {
            mView.showEmailBasedMergeError(response.getResponseMessage());
        }
    }

    void handleAuthOldAccountReceived(Bundle pBundle) {
        AccountResponse response = pBundle.getParcelable("DATA");
        if (response.isSuccess()) {
            // The token is saved before validation, so a later submit with a non-zero merge option
            // can go straight to mobile login once the form is valid.
            mFragmentState.mOldAccToken = response.getUserToken();

            // If the mobile-login fields are not valid yet, the chain pauses here and
            // onPasswordFocusChange is called instead of sending login.
            if (!mView.isEmailBasedValid(false)) {
                mView.onPasswordFocusChange();
                return;
            }

            AccountRequest request = new AccountRequest("v3/accounts/login", mView.getEmailBasedMobileLoginData());
            mPresenter.accountCheck(request);
        } else {
            mView.showEmailBasedMergeError(response.getResponseMessage());
        }
    }

    void handleMobileLoginReceived(Bundle pBundle) {
        AccountResponse response = pBundle.getParcelable("DATA");
        // Login replies are only acted on in the email route; in the phone route they are ignored.
        if (mFragmentState.mEmailAccountMerge) {
            if (response.isSuccess()) {
                Bundle migrateData = new Bundle();
                migrateData.putString("token", mFragmentState.mOldAccToken);
                // Migrate pairs the old account's token with the stored user_token, or an empty
                // string if none is stored.
                migrateData.putString("ucode", AppLocalStore.getString("user_token", ""));
                AccountRequest request = new AccountRequest("v3/accounts/migrate", migrateData);
                mPresenter.accountCheck(request);
            } else {
                mView.showEmailBasedMergeError(response.getResponseMessage());
            }
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.label_merge_account);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global listeners are added once per fragment instance, before any view exists.
        addGlobalEvents();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((LoginActivity) getActivity()).updateIndicator(false, 0);
    }
}
