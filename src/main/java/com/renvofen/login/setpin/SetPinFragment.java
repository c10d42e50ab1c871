/*
 * Runs the PIN step of login, either resetting the PIN for a registered user or registering a new
 * account, and reacts to the server reply. Taps in the view arrive as PIN_SUBMIT_CLICK_EVENT or
 * GOTO_LOGIN_CLICK events on the AppModule bus. The submit path adds fields from the fragment
 * arguments to the PIN bundle and asks the presenter to send the request. The presenter posts the
 * reply as an event whose type is the request path, and onEvent sends it to the matching handler.
 * View listeners are added when the view is bound and removed in onDestroyView, while the
 * request-path listeners are added in onCreate and removed in onDestroy, so replies can still
 * arrive while the view is gone.
 */
package com.renvofen.login.setpin;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.login.LoginActivity;
import com.renvofen.login.addsecurity.AddSecurityFragment;
import com.renvofen.login.otp.AccountVerifyArguement;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.tycorelib.mvp.ViewState;

public class SetPinFragment<V extends SetPinView,P extends SetPinPresenter<V>>
        extends ViewStateFragment<V,P,ViewState,SetPinFragmentState>
        implements EventListener {

    /**
     * Passed out and back through saveFragmentState and restoreFragmentState; nothing else in this
     * class reads or writes its PIN.
     */
    SetPinFragmentState mFragmentState;

    @Override
    protected void onCreatePresenter() {
        // A state already handed in by restoreFragmentState is kept; a new empty one is made only
        // when none exists.
        if(this.mFragmentState==null)
            mFragmentState=new SetPinFragmentState();
    }

    @Override
    protected void onBindView() {
        addViewEvents();
    }

    @Override
    public void restoreViewState(ViewState viewState) {
        super.restoreViewState(viewState);
        // View listeners are added here as well as in onBindView, because onDestroyView removes
        // them.
        addViewEvents();
    }

    void addViewEvents(){
        AppModule.getmModule().addEventListener(SetPinView.PIN_SUBMIT_CLICK_EVENT,this);
        AppModule.getmModule().addEventListener(SetPinView.GOTO_LOGIN_CLICK,this);
    }

    void addGlobalEvents(){
        // These types match the request paths the presenter uses as event types for replies, so
        // each reply reaches this fragment.
        AppModule.getmModule().addEventListener("v3/accounts/registerV2",this);
        AppModule.getmModule().addEventListener("v3/accounts/register",this);
        AppModule.getmModule().addEventListener("v3/accounts/resetPin",this);
    }

    void removeViewEvents(){
        AppModule.getmModule().removeEventListener(SetPinView.PIN_SUBMIT_CLICK_EVENT,this);
        AppModule.getmModule().removeEventListener(SetPinView.GOTO_LOGIN_CLICK,this);
    }

    void removeGlobalEvents(){
        AppModule.getmModule().removeEventListener("v3/accounts/registerV2",this);
        AppModule.getmModule().removeEventListener("v3/accounts/register",this);
        AppModule.getmModule().removeEventListener("v3/accounts/resetPin",this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeViewEvents();
    }

    @Override
    protected SetPinFragmentState saveFragmentState() {
        return this.mFragmentState;
    }

    @Override
    protected void restoreFragmentState(SetPinFragmentState fragmentState) {
        this.mFragmentState=fragmentState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeGlobalEvents();
    }

    @Override
    protected Class getPresenterClass() {
        return SetPinPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return SetPinView.class;
    }

    @Override
    public void onEvent(Event event) {

        if(event.getType().equals(SetPinView.PIN_SUBMIT_CLICK_EVENT)) {
            // Every event on these types is treated as a CoreEvent so its extras bundle can be
            // read.
            Bundle bundle = ((CoreEvent) event).getmExtra();
            handlePinSubmit(bundle);
        }else if(event.getType().equals("v3/accounts/registerV2")){
            Bundle bundle = ((CoreEvent) event).getmExtra();
            handleAccountRegister(bundle);
        }else if(event.getType().equals("v3/accounts/register")){
            // Both the truecaller and the plain mobile flows send "v3/accounts/register", so both
            // replies end up in handleAccountRegisterUsingMobile.
            Bundle bundle = ((CoreEvent) event).getmExtra();
            handleAccountRegisterUsingMobile(bundle);
        }else if(event.getType().equals("v3/accounts/resetPin")){
            Bundle bundle = ((CoreEvent) event).getmExtra();
            handleResetPinReceived(bundle);
        }else if(event.getType().equals(SetPinView.GOTO_LOGIN_CLICK)) {
            ((LoginActivity) getActivity()).pushAccountInitFragment();
        }
    }

    /**
     * The bundle comes from the view and already holds "pin". The checks run in order, so a
     * registered user always gets resetPin even if the truecaller flag is also set. For example,
     * registered false, truecaller false, old login true sends registerV2 with cc, mobile, otp and
     * token.
     */
    void handlePinSubmit(Bundle bundle) {
        AccountRequest accountRequest = null;
        if(getArgs().ismRegistered()){
            bundle.putString("token",getArgs().getmUserToken());
            accountRequest = new AccountRequest("v3/accounts/resetPin",bundle);
        }else if(getArgs().isTrueCaller()){
            bundle.putString("requestId",getArgs().getTruecalleRequestId());
            bundle.putString("partyName", "truecaller");
            bundle.putString("mobile",getArgs().getmMobile());
            bundle.putString("cc",getArgs().getmCC());
            accountRequest = new AccountRequest("v3/accounts/register",bundle);
        } else {
            bundle.putString("cc",getArgs().getmCC());
            bundle.putString("mobile",getArgs().getmMobile());
            bundle.putString("otp",getArgs().getmOtp());
            if(getArgs().ismOldLogin()){
                bundle.putString("token",getArgs().getmUserToken());
                accountRequest = new AccountRequest("v3/accounts/registerV2",bundle);
            }else
                accountRequest = new AccountRequest("v3/accounts/register",bundle);
        }
        ((SetPinPresenter)mPresenter).accountCheck(accountRequest);
    }

    void handleResetPinReceived(Bundle data){
        // "DATA" holds the AccountResponse that the presenter put there in
        // dispatchAccountCheckLoaded.
        AccountResponse response = data.getParcelable("DATA");
        if (response.isSuccess()) {
            ((SetPinView)mView).showSuccessMessage(getString(R.string.pin_reset_succesfully));
            ((SetPinView)mView).showGotoLogin();
        }else{
            ((SetPinView)mView).showError(response.getResponseMessage());
        }
    }

    void handleAccountRegister(Bundle data) {
        AccountResponse response = data.getParcelable("DATA");
        // A successful reply with no profile JSON is still shown as an error, using the response
        // message.
        if(response.isSuccess() && response.getmProfileJSON()!=null) {
            // The same bundle is reused, and "DATA" is overwritten: the parcelable reply is
            // replaced by the profile JSON string before LOGIN_EVENT is sent.
            data.putString("DATA", response.getmProfileJSON());
            data.putString("MENU_ITEM_CLICK",getArgs().getIsRedirected());
            CoreEvent loginEvent = new CoreEvent("LOGIN_EVENT", data);
            AppModule.getmModule().dispatchEvent(loginEvent);
        } else {
            ((SetPinView)mView).showError(response.getResponseMessage());
        }
    }

    void handleAccountRegisterUsingMobile(Bundle data) {
        AccountResponse response = data.getParcelable("DATA");
        // When the response fails or has no profile, the error is shown, as in
        // handleAccountRegister.
        if(response.isSuccess() && response.getmProfileJSON()!=null) {
            data.putString("DATA", response.getmProfileJSON());
            // Unlike handleAccountRegister, this sets SHOULD_STAY and then pushes the add-security
            // page after the login event.
            data.putBoolean("SHOULD_STAY",true);
            data.putString("MENU_ITEM_CLICK",getArgs().getIsRedirected());
            CoreEvent loginEvent = new CoreEvent("LOGIN_EVENT", data);
            AppModule.getmModule().dispatchEvent(loginEvent);
            openAddSecurityPage(getArgs());
        } else {
            ((SetPinView)mView).showError(response.getResponseMessage());
        }
    }
    /**
     * Pushes AddSecurityFragment into container_view with the same argument object under "DATA".
     * The pop animations run in the reverse direction, and the activity's step indicator moves to
     * 3.
     */
    void openAddSecurityPage(AccountVerifyArguement accountVerifyArguement){
        Bundle mParameter=new Bundle();
        mParameter.putParcelable("DATA",accountVerifyArguement);

        BackstackUtils.FragmentTransaction fragmentTransaction=new BackstackUtils.FragmentTransaction();
        fragmentTransaction.mFrameId= R.id.container_view;
        fragmentTransaction.mFragmentClass= AddSecurityFragment.class;
        fragmentTransaction.mParameters=mParameter;
        fragmentTransaction.mInAnimation= R.anim.slide_in_right;
        fragmentTransaction.mOutAnimation= R.anim.slide_out_left;
        fragmentTransaction.mPopInAnimation= android.R.anim.slide_in_left;
        fragmentTransaction.mPopOutAnimation= android.R.anim.slide_out_right;
        push(fragmentTransaction);
        ((LoginActivity)getActivity()).updateIndicator(false,3);
    }
    AccountVerifyArguement getArgs(){
        // Requires the fragment arguments to hold an AccountVerifyArguement under "DATA"; each
        // call reads it from the bundle again.
        Bundle args = getArguments();
        return args.getParcelable("DATA");
    }

    @Override
    protected String getTitle() {
        // A registered user sees the reset-PIN title; anyone else sees the secure-it-with-a-PIN
        // title.
        if(getArgs().ismRegistered())
            return getString(R.string.label_reset_pin);
        else
            return getString(R.string.label_secure_it_with_a_pin);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeGlobalEvents in onDestroy, so reply listeners live as long as the
        // fragment, not its view.
        addGlobalEvents();
    }
}
