/*
 * Runs account requests through API.getAccountObservable and rebroadcasts each result on the
 * AppModule event bus under the request's type, so whichever listener waits on that type receives
 * it. The view shows loading when a request starts and hides it on completion or error; every view
 * call is guarded by isReleased. Only the latest subscription is kept, and a new call or onDestroy
 * cancels it.
 */
package com.renvofen.login.addsecurity;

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

public class AddSecurityPresenter<V extends AddSecurityView> extends BasePresenter<V> {

    // <---------------------------------- Member variables-------------------------->
    private Observable<AccountResponse> mAccountCheckObservable;
    /**
     * Null when no request is running; cleared in onCompleted, onError and onDestroy.
     */
    private Subscription mAccountCheckSubscription;

    // <---------------------------------- Public methods-------------------------->
    public void accountCheck(final AccountRequest request) {
        if (!isReleased()) {
            getView().showLoading();
        }
        // Each call cancels any earlier request before replacing the stored observable and
        // subscription, so onDestroy has only the latest request to cancel.
        if (mAccountCheckSubscription != null) {
            mAccountCheckSubscription.unsubscribe();
        }
        mAccountCheckObservable = API.getAccountObservable(request);
        mAccountCheckSubscription = mAccountCheckObservable.subscribe(new Subscriber<AccountResponse>() {

            @Override
            public void onCompleted() {
                // Drops the finished subscription so a later accountCheck or onDestroy does not
                // act on it again.
                if (mAccountCheckSubscription != null) {
                    mAccountCheckSubscription.unsubscribe();
                    mAccountCheckSubscription = null;
                }
                if (!isReleased()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error is reported before the release check, so it is logged even after the
                // view has gone.
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                if (mAccountCheckSubscription != null) {
                    mAccountCheckSubscription.unsubscribe();
                    mAccountCheckSubscription = null;
                }
                if (!isReleased()) {
                    getView().hideLoading();
                    Toast.makeText(AppModule.getmModule(), R.string.message_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(AccountResponse accountResponse) {
                // The response is not handed to the view directly: a request typed
                // v3/accounts/addsecurity/fb comes back as an event of that same type.
                dispatchAccountCheckLoaded(accountResponse, request.getmRequestType());
            }
        });
    }

    /**
     * Wraps the response under DATA, the key that the fragment's handleAddSecurityReceived reads.
     */
    void dispatchAccountCheckLoaded(AccountResponse response, String requestType) {
        Bundle b = new Bundle();
        b.putParcelable("DATA", response);
        CoreEvent ev = new CoreEvent(requestType, b);
        AppModule.getmModule().dispatchEvent(ev);
    }

    // <---------------------------------- Life cycle methods-------------------------->
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isUnsubscribed check skips a subscription that has already ended.
        if (mAccountCheckSubscription != null && !mAccountCheckSubscription.isUnsubscribed()) {
            mAccountCheckSubscription.unsubscribe();
            mAccountCheckSubscription = null;
        }
        mAccountCheckObservable = null;
    }
}
