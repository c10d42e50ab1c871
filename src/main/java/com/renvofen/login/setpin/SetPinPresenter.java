/*
 * Sends one account request at a time through API.getAccountObservable and shows loading on the
 * view while it runs. Each reply is posted as a CoreEvent whose type is the request path, with the
 * response under "DATA", so whoever listens on that path handles it. Failures are logged through
 * TagManagerUtil and shown as a generic toast.
 */
package com.renvofen.login.setpin;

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

public class SetPinPresenter<V extends SetPinView> extends BasePresenter<V> {

    private Observable<AccountResponse> mAccountCheckObservable;
    private Subscription mAccountCheckSubscription;

    public void accountCheck(final AccountRequest accountRequest) {

        // isReleased guards each view access, because callbacks can arrive after the view is
        // released.
        if(!isReleased())
            getView().showLoading();

        // A new call unsubscribes the earlier request before replacing the stored subscription
        // reference.
        if(mAccountCheckSubscription!=null) {
            // Only the latest request can deliver a reply; the earlier request's callbacks stop
            // once it is unsubscribed.
            mAccountCheckSubscription.unsubscribe();
            mAccountCheckSubscription=null;
        }
        mAccountCheckObservable= API.getAccountObservable(accountRequest);
        mAccountCheckSubscription=mAccountCheckObservable.subscribe(new Subscriber<AccountResponse>() {
            @Override
            public void onCompleted() {
                if(mAccountCheckSubscription!=null){
                    mAccountCheckSubscription.unsubscribe();
                    mAccountCheckSubscription=null;
                }
                if(!isReleased())
                    getView().hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // The error is logged under the "server" tag before any view work, so it is
                // recorded even after release.
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(),"server",e.getMessage());

                if(mAccountCheckSubscription!=null){
                    mAccountCheckSubscription.unsubscribe();
                    mAccountCheckSubscription=null;
                }
                if(!isReleased()) {
                    try {
                        getView().hideLoading();
                        // Exceptions thrown by the view while hiding loading or showing the toast
                        // are swallowed here.
                        getView().showToast(R.string.message_error);
                    }catch (Exception e1) {
                    }
                }
            }

            @Override
            public void onNext(AccountResponse accountResponse) {
                // The request type becomes the event type; for example, a "v3/accounts/resetPin"
                // request comes back as a "v3/accounts/resetPin" event.
                dispatchAccountCheckLoaded(accountResponse,accountRequest.getmRequestType());
            }
        });

    }

    void dispatchAccountCheckLoaded(AccountResponse result,String requestType) {
        Bundle mExtra=new Bundle();
        mExtra.putParcelable("DATA", result);

        CoreEvent event = new CoreEvent(requestType, mExtra);
        AppModule.getmModule().dispatchEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // An active request is cancelled so no reply is posted after the presenter is destroyed.
        if(mAccountCheckSubscription!=null && !mAccountCheckSubscription.isUnsubscribed()) {
            mAccountCheckSubscription.unsubscribe();
            mAccountCheckSubscription=null;
        }
        mAccountCheckObservable=null;
    }
}
