/*
 * Runs the OTP screen's background work with RxJava: a Truecaller login call, an account check and
 * a countdown timer. Each flow stores its Observable and Subscription in fields. Each flow shows
 * or hides the view's loading state only while the view is not released. Results become CoreEvents
 * dispatched through AppModule rather than direct view calls. Failures are logged through
 * TagManagerUtil and, for the Truecaller and account flows, mapped to a generic or no-internet
 * message depending on connectivity. onDestroy unsubscribes whatever is still live so no callback
 * outlives the presenter.
 */
package com.renvofen.login.otp;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.checkout.CheckoutAPI;
import com.renvofen.business.common.API;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.login.init.TruecallerVO;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OtpVerifyPresenter<V extends OtpVerifyView> extends BasePresenter<V> {
    private Observable<AccountResponse> mAccountCheckObservable;
    /**
     * Holds the handle from accountCheck; set to null once it reports unsubscribed, or in
     * onDestroy if still live.
     */
    private Subscription mAccountCheckSubscription;
    private Observable<TruecallerVO> mTrueCallerObservable;
    private Subscription mTrueCallerSubscription;
    /**
     * Non-null only while a countdown is running; unSubscribeTimerSubs dereferences it without a
     * check, so every caller tests it first.
     */
    Subscription mTimeCounterSubscription;
    Observable<Integer> mTimeCounterObservable;


    /**
     * Fires the Truecaller request on the io scheduler and delivers callbacks on the main thread,
     * so the view calls inside them run on the UI thread.
     */
    public void trueCallerLogin(AccountRequest accountRequest) {
        if (!isReleased()) getView().showLoading();
        mTrueCallerObservable = API.getTruecallerObservable(accountRequest);
        mTrueCallerSubscription = mTrueCallerObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TruecallerVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged before any state change, even when the view is already released.
                        TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());

                        if (mTrueCallerSubscription != null ) {
                            mTrueCallerSubscription.unsubscribe();
                            mTrueCallerSubscription = null;
                        }
                        if (!isReleased()) {
                            getView().hideLoading();
                            TruecallerVO response;
                            // Failure is still reported as a TruecallerVO built with false and a
                            // message, so listeners of the same event handle both outcomes; the
                            // text is the generic error when online and the no-internet text
                            // otherwise.
                            if(UtilMethods.isNetworkConnected(AppModule.getmModule()))
                                 response = new TruecallerVO(false, AppModule.getmModule().getString(R.string.message_error));
                            else
                                response = new TruecallerVO(false, AppModule.getmModule().getString(R.string.message_no_internet));
                            dispatchTrueCallerCheckLoaded(response);
                        }
                    }

                    @Override
                    public void onNext(TruecallerVO truecallerResponse) {
                        // The subscription is dropped as soon as the first item arrives, so any
                        // later emission or completion is not delivered.
                        if (mTrueCallerSubscription != null ) {
                            mTrueCallerSubscription.unsubscribe();
                            mTrueCallerSubscription = null;
                        }
                        // Dispatches before hiding loading; unlike the error path, the event is
                        // sent even if the view is released.
                        dispatchTrueCallerCheckLoaded(truecallerResponse);
                        if (!isReleased()) getView().hideLoading();
                    }
                });
    }

    /**
     * Success and failure share the TRUECALLER_SUCCES event name, so receivers must inspect the
     * TruecallerVO stored under DATA to tell them apart.
     */
    void dispatchTrueCallerCheckLoaded(TruecallerVO response) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", response);
        CoreEvent dataEvent = new CoreEvent("TRUECALLER_SUCCES", bundle);
        AppModule.getmModule().dispatchEvent(dataEvent);
    }


    /**
     * No subscribeOn or observeOn is applied, so callbacks run on whatever thread the observable
     * from API.getAccountObservable emits on.
     */
    public void accountCheck(AccountRequest request) {
        if (!isReleased()) getView().showLoading();
        mAccountCheckObservable = API.getAccountObservable(request);
        mAccountCheckSubscription = mAccountCheckObservable.subscribe(new Subscriber<AccountResponse>() {
            @Override
            public void onCompleted() {
                // This is the Subscriber's own unsubscribe; the stored field is nulled only once
                // that handle reports unsubscribed.
                unsubscribe();
                if (mAccountCheckSubscription != null && mAccountCheckSubscription.isUnsubscribed()) {
                    mAccountCheckSubscription = null;
                }
                // Loading is hidden here rather than in onNext, so it stays up until the stream
                // ends.
                if (!isReleased()) getView().hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());

                unsubscribe();
                if (mAccountCheckSubscription != null && mAccountCheckSubscription.isUnsubscribed()) {
                    mAccountCheckSubscription = null;
                }
                if (!isReleased()) {
                    getView().hideLoading();
                    // Same message choice as the Truecaller path: generic when connected,
                    // no-internet otherwise.
                    if(UtilMethods.isNetworkConnected(AppModule.getmModule()))
                        getView().showError(R.string.message_error);
                    else
                        getView().showError(R.string.message_no_internet);
                }
            }

            @Override
            public void onNext(AccountResponse accountResponse) {
                // The event name is taken from the request's type, so one method serves several
                // request kinds and each listener picks out its own name.
                dispatchAccountCheckLoaded(accountResponse, request.getmRequestType());
            }
        });
    }

    void dispatchAccountCheckLoaded(AccountResponse response, String eventType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", response);
        CoreEvent dataEvent = new CoreEvent(eventType, bundle);
        AppModule.getmModule().dispatchEvent(dataEvent);
    }

    /**
     * Precondition: mTimeCounterSubscription must be non-null.
     */
    void unSubscribeTimerSubs(){
        mTimeCounterSubscription.unsubscribe();
        mTimeCounterSubscription = null;
    }

    /**
     * Each emitted Integer is forwarded as an OTP_TIMER_UPDATE_EVENT; startValue and endValue go
     * straight to CheckoutAPI, which decides the direction and pace of the count.
     */
    public void startCounter(int startValue, int endValue) {
        mTimeCounterObservable = CheckoutAPI.getUpiCounterObservable(startValue, endValue);
        mTimeCounterSubscription = mTimeCounterObservable.subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                // A final 0 is sent on completion, so listeners always get a terminal value; a
                // stream whose last item is 1 produces events 1 then 0.
                dispatchPassedTimeEvent(0);

                if(mTimeCounterSubscription!=null)
                    unSubscribeTimerSubs();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the subscription field stays set, so onDestroy still
                // unsubscribes it.
                e.printStackTrace();
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());

            }

            @Override
            public void onNext(Integer value) {
                dispatchPassedTimeEvent(value);
            }
        });
    }

    /**
     * Carries the count as an int under DATA.
     */
    void dispatchPassedTimeEvent(Integer value) {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA", value);
        CoreEvent dataEvent = new CoreEvent("OTP_TIMER_UPDATE_EVENT", bundle);
        AppModule.getmModule().dispatchEvent(dataEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a live subscription is unsubscribed and cleared; an already unsubscribed account
        // handle is left in the field.
        if (mAccountCheckSubscription != null) {
            if (!mAccountCheckSubscription.isUnsubscribed()) {
                mAccountCheckSubscription.unsubscribe();
                mAccountCheckSubscription = null;
            }
        }
        if (mTrueCallerSubscription != null) {
            if (!mTrueCallerSubscription.isUnsubscribed()) {
                mTrueCallerSubscription.unsubscribe();
                mTrueCallerSubscription = null;
            }
        }
        // Cleared unconditionally, covering a Truecaller handle that was already unsubscribed and
        // skipped above.
        mTrueCallerSubscription = null;
        mAccountCheckObservable = null;

        // The null check is required because unSubscribeTimerSubs dereferences the field.
        if(mTimeCounterSubscription!=null) unSubscribeTimerSubs();
        mTimeCounterObservable=null;
    }
}
