/*
 * Loads bus payment options and order details for checkout, applies coupons, and reports analytics
 * and funnel events. Each load subscribes to a CheckoutAPI observable. Its subscriber keeps the
 * last onNext value and, on completion, dispatches it as a CoreEvent through AppModule, so results
 * reach listeners as events rather than view calls. The view is used only for loading and error
 * states, behind isReleased checks. The payment and order observables are kept in fields and
 * reused until onDestroy clears them, while coupon and funnel observables are rebuilt on every
 * call.
 */
package com.renvofen.common.checkout.pgOffer;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.analytics.EventLogger;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.checkout.CheckoutAPI;
import com.renvofen.business.checkout.vo.CouponResponseVO;
import com.renvofen.business.checkout.vo.Discount;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * V is the view type, so getView() returns a PgOfferView and showLoading, hideLoading and
 * showError resolve against it.
 */
public class PgOfferPresenter<V extends PgOfferView> extends BasePresenter<V> {

    /**
     * Created on the first initiatePaymentOptionLoad call and reused afterwards, so later from and
     * to arguments do not change it until onDestroy sets it back to null.
     */
    private Observable<PaymentVO> mPaymentOptionsObservable;
    private Subscription mPaymentOptionsSubscription;
    private Subscription mOrderDetailSubscription;
    /**
     * Built from the first orderToken only; later calls resubscribe to the same observable until
     * onDestroy clears it.
     */
    private Observable<OrderDetailVO> mOrderDetailsObservable;
    private Observable<CouponResponseVO> mCouponApplyObservable;
    private Subscription mCouponApplySubscription;
    private Subscription mFunnelTrackSubscription;
    private Observable<Boolean> mFunnelTrackObserver;

    /**
     * Shows the loader and subscribes to the BUS payment method list between from and to. The
     * result is published as a PG_OFFERS_LOADED event rather than handed to the view.
     */
    public void initiatePaymentOptionLoad(String from, String to) {
        if (!isReleased()) {
            getView().showLoading();
        }
        if (mPaymentOptionsObservable == null) {
            mPaymentOptionsObservable = CheckoutAPI.obtainPaymentMethodList("BUS", from, to);
        }
        // The subscriber keeps only the last PaymentVO emitted, and forwards it once, on
        // completion.
        mPaymentOptionsSubscription = mPaymentOptionsObservable.subscribe(new Subscriber<PaymentVO>() {
            PaymentVO mPaymentVO;

            @Override
            public void onCompleted() {
                if (!isReleased())
                    getView().hideLoading();
                // after loading all payment options, unsubscribing.
                if (mPaymentOptionsSubscription != null) {
                    mPaymentOptionsSubscription.unsubscribe();
                    mPaymentOptionsSubscription = null;
                }
                // dispatching PAYMENT OPTIONS loaded event
                CoreEvent paymentLoadedEvent = new CoreEvent("PG_OFFERS_LOADED", new Bundle());
                // If onNext never ran, DATA is stored as null and listeners get the event without
                // a PaymentVO.
                paymentLoadedEvent.getmExtra().putParcelable("DATA", mPaymentVO);
                AppModule.getmModule().dispatchEvent(paymentLoadedEvent);
            }

            @Override
            public void onError(Throwable e) {
                // The error is pushed to the tag manager before the released check, so it is
                // reported even when no view is attached.
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());

                e.printStackTrace();
                mPaymentOptionsSubscription.unsubscribe();
                mPaymentOptionsSubscription = null;
                if (!isReleased()) {
                    // Connectivity picks the code: a failure while connected shows SERVER_ERROR,
                    // and one while offline shows NETWORK_ERROR.
                    if (UtilMethods.isNetworkConnected(AppModule.getmModule()))
                        getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                    else
                        getView().showError(Constants.ErrorCodes.NETWORK_ERROR);
                }

            }

            @Override
            public void onNext(PaymentVO mPaymentVO) {
                this.mPaymentVO = mPaymentVO;
            }
        });
    }

    /**
     * Loads the order for orderToken and logs a checkout event for both success and failure. The
     * result is published as LOYALTY_BALANCE_LOADED_EVENT. This method never calls showLoading,
     * but it still calls hideLoading on completion.
     */
    public void initiateBookingDetailLoad(final String orderToken) {
        if (mOrderDetailsObservable == null) {
            mOrderDetailsObservable = CheckoutAPI.obtainOrderDetails(orderToken);
        }
        mOrderDetailSubscription = mOrderDetailsObservable.subscribe(new Subscriber<OrderDetailVO>() {
            OrderDetailVO mOrderDetailVO;

            @Override
            public void onCompleted() {
                if (!isReleased())
                    getView().hideLoading();
                // after loading Booking Details, unsubscribing.
                if (mOrderDetailSubscription != null) {
                    mOrderDetailSubscription.unsubscribe();
                    mOrderDetailSubscription = null;
                }
                // dispatching BOOKING DETAILS loaded event
                CoreEvent orderLoadedEvent = new CoreEvent("LOYALTY_BALANCE_LOADED_EVENT", new Bundle());
                // DATA carries the last OrderDetailVO received, or null if none arrived.
                orderLoadedEvent.getmExtra().putParcelable("DATA", mOrderDetailVO);
                AppModule.getmModule().dispatchEvent(orderLoadedEvent);
            }

            @Override
            public void onError(Throwable e) {
                //logging checkout loaded event(failed)
                EventLogger.logCheckoutEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""),
                        BusDataHoldUtils.getSavedPhone(), BusDataHoldUtils.getSavedEmail(),
                        orderToken, BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(),
                        BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME", ""), 0.0, 0);

                // The failed checkout log just above passes amount 0.0 and flag 0, while the
                // success log in onNext passes the fare's final amount and 1. Phone, email,
                // journey date and cities come from BusDataHoldUtils; app ID, user ID and operator
                // come from AppLocalStore, defaulting to empty strings.
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());

                e.printStackTrace();
                mOrderDetailSubscription.unsubscribe();
                mOrderDetailSubscription = null;
                if (!isReleased()) {
                    if (UtilMethods.isNetworkConnected(AppModule.getmModule()))
                        getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                    else
                        getView().showError(Constants.ErrorCodes.NETWORK_ERROR);
                }
            }

            @Override
            public void onNext(OrderDetailVO mOrderDetailVO) {
                //logging checkout loaded event(successful)
                EventLogger.logCheckoutEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""),
                        BusDataHoldUtils.getSavedPhone(), BusDataHoldUtils.getSavedEmail(), orderToken,
                        BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(),
                        BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME", ""),
                        mOrderDetailVO.getmBookingVO().getmFareDetail().getFinalAmount(), 1);
                // Stored so that onCompleted can forward it in the event.
                this.mOrderDetailVO = mOrderDetailVO;
            }
        });
    }

    /**
     * Sends the coupon with the passenger details and publishes COUPON_APPLIED_EVENT whatever the
     * outcome. isClicked, position, isCoupon and discount are not part of the request; they only
     * travel back to listeners in the event extras.
     */
    public void applyCoupon(final String coupon, final Bundle passengerDetailBundle, final boolean isClicked, int position, boolean isCoupon, Discount discount) {

        isReleased();
        // Unlike the load methods, this builds a new observable on each call, so every coupon gets
        // its own request.
        mCouponApplyObservable = CheckoutAPI.applyCoupon(coupon, passengerDetailBundle, false);

        mCouponApplySubscription = mCouponApplyObservable.subscribe(new Subscriber<CouponResponseVO>() {
            CouponResponseVO mCouponResponseVO;

            @Override
            public void onCompleted() {
                isReleased();
                /*after applying coupon, unsubscribing*/
                if (mCouponApplySubscription != null) {
                    mCouponApplySubscription.unsubscribe();
                    mCouponApplySubscription = null;
                }
                // The entered code is copied onto the response so the dispatched event carries it.
                mCouponResponseVO.setmCoupon(coupon);
                if (mCouponResponseVO.ismSuccess()) {
                    //logging coupon applied event(successful)
                    EventLogger.logCouponPageEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""),
                            coupon, mCouponResponseVO.getmCouponDiscountAmount(), 1);
                    // The message is built only for a successful response. For example, an amount
                    // whose string form is 50 gives "You just saved ₹ 50 on the fare".
                    String message = "You just saved \u20B9 " + mCouponResponseVO.getmCouponDiscountAmount() + " on the fare";
                    mCouponResponseVO.setmMessage(message);
                } else {
                    //logging coupon applied event(failed)
                    EventLogger.logCouponPageEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""), coupon, 0.0, 0);
                }
                isReleased();

                //dispatching Coupon applied event
                CoreEvent couponAppliedEvent = new CoreEvent("COUPON_APPLIED_EVENT", new Bundle());
                // Listeners read the same five keys on the success and error paths; only DATA
                // differs.
                couponAppliedEvent.getmExtra().putParcelable("DATA", mCouponResponseVO);
                couponAppliedEvent.getmExtra().putBoolean("IS_CLICKED", isClicked);
                couponAppliedEvent.getmExtra().putInt("POSITION", position);
                couponAppliedEvent.getmExtra().putBoolean("IS_COUPON", isCoupon);
                couponAppliedEvent.getmExtra().putParcelable("ARGUMENTS", discount);

                AppModule.getmModule().dispatchEvent(couponAppliedEvent);
            }

            @Override
            public void onError(Throwable e) {
                isReleased();

                e.printStackTrace();
                if (mCouponApplySubscription != null) {
                    mCouponApplySubscription.unsubscribe();
                    mCouponApplySubscription = null;
                }

                //logging coupon applied event(failed)
                EventLogger.logCouponPageEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""), coupon, 0.0, 0);
                //dispatching Coupon applied event
                CoreEvent couponAppliedEvent = new CoreEvent("COUPON_APPLIED_EVENT", new Bundle());
                // A null DATA marks a request that failed without any response. This differs from
                // a response whose success flag is false.
                couponAppliedEvent.getmExtra().putParcelable("DATA", null);
                couponAppliedEvent.getmExtra().putBoolean("IS_CLICKED", isClicked);
                couponAppliedEvent.getmExtra().putInt("POSITION", position);
                couponAppliedEvent.getmExtra().putBoolean("IS_COUPON", isCoupon);
                couponAppliedEvent.getmExtra().putParcelable("ARGUMENTS", discount);
                AppModule.getmModule().dispatchEvent(couponAppliedEvent);


                // onError has no response, so funnel tracking and the tag push report failure
                // here. On the normal path, onNext reports them using the response's success flag.
                trackCouponSuccessEvent(coupon, false);
                pushCouponEvent(isClicked, false, coupon);
            }

            @Override
            public void onNext(CouponResponseVO mCouponResponseVO) {
                this.mCouponResponseVO = mCouponResponseVO;
                trackCouponSuccessEvent(coupon, mCouponResponseVO.ismSuccess());

                pushCouponEvent(isClicked, mCouponResponseVO.ismSuccess(), coupon);

            }
        });
    }

    /**
     * Picks the tag action from how the coupon was chosen and prefixes the code with the outcome.
     * For example, isClicked true, isSuccess false and coupon SAVE10 push "coupon selected" with
     * "failure, SAVE10". A typed code uses "coupon code entered" instead.
     */
    void pushCouponEvent(boolean isClicked, boolean isSuccess, String coupon) {
        String eventLabel = "success";
        if (!isSuccess) {
            eventLabel = "failure";
        }
        if (isClicked) {
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "coupon selected",
                    eventLabel + ", " + coupon);
        } else {
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "coupon code entered",
                    eventLabel + ", " + coupon);
        }
    }

    /**
     * Sends a "coupon" funnel step labelled success or fail. The emitted Boolean is ignored and
     * errors are only printed. applyCoupon passes the coupon code as the first argument.
     */
    public void trackCouponSuccessEvent(String orderToken, boolean isSuccess) {
        mFunnelTrackObserver = BusAPI.sendFunnelEvent(orderToken, "coupon", isSuccess ? "success" : "fail");
        mFunnelTrackSubscription = mFunnelTrackObserver.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // The subscriber unsubscribes itself first. When the stored subscription is this
                // one, the check below therefore finds it unsubscribed and clears the field.
                unsubscribe();
                if (mFunnelTrackSubscription != null && mFunnelTrackSubscription.isUnsubscribed()) {
                    unSubscribeFunnel();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean aBoolean) {
            }
        });
    }

    /**
     * Callers must guarantee the field is non-null; both call sites check it first.
     */
    private void unSubscribeFunnel() {
        mFunnelTrackSubscription.unsubscribe();
        mFunnelTrackSubscription = null;
    }

    @Override
    public void onDestroy() {
        // Stops any request still running and drops the cached observables, so the next load
        // builds new ones instead of resubscribing to the old ones.
        super.onDestroy();
        if (mPaymentOptionsSubscription != null && !mPaymentOptionsSubscription.isUnsubscribed()) {
            mPaymentOptionsSubscription.unsubscribe();
        }
        mPaymentOptionsSubscription = null;
        mPaymentOptionsObservable = null;
        if (mOrderDetailSubscription != null && !mOrderDetailSubscription.isUnsubscribed()) {
            mOrderDetailSubscription.unsubscribe();
        }
        mOrderDetailSubscription = null;
        mOrderDetailsObservable = null;

        if (mCouponApplySubscription != null && !mCouponApplySubscription.isUnsubscribed()) {
            mCouponApplySubscription.unsubscribe();
        }
        // unSubscribeFunnel also nulls the field, so both branches leave it null.
        if (mFunnelTrackSubscription != null && !mFunnelTrackSubscription.isUnsubscribed()) {
            unSubscribeFunnel();
        } else {
            mFunnelTrackSubscription = null;
        }
        mFunnelTrackObserver = null;

        mCouponApplySubscription = null;
        mCouponApplyObservable = null;
    }
}
