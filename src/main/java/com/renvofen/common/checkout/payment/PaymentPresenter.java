/*
 * Runs the network calls behind the checkout payment screen. Each public method shows the view's
 * progress indicator when the view is attached, subscribes to an Observable from CheckoutAPI (or
 * BusAPI for funnel tracking), and turns each result into a CoreEvent that AppModule dispatches
 * with the payload in a Bundle, usually under "DATA". Most failures are reported through
 * TagManagerUtil and turned into a failure-shaped event, so listeners get an answer either way.
 * Every request keeps its Observable and Subscription in a field pair. The unSubscribe helpers at
 * the bottom cancel a subscription and null its field, and onDestroy clears the pairs when the
 * screen goes away.
 */
package com.renvofen.common.checkout.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.checkout.CheckoutAPI;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.common.checkout.payment.amazonpay.AmazonPayRequest;
import com.renvofen.common.checkout.payment.amazonpay.AmazonPayResponse;
import com.renvofen.common.checkout.payment.carddetail.SavedCardVO;
import com.renvofen.common.checkout.payment.loyaltypoints.BalanceResponseVO;
import com.renvofen.common.checkout.payment.loyaltypoints.InitResponseVO;
import com.renvofen.common.checkout.payment.loyaltypoints.LoyaltyPayResponseVO;
import com.renvofen.common.checkout.payment.upi.ResponseVO;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.tycorelib.ultlils.CoreLogger;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Presenter for any PaymentView subtype. Of the view, this class calls only startProgress and
 * stopProgress; results reach listeners through AppModule events rather than through view
 * callbacks. Most view calls first check isReleased, so a callback that arrives after the view is
 * detached does not touch it.
 */
public class PaymentPresenter<V extends PaymentView> extends BasePresenter<V> {

    //region Fields
    Observable<PaymentResultVO> mPaymentObservable;
    /**
     * Subscription for the payment request. unSubscribe dereferences it, so callers test for null
     * first; nulling it afterwards is how onDestroy learns the stream is already finished.
     */
    Subscription mPaymentSubscription;

    /**
     * Tracking-only stream for hold funnel events. Unlike most pairs it is private, and its
     * completion clears it with its own isUnsubscribed test.
     */
    private Observable<Boolean> mFunnelTrackObserver;
    private Subscription mFunnelTrackSubscription;

    Observable<List<SavedCardVO>> mSavedCardObservable;
    Subscription mSavedCardSubscription;

    /**
     * Countdown stream started by startCounter. Each emitted Integer becomes one timer tick event.
     */
    Observable<Integer> mUpiCounterObservable;
    Subscription mUpiCounterSubscription;

    Observable<ResponseVO> mUpiCheckVPAObservable;
    Subscription mUpiCheckVPASubscription;

    Observable<ResponseVO> mEpayLaterMobileObservable;
    Subscription mEpayLaterSubscription;

    Observable<ResponseVO> mOlaMoneyObservable;
    Subscription mOlaMoneySubscription;

    /**
     * Transaction-status request. Both checkTransactionStatus and checkVPA's completion cancel it,
     * so a VPA check that finishes also ends a pending status lookup.
     */
    Observable<ResponseVO> mUpiCheckTransactionStatusObservable;
    Subscription mUpiCheckTransactionStatusSubscription;

    Observable<BalanceResponseVO> mLoyaltyBalanceObservable;
    Subscription mLoyaltyBalanceSubscription;

    Observable<InitResponseVO> mInitLoyaltyPayObservable;
    Subscription mInitLoyaltyPaySubscription;

    Observable<LoyaltyPayResponseVO> mLoyaltyPayObservable;
    Subscription mLoyaltyPaySubscription;

    Observable<Boolean> mUpdateDortarixOrderObservable;
    Subscription mUpdateDortarixSubscription;

    Observable<Boolean> mDeleteDortarixCardObservable;
    Subscription mDeleteDortarixCardSubscription;
    /**
     * The Amazon Pay pair is private, and its callbacks cancel and clear it inline instead of
     * through a helper method.
     */
    private Observable<AmazonPayResponse> mAmazonPayObservable;
    private rx.Subscription mAmazonPaySubscription;

    Observable<ResponseVO> mTezVerifySignObservable;
    rx.Subscription mTezVerifySignSubscription;
    //endregion

    public void observePayment(Bundle mBundle) {

        // Submits the payment described by the Bundle and announces the outcome as
        // PAYMENT_REQUEST_COMPLETE_EVENT. A result is carried under "DATA", while an error sends
        // the same event with a null payload, so listeners must read null as failure.
        if (!isReleased()) {
            getView().startProgress();
        }

        // CheckoutAPI builds the request from the Bundle. The Observable is kept in the field only
        // so that onDestroy can drop the reference.
        mPaymentObservable = CheckoutAPI.getPaymentObservable(mBundle);
        mPaymentSubscription = mPaymentObservable.subscribe(new Subscriber<PaymentResultVO>() {

            @Override
            public void onCompleted() {

                // The progress indicator stays up for 5000 ms after completion. isReleased is
                // tested when the Runnable fires, so a view released during the wait is not
                // touched. The no-argument Handler binds to the Looper of the thread that delivers
                // onCompleted, and it throws if that thread has none.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isReleased()) {
                            getView().stopProgress();
                        }
                    }
                }, 5000);
                // unSubscribe cancels the stream and nulls the field. This guard keeps it from
                // dereferencing null if the field was already cleared.
                if (mPaymentSubscription != null) {
                    unSubscribe();
                }
            }

            @Override
            public void onError(Throwable e) {

                // On failure the indicator is hidden at once, without the delay used on
                // completion.
                if (!isReleased()) {
                    getView().stopProgress();
                }
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                dispatchLoadEvent(null);
            }

            @Override
            public void onNext(PaymentResultVO paymentResultVO) {

                dispatchLoadEvent(paymentResultVO);
            }
        });
    }

    /**
     * Wraps the payment result in a Bundle under "DATA". A null argument is stored as-is, which is
     * how the error path signals failure to listeners.
     */
    void dispatchLoadEvent(PaymentResultVO data) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", data);

        CoreEvent event = new CoreEvent("PAYMENT_REQUEST_COMPLETE_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void trackHoldFailureSuccessEvent(boolean success) {

        // Sends a "checkout"/"hold" funnel event whose third value is "success" or "fail", chosen
        // by the flag. No progress indicator is shown because the call only records tracking.
        mFunnelTrackObserver = BusAPI.sendFunnelEvent("checkout", "hold", (success ? "success" : "fail"));

        mFunnelTrackSubscription = mFunnelTrackObserver.subscribe(new Subscriber<Boolean>() {
            // Inside this Subscriber, the bare unsubscribe() call is the Subscriber's own method.
            // It cancels this stream before the field is examined below.
            @Override
            public void onCompleted() {
                // The isUnsubscribed check leaves a newer pending subscription in the field alone.
                unsubscribe();
                if (mFunnelTrackSubscription != null && mFunnelTrackSubscription.isUnsubscribed())
                    unSubscribeFunnel();
            }

            @Override
            public void onError(Throwable e) {
                // Funnel errors are only printed. Nothing is reported to TagManagerUtil, no event
                // is dispatched, and the subscription field is left as it is.
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    public void getSavedCards() {

        // Loads the user's saved cards and dispatches them as SAVED_CARD_LOADED_EVENT. On error an
        // empty ArrayList is sent, so listeners see an empty card list rather than no event.
        if (!isReleased()) {
            getView().startProgress();
        }

        mSavedCardObservable = CheckoutAPI.getSavedCardObservable();

        mSavedCardSubscription = mSavedCardObservable.subscribe(new Subscriber<List<SavedCardVO>>() {
            @Override
            public void onCompleted() {

                if (!isReleased()) {
                    getView().stopProgress();
                }
                if (mSavedCardSubscription != null)
                    unSubscribeSavedCardSubs();
            }

            @Override
            public void onError(Throwable e) {

                if (!isReleased()) {
                    getView().stopProgress();
                }

                e.printStackTrace();
                // A freshly built ArrayList also satisfies the cast that
                // dispatchSavedCardLoadEvent applies to its argument.
                dispatchSavedCardLoadEvent(new ArrayList<SavedCardVO>());
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
            }

            @Override
            public void onNext(List<SavedCardVO> responses) {

                dispatchSavedCardLoadEvent(responses);
            }
        });
    }

    void dispatchSavedCardLoadEvent(List<SavedCardVO> data) {

        // The List is cast to ArrayList for putParcelableArrayList. A list of any other runtime
        // type throws ClassCastException here, before any event is built.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DATA", (ArrayList<? extends Parcelable>) data);

        CoreEvent event = new CoreEvent("SAVED_CARD_LOADED_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void startCounter(int time, int interval) {

        // Starts the UPI countdown from CheckoutAPI with the caller's time and interval,
        // forwarding each emitted Integer as UPI_TIMER_TICK_EVENT. No progress indicator is shown
        // for the timer.
        mUpiCounterObservable = CheckoutAPI.getUpiCounterObservable(time, interval);

        mUpiCounterSubscription = mUpiCounterObservable.subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

                // Completion sends one more tick with value 0 before cancelling. So the last event
                // a listener gets from a countdown that ran to its end always carries 0.
                dispatchPassedTimeEvent(0);
                if (mUpiCounterSubscription != null)
                    unSubscribeTimerSubs();
            }

            @Override
            public void onError(Throwable e) {

                // An error ends the countdown with no further tick event. The subscription field
                // stays set until the next start overwrites it or onDestroy clears it.
                e.printStackTrace();
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
            }

            @Override
            public void onNext(Integer integer) {

                dispatchPassedTimeEvent(integer);
            }
        });
    }

    void dispatchPassedTimeEvent(Integer time) {

        // putInt unboxes the Integer, so a null argument would throw NullPointerException here.
        Bundle bundle = new Bundle();
        bundle.putInt("DATA", time);

        CoreEvent event = new CoreEvent("UPI_TIMER_TICK_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void checkVPA(String vpa, String key) {

        // Checks a UPI VPA with the given key and dispatches the ResponseVO as
        // UPI_CHECK_VPA_LOADED_EVENT. On error a ResponseVO(false) is sent under the same event
        // instead.
        if (!isReleased()) {
            getView().startProgress();
        }

        mUpiCheckVPAObservable = CheckoutAPI.getCheckVPAObservable(vpa, key);

        mUpiCheckVPASubscription = mUpiCheckVPAObservable.subscribe(new Subscriber<ResponseVO>() {
            @Override
            public void onCompleted() {

                if (!isReleased()) {
                    getView().stopProgress();
                }
                if (mUpiCheckVPASubscription != null)
                    unSubscribeCheckVPASubs();

                // Completing a VPA check also cancels any transaction-status request that
                // checkTransactionStatus left running.
                if (mUpiCheckTransactionStatusSubscription != null)
                    unSubscribeCheckTransactionStatusSubs();
            }

            @Override
            public void onError(Throwable e) {

                if (!isReleased()) {
                    getView().stopProgress();
                }

                e.printStackTrace();
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                dispatchCheckVPAEvent(new ResponseVO(false));
            }

            @Override
            public void onNext(ResponseVO responseVO) {

                dispatchCheckVPAEvent(responseVO);
            }
        });
    }

    void dispatchCheckVPAEvent(ResponseVO data) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", data);

        CoreEvent event = new CoreEvent("UPI_CHECK_VPA_LOADED_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void checkUserOlaMoneyRegistered(String p, boolean isModal) {

        // Asks CheckoutAPI about the given value for Ola Money and dispatches the reply as
        // OLAMONEY_ACCOUNT_VERIFY.
        if (!isReleased()) {
            getView().startProgress();
        }

        mOlaMoneyObservable = CheckoutAPI.getOlaMoneyObservable(p);

        mOlaMoneySubscription = mOlaMoneyObservable.subscribe(new Subscriber<ResponseVO>() {
            @Override
            public void onCompleted() {
                if (mOlaMoneyObservable != null) {
                    unSubscribeOlaMoneyCheckSubs();
                    getView().stopProgress();
                }
            }

            @Override
            public void onError(Throwable e) {

                e.printStackTrace();
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                // Failure sends ResponseVO(false) under the same event name, so the listener
                // receives an answer on both paths.
                dispatchOlaMoneyResponse(new ResponseVO(false));

                getView().stopProgress();
            }

            @Override
            public void onNext(ResponseVO responseVO) {

                dispatchOlaMoneyResponse(responseVO);
            }
        });
    }

    private void dispatchOlaMoneyResponse(ResponseVO data) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", data);

        CoreEvent event = new CoreEvent("OLAMONEY_ACCOUNT_VERIFY", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void checkEpayLaterMobile(String number) {


        if (!isReleased()) {
            // Verifies a mobile number with CheckoutAPI and dispatches
            // EPAY_VERIFY_MOBILE_NUMBER_EVENT with the server's ResponseVO, or with
            // ResponseVO(false) on error.
            getView().startProgress();
        }

        mEpayLaterMobileObservable = CheckoutAPI.getEpayLaterVerifyObservable(number);

        mEpayLaterSubscription = mEpayLaterMobileObservable.subscribe(new Subscriber<ResponseVO>() {
            @Override
            public void onCompleted() {

                if (mEpayLaterMobileObservable != null) {
                    unSubscribeEpayLaterMobileCheckSubs();
                    // As with payment completion, the indicator is hidden 5000 ms after
                    // completion, and isReleased is rechecked when the delay ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isReleased()) {
                                getView().stopProgress();
                            }
                        }
                    }, 5000);
                }
            }

            @Override
            public void onError(Throwable e) {

                e.printStackTrace();
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                // The error path hides the indicator immediately, after dispatching the failure
                // response.
                dispatchEpayLaterMobileEvent(new ResponseVO(false));

                getView().stopProgress();
            }

            @Override
            public void onNext(ResponseVO responseVO) {

                dispatchEpayLaterMobileEvent(responseVO);
            }
        });
    }

    void dispatchEpayLaterMobileEvent(ResponseVO data) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", data);

        CoreEvent event = new CoreEvent("EPAY_VERIFY_MOBILE_NUMBER_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void checkTransactionStatus(String key, String uuid) {

        // Looks up a UPI transaction by key and uuid without showing progress. Only the first
        // ResponseVO is used, because onNext dispatches UPI_TRANSACTION_LOADED_EVENT and then
        // cancels the subscription.
        mUpiCheckTransactionStatusObservable = CheckoutAPI.getCheckTransactionStatusObservable(key, uuid);

        mUpiCheckTransactionStatusSubscription = mUpiCheckTransactionStatusObservable.subscribe(new Subscriber<ResponseVO>() {
            // When a value has arrived, completion needs no work, since onNext already cancelled
            // and cleared the subscription.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                e.printStackTrace();
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                // An error sends ResponseVO(false) under the same event and then cancels, matching
                // the onNext path.
                dispatchTransactionStatusEvent(new ResponseVO(false));
                if (mUpiCheckTransactionStatusSubscription != null)
                    unSubscribeCheckTransactionStatusSubs();
            }

            @Override
            public void onNext(ResponseVO responseVO) {

                dispatchTransactionStatusEvent(responseVO);
                if (mUpiCheckTransactionStatusSubscription != null)
                    unSubscribeCheckTransactionStatusSubs();
            }
        });
    }

    void dispatchTransactionStatusEvent(ResponseVO updatedData) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", updatedData);

        CoreEvent event = new CoreEvent("UPI_TRANSACTION_LOADED_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void checkLoyaltyBalance(Bundle bundle) {

        // Fetches the loyalty balance for the parameters in the Bundle and dispatches
        // LOYALTY_BALANCE_LOADED_EVENT with the server response.
        if (!isReleased()) {
            getView().startProgress();
        }

        mLoyaltyBalanceObservable = CheckoutAPI.checkLoyaltyBalance(bundle);

        mLoyaltyBalanceSubscription = mLoyaltyBalanceObservable.subscribe(new Subscriber<BalanceResponseVO>() {

            @Override
            public void onCompleted() {

                if (!isReleased()) {
                    getView().stopProgress();
                }
                if (mLoyaltyBalanceSubscription != null)
                    unSubscribeLoyaltyBalanceSub();

            }

            @Override
            public void onError(Throwable e) {

                if (!isReleased()) {
                    getView().stopProgress();
                }
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                // Errors become a BalanceResponseVO(false) carrying a generic message, so the
                // listener always has a message to show and never receives null.
                BalanceResponseVO response = new BalanceResponseVO(false);
                response.setmMessage("Oops! something went wrong");
                dispatchLoyaltyBalanceEvent(response);
            }

            @Override
            public void onNext(BalanceResponseVO responseVO) {

                dispatchLoyaltyBalanceEvent(responseVO);
            }
        });
    }

    void dispatchLoyaltyBalanceEvent(BalanceResponseVO data) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", data);

        CoreEvent event = new CoreEvent("LOYALTY_BALANCE_LOADED_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void initLoyaltyPay(Bundle bundle) {

        // Starts a loyalty-points payment and dispatches INIT_LOYALTY_PAY_LOADED_EVENT. Its error
        // path mirrors checkLoyaltyBalance, sending an InitResponseVO(false) with the same
        // fallback message.
        if (!isReleased()) {
            getView().startProgress();
        }

        mInitLoyaltyPayObservable = CheckoutAPI.initLoyaltyPay(bundle);

        mInitLoyaltyPaySubscription = mInitLoyaltyPayObservable.subscribe(new Subscriber<InitResponseVO>() {

            @Override
            public void onCompleted() {
                if (!isReleased()) {
                    getView().stopProgress();
                }
                if (mInitLoyaltyPaySubscription != null)
                    unSubscribeInitLoyaltyPaySub();

            }

            @Override
            public void onError(Throwable e) {

                if (!isReleased()) {
                    getView().stopProgress();
                }
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                InitResponseVO response = new InitResponseVO(false);
                response.setmMessage("Oops! something went wrong");
                dispatchInitLoyaltyPayEvent(response);
            }

            @Override
            public void onNext(InitResponseVO responseVO) {

                dispatchInitLoyaltyPayEvent(responseVO);
            }
        });
    }

    void dispatchInitLoyaltyPayEvent(InitResponseVO data) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", data);

        CoreEvent event = new CoreEvent("INIT_LOYALTY_PAY_LOADED_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void observeLoyaltyPayment(Bundle bundle) {

        // Confirms the loyalty payment and dispatches CONFIRM_LOYALTY_PAY_LOAD_EVENT for each
        // response.
        if (!isReleased()) {
            getView().startProgress();
        }

        mLoyaltyPayObservable = CheckoutAPI.confirmLoyaltyPayObservable(bundle);

        mLoyaltyPaySubscription = mLoyaltyPayObservable.subscribe(new Subscriber<LoyaltyPayResponseVO>() {

            @Override
            public void onCompleted() {
                if (!isReleased()) {
                    getView().stopProgress();
                }
                if (mLoyaltyPaySubscription != null)
                    unSubscribeLoyaltyPaySub();
            }

            @Override
            public void onError(Throwable e) {

                // Unlike the other loyalty calls, an error here only hides progress and reports
                // the message. No CONFIRM_LOYALTY_PAY_LOAD_EVENT is dispatched, so listeners
                // receive nothing on failure.
                if (!isReleased()) {
                    getView().stopProgress();
                }
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
            }

            @Override
            public void onNext(LoyaltyPayResponseVO paymentResultVO) {

                dispatchConfirmLoyaltyPayEvent(paymentResultVO);
            }
        });

    }

    void dispatchConfirmLoyaltyPayEvent(LoyaltyPayResponseVO data) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", data);

        CoreEvent event = new CoreEvent("CONFIRM_LOYALTY_PAY_LOAD_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    /**
     * The Boolean from the server is sent as DORTARIX_ORDER_UPDATE_EVENT under "DATA".
     */
    public void checkAndUpdateDortarixOrder(Bundle bundle) {
        if (!isReleased()) {
            getView().startProgress();
        }

        mUpdateDortarixOrderObservable = CheckoutAPI.checkAndUpdateDortarixOrderObservable(bundle);

        mUpdateDortarixSubscription = mUpdateDortarixOrderObservable.subscribe(new Subscriber<Boolean>() {

            @Override
            public void onCompleted() {
                if (!isReleased()) {
                    getView().stopProgress();
                }
                if (mUpdateDortarixSubscription != null)
                    unSubscribeDortarixOrderUpdateSub();
            }

            @Override
            public void onError(Throwable e) {
                // Errors cancel the subscription and then dispatch false. A failed call therefore
                // reads the same to listeners as a server reply of false.
                if (!isReleased()) {
                    getView().stopProgress();
                }
                if (mUpdateDortarixSubscription != null)
                    unSubscribeDortarixOrderUpdateSub();

                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                dispatchDortarixOrderUpdateEvent(false);
            }

            @Override
            public void onNext(Boolean updated) {

                dispatchDortarixOrderUpdateEvent(updated);
            }
        });
    }

    void dispatchDortarixOrderUpdateEvent(boolean updated) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("DATA", updated);

        CoreEvent event = new CoreEvent("DORTARIX_ORDER_UPDATE_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void deleteDortarixCard(SavedCardVO card) {

        // Deletes a saved card by its token, so the card must be non-null because getmCardToken is
        // called on it right away. The same card object is echoed in every resulting event, so
        // listeners can tell which entry the status belongs to.
        if (!isReleased()) {
            getView().startProgress();
        }

        mDeleteDortarixCardObservable = CheckoutAPI.deleteDortarixCardObservable(card.getmCardToken());

        mDeleteDortarixCardSubscription = mDeleteDortarixCardObservable.subscribe(new Subscriber<Boolean>() {

            @Override
            public void onCompleted() {
                if (!isReleased()) {
                    getView().stopProgress();
                }
                if (mDeleteDortarixCardSubscription != null)
                    unSubscribeDortarixCardDeleteSub();
            }

            @Override
            public void onError(Throwable e) {

                if (!isReleased()) {
                    getView().stopProgress();
                }
                if (mDeleteDortarixCardSubscription != null)
                    unSubscribeDortarixCardDeleteSub();

                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                // An error reports a deletion status of false for this card.
                dispatchDortarixCardDeleteEvent(false, card);
            }

            @Override
            public void onNext(Boolean deleted) {

                dispatchDortarixCardDeleteEvent(deleted, card);
            }
        });
    }

    void dispatchDortarixCardDeleteEvent(boolean deleted, SavedCardVO card) {

        // STATUS carries the deletion result and DATA carries the card that was passed in.
        Bundle bundle = new Bundle();
        bundle.putBoolean("STATUS", deleted);
        bundle.putParcelable("DATA", card);

        CoreEvent event = new CoreEvent("DORTARIX_CARD_DELETE_LOADED_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void amazonPayRequest(final AmazonPayRequest requestPayload) {

        // Sends an Amazon Pay request and dispatches the response under an event name taken from
        // the request's getmRequestType(). Which listeners hear the result therefore depends on
        // the request payload.
        if (!isReleased()) {
            getView().startProgress();
        }

        mAmazonPayObservable = CheckoutAPI.getAmazonPayRequestObservable(requestPayload);

        mAmazonPaySubscription = mAmazonPayObservable.subscribe(new Subscriber<AmazonPayResponse>() {
            @Override
            public void onCompleted() {

                //Do nothing
            }

            @Override
            public void onError(Throwable e) {

                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                CoreLogger.e(PaymentPresenter.class.getSimpleName(), e);

                // The subscription is cancelled and cleared inline, so a later onDestroy finds the
                // field null.
                if (mAmazonPaySubscription != null) {
                    mAmazonPaySubscription.unsubscribe();
                    mAmazonPaySubscription = null;
                }
                // The failure event is dispatched only while the view is attached, whereas onNext
                // dispatches whether or not the view is released.
                if (!isReleased()) {
                    getView().stopProgress();

                    // If UtilMethods.isNetworkConnected returns true, the response carries the
                    // generic message_error string. If it returns false, it carries
                    // message_no_internet instead.
                    AmazonPayResponse response = UtilMethods.isNetworkConnected(AppModule.getmModule()) ?
                            new AmazonPayResponse(false, AppModule.getmModule().getString(R.string.message_error)) :
                            new AmazonPayResponse(false, AppModule.getmModule().getString(R.string.message_no_internet));


                    dispatchAmazonPayRequestLoaded(response, requestPayload.getmRequestType());
                }
            }

            @Override
            public void onNext(AmazonPayResponse response) {

                // The subscription is cancelled before the response is handled, so only the first
                // response reaches dispatchAmazonPayRequestLoaded.
                if (mAmazonPaySubscription != null) {
                    mAmazonPaySubscription.unsubscribe();
                    mAmazonPaySubscription = null;
                }

                if (!isReleased()) {
                    getView().stopProgress();
                }

                dispatchAmazonPayRequestLoaded(response, requestPayload.getmRequestType());
            }
        });
    }

    void dispatchAmazonPayRequestLoaded(AmazonPayResponse data, String eventName) {

        // eventName is used as the CoreEvent name as given, so it must match the name that
        // listeners wait for.
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", data);

        CoreEvent event = new CoreEvent(eventName, bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    public void verifyTezSign(final String responseData) {

        // Sends the Tez response string to CheckoutAPI for signature verification and dispatches
        // TEZ_VERIFY_SIGN_LOADED_EVENT with the result.
        if (!isReleased()) {
            getView().startProgress();
        }

        mTezVerifySignObservable = CheckoutAPI.getTezVerifySignObservable(responseData);

        mTezVerifySignSubscription = mTezVerifySignObservable.subscribe(new Subscriber<ResponseVO>() {
            @Override
            public void onCompleted() {

                if (!isReleased()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getView().stopProgress();
                        }
                    }, 5000);
                }
            }

            @Override
            public void onError(Throwable e) {

                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                CoreLogger.e(PaymentPresenter.class.getSimpleName(), e);

                if (mTezVerifySignSubscription != null) {
                    unSubscribeTezVerifySignSub();
                }

                if (!isReleased()) {
                    getView().stopProgress();

                    // Uses the same connectivity-based choice of message as amazonPayRequest,
                    // wrapped in a ResponseVO(false).
                    ResponseVO responseVO =
                            UtilMethods.isNetworkConnected(AppModule.getmModule()) ?
                                    new ResponseVO(false, AppModule.getmModule().getString(R.string.message_error)) :
                                    new ResponseVO(false, AppModule.getmModule().getString(R.string.message_no_internet));

                    // On error, STATUS carries the responseData that was sent for verification,
                    // while onNext passes an empty string instead.
                    dispatchTezVerifyLoaded(responseVO, responseData);
                }
            }

            @Override
            public void onNext(ResponseVO responseVO) {

                // The subscription is cancelled before dispatching, so only the first verification
                // result is delivered.
                if (mTezVerifySignSubscription != null) {
                    unSubscribeTezVerifySignSub();
                }
                dispatchTezVerifyLoaded(responseVO, "");
            }
        });
    }

    void dispatchTezVerifyLoaded(ResponseVO data, String status) {

        // DATA holds the verification response and STATUS holds the string chosen by the caller.
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", data);
        bundle.putString("STATUS", status);

        CoreEvent event = new CoreEvent("TEZ_VERIFY_SIGN_LOADED_EVENT", bundle);

        AppModule.getmModule().dispatchEvent(event);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first. After that, the subscription fields are checked and
        // cleared and the Observable references are set to null, which lets go of the anonymous
        // Subscribers that refer back to this presenter.
        super.onDestroy();

        if (mPaymentSubscription != null) {
            if (mPaymentSubscription.isUnsubscribed()) {
                unSubscribe();
            } else {
                mPaymentSubscription = null;
            }
        }

        mPaymentObservable = null;

        if (mFunnelTrackSubscription != null && !mFunnelTrackSubscription.isUnsubscribed())
            unSubscribeFunnel();
        else
            mFunnelTrackSubscription = null;

        mFunnelTrackObserver = null;

        // The null guards matter because each unSubscribe helper dereferences its field without
        // checking it.
        if (mSavedCardSubscription != null)
            unSubscribeSavedCardSubs();
        mSavedCardObservable = null;

        if (mUpiCounterSubscription != null)
            unSubscribeTimerSubs();
        mUpiCounterObservable = null;

        if (mUpiCheckVPASubscription != null) {
            unSubscribeCheckVPASubs();
        }
        mUpiCheckVPAObservable = null;

        if (mEpayLaterSubscription != null) {
            unSubscribeEpayLaterMobileCheckSubs();
        }
        mEpayLaterSubscription = null;

        if (mOlaMoneySubscription != null) {
            unSubscribeOlaMoneyCheckSubs();
        }
        mOlaMoneySubscription = null;

        if (mUpiCheckTransactionStatusSubscription != null) {
            unSubscribeCheckTransactionStatusSubs();
        }
        mUpiCheckTransactionStatusObservable = null;

        if (mLoyaltyBalanceSubscription != null) {
            unSubscribeLoyaltyBalanceSub();
        }
        mLoyaltyBalanceObservable = null;

        if (mInitLoyaltyPaySubscription != null) {
            unSubscribeInitLoyaltyPaySub();
        }
        mInitLoyaltyPayObservable = null;

        if (mLoyaltyPaySubscription != null) {
            unSubscribeLoyaltyPaySub();
        }
        mLoyaltyPayObservable = null;

        if (mUpdateDortarixSubscription != null) {
            unSubscribeDortarixOrderUpdateSub();
        }
        mUpdateDortarixOrderObservable = null;

        if (mDeleteDortarixCardSubscription != null) {
            unSubscribeDortarixCardDeleteSub();
        }
        mDeleteDortarixCardObservable = null;

        if (mAmazonPaySubscription != null && mAmazonPaySubscription.isUnsubscribed()) {
            mAmazonPaySubscription.unsubscribe();
            mAmazonPaySubscription = null;
        }
        mAmazonPayObservable = null;

        if (mTezVerifySignSubscription != null && mTezVerifySignSubscription.isUnsubscribed()) {
            mTezVerifySignSubscription.unsubscribe();
            mTezVerifySignSubscription = null;
        }
        mTezVerifySignObservable = null;
    }

    /**
     * Each helper below cancels one stream and nulls its field. Each assumes the field is
     * non-null, so callers test first, and calling a helper again on a cleared field would throw
     * NullPointerException.
     */
    private void unSubscribeFunnel() {

        mFunnelTrackSubscription.unsubscribe();
        mFunnelTrackSubscription = null;
    }

    /**
     * Called from observePayment's completion and from onDestroy.
     */
    void unSubscribe() {

        mPaymentSubscription.unsubscribe();
        mPaymentSubscription = null;
    }

    void unSubscribeSavedCardSubs() {

        mSavedCardSubscription.unsubscribe();
        mSavedCardSubscription = null;
    }

    void unSubscribeTimerSubs() {

        mUpiCounterSubscription.unsubscribe();
        mUpiCounterSubscription = null;
    }

    void unSubscribeCheckVPASubs() {

        mUpiCheckVPASubscription.unsubscribe();
        mUpiCheckVPASubscription = null;
    }

    void unSubscribeEpayLaterMobileCheckSubs() {

        mEpayLaterSubscription.unsubscribe();
        mEpayLaterSubscription = null;
    }

    void unSubscribeOlaMoneyCheckSubs() {

        mOlaMoneySubscription.unsubscribe();
        mOlaMoneySubscription = null;
    }

    /**
     * Called from checkVPA's completion, from both checkTransactionStatus callbacks and from
     * onDestroy, so this stream can be cleared from three places.
     */
    void unSubscribeCheckTransactionStatusSubs() {

        mUpiCheckTransactionStatusSubscription.unsubscribe();
        mUpiCheckTransactionStatusSubscription = null;
    }

    void unSubscribeLoyaltyBalanceSub() {

        mLoyaltyBalanceSubscription.unsubscribe();
        mLoyaltyBalanceSubscription = null;
    }

    void unSubscribeInitLoyaltyPaySub() {

        mInitLoyaltyPaySubscription.unsubscribe();
        mInitLoyaltyPaySubscription = null;
    }

    void unSubscribeLoyaltyPaySub() {

        mLoyaltyPaySubscription.unsubscribe();
        mLoyaltyPaySubscription = null;
    }

    void unSubscribeDortarixOrderUpdateSub() {

        mUpdateDortarixSubscription.unsubscribe();
        mUpdateDortarixSubscription = null;
    }

    void unSubscribeDortarixCardDeleteSub() {

        mDeleteDortarixCardSubscription.unsubscribe();
        mDeleteDortarixCardSubscription = null;
    }

    /**
     * Used by both verifyTezSign result callbacks. onDestroy clears this field inline instead of
     * calling this helper.
     */
    void unSubscribeTezVerifySignSub() {

        mTezVerifySignSubscription.unsubscribe();
        mTezVerifySignSubscription = null;
    }
}
