/*
 * Fetches the payment method list and the dortarix check through CheckoutAPI observables and
 * reports the results on the app-wide event bus rather than calling the fragment. While the view
 * is attached, the list load drives its loading, result and error states. On completion it
 * dispatches PAYMENT_OPTION_LOADED with the last value received. The dortarix check mirrors its
 * answer into AppLocalStore and dispatches only on true. onDestroy unsubscribes both streams and
 * drops the observables.
 */
package com.renvofen.common.checkout.payment;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.business.checkout.CheckoutAPI;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PaymentOptionPresenter<V extends PaymentOptionView> extends BasePresenter<V> {
    private Subscription mPaymentOptionsSubscription;
    private Observable<PaymentVO> mPaymentOptionsObservable;
    private Observable<Boolean> mDortarixApplicableObservable;
    private Subscription mDortarixApplicableSubscription;

    public void initiatePaymentOptionLoad(String pType, String pAuthToken, String pHash) {
        if(!isReleased()){
            getView().showLoading();
        }
        // The list observable is built once and kept, so a retry subscribes to it again with the
        // type, token and hash of the first call.
        if (mPaymentOptionsObservable == null) {
            mPaymentOptionsObservable = CheckoutAPI.obtainPaymentMethodList(pType, pAuthToken, pHash);
        }

        mPaymentOptionsSubscription = mPaymentOptionsObservable.subscribe(new Subscriber<PaymentVO>() {
            // Holds the last item from onNext; onCompleted sends it, so a stream that completes
            // with no item dispatches a null DATA.
            PaymentVO mPaymentVO;
            @Override
            public void onCompleted() {
                // View calls are guarded because the view may be released before the answer
                // arrives; the bus event below is sent either way.
                if(!isReleased()){
                getView().hideLoading();}
                if (mPaymentOptionsSubscription != null) {
                    mPaymentOptionsSubscription.unsubscribe();
                    mPaymentOptionsSubscription = null;
                }
                CoreEvent event=new CoreEvent("PAYMENT_OPTION_LOADED", new Bundle());
                event.getmExtra().putParcelable("DATA",mPaymentVO);
                AppModule.getmModule().dispatchEvent(event);
            }

            @Override
            public void onError(Throwable pThrowable) {
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(),"server", pThrowable.getMessage());
                pThrowable.printStackTrace();
                mPaymentOptionsSubscription.unsubscribe();
                mPaymentOptionsSubscription = null;
                // Connectivity decides the error code: a connected device gets a server error,
                // otherwise a network error.
                if (!isReleased()) {
                    // check if error is network error
                    if (UtilMethods.isNetworkConnected(AppModule.getmModule())) {
                        getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                    } else {
                        getView().showError(Constants.ErrorCodes.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onNext(PaymentVO pPaymentVO) {
                 mPaymentVO=pPaymentVO;
                if (!isReleased()) {
                    getView().showResult(pPaymentVO);
                }
            }
        });


    }

    /**
     * Asks the server whether dortarix applies. The event is sent only for true, so a false or
     * failed result leaves the fragment's flag untouched.
     */
    void checkDortarixApplicable() {
        // Rebuilt on every call, unlike the list observable.
        mDortarixApplicableObservable = CheckoutAPI.checkDortarixApplicable();
        mDortarixApplicableSubscription = mDortarixApplicableObservable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                if (mDortarixApplicableSubscription != null) {
                    mDortarixApplicableSubscription.unsubscribe();
                    mDortarixApplicableSubscription = null;
                }
            }

            @Override
            public void onError(Throwable pThrowable) {
                pThrowable.printStackTrace();
                if (mDortarixApplicableSubscription != null) {
                    mDortarixApplicableSubscription.unsubscribe();
                    mDortarixApplicableSubscription = null;
                }
            }

            @Override
            public void onNext(Boolean pBoolean) {
                if (pBoolean) {
                    // On true the event is dispatched before the store is updated.
                    CoreEvent event = new CoreEvent("DORTARIX_APPLICABLE_LOADED", new Bundle());
                    event.getmExtra().putBoolean("DATA", true);
                    AppModule.getmModule().dispatchEvent(event);
                    AppLocalStore.put("dortarix", true);
                }
                else {
                    AppLocalStore.put("dortarix", false);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops callbacks after release; nulling the observable makes a later load
        // build a fresh request with its new parameters.
        if (mPaymentOptionsSubscription != null) {
            if (!mPaymentOptionsSubscription.isUnsubscribed()) {
                mPaymentOptionsSubscription.unsubscribe();
            }
        }
        mPaymentOptionsSubscription = null;
        mPaymentOptionsObservable = null;
        if (mDortarixApplicableSubscription != null) {
            if (!mDortarixApplicableSubscription.isUnsubscribed()) {
                mDortarixApplicableSubscription.unsubscribe();
            }
        }
        mDortarixApplicableSubscription = null;
        mDortarixApplicableObservable = null;
    }
}
