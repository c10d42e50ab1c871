/*
 * Runs the first login screen, choosing between relinking an old account and a plain mobile login,
 * and opens the PIN, set-PIN or OTP screen as replies arrive. Requests go out through the
 * presenter; replies return on the app event bus under the request path, and onEvent routes each
 * to a handler that may chain the next request. Progress such as the old-login option, social IDs,
 * auth token and registration flags lives in the fragment state, which outlives the view.
 * Truecaller is a side path: its SDK callback posts a login request, and a success event opens
 * set-PIN or dispatches LOGIN_EVENT.
 */
package com.renvofen.login.init;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.ProfileVO;
import com.renvofen.R;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.login.LoginActivity;
import com.renvofen.login.enterpin.EnterPinFragment;
import com.renvofen.login.forgotpassword.ForgotPasswordFragment;
import com.renvofen.login.otp.AccountVerifyArguement;
import com.renvofen.login.otp.OtpVerifyFragment;
import com.renvofen.login.setpin.SetPinFragment;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.utils.RemoteConfigUtil;
import com.obromex.android.sdk.ITrueCallback;
import com.obromex.android.sdk.TrueError;
import com.obromex.android.sdk.TrueProfile;
import com.obromex.android.sdk.TrueSDK;
import com.obromex.android.sdk.TrueSdkScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic over its view and presenter types; listens on the app module's event bus both for its
 * own UI events and for account API replies, and acts on them through onEvent.
 */
public class AccountInitFragment<V extends AccountInitView, P extends AccountInitPresenter<V>>
        extends ViewStateFragment<V, P, AccountInitViewState, AccountInitFragmentState> implements EventListener {

    /**
     * Compared against an age in seconds; for example a stored stamp 86,400,000 ms old gives a
     * diff of 86,400, well inside this limit.
     */
    public static final long OLD_LOGIN_LIFETIME = 2592000L; // 30 days in seconds
    /**
     * Survives view recreation and is handed back through restoreFragmentState; the handlers read
     * and write login progress here rather than in the view.
     */
    AccountInitFragmentState mFragmentState;
    /**
     * Raw MENU_ITEM_CLICK value from the launching intent, read by getTitle; stays null when the
     * intent lacks that extra.
     */
    String isRedirected;
    /**
     * Set once a Truecaller profile is shared and not cleared anywhere in this class; after that,
     * failed checkMobile replies in the new-login path no longer show an error on the mobile form.
     */
    boolean isTrueCaller = false ;

    @Override
    public void restoreViewState(AccountInitViewState viewState) {
        // Re-registers view listeners because onDestroyView removed them when the previous view
        // went away.
        super.restoreViewState(viewState);
        addViewEvents();
    }

    @Override
    protected void onCreatePresenter() {

        // A state restored through restoreFragmentState takes priority; a fresh one is made only
        // when none exists.
        if (mFragmentState == null) {
            mFragmentState = new AccountInitFragmentState();
        }

        ((AccountInitView) mView).restoreViewState(mFragmentState.getViewState());
        ((AccountInitView) mView).updateViewFromState();
        // The view must show the saved state before the old-login check, which may switch it into
        // the old-login layout and fire a request. The flag is true only when the launching intent
        // carries a non-empty MENU_ITEM_CLICK.
        checkUserWasLoggedIn(getActivity().getIntent().hasExtra("MENU_ITEM_CLICK") && !getActivity().getIntent().getStringExtra("MENU_ITEM_CLICK").isEmpty());
        // The SDK is initialized here, before checkIfTrueCallerExist asks it whether it is usable.
        setUpTrueCaller();
        checkIfTrueCallerExist();
    }


    /**
     * Treats the user as an old login when a token is stored and the stamp under
     * APP_UPDATE_TIMESTAMP is younger than OLD_LOGIN_LIFETIME; it then picks an identity, records
     * the option in the state and posts the matching authentication request, otherwise it shows
     * the plain login form.
     */
    void checkUserWasLoggedIn(boolean menuItemClicked) {
        // A missing stamp defaults to -1, which makes diff roughly the current epoch time in
        // seconds, far above the limit, so the old-login branch is skipped.
        long lastOldLoginTimestamp = Long.parseLong(AppLocalStore.getString("APP_UPDATE_TIMESTAMP", "-1"));
        long curTimestamp = System.currentTimeMillis();

        // Milliseconds are turned into seconds to match the unit of OLD_LOGIN_LIFETIME; integer
        // division drops the remainder.
        long diff = (curTimestamp - lastOldLoginTimestamp) / 1000;

        // Both conditions are needed: an empty token means no prior session whatever the stamp
        // says.
        if (!AppLocalStore.getString("usertoken", "").isEmpty() && diff < OLD_LOGIN_LIFETIME) {
            String savedUserData = AppLocalStore.getString("profileData", "");
            ProfileVO userData = new ProfileVO(savedUserData);


            Bundle data = new Bundle();
            String url = "";
            // Marks the flow as old-login so later checkMobile and sendOtp replies take the relink
            // branches.
            mFragmentState.mOldLogin = true;

            //check for gplusId
            if (!userData.getGoogleID().isEmpty()) {
                // A Google ID wins over a Facebook ID when both are stored; option 2 makes
                // handleOldAccountSubmit require mGplusId.
                data.putString("gplusid", userData.getGoogleID());
                mFragmentState.mGplusId = userData.getGoogleID();
                mFragmentState.mOldLoginOption = 2;
                url = "v3/accounts/authenticateOldGplus";
            } else if (!userData.getFaceBookID().isEmpty()) {
                // Option 1 is reached only when no Google ID is stored.
                data.putString("fbid", userData.getFaceBookID());
                mFragmentState.mFbId = userData.getFaceBookID();
                mFragmentState.mOldLoginOption = 1;
                url = "v3/accounts/authenticateOldFb";
            } else {
                // With no social ID the stored token itself is sent and option 0 is recorded; the
                // saved email lets handleOldAccountSubmit skip the checkEmail step.
                data.putString("usertoken", AppLocalStore.getString("usertoken", ""));
                mFragmentState.mOldLoginOption = 0;
                mFragmentState.mEmail = userData.getEmail();
                url = "v3/accounts/authOldAccountV2";
            }

            ((AccountInitView) mView).setLoginOption(mFragmentState.mOldLogin, mFragmentState.mOldLoginOption);

            // The reply comes back as an event named by this url and lands in
            // handleAuthOldAccountReceived, which serves all the old-auth urls.
            AccountRequest request = new AccountRequest(url, data);
            ((AccountInitPresenter) mPresenter).accountCheck(request);
            ((AccountInitView) mView).updateViewForOldLoggedInUser(true, userData.getEmail(), menuItemClicked);
        } else {
            ((AccountInitView) mView).updateViewForOldLoggedInUser(false, "", menuItemClicked);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
    }

    @Override
    protected void onBindView() {
        // Listeners tied to the view are added per view and removed in onDestroyView, so a
        // fragment sitting on the back stack ignores clicks from a view it no longer owns.
        addViewEvents();
    }


    /**
     * Registration here must match removeViewEvents name for name.
     */
    void addViewEvents() {
        AppModule.getmModule().addEventListener("OLD_ACCOUNT_SUBMIT_EVENT", this);
        AppModule.getmModule().addEventListener("MOBILE_LOGIN_SUBMIT_EVENT", this);
        AppModule.getmModule().addEventListener("FORGOT_PASSWORD_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("NOT_USER_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("TRUECALLER_CLICKED", this);
        AppModule.getmModule().addEventListener("v3/accounts/thirdPartyMobileAuthApp/truecaller", this);
        AppModule.getmModule().addEventListener("TRUECALLER_SUCCES", this);
    }

    /**
     * Registered in onCreate and removed in onDestroy, so API replies and ID events still reach
     * the fragment while its view is destroyed; onEvent, handleSendOtpReceived and some other
     * handlers check mView or isAdded for that case.
     */
    void addGlobalEvents() {
        AppModule.getmModule().addEventListener("FACEBOOK_ID_RECEIVED_EVENT", this);
        AppModule.getmModule().addEventListener("GOOGLE_ID_RECEIVED_EVENT", this);
        AppModule.getmModule().addEventListener("v3/accounts/checkEmail", this);
        AppModule.getmModule().addEventListener("v3/accounts/authOldAccount", this);
        AppModule.getmModule().addEventListener("v3/accounts/authenticateOldFb", this);
        AppModule.getmModule().addEventListener("v3/accounts/authenticateOldGplus", this);
        AppModule.getmModule().addEventListener("v3/accounts/authOldAccountV2", this);
        AppModule.getmModule().addEventListener("v3/accounts/checkMobile", this);
        AppModule.getmModule().addEventListener("v3/accounts/sendOtp", this);
        AppModule.getmModule().addEventListener("MOBILE_NUMBER_RECEIVED_EVENT", this);
    }

    /**
     * Mirrors addViewEvents; without it the bus would keep calling this fragment after its view is
     * gone.
     */
    void removeViewEvents() {
        AppModule.getmModule().removeEventListener("OLD_ACCOUNT_SUBMIT_EVENT", this);
        AppModule.getmModule().removeEventListener("MOBILE_LOGIN_SUBMIT_EVENT", this);
        AppModule.getmModule().removeEventListener("FORGOT_PASSWORD_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("NOT_USER_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("TRUECALLER_CLICKED", this);
        AppModule.getmModule().removeEventListener("v3/accounts/thirdPartyMobileAuthApp/truecaller", this);
        AppModule.getmModule().removeEventListener("TRUECALLER_SUCCES", this);

    }

    void removeGlobalEvents() {
        AppModule.getmModule().removeEventListener("FACEBOOK_ID_RECEIVED_EVENT", this);
        AppModule.getmModule().removeEventListener("GOOGLE_ID_RECEIVED_EVENT", this);
        AppModule.getmModule().removeEventListener("v3/accounts/checkEmail", this);
        AppModule.getmModule().removeEventListener("v3/accounts/authOldAccount", this);
        AppModule.getmModule().removeEventListener("v3/accounts/authenticateOldFb", this);
        AppModule.getmModule().removeEventListener("v3/accounts/authenticateOldGplus", this);
        AppModule.getmModule().removeEventListener("v3/accounts/authOldAccountV2", this);
        AppModule.getmModule().removeEventListener("v3/accounts/checkMobile", this);
        AppModule.getmModule().removeEventListener("v3/accounts/sendOtp", this);
        AppModule.getmModule().removeEventListener("MOBILE_NUMBER_RECEIVED_EVENT", this);
    }

    @Override
    public void onDestroyView() {

        // Copies the view's values into the fragment state before super tears the view down, so
        // restoreViewState can rebuild the same screen.
        mFragmentState.updateViewStateValues(((AccountInitView) mView).saveViewState());
        super.onDestroyView();
        removeViewEvents();
    }

    @Override
    protected AccountInitFragmentState saveFragmentState() {
        // Returns the live state object itself; the base class keeps it across recreation.
        return mFragmentState;
    }

    @Override
    protected void restoreFragmentState(AccountInitFragmentState fragmentState) {
        mFragmentState = fragmentState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Global listeners outlive the view and are dropped only here, together with the fragment.
        removeGlobalEvents();
    }

    @Override
    protected Class getPresenterClass() {
        return AccountInitPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return AccountInitView.class;
    }

    /*
     * Routes view events and account API responses to their handlers
     * */

    @Override
    public void onEvent(Event event) {

        // Global events can arrive while no view exists; when one does exist, its current input is
        // saved first so handlers and later restores see the latest field values.
        if (mView != null) {
            mFragmentState.updateViewStateValues(((AccountInitView) mView).saveViewState());
        }

        // Exact string match on the event type; a type not matched below is ignored.
        if (event.getType().equals("FACEBOOK_ID_RECEIVED_EVENT")) {
            // Bus events carry their payload in a Bundle from CoreEvent.getmExtra, so each handler
            // takes the Bundle rather than the event.
            handleFbIdReceived(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("GOOGLE_ID_RECEIVED_EVENT")) {
            handleGoogleIdReceived(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals(("OLD_ACCOUNT_SUBMIT_EVENT"))) {
            handleOldAccountSubmit();
        } else if (event.getType().equals(("v3/accounts/checkEmail"))) {
            handleCheckEmailReceived(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("v3/accounts/authOldAccount") ||
                event.getType().equals("v3/accounts/authenticateOldFb") ||
                event.getType().equals("v3/accounts/authenticateOldGplus") ||
                event.getType().equals("v3/accounts/authOldAccountV2")) {
            // All old-account authentication urls share one handler, which reads each reply as an
            // AccountResponse.
            handleAuthOldAccountReceived(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals(("v3/accounts/checkMobile"))) {
            handleCheckMobileReceived(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals(("v3/accounts/sendOtp"))) {
            handleSendOtpReceived(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("MOBILE_LOGIN_SUBMIT_EVENT")) {
            handleMobileLoginSubmit();
        } else if (event.getType().equals("FORGOT_PASSWORD_CLICK_EVENT")) {
            handleForgotPasswordClick();
        } else if (event.getType().equals("MOBILE_NUMBER_RECEIVED_EVENT")) {
            handleMobileNumberReceived(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("NOT_USER_CLICK_EVENT")) {
            handleNotUserClick();
        } else if(event.getType().equals("TRUECALLER_CLICKED")) {
            trueCallerClicked();
        } else if (event.getType().equals("TRUECALLER_SUCCES")) {
            handleTruceCallerSuccess(((CoreEvent) event).getmExtra());
        }


    }

    /**
     * Payload under DATA is a TruecallerVO. An explicit false in registered sends the user to set
     * a PIN with the Truecaller details; true or a null flag falls to the login branch, which
     * fires only when the reply succeeded and carries profile JSON.
     */
    void handleTruceCallerSuccess(Bundle mExtra) {
        TruecallerVO profileVo = mExtra.getParcelable("DATA");

        String isRedirectedExtra = mActivity.getIntent().getStringExtra("MENU_ITEM_CLICK");

        // Boolean.FALSE.equals keeps a null flag from throwing and treats it as not unregistered.
        if(Boolean.FALSE.equals(profileVo.getRegistered())){
            // Stored in the state because createAccountVerifyArgs reads them from there when its
            // trueCaller flag is set.
            mFragmentState.trueCallerRequestId = profileVo.getRequestId();
            mFragmentState.mobileNumber = profileVo.getMobile();
            mFragmentState.cc = profileVo.getCc();
            mFragmentState.isRedirected = isRedirectedExtra;
            openSetPinPage(createAccountVerifyArgs(true));

        } else {
            if (profileVo.getSuccess() && profileVo.getProfileJson() != null) {
                // The incoming Bundle is reused: DATA is overwritten from the parcelable to the
                // profile JSON string before it is sent on as LOGIN_EVENT.
                mExtra.putString("DATA", profileVo.getProfileJson());
                mExtra.putString("MENU_ITEM_CLICK", isRedirectedExtra);
                CoreEvent event = new CoreEvent("LOGIN_EVENT", mExtra);
                AppModule.getmModule().dispatchEvent(event);
            }
        }


    }

    private void trueCallerClicked() {
        // The SDK answers through sdkCallback, registered in setUpTrueCaller, so this only starts
        // the request.
        TrueSDK.getInstance().getUserProfile(mActivity);
    }

    /**
     * Hides the Truecaller layout unless remote config returns exactly the string "true" and the
     * SDK reports itself usable; otherwise the layout is left as it is.
     */
    private void checkIfTrueCallerExist(){
        String shouldShowTrueCaller = RemoteConfigUtil.isTrueCallerEnabled();
        if(!shouldShowTrueCaller.equals("true")) {
            ((AccountInitView)mView).TrueLayoutGone();
        } else {
            if(!TrueSDK.getInstance().isUsable()) {
                ((AccountInitView)mView).TrueLayoutGone();
            }
        }

    }

    void handleMobileNumberReceived(Bundle dataBundle) {
        // Falls back to an empty string when DATA is missing; the update is skipped while no view
        // exists.
        String mobileNumber = dataBundle.getString("DATA", "");
        if (mView != null) {
            ((AccountInitView) mView).updateMobileText(mobileNumber);
        }
    }

    void handleNotUserClick() {
        // Clearing these two keys makes the following checkUserWasLoggedIn see an empty token and
        // take the plain-login branch.
        AppLocalStore.put("usertoken", "");
        AppLocalStore.put("profileData", "");
        ((AccountInitView) mView).resetViewState();
        ((AccountInitView) mView).updateViewFromState();

        // Passes false for menuItemClicked regardless of the launching intent.
        checkUserWasLoggedIn(false);
    }

    void handleForgotPasswordClick() {
        // Slides the forgot-password screen in from the right over container_view; the pop
        // animations reverse it on back.
        BackstackUtils.FragmentTransaction transation = new BackstackUtils.FragmentTransaction();
        transation.mFrameId = R.id.container_view;
        transation.mFragmentClass = ForgotPasswordFragment.class;
        transation.mInAnimation = R.anim.slide_in_right;
        transation.mOutAnimation = R.anim.slide_out_left;
        transation.mPopInAnimation = android.R.anim.slide_in_left;
        transation.mPopOutAnimation = android.R.anim.slide_out_right;

        push(transation);
    }

    void handleMobileLoginSubmit() {
        // Starts the new-login chain: checkMobile, then handleCheckMobileReceived opens the PIN
        // screen or requests an OTP.
        AccountRequest request = new AccountRequest("v3/accounts/checkMobile", ((AccountInitView) mView).getLoginMobileData());
        ((AccountInitPresenter) mPresenter).accountCheck(request);
    }

    void handleOldAccountSubmit() {
        // Option 0 without a known email means the user typed an email that must first pass
        // checkEmail, after which handleCheckEmailReceived posts authOldAccount.
        if (mFragmentState.mOldLoginOption == 0 && mFragmentState.mEmail == null) {
            ((LoginActivity) getActivity()).resetProfile();

            Bundle data = new Bundle();
            data.putString("email", ((AccountInitView) mView).mEmail.getText().toString());

            AccountRequest request = new AccountRequest("v3/accounts/checkEmail", data);
            ((AccountInitPresenter) mPresenter).accountCheck(request);
        }
        else if (mFragmentState.mAuthToken != null &&
                (mFragmentState.mEmail != null ||
                        (mFragmentState.mFbId != null && mFragmentState.mOldLoginOption == 1) ||
                        (mFragmentState.mGplusId != null && mFragmentState.mOldLoginOption == 2))
                ) {
            // Reached only after an old-auth reply stored a token and the identity for the current
            // option is known; it checks the number typed into the link fields. Any other state
            // makes the submit do nothing.
            AccountRequest request = new AccountRequest("v3/accounts/checkMobile", ((AccountInitView) mView).getOldAuthCheckMobileData());
            ((AccountInitPresenter) mPresenter).accountCheck(request);
        }
    }

    void handleGoogleIdReceived(Bundle data) {
        // Social IDs matter only to the old-login relink flow; outside it they are ignored.
        if (!mFragmentState.mOldLogin) {
            return;
        }
        // Dropping the token and the Facebook ID makes handleOldAccountSubmit wait for the Google
        // reply before linking a number.
        mFragmentState.mAuthToken = null;
        mFragmentState.mGplusId = data.getString("gplusid");
        mFragmentState.mFbId = null;

        AccountRequest request = new AccountRequest("v3/accounts/authenticateOldGplus", data);
        // Clears any earlier old-login error before the new attempt.
        if (mView != null) ((AccountInitView) mView).hideOldLoginError();

        ((AccountInitPresenter) mPresenter).accountCheck(request);
    }

    void handleFbIdReceived(Bundle data) {
        if (!mFragmentState.mOldLogin) {
            return;
        }
        // Same reset as handleGoogleIdReceived, with the roles of the two IDs swapped.
        mFragmentState.mAuthToken = null;
        mFragmentState.mFbId = data.getString("fbid");
        mFragmentState.mGplusId = null;

        AccountRequest request = new AccountRequest("v3/accounts/authenticateOldFb", data);
        if (mView != null) ((AccountInitView) mView).hideOldLoginError();

        ((AccountInitPresenter) mPresenter).accountCheck(request);
    }


    void handleCheckEmailReceived(Bundle data) {

        AccountResponse res = data.getParcelable("DATA");
        // A known email leads straight to authOldAccount with the view's credentials; otherwise
        // the server message is shown on the old-login form.
        if (res.isSuccess()) {
            AccountRequest request = new AccountRequest("v3/accounts/authOldAccount", ((AccountInitView) mView).getOldAuthCheckData());
            ((AccountInitPresenter) mPresenter).accountCheck(request);
        } else {
            ((AccountInitView) mView).showOldLoginError(res.getResponseMessage());
        }
    }

    void handleAuthOldAccountReceived(Bundle data) {
        AccountResponse res = data.getParcelable("DATA");

        if (res.isSuccess()) {
            // Kept so createAccountVerifyArgs can pass it to the next screen and so
            // handleOldAccountSubmit can proceed later.
            mFragmentState.mAuthToken = res.getUserToken();
            // If the link form is not yet valid the view is prompted through onPhoneNumberChanged
            // and the user submits later via handleOldAccountSubmit; if valid, checkMobile is sent
            // at once.
            if (!((AccountInitView) mView).isOldValid(false)) {
                ((AccountInitView) mView).onPhoneNumberChanged();
            } else {
                AccountRequest request = new AccountRequest("v3/accounts/checkMobile", ((AccountInitView) mView).getOldAuthCheckMobileData());
                ((AccountInitPresenter) mPresenter).accountCheck(request);
            }
        }// for this error we will change view from old to fill numbers again
        else if (res.getmErrorCode() == 8023) {
            // Goes through handleNotUserClick, so the stored token and profile are wiped, not only
            // the form.
            handleNotUserClick();
        } else {
            ((AccountInitView) mView).showOldLoginError(res.getResponseMessage());
        }
    }

    void handleCheckMobileReceived(Bundle data) {
        AccountResponse res = data.getParcelable("DATA");

        // The same reply means opposite things in the two flows: an old login may link only an
        // unregistered number, while a new login with a registered number goes to PIN entry.
        if (mFragmentState.mOldLogin) {
            if (res.isSuccess()) {
                mFragmentState.mRegistered = res.isRegistered();
                if (!res.isRegistered()) {
                    // An unregistered number gets an OTP sent to the number in the link fields.
                    AccountRequest request = new AccountRequest("v3/accounts/sendOtp", ((AccountInitView) mView).getOldAuthCheckMobileData());
                    ((AccountInitPresenter) mPresenter).accountCheck(request);
                } else
                    ((AccountInitView) mView).showOldLoginError(getString(R.string.mobile_number_already_registered));
            } else {
                ((AccountInitView) mView).showOldLoginError(res.getResponseMessage());
            }
        } else {
            if (res.isSuccess()) {
                mFragmentState.mRegistered = res.isRegistered();
                // Secure flags are copied only in the new-login path and later passed on through
                // createAccountVerifyArgs.
                mFragmentState.isSecured = res.isSecured();
                mFragmentState.mSecureList = res.getmSecureList();
                if (res.isRegistered())
                    openPinPage(createAccountVerifyArgs(false));
                else {
                    AccountRequest request = new AccountRequest("v3/accounts/sendOtp", ((AccountInitView) mView).getLoginMobileData());
                    ((AccountInitPresenter) mPresenter).accountCheck(request);
                }
            } else
            {
                // Once a Truecaller profile has been shared, check failures are not shown on the
                // mobile form.
                if(!isTrueCaller) {
                  ((AccountInitView) mView).showMobileLoginError(res.getResponseMessage());
                }
            }
        }
    }

    void handleSendOtpReceived(Bundle data) {

        // Replies come through global listeners and may land while the fragment is not attached;
        // opening the OTP screen needs the host activity, so the reply is dropped.
        if (!isAdded())
            return;

        AccountResponse res = data.getParcelable("DATA");

        // Success always leads to the OTP screen with non-Truecaller arguments; a failure is shown
        // on whichever form the current flow uses.
        if (res.isSuccess()) {
            openOtpPage(createAccountVerifyArgs(false));
        } else {
            if (mFragmentState.mOldLogin) {
                ((AccountInitView) mView).showOldLoginError(res.getResponseMessage());
            } else {
                ((AccountInitView) mView).showMobileLoginError(res.getResponseMessage());
            }
        }
    }

    /**
     * Reads the country code and number from the link fields in the old-login flow and from the
     * main mobile fields otherwise, then copies auth, registration and secure values from the
     * state. With trueCaller set it also adds the request ID, number and country code stored by
     * handleTruceCallerSuccess.
     */
    private AccountVerifyArguement createAccountVerifyArgs(boolean trueCaller){
        String isRedirectedExtra = mActivity.getIntent().getStringExtra("MENU_ITEM_CLICK");

        String countryCode;
        String mobileNumber;
        if (mFragmentState.mOldLogin) {
            countryCode = ((AccountInitView) mView).mCountryCodeToLink.getText().toString();
            mobileNumber = ((AccountInitView) mView).mMobileToLink.getText().toString();
        } else {
            countryCode = ((AccountInitView) mView).mCountryCode.getText().toString();
            mobileNumber = ((AccountInitView) mView).mMobileNumber.getText().toString();
        }

        AccountVerifyArguement args = new AccountVerifyArguement(mFragmentState.mOldLogin,
                mFragmentState.mOldLoginOption,
                countryCode,
                mobileNumber);
        args.setmUserToken(mFragmentState.mAuthToken);
        args.setmRegistered(mFragmentState.mRegistered);
        args.setSecured(mFragmentState.isSecured);
        args.setmSecureList(mFragmentState.mSecureList);
        args.setTrueCaller(trueCaller);
        args.setIsRedirected(isRedirectedExtra);
        if(trueCaller) {
            args.setTruecalleRequestId(mFragmentState.trueCallerRequestId);
            args.setmMobile(mFragmentState.mobileNumber);
            args.setmCC(mFragmentState.cc);
        }
        return args;
    }

    /**
     * Pushes PIN entry with the arguments under DATA and moves the activity's step indicator to
     * step 2.
     */
    void openPinPage(AccountVerifyArguement args) {
        Bundle data = new Bundle();
        data.putParcelable("DATA", args);

        BackstackUtils.FragmentTransaction transation = new BackstackUtils.FragmentTransaction();
        transation.mFrameId = R.id.container_view;
        transation.mFragmentClass = EnterPinFragment.class;
        transation.mParameters = data;
        transation.mInAnimation = R.anim.slide_in_right;
        transation.mOutAnimation = R.anim.slide_out_left;
        transation.mPopInAnimation = android.R.anim.slide_in_left;
        transation.mPopOutAnimation = android.R.anim.slide_out_right;

        push(transation);

        ((LoginActivity) getActivity()).updateIndicator(true, 2);
    }

    /**
     * Same push as openPinPage but to SetPinFragment, with the indicator at step 3.
     */
    void openSetPinPage(AccountVerifyArguement args) {
        // Overwrites the redirect value with the one saved in the state by
        // handleTruceCallerSuccess.
        args.setIsRedirected(mFragmentState.isRedirected);
        Bundle data = new Bundle();
        data.putParcelable("DATA", args);

        BackstackUtils.FragmentTransaction transation = new BackstackUtils.FragmentTransaction();
        transation.mFrameId = R.id.container_view;
        transation.mFragmentClass = SetPinFragment.class;
        transation.mParameters = data;
        transation.mInAnimation = R.anim.slide_in_right;
        transation.mOutAnimation = R.anim.slide_out_left;
        transation.mPopInAnimation = android.R.anim.slide_in_left;
        transation.mPopOutAnimation = android.R.anim.slide_out_right;

        push(transation);

        ((LoginActivity) getActivity()).updateIndicator(true, 3);
    }

    /**
     * OTP entry shares step 2 with PIN entry.
     */
    void openOtpPage(AccountVerifyArguement args) {
        Bundle data = new Bundle();
        data.putParcelable("DATA", args);

        BackstackUtils.FragmentTransaction transation = new BackstackUtils.FragmentTransaction();
        transation.mFrameId = R.id.container_view;
        transation.mFragmentClass = OtpVerifyFragment.class;
        transation.mParameters = data;
        transation.mInAnimation = R.anim.slide_in_right;
        transation.mOutAnimation = R.anim.slide_out_left;
        transation.mPopInAnimation = android.R.anim.slide_in_left;
        transation.mPopOutAnimation = android.R.anim.slide_out_right;
        push(transation);

        ((LoginActivity) getActivity()).updateIndicator(true, 2);
    }

    @Override
    protected String getTitle() {
        // Matching is case-insensitive, so "manage bookings" from the intent also yields the fixed
        // "Manage Bookings" title; any other value, or none, gives the standard string resource.
        if(isRedirected != null) {
            if (isRedirected.equalsIgnoreCase("Manage Bookings"))
                return "Manage Bookings";
            else
                return getString(R.string.login_or_join_renvofen);
        }
        else
            return getString(R.string.login_or_join_renvofen);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global listeners are added here, once per fragment instance, rather than per view.
        addGlobalEvents();
        // Only the presence of the extra is checked, so an empty value is still stored.
        if (getActivity().getIntent().hasExtra("MENU_ITEM_CLICK")) {
            isRedirected = getActivity().getIntent().getStringExtra("MENU_ITEM_CLICK");
        }
    }


    // Truecaller profile callback
    private final ITrueCallback sdkCallback = new ITrueCallback() {

        // Serializes the shared profile with Gson, wraps it in a one-element JSON array under key
        // "true" and sends it to the Truecaller auth url through trueCallerLogin rather than
        // accountCheck.
        @Override
        public void onSuccessProfileShared(final TrueProfile trueProfile) {
            // Set first, so it already holds by the time any reply to this request arrives.
            isTrueCaller = true;
            String verifyJson = new Gson().toJson(trueProfile);

            // If the Gson output fails to parse, jsonVerify stays null and the array is still
            // built and sent.
            JSONObject jsonVerify = null;
            try {
                jsonVerify = new JSONObject(verifyJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray trueArray = new JSONArray();

            trueArray.put(jsonVerify);
            Bundle bundle = new Bundle();
            bundle.putString("true",trueArray.toString());

            AccountRequest request = new AccountRequest("v3/accounts/thirdPartyMobileAuthApp/truecaller", bundle);
            ((AccountInitPresenter) mPresenter).trueCallerLogin(request);
        }

        @Override
        public void onFailureProfileShared(final TrueError trueError) {
            // Error types 4, 5 and 10 are left out of the log; every other type is logged with its
            // number.
            if((trueError.getErrorType() == 4)
                    | trueError.getErrorType() == 5
                    | trueError.getErrorType() == 10
            ) {
                // these error types are not logged
            } else {
                Log.d("Error", "onFailureProfileShared: " + trueError.getErrorType());
            }

        }

        @Override
        public void onOtpRequired() {
            // Only a debug log; no OTP step is started here.
            Log.d("Error", "onFailureProfileShared: ");
        }
    };

    private void setUpTrueCaller() {
        // The callback given to the builder is the one that receives profile results; the numeric
        // options are passed to the SDK as given.
        TrueSdkScope trueScope = new TrueSdkScope.Builder(getContext(), sdkCallback)
                .consentMode(4)
                .consentTitleOption(3)
                .footerType(1)
                .build();
        // Initializes the SDK singleton that trueCallerClicked and checkIfTrueCallerExist later
        // reach through getInstance.
        TrueSDK.init(trueScope);
    }

    @Override
    public void onStart() {
        // Each time the screen starts, the indicator returns to step 1, replacing the step set
        // when a later screen was pushed.
        super.onStart();
        ((LoginActivity) getActivity()).updateIndicator(true, 1);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

    }
}
