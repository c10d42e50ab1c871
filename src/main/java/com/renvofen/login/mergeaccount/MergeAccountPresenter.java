/*
 * Sends account requests and turns each reply into an app-wide event. accountCheck shows loading
 * and subscribes to the API observable for the request. Success and failure both end in
 * dispatchAccountCheckLoaded, which posts a CoreEvent typed with the request type and carrying the
 * response under "DATA", so the listener for that endpoint continues the flow. Failures are turned
 * into an unsuccessful AccountResponse, so listeners handle them like any rejected reply.
 */
package com.renvofen.login.mergeaccount;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.common.API;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Presenter class for merge account feature. It handles all server request from merge account screen
 *
 */
public class MergeAccountPresenter<V extends MergeAccountView> extends BasePresenter<V> {
    /**
     * Hold only the latest request; each accountCheck call overwrites both fields.
     */
    private Observable<AccountResponse> mAccountCheckObservable;
    private Subscription mAccountCheckSubscription;

    public void accountCheck(final AccountRequest pRequest) {
        // The view is touched only while the presenter is still attached.
        if (!isReleased())
            getView().showLoading();

        mAccountCheckObservable = API.getAccountObservable(pRequest);

        mAccountCheckSubscription = mAccountCheckObservable.subscribe(new Subscriber<AccountResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Reports the error message to tag tracking before any cleanup.
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());

                // Unsubscribes only this request, as in onNext; the field may still be null if the
                // observable fails before subscribe returns.
                unsubscribe();
                if (mAccountCheckSubscription != null && mAccountCheckSubscription.isUnsubscribed())
                    mAccountCheckSubscription = null;

                if (!isReleased()) {
                    getView().hideLoading();
                    AccountResponse failureResponse;

                    // The failure message depends on connectivity: a generic error when the
                    // network is up, otherwise the no-internet message, and an empty third
                    // argument.
                    if(UtilMethods.isNetworkConnected(AppModule.getmModule()))
                        failureResponse = new AccountResponse(false, AppModule.getmModule().getString(R.string.message_error), "");
                    else
                        failureResponse = new AccountResponse(false, AppModule.getmModule().getString(R.string.message_no_internet), "");

                    // Failure events are posted only while attached, whereas onNext posts the
                    // reply in every case.
                    dispatchAccountCheckLoaded(failureResponse, pRequest.getmRequestType());
                }
            }

            @Override
            public void onNext(AccountResponse pResponse) {
                // Unsubscribes only this request. The field is cleared only when it no longer
                // holds a live subscription, and it may still be null if the source emits during
                // subscribe.
                unsubscribe();
                if (mAccountCheckSubscription != null && mAccountCheckSubscription.isUnsubscribed())
                    mAccountCheckSubscription = null;

                // Posted before hideLoading and even after release, since delivery goes through
                // AppModule and not the view.
                dispatchAccountCheckLoaded(pResponse, pRequest.getmRequestType());

                if (!isReleased())
                    getView().hideLoading();
            }
        });
    }

    void dispatchAccountCheckLoaded(AccountResponse pResponse, String pRequestType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", pResponse);
        CoreEvent coreEvent = new CoreEvent(pRequestType, bundle);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a request still in flight when the presenter is destroyed, so no reply is
        // dispatched afterwards.
        if (mAccountCheckSubscription != null && !mAccountCheckSubscription.isUnsubscribed()) {
            mAccountCheckSubscription.unsubscribe();
            mAccountCheckSubscription = null;
        }

        mAccountCheckObservable = null;
    }
}
