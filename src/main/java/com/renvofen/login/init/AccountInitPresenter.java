/*
 * Runs two network requests, a Truecaller login and an account check, showing and hiding the
 * view's loading indicator around each. Every outcome, failures included, is published as a
 * CoreEvent through AppModule rather than handed to the view directly. Each request keeps its
 * Observable and Subscription in fields and drops the subscription once a result or error arrives.
 * onDestroy cancels whatever is still running, and view calls are made only while isReleased() is
 * false.
 */
package com.renvofen.login.init;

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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * USAGE:-
 * Presenter for the account check and truecaller login requests
 */

public class AccountInitPresenter <V extends AccountInitView> extends BasePresenter<V> {

    // truecaller observer and subscriber
    private Observable<TruecallerVO> mTrueCallerObservable;
    private Subscription mTrueCallerSubscription;

    //account Check observer and subscriber
    private Observable<AccountResponse> mAccountCheckObservable;
    private Subscription mAccountCheckSubscription;

    public void trueCallerLogin(AccountRequest request) {

        if (!isReleased()) {
            getView().showLoading();
        }

        // The request runs on the io scheduler and its callbacks are delivered on the Android main
        // thread, where the view calls are made.
        mTrueCallerObservable = API.getTruecallerObservable(request);
        mTrueCallerSubscription = mTrueCallerObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TruecallerVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                        if (mTrueCallerSubscription != null) {
                            mTrueCallerSubscription.unsubscribe();
                            mTrueCallerSubscription = null;
                        }

                        // The failure becomes a TruecallerVO with false and a user-facing message:
                        // the generic error string when the device reports a network connection,
                        // the no-internet string otherwise. It is dispatched only while the view
                        // is attached.
                        if (!isReleased()) {
                            getView().hideLoading();
                            TruecallerVO accountVo;
                            // For internal server error
                            if (UtilMethods.isNetworkConnected(AppModule.getmModule())) {
                                accountVo = new TruecallerVO(false, AppModule.getmModule().getString(R.string.message_error));
                            }
                            // No Network
                            else {
                                accountVo = new TruecallerVO(false, AppModule.getmModule().getString(R.string.message_no_internet));
                            }
                            dispatchTrueCallerCheckLoaded(accountVo);
                        }
                    }

                    @Override
                    public void onNext(TruecallerVO trueCallerResponse) {
                        if (mTrueCallerSubscription != null) {
                            mTrueCallerSubscription.unsubscribe();
                            mTrueCallerSubscription = null;
                        }
                        // On success the response is dispatched even after the view is released;
                        // only hiding the loading indicator depends on isReleased().
                        dispatchTrueCallerCheckLoaded(trueCallerResponse);
                        if (!isReleased()) {
                            getView().hideLoading();
                        }
                    }
                });
    }




    // check account is valid or not
    public void accountCheck(final AccountRequest request) {
        if (!isReleased()) {
            getView().showLoading();
        }
        mAccountCheckObservable = API.getAccountObservable(request);
        // No subscribeOn or observeOn is applied here, so the callbacks run on whatever thread the
        // Observable from API emits on.
        mAccountCheckSubscription = mAccountCheckObservable.subscribe(new Subscriber<AccountResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                // This unsubscribe() is the Subscriber's own; the field is cleared only once the
                // stored subscription reports it is unsubscribed.
                unsubscribe();
                if (mAccountCheckSubscription != null && mAccountCheckSubscription.isUnsubscribed()) {
                    mAccountCheckSubscription = null;
                }

                if (!isReleased()) {
                    getView().hideLoading();
                    AccountResponse accountVo;
                    // For internal server error
                    if (UtilMethods.isNetworkConnected(AppModule.getmModule())) {
                        accountVo = new AccountResponse(false, AppModule.getmModule().getString(R.string.message_error), "");
                    }
                    // No Network
                    else {
                        accountVo = new AccountResponse(false, AppModule.getmModule().getString(R.string.message_no_internet), "");
                    }
                    // The failure is sent under the request's own type, so listeners for that type
                    // receive both successes and failures.
                    dispatchAccountCheckLoaded(accountVo, request.getmRequestType());
                }
            }

            @Override
            public void onNext(AccountResponse accountResponse) {
                unsubscribe();
                if (mAccountCheckSubscription != null && mAccountCheckSubscription.isUnsubscribed()) {
                    mAccountCheckSubscription = null;
                }
                // Dispatch comes before hideLoading and does not depend on isReleased().
                dispatchAccountCheckLoaded(accountResponse, request.getmRequestType());
                if (!isReleased()) {
                    getView().hideLoading();
                }
            }
        });
    }




    /*
    *Method to deliver account check response using Core Event Bus
    *  */
    void dispatchAccountCheckLoaded(AccountResponse accountCheckResponse, String requestType) {
        // Wraps the response under the key "DATA" and uses requestType as the event name, so
        // listeners select it by that type.
        Bundle bd = new Bundle();
        bd.putParcelable("DATA", accountCheckResponse);
        CoreEvent coreEvent = new CoreEvent(requestType, bd);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    /**
     * Method to deliver truecaller response using Core Event Bus
     */
    void dispatchTrueCallerCheckLoaded(TruecallerVO trueCallerResponse) {
        Bundle bd = new Bundle();
        bd.putParcelable("DATA", trueCallerResponse);
        // Success and failure share this one event name; receivers tell them apart by the
        // TruecallerVO inside, which the error path builds with false.
        CoreEvent coreEvent = new CoreEvent("TRUECALLER_SUCCES", bd);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only subscriptions still active, stopping further delivery from requests in
        // flight. The observables are dropped as well, so a later call builds fresh ones.
        if (mAccountCheckSubscription != null && !mAccountCheckSubscription.isUnsubscribed()) {
            mAccountCheckSubscription.unsubscribe();
            mAccountCheckSubscription = null;
        }
        if (mTrueCallerSubscription != null && !mTrueCallerSubscription.isUnsubscribed()) {
            mTrueCallerSubscription.unsubscribe();
            mTrueCallerSubscription = null;
        }
        mAccountCheckObservable = null;
        mTrueCallerObservable = null;
    }
}
