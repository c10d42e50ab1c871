/*
 * Sends an account request through the API observable and turns the result into an app-wide event
 * instead of calling the view directly. The view is touched only for the loading state and error
 * toasts. The response is wrapped in a Bundle under "DATA" and dispatched with the request's own
 * type, which is how the fragment registered for that type receives it. The subscription is kept
 * so that onDestroy can cancel a request still in flight.
 */
package com.renvofen.login.forgotpassword;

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

public class ForgotPasswordPresenter<V extends ForgotPasswordView> extends BasePresenter<V> {
    private Observable<AccountResponse> mAccountCheckObservable;
    private Subscription mAccountCheckSubscription;


    public void accountCheck(final AccountRequest request) {
        // The view is touched only while the presenter is not released, and each callback repeats
        // this guard because callbacks can arrive after release.
        if (!isReleased())
            getView().showLoading();

        mAccountCheckObservable = API.getAccountObservable(request);
        mAccountCheckSubscription =
                mAccountCheckObservable.subscribe(new Subscriber<AccountResponse>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                        // The null check covers a callback that runs before subscribe() has
                        // returned and stored the subscription.
                        if (mAccountCheckSubscription != null && mAccountCheckSubscription.isUnsubscribed()) {
                            mAccountCheckSubscription = null;
                        }
                        if (!isReleased())
                            getView().hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        //Push Error Details
                        TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());

                        unsubscribe();
                        if (mAccountCheckSubscription != null && mAccountCheckSubscription.isUnsubscribed()) {
                            mAccountCheckSubscription = null;
                        }
                        if (!isReleased()) {
                            ((ForgotPasswordView)getView()).hideLoading();
                            Toast.makeText(AppModule.getmModule(), R.string.message_error,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(AccountResponse accountResponse) {
                        // Each emitted response becomes one dispatched event, typed with the
                        // request type captured from the accountCheck argument.
                        dispatchAccountCheckLoaded(accountResponse, request.getmRequestType());
                    }
                });
    }
    void dispatchAccountCheckLoaded(AccountResponse response, String requestType) {
        Bundle data = new Bundle();
        data.putParcelable("DATA",response);
        CoreEvent event = new CoreEvent(requestType, data);
        AppModule.getmModule().dispatchEvent(event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing here means a response arriving after destroy is not delivered to these
        // callbacks.
        if (mAccountCheckSubscription != null && !mAccountCheckSubscription.isUnsubscribed()) {
            mAccountCheckSubscription.unsubscribe();
            mAccountCheckSubscription = null;
        }
        mAccountCheckObservable = null;
    }
}
