/*
 * Sends account requests through API.getAccountObservable and turns each response into a CoreEvent
 * dispatched on AppModule; the event type is the request's type string. For
 * "v3/accounts/activatePinReset" it also copies the request's "type" value into "TYPE_DATA", so
 * the listener knows which channel was used. Loading is shown and hidden on the view only while
 * the presenter is not released, and onDestroy cancels a pending subscription.
 */
package com.renvofen.login.forgotpin;

import android.os.Bundle;
import android.widget.Toast;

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

public class ResetPinPresenter <V extends ResetPinView> extends BasePresenter<V> {

    private Observable<AccountResponse> mAccountCheckObservable;
    /**
     * Holds only the most recent request's subscription; each accountCheck call replaces it.
     */
    private Subscription mAccountCheckSubscription;

    public void accountCheck(AccountRequest accountRequest) {
        // Every view call is guarded by isReleased, because a response can arrive after the view
        // has been released.
        if (!isReleased()) {
            getView().showLoading();
        }
        mAccountCheckObservable = API.getAccountObservable(accountRequest);
        mAccountCheckSubscription = mAccountCheckObservable.subscribe(new Subscriber<AccountResponse>() {
            @Override
            public void onCompleted() {
                // Calls the Subscriber's own unsubscribe; the field is nulled only once it reports
                // itself unsubscribed.
                unsubscribe();
                if (mAccountCheckSubscription != null && mAccountCheckSubscription.isUnsubscribed()) {
                    mAccountCheckSubscription = null;
                }
                if (!isReleased()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error is reported to TagManagerUtil under "server" with the throwable's
                // message before the UI is touched, so it is recorded even after release.
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server",
                        e.getMessage());
                unsubscribe();
                if (mAccountCheckSubscription != null && mAccountCheckSubscription.isUnsubscribed()) {
                    mAccountCheckSubscription = null;
                }
                if (!isReleased()) {
                    getView().hideLoading();
                    Toast.makeText(AppModule.getmModule(), R.string.message_error, Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onNext(AccountResponse response) {
                // Not guarded by isReleased, because dispatching an event needs no view.
                dispatchAccountCheckLoaded(response, accountRequest.getmRequestType(), accountRequest.getmBundle());
            }
        });
    }

    void dispatchAccountCheckLoaded(AccountResponse response, String type, Bundle bundle) {
        Bundle b = new Bundle();
        b.putParcelable("DATA", response);
        // Only the PIN-reset path carries TYPE_DATA; other types get only "DATA".
        if (type.equals("v3/accounts/activatePinReset")) {
            b.putString("TYPE_DATA", bundle.getString("type"));
        }
        CoreEvent event = new CoreEvent(type, b);
        AppModule.getmModule().dispatchEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only a subscription that is still active; one that has already completed was
        // nulled in its callbacks.
        if (mAccountCheckSubscription != null && !mAccountCheckSubscription.isUnsubscribed()) {
            mAccountCheckSubscription.unsubscribe();
            mAccountCheckSubscription = null;
        }
        mAccountCheckObservable = null;
    }
}
