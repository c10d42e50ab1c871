/*
 * Sends account requests through API's observable and turns each response into a bus event named
 * after the request type, which the fragment listens for. Loading display is bracketed around each
 * request only while the presenter is not released. A failure is logged and shown as a toast
 * instead of dispatched, so the fragment receives no event for it. The fields hold only the latest
 * request, and onDestroy releases it.
 */
package com.renvofen.login.enterpin;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.common.API;
import com.renvofen.business.common.AccountRequest;
import com.renvofen.business.common.AccountResponse;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.utils.TagManagerUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class EnterPinPresenter<V extends EnterPinView> extends BasePresenter<V> {
    private Observable<AccountResponse> mAccountCheckObservable;
    private Subscription mAccountCheckSubscription;

    public void accountCheck(final AccountRequest request) {
        // The view may already be released when a request starts, so every view call here and in
        // the callbacks is guarded.
        if (!isReleased()) {
            getView().showLoading();
        }
        // Each call overwrites both fields. An earlier subscription is not cancelled here and
        // keeps running.
        mAccountCheckObservable = API.getAccountObservable(request);
        mAccountCheckSubscription = mAccountCheckObservable.subscribe(new Subscriber<AccountResponse>() {
            @Override
            public void onCompleted() {

                // Releases only this request; a newer request stored in the field keeps running and
                // onDestroy skips a stored subscription that has already finished.
                unsubscribe();
                if (!isReleased()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Logs the error message under the "server" category through TagManagerUtil.
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                unsubscribe();
                if (!isReleased()) {
                    getView().hideLoading();
                    getView().showToast(R.string.message_error);
                }
            }

            @Override
            public void onNext(AccountResponse responseJson) {
                // Uses the captured request's type, so a "v3/accounts/sendOtp" request always
                // routes to handleSendOtpReceived whatever request was made after it.
                dispatchAccountCheckLoaded(responseJson, request.getmRequestType());

            }
        });

    }

    void dispatchAccountCheckLoaded(AccountResponse response, String requestType) {
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("DATA", response);
        CoreEvent loaded = new CoreEvent(requestType, mBundle);
        AppModule.getmModule().dispatchEvent(loaded);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skips a subscription that has already finished or was released by its own callback.
        if (mAccountCheckSubscription != null && !mAccountCheckSubscription.isUnsubscribed()) {
            mAccountCheckSubscription.unsubscribe();
            mAccountCheckSubscription = null;
        }
        mAccountCheckObservable = null;

    }
}
