/*
 * Runs the add-security screen by passing events over the app-wide AppModule event bus: clicks
 * from the view become AccountRequest calls on the presenter, and response events close the screen
 * or show an error. Listeners are registered in two groups. View-click listeners are added in
 * onBindView and removed in onDestroyView. API and social-id listeners are added in onCreate and
 * removed in onDestroy, so they stay registered while the view is being rebuilt. Each endpoint
 * string is used both as the request type and as the event type the fragment listens for.
 */
package com.renvofen.login.addsecurity;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.login.LoginActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.MVPFragment;

/**
 * Registers itself for every event type below, so onEvent receives all seven types and tells them
 * apart only by comparing type strings.
 */
public class AddSecurityFragment<V extends AddSecurityView, P extends AddSecurityPresenter<V>> extends MVPFragment<V, P> implements
        EventListener {

    @Override
    protected void onCreatePresenter() {
    }

    @Override
    protected void onBindView() {
        addViewEvents();
    }

    /**
     * Paired with removeViewEvents in onDestroyView, so click listeners follow the view's
     * lifetime.
     */
    void addViewEvents() {
        AppModule.getmModule().addEventListener(AddSecurityView.VIEW_EVENT_TYPE_SUBMIT, this);
        AppModule.getmModule().addEventListener(AddSecurityView.VIEW_EVENT_TYPE_SKIP, this);
    }

    /**
     * Called once from onCreate and paired with removeGlobalEvents in onDestroy, so a response can
     * still be handled while the view is torn down and rebuilt.
     */
    void addGlobalEvents() {
        AppModule.getmModule().addEventListener("v3/accounts/addsecurity/email", this);
        AppModule.getmModule().addEventListener("v3/accounts/addsecurity/gplus", this);
        AppModule.getmModule().addEventListener("v3/accounts/addsecurity/fb", this);

        AppModule.getmModule().addEventListener(AddSecurityView.VIEW_EVENT_TYPE_FACEBOOK_RECEIVED, this);
        AppModule.getmModule().addEventListener(AddSecurityView.VIEW_EVENT_TYPE_GOOGLE_RECEIVED, this);
    }

    void removeViewEvents() {
        AppModule.getmModule().removeEventListener(AddSecurityView.VIEW_EVENT_TYPE_SUBMIT, this);
        AppModule.getmModule().removeEventListener(AddSecurityView.VIEW_EVENT_TYPE_SKIP, this);
    }

    void removeGlobalEvents() {
        AppModule.getmModule().removeEventListener("v3/accounts/addsecurity/email", this);
        AppModule.getmModule().removeEventListener("v3/accounts/addsecurity/gplus", this);
        AppModule.getmModule().removeEventListener("v3/accounts/addsecurity/fb", this);

        AppModule.getmModule().removeEventListener(AddSecurityView.VIEW_EVENT_TYPE_FACEBOOK_RECEIVED, this);
        AppModule.getmModule().removeEventListener(AddSecurityView.VIEW_EVENT_TYPE_GOOGLE_RECEIVED, this);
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
        return AddSecurityPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return AddSecurityView.class;
    }

    @Override
    public void onEvent(Event ev) {

        // View events.
        if (ev.getType().equals(AddSecurityView.VIEW_EVENT_TYPE_SUBMIT)) {
            // The cast reads the Bundle carried by the event; for submit this Bundle holds the
            // typed email.
            CoreEvent cEvent = (CoreEvent) ev;
            handleEmailSubmit(cEvent.getmExtra());
        }

        // API events.
        else if (ev.getType().equals("v3/accounts/addsecurity/email") || ev.getType().equals(
            "v3/accounts/addsecurity/gplus") || ev.getType().equals("v3/accounts/addsecurity/fb")) {
            CoreEvent cEvent = (CoreEvent) ev;
            handleAddSecurityReceived(cEvent.getmExtra());
        } else if (ev.getType().equals(AddSecurityView.VIEW_EVENT_TYPE_SKIP)) {
            // Skip closes the hosting activity without sending any request.
            getActivity().finish();
        } else if (ev.getType().equals(AddSecurityView.VIEW_EVENT_TYPE_FACEBOOK_RECEIVED)) {
            CoreEvent cEvent = (CoreEvent) ev;
            handleFbIdReceived(cEvent.getmExtra());
        } else if (ev.getType().equals(AddSecurityView.VIEW_EVENT_TYPE_GOOGLE_RECEIVED)) {
            CoreEvent cEvent = (CoreEvent) ev;
            handleGoogleIdReceived(cEvent.getmExtra());
        }
    }

    /**
     * Writes the stored user token under ucode into the incoming Bundle itself, then sends the
     * request to the gplus endpoint; if no token is stored, an empty string is sent.
     */
    void handleGoogleIdReceived(Bundle extras) {
        extras.putString("ucode", AppLocalStore.getString("user_token", ""));
        AccountRequest request = new AccountRequest("v3/accounts/addsecurity/gplus", extras);
        mPresenter.accountCheck(request);
    }

    /**
     * Same as the Google path, but the request is sent to the fb endpoint.
     */
    void handleFbIdReceived(Bundle extras) {
        extras.putString("ucode", AppLocalStore.getString("user_token", ""));
        AccountRequest request = new AccountRequest("v3/accounts/addsecurity/fb", extras);
        mPresenter.accountCheck(request);
    }

    /**
     * The Bundle from the view already holds email; ucode is added to it before the request goes
     * to the email endpoint.
     */
    void handleEmailSubmit(Bundle extras) {
        extras.putString("ucode", AppLocalStore.getString("user_token", ""));
        AccountRequest request = new AccountRequest("v3/accounts/addsecurity/email", extras);
        mPresenter.accountCheck(request);
    }

    /**
     * Reads the response that the presenter's dispatchAccountCheckLoaded stored under DATA; on
     * success the activity finishes, otherwise the server's message is shown in the failure
     * colour.
     */
    void handleAddSecurityReceived(Bundle extras) {
        AccountResponse response = extras.getParcelable("DATA");
        if (response.isSuccess()) {
            getActivity().finish();
        } else {
            mView.updateViewAfterSubmit(false, response.getResponseMessage());
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.label_secure_your_account);
    }

    //<---------------------------------------- Life cycle methods------------------------------------->//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addGlobalEvents();
    }

    @Override
    public void onStart() {
        super.onStart();
        //update indicator to 1
        ((LoginActivity) getActivity()).updateIndicator(false, 1);
    }

}
