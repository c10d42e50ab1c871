/*
 * Drives the OTP step of login. It takes a code typed by the user or read from an SMS, sends it to
 * the backend through the presenter, and on success either dispatches LOGIN_EVENT or pushes
 * SetPinFragment. All traffic runs through AppModule's string-typed event bus: clicks, timer
 * ticks, SMS codes and backend replies arrive in onEvent, which routes each to a handler. Click
 * listeners live from onBindView to onDestroyView, while the other listeners and the SMS receiver
 * live from onCreate to onDestroy. OtpVerifyFragmentState keeps the countdown and the OTP across
 * recreation.
 */
package com.renvofen.login.otp;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.login.LoginActivity;
import com.renvofen.login.init.TruecallerVO;
import com.renvofen.login.setpin.SetPinFragment;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.tycorelib.mvp.ViewState;
import com.renvofen.utils.RemoteConfigUtil;
import com.renvofen.utils.SMSBroadcastReceiver;
import com.obromex.android.sdk.ITrueCallback;
import com.obromex.android.sdk.TrueError;
import com.obromex.android.sdk.TrueProfile;
import com.obromex.android.sdk.TrueSDK;
import com.obromex.android.sdk.TrueSdkScope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerifyFragment<V extends OtpVerifyView, P extends OtpVerifyPresenter<V>>
        extends ViewStateFragment<V, P, ViewState, OtpVerifyFragmentState> implements EventListener {

    /**
     * Null until onCreatePresenter or restoreFragmentState sets it; the handlers below dereference
     * it without checks, so they rely on one of those having run.
     */
    OtpVerifyFragmentState mFragmentState;
    SmsRetrieverClient mClient;
    SMSBroadcastReceiver mReceiver;
    boolean isTrueCaller = false;


    @Override
    protected void onCreatePresenter() {

        // Check otp component started at some time
        if (mFragmentState == null) {
            mFragmentState = new OtpVerifyFragmentState();

        }

        // Resume the counter from where it stopped
        if (mFragmentState.getmTimeRemaining() > 1) {
            // Converts time left into time elapsed for the presenter. A fresh state has 60 seconds
            // left, so the counter starts at 0 of 60; a restored state with 45 left resumes at 15
            // of 60.
            int elapsedTime = OtpVerifyFragmentState.COUNTER_TIME - mFragmentState.getmTimeRemaining();
            mPresenter.startCounter(elapsedTime, OtpVerifyFragmentState.COUNTER_TIME);
        }
        // Runs even when the counter is not restarted, so a state with 1 second or less left still
        // updates its resend view.
        mView.updateResendView(mFragmentState.getmTimeRemaining());
        mView.facingProblemText(getArgs().getmMobile());
        // Initialises the SDK with sdkCallback before checkIfTrueCallerExist queries whether it is
        // usable.
        setUpTrueCaller();
        checkIfTrueCallerExist();
    }

    @Override
    protected void initArguments() {
        super.initArguments();
    }


    @Override
    protected void onBindView() {
        // Click listeners are tied to the view's lifetime and are dropped again in onDestroyView.
        addViewEvents();
        mView.requestFocus();
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        super.restoreViewState(viewState);
        // Re-adds the click listeners for a restored view, since onDestroyView removed them.
        addViewEvents();
    }

    void addViewEvents() {
        AppModule.getmModule().addEventListener("RESEND_OTP_CLICK_EVENT", this);
        AppModule.getmModule().addEventListener("OTP_SUBMIT_CLICK_EVENT", this);
    }

    /**
     * Registered in onCreate and removed in onDestroy, so backend replies and timer ticks can
     * still arrive while no view exists; this is why the handlers that touch mView check it for
     * null.
     */
    void addGlobalEvents() {
        AppModule.getmModule().addEventListener("v3/accounts/sendOtp", this);
        AppModule.getmModule().addEventListener("v3/accounts/verifyOtp", this);
        AppModule.getmModule().addEventListener("v3/accounts/otplogin", this);
        AppModule.getmModule().addEventListener("OTP_RECEIVED_EVENT", this);
        AppModule.getmModule().addEventListener("OTP_TIMER_UPDATE_EVENT", this);
        AppModule.getmModule().addEventListener("TRUECALLER_CLICKED", this);
        AppModule.getmModule().addEventListener("v3/accounts/thirdPartyMobileAuthApp/truecaller", this);
        AppModule.getmModule().addEventListener("TRUECALLER_SUCCES", this);

    }

    void removeViewEvents() {
        AppModule.getmModule().removeEventListener("RESEND_OTP_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("OTP_SUBMIT_CLICK_EVENT", this);
    }


    void removeGlobalEvents() {
        AppModule.getmModule().removeEventListener("v3/accounts/sendOtp", this);
        AppModule.getmModule().removeEventListener("v3/accounts/verifyOtp", this);
        AppModule.getmModule().removeEventListener("v3/accounts/otplogin", this);
        AppModule.getmModule().removeEventListener("OTP_RECEIVED_EVENT", this);
        AppModule.getmModule().removeEventListener("OTP_TIMER_UPDATE_EVENT", this);
        AppModule.getmModule().removeEventListener("TRUECALLER_CLICKED", this);
        AppModule.getmModule().removeEventListener("v3/accounts/thirdPartyMobileAuthApp/truecaller", this);
        AppModule.getmModule().removeEventListener("TRUECALLER_SUCCES", this);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeViewEvents();
    }

    @Override
    protected OtpVerifyFragmentState saveFragmentState() {
        // Records the pause moment in epoch milliseconds so restoreFragmentState can deduct the
        // time spent away from the countdown.
        AppLocalStore.put("COUNTER_PAUSE_TIME", System.currentTimeMillis() + "");
        return mFragmentState;
    }

    @Override
    protected void restoreFragmentState(OtpVerifyFragmentState state) {

        mFragmentState = state;
        if (mFragmentState.getmTimeRemaining() > 1) {
            // Falls back to the current time when no pause was recorded, which gives a deduction
            // of zero.
            long lastTime = Long.valueOf(AppLocalStore.getString("COUNTER_PAUSE_TIME", System.currentTimeMillis() + ""));
            long diffInMilis = System.currentTimeMillis() - lastTime;
            // Example: with 40 seconds left and a pause of 12,700 ms, integer division gives
            // diffSeconds 12, so 28 seconds remain.
            int diffSeconds = (int) (diffInMilis / 1000);
            int remainingTime = mFragmentState.getmTimeRemaining() - diffSeconds;
            mFragmentState.setmTimeRemaining(remainingTime);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the SMS receiver and the global listeners that onCreate set up.
        unregisterBroadcast();
        super.onDestroy();
        removeGlobalEvents();
    }

    @Override
    protected Class getPresenterClass() {
        return OtpVerifyPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return OtpVerifyView.class;
    }


    @Override
    public void onEvent(Event evt) {
        // Each branch matches a type registered in addViewEvents or addGlobalEvents. Payloads are
        // read from the CoreEvent extras Bundle, so these events must be dispatched as CoreEvent
        // instances.
        if (evt.getType().equals("RESEND_OTP_CLICK_EVENT")) {
            handleResendOtp();
        } else if (evt.getType().equals("v3/accounts/sendOtp")) {
            Bundle data = ((CoreEvent) evt).getmExtra();
            handleSendOtpReceived(data);
        } else if (evt.getType().equals("OTP_SUBMIT_CLICK_EVENT")) {
            Bundle data = ((CoreEvent) evt).getmExtra();
            handleOtpSubmit(data);
        } else if (evt.getType().equals("v3/accounts/verifyOtp")) {
            Bundle data = ((CoreEvent) evt).getmExtra();
            handleOtpVerifyReceived(data);
        } else if (evt.getType().equals("v3/accounts/otplogin")) {
            Bundle data = ((CoreEvent) evt).getmExtra();
            handleOtpLoginReceived(data);
        } else if (evt.getType().equals("OTP_RECEIVED_EVENT")) {
            Bundle data = ((CoreEvent) evt).getmExtra();
            handleOtpReceived(data);
        } else if (evt.getType().equals("OTP_TIMER_UPDATE_EVENT")) {
            Bundle data = ((CoreEvent) evt).getmExtra();
            handleTimerTickEvent(data);
        } else if (evt.getType().equals("TRUECALLER_CLICKED")) {
            trueCallerClicked();

        } else if (evt.getType().equals("TRUECALLER_SUCCES")) {
            Bundle data = ((CoreEvent) evt).getmExtra();
            handleTruceCallerSuccess(data);

        }

    }

    /*true caller login*/

    private void trueCallerClicked() {

        // Starts the SDK's profile flow; the outcome comes back through sdkCallback.
        TrueSDK.getInstance().getUserProfile(mActivity);

    }



    private void checkIfTrueCallerExist() {
        // The remote flag is compared as the string "true". Any other value, or an SDK that
        // reports itself unusable, hides the alternative login layout.
        if (RemoteConfigUtil.isTrueCallerEnabled().equals("true")) {
            if (!TrueSDK.getInstance().isUsable()) {
                mView.TrueLayoutGone();
            }
        } else {
            mView.TrueLayoutGone();
        }
    }

    void handleTruceCallerSuccess(Bundle bundle) {


        TruecallerVO data = bundle.getParcelable("DATA");
        // Boolean.FALSE.equals does not match a null registration flag, so null takes the login
        // branch, not the set-pin branch.
        if (Boolean.FALSE.equals(data.getRegistered())) {
            // These values are stored in fragment state because createAccountVerifyArgs reads them
            // from there rather than taking parameters.
            mFragmentState.trueCallerRequestId = data.getRequestId();
            mFragmentState.mobileNumber = data.getMobile();
            mFragmentState.cc = data.getCc();
            AccountVerifyArguement arg = createAccountVerifyArgs(true);
            openSetPinPage(arg);

        } else {
            // A failed reply, or one without profile JSON, leads to nothing further here.
            if (data.getSuccess() && data.getProfileJson() != null) {
                // Reuses the incoming bundle and overwrites the parcelable under DATA with the
                // profile JSON string before dispatching.
                bundle.putString("DATA", data.getProfileJson());
                CoreEvent event = new CoreEvent("LOGIN_EVENT", bundle);
                AppModule.getmModule().dispatchEvent(event);
            }
        }

    }


    private AccountVerifyArguement createAccountVerifyArgs(boolean trueCaller) {
        // Starts from a non-old-login argument with option -1 and empty cc and mobile. The phone
        // fields are replaced only on the third-party path, and that is the only way this class
        // calls the method.
        AccountVerifyArguement arguement = new AccountVerifyArguement(false, -1, "", "");
        arguement.setmRegistered(mFragmentState.mRegistered);
        arguement.setSecured(mFragmentState.isSecured);
        arguement.setmSecureList(mFragmentState.mSecureList);
        arguement.setTrueCaller(trueCaller);
        if (trueCaller) {
            arguement.setTruecalleRequestId(mFragmentState.trueCallerRequestId);
            arguement.setmMobile(mFragmentState.mobileNumber);
            arguement.setmCC(mFragmentState.cc);
        }
        return arguement;
    }


    void handleTimerTickEvent(Bundle data) {
        // Defaults to 0 when the tick carries no DATA value.
        int timeRemaining = data.getInt("DATA", 0);
        mFragmentState.setmTimeRemaining(timeRemaining);
        if (mView != null) {
            mView.updateResendView(mFragmentState.getmTimeRemaining());
        }
    }

    void handleOtpVerifyReceived(Bundle bundle) {
        AccountResponse response = bundle.getParcelable("DATA");

        if (response.isSuccess()) {
            // Mutates the fragment's own argument object, adding the OTP that was submitted,
            // before passing it to the set-pin page.
            AccountVerifyArguement arg = getArgs();
            arg.setmOtp(mFragmentState.mOtp);
            openSetPinPage(arg);
        } else if (mView != null) {
            mView.showError(response.getResponseMessage());
        }
    }

    void handleOtpLoginReceived(Bundle bundle) {
        AccountResponse response = bundle.getParcelable("DATA");
        // Login proceeds only when the reply succeeded and carries profile JSON. In every other
        // case the response message is shown as an error, including a successful reply that lacks
        // profile JSON.
        if (response.isSuccess() && response.getmProfileJSON() != null) {
            bundle.putString("DATA", response.getmProfileJSON());
            // Carries the argument's redirect string through to the LOGIN_EVENT listeners.
            bundle.putString("MENU_ITEM_CLICK", getArgs().getIsRedirected());
            CoreEvent event = new CoreEvent("LOGIN_EVENT", bundle);
            AppModule.getmModule().dispatchEvent(event);
        } else if (mView != null) {
            mView.showError(response.getResponseMessage());
        }
    }

    /**
     * Puts arg under DATA, the same key getArgs reads. The cast below requires the host activity
     * to be a LoginActivity.
     */
    void openSetPinPage(AccountVerifyArguement arg) {
        Bundle data = new Bundle();
        data.putParcelable("DATA", arg);
        BackstackUtils.FragmentTransaction transaction = new BackstackUtils.FragmentTransaction();
        transaction.mFrameId = R.id.container_view;
        transaction.mFragmentClass = SetPinFragment.class;
        transaction.mParameters = data;
        transaction.mInAnimation = R.anim.slide_in_right;
        transaction.mOutAnimation = R.anim.slide_out_left;
        transaction.mPopInAnimation = android.R.anim.slide_in_left;
        transaction.mPopOutAnimation = android.R.anim.slide_out_right;
        push(transaction);

        ((LoginActivity) getActivity()).updateIndicator(true, 3);
    }

    void handleSendOtpReceived(Bundle bundle) {
        AccountResponse response = bundle.getParcelable("DATA");

        if (response.isSuccess()) {
            if (mView != null) {
                mView.showOtpResend(getArgs().getmCC(), getArgs().getmMobile());
            }
            // A successful resend resets the countdown to the full 60 seconds and restarts the
            // counter from 0.
            mFragmentState.setmTimeRemaining(OtpVerifyFragmentState.COUNTER_TIME);
            mPresenter.startCounter(0, OtpVerifyFragmentState.COUNTER_TIME);
        } else if (mView != null) {
            mView.showError(response.getResponseMessage());
        }
    }

    void handleOtpSubmit(Bundle bundle) {
        // Kept in state so that handleOtpVerifyReceived can attach it to the set-pin arguments
        // once the server accepts it.
        mFragmentState.mOtp = bundle.getString("otp");
        bundle.putString("cc", getArgs().getmCC());
        bundle.putString("mobile", getArgs().getmMobile());
        // Registered users log straight in with the OTP, while unregistered users only verify it
        // and then go on to set a pin.
        if (getArgs().ismRegistered()) {
            AccountRequest request = new AccountRequest("v3/accounts/otplogin", bundle);
            mPresenter.accountCheck(request);
        } else {
            AccountRequest request = new AccountRequest("v3/accounts/verifyOtp", bundle);
            mPresenter.accountCheck(request);
        }
    }


    /**
     * Uses the same routing as handleOtpSubmit, but for a code read from an SMS, and also fills
     * the OTP field so the user can see what is being submitted.
     */
    void handleOtpReceived(Bundle bundle) {
        mFragmentState.mOtp = bundle.getString("otp");
        if (mView != null) {
            mView.updateOtpText(mFragmentState.mOtp);
        }
        bundle.putString("cc", getArgs().getmCC());
        bundle.putString("mobile", getArgs().getmMobile());
        if (getArgs().ismRegistered()) {
            AccountRequest request = new AccountRequest("v3/accounts/otplogin", bundle);
            mPresenter.accountCheck(request);
        } else {
            AccountRequest request = new AccountRequest("v3/accounts/verifyOtp", bundle);
            mPresenter.accountCheck(request);
        }
    }

    void handleResendOtp() {
        Bundle bundle = new Bundle();
        bundle.putString("cc", getArgs().getmCC());
        bundle.putString("mobile", getArgs().getmMobile());
        AccountRequest request = new AccountRequest("v3/accounts/sendOtp", bundle);
        // Requesting a new OTP also restarts the SMS retriever, so the new message can be caught.
        mPresenter.accountCheck(request);
        // Resend otp pattern so go for sms retriver api again
        startSmsRetrieverApi();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * On success, serialises the shared profile with Gson, wraps it in a one-element JSON array
     * under the key "true", and hands it to the presenter's trueCallerLogin.
     */
    private final ITrueCallback sdkCallback = new ITrueCallback() {
        @Override
        public void onSuccessProfileShared(final TrueProfile profile) {
            isTrueCaller = true;
            Gson gson = new Gson();
            String jsonInString = gson.toJson(profile);
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonInString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObj);

            Bundle bundle = new Bundle();
            bundle.putString("true", jsonArray.toString());
            AccountRequest data = new AccountRequest("v3/accounts/thirdPartyMobileAuthApp/truecaller", bundle);
            mPresenter.trueCallerLogin(data);

            Log.d("name", "Verified Successfully : " + profile.firstName);

        }

        @Override
        public void onFailureProfileShared(final TrueError trueError) {

            // Only error types outside 4, 5 and 10 are logged.
            if ((trueError.getErrorType() == 4 | trueError.getErrorType() == 5 | trueError.getErrorType() == 10)){
            }else {
                Log.d("Error", "onFailureProfileShared: " + trueError.getErrorType());
            }

        }

        @Override
        public void onOtpRequired() {
            Log.d("Error", "onFailureProfileShared: ");

        }
    };

    private void setUpTrueCaller() {
        // The scope binds sdkCallback as the receiver of profile results; TrueSDK.init must have
        // run before trueCallerClicked asks for a profile.
        TrueSdkScope trueScope = new TrueSdkScope.Builder(getContext(), sdkCallback)
                .consentMode(4)
                .consentTitleOption(3)
                .footerType(1)
                .build();
        TrueSDK.init(trueScope);
    }

    AccountVerifyArguement getArgs() {
        // Assumes the fragment was created with an AccountVerifyArguement under DATA in its
        // arguments.
        return (AccountVerifyArguement) getArguments().getParcelable("DATA");
    }

    @Override
    protected String getTitle() {
        // Example: cc "+1" and mobile "5550100" are joined as "+1 5550100" and inserted into the
        // title string.
        return getString(R.string.label_enter_otp_sent_to, getArgs().getmCC() + " " + getArgs().getmMobile());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, not on bind, so backend replies, ticks and SMS codes reach the fragment
        // for its whole lifetime; onDestroy removes them.
        addGlobalEvents();
        startSmsRetrieverApi();
        registerBroadcast();
    }

    void startSmsRetrieverApi() {
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
// SMS message.
        mClient = SmsRetriever.getClient(getActivity());

// Starts SmsRetriever; the matching SMS message will be sent via a Broadcast Intent with
// action SmsRetriever#SMS_RETRIEVED_ACTION.
        Task<Void> task = mClient.startSmsRetriever();

// Listen for success/failure of the start Task.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, expect broadcast intent
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failed to start retriever
            }
        });
    }

    void registerBroadcast() {
        // A new receiver is created on each registration and released in onDestroy through
        // unregisterBroadcast.
        mReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    void unregisterBroadcast() {
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered; the
            // exception is recorded in Crashlytics instead of failing the destroy path.
            getActivity().unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


}
