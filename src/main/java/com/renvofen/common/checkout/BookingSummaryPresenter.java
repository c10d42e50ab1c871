/*
 * Drives a checkout booking-summary screen: it loads order details and applies or removes coupons
 * through Rx observables from CheckoutAPI, touching the view only while the presenter is not
 * released. Each request keeps its Subscription in a field that its own onCompleted or onError
 * clears, and onDestroy unsubscribes whatever is still live. Results go out two ways: straight to
 * the view, and as CoreEvents dispatched through AppModule with the response under "DATA". Coupon
 * outcomes are also logged to EventLogger, sent as funnel events through BusAPI and pushed to tag
 * manager.
 */
package com.renvofen.common.checkout;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.analytics.EventLogger;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.checkout.CheckoutAPI;
import com.renvofen.business.checkout.vo.CouponResponseVO;
import com.renvofen.business.checkout.vo.OrderDetailVO;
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
 * V is bounded by BookingSummaryView, so getView() can show loading, results, errors and coupon
 * messages without casts.
 */
public class BookingSummaryPresenter<V extends BookingSummaryView> extends BasePresenter<V> {

    private Subscription mOrderDetailSubscription;
    /**
     * Created once and reused by every later initiateBookingDetailLoad call until onDestroy sets
     * it back to null.
     */
    private Observable<OrderDetailVO> mOrderDetailsObservable;

    private Observable<CouponResponseVO> mCouponApplyObservable;
    private Subscription mCouponApplySubscription;

    private Observable<CouponResponseVO> mCouponRemoveObservable;
    private Subscription mCouponRemoveSubscription;
    /**
     * Holds only the most recent funnel request; each trackCouponSuccessEvent call overwrites it
     * and the subscription field below.
     */
    private Observable<Boolean> mFunnelTrackObserver;
    private Subscription mFunnelTrackSubscription;


    /**
     * The order token is only used to build the observable when none is cached, so a second call
     * before onDestroy resubscribes to the first token's request, while the token passed now still
     * goes into the log calls.
     */
    public void initiateBookingDetailLoad(final String orderToken) {
        if (!isReleased()) {
            getView().showLoading();
        }
        if (mOrderDetailsObservable == null) {
            mOrderDetailsObservable = CheckoutAPI.obtainOrderDetails(orderToken);
        }
        mOrderDetailSubscription = mOrderDetailsObservable.subscribe(new Subscriber<OrderDetailVO>() {

            // Keeps the last value from onNext so onCompleted can put it on the
            // ORDER_DETAIL_LOADED event.
            OrderDetailVO mOrderDetailVO;

            @Override
            public void onCompleted() {
                if (!isReleased()) {
                    getView().hideLoading();
                }
                // Guarded because the field is assigned only after subscribe returns, so a source
                // that completes synchronously reaches this point while it is still null.
                if (mOrderDetailSubscription != null) {
                    mOrderDetailSubscription.unsubscribe();
                    mOrderDetailSubscription = null;
                }
                CoreEvent event = new CoreEvent("ORDER_DETAIL_LOADED", new Bundle());
                event.getmExtra().putParcelable("DATA", mOrderDetailVO);
                AppModule.getmModule().dispatchEvent(event);
            }

            @Override
            public void onError(Throwable e) {
                // Failure is logged with amount 0.0 and flag 0, the same shape as the success log
                // in onNext, which uses the final fare amount and flag 1.
                EventLogger.logCheckoutEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""),
                        BusDataHoldUtils.getSavedPhone(), BusDataHoldUtils.getSavedEmail(), orderToken, BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(),
                        BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME",""), 0.0, 0);
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(),"server",e.getMessage());
                e.printStackTrace();
                mOrderDetailSubscription.unsubscribe();
                mOrderDetailSubscription = null;
                if (!isReleased()) {
                    // Picks the error code by checking connectivity now: with a connection the
                    // failure counts as SERVER_ERROR, without one as NETWORK_ERROR.
                    if (UtilMethods.isNetworkConnected(AppModule.getmModule())) {
                        getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                    } else {
                        getView().showError(Constants.ErrorCodes.NETWORK_ERROR);
                    }
                }
            }

            @Override
            public void onNext(OrderDetailVO orderDetailVO) {
                EventLogger.logCheckoutEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""),
                        BusDataHoldUtils.getSavedPhone(), BusDataHoldUtils.getSavedEmail(), orderToken, BusDataHoldUtils.getSavedJourneyDate(), BusDataHoldUtils.getSavedFromCity(),
                        BusDataHoldUtils.getSavedToCity(), AppLocalStore.getString("OPERATOR_NAME",""), orderDetailVO.getmBookingVO().getmFareDetail().getFinalAmount(), 1);
                mOrderDetailVO = orderDetailVO;
                if (!isReleased()) {
                    getView().showResult(orderDetailVO);
                }
            }
        });
    }


    /**
     * Calls the same CheckoutAPI method as removeCoupon with the last argument false; isFromClick
     * only chooses the tag manager label in pushCouponEvent.
     */
    public void applyCoupon(String couponCode, Bundle data, boolean isFromClick) {
         if (!isReleased()) {
             getView().showCouponLoading();
         }
        mCouponApplyObservable = CheckoutAPI.applyCoupon(couponCode, data, false);

        mCouponApplySubscription = mCouponApplyObservable.subscribe(new Subscriber<CouponResponseVO>() {
            // Set in onNext and read in onCompleted, where the coupon code and the user-facing
            // message are added before it is dispatched.
            CouponResponseVO mCouponResponseVO;

            @Override
            public void onCompleted() {
                if (!isReleased()) {
                    getView().hideCouponLoading();
                }
                if (mCouponApplySubscription != null) {
                    mCouponApplySubscription.unsubscribe();
                    mCouponApplySubscription = null;
                }
                mCouponResponseVO.setmCoupon(couponCode);
                // On success the message is rebuilt locally from the discount amount, prefixed
                // with the rupee sign, so a discount of 50 reads "You just saved ₹ 50 on the fare"
                // in whatever form the amount turns into a string.
                if (mCouponResponseVO.ismSuccess()) {
                    EventLogger.logCouponPageEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""),
                            couponCode, mCouponResponseVO.getmCouponDiscountAmount(), 1);
                    String finalMessage = "You just saved \u20b9 " + mCouponResponseVO.getmCouponDiscountAmount() + " on the fare";
                    mCouponResponseVO.setmMessage(finalMessage);
                } else {
                    EventLogger.logCouponPageEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""),
                            couponCode, 0.0, 0);
                }
                if (!isReleased()) {
                    getView().hideCouponLoading();
                }
                CoreEvent event = new CoreEvent("COUPON_APPLIED_EVENT", new Bundle());
                event.getmExtra().putParcelable("DATA", mCouponResponseVO);
                AppModule.getmModule().dispatchEvent(event);
            }

            @Override
            public void onError(Throwable e) {
                if (!isReleased()) {
                    getView().hideCouponLoading();
                    // Every failure here is shown as the no-internet message, whatever the cause;
                    // the context comes from the view's own Android view.
                    getView().showCouponMessage(getView().getView().getContext().getString(R.string.message_no_internet_connection), false, "");
                }
                EventLogger.logCouponPageEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""),
                        couponCode, 0.0, 0);
                e.printStackTrace();
                mCouponApplySubscription.unsubscribe();
                mCouponApplySubscription = null;
                // A null "DATA" lets listeners of COUPON_APPLIED_EVENT tell a failed request from
                // a response whose success flag is false.
                CoreEvent event = new CoreEvent("COUPON_APPLIED_EVENT", new Bundle());
                event.getmExtra().putParcelable("DATA", null);
                AppModule.getmModule().dispatchEvent(event);
                trackCouponSuccessEvent(couponCode, false);
                pushCouponEvent(isFromClick, false, couponCode);
            }

            @Override
            public void onNext(CouponResponseVO couponResponseVO) {
                mCouponResponseVO = couponResponseVO;
                 // Funnel tracking and tag pushes happen per response here and, with a false
                 // status, in onError, so one is sent for each response or failure.
                 trackCouponSuccessEvent(couponCode, couponResponseVO.ismSuccess());
                pushCouponEvent(isFromClick, couponResponseVO.ismSuccess(), couponCode);
            }
        });
    }

    /**
     * Passes true as the last argument, unlike applyCoupon, and unlike it sends no EventLogger
     * coupon-page event.
     */
    public void removeCoupon(String couponCode, Bundle data, boolean isFromClick) {
         if (!isReleased()) {
             getView().showCouponLoading();
         }
        mCouponRemoveObservable = CheckoutAPI.applyCoupon(couponCode, data, true);

        mCouponRemoveSubscription = mCouponRemoveObservable.subscribe(new Subscriber<CouponResponseVO>() {
            CouponResponseVO mCouponResponseVO;

            @Override
            public void onCompleted() {
                if (!isReleased()) {
                    getView().hideCouponLoading();
                }
                if (mCouponRemoveSubscription != null) {
                    mCouponRemoveSubscription.unsubscribe();
                    mCouponRemoveSubscription = null;
                }
                mCouponResponseVO.setmCoupon(couponCode);
                // A successful removal clears the message so nothing about the discount is left to
                // show.
                if (mCouponResponseVO.ismSuccess()) {
                    mCouponResponseVO.setmMessage("");
                }

                if (!isReleased()) {
                    getView().hideCouponLoading();
                }
                CoreEvent event = new CoreEvent("COUPON_REMOVE_EVENT", new Bundle());
                event.getmExtra().putParcelable("DATA", mCouponResponseVO);
                AppModule.getmModule().dispatchEvent(event);
            }

            @Override
            public void onError(Throwable e) {
                if (!isReleased()) {
                    getView().hideCouponLoading();
                    getView().showCouponMessage(getView().getView().getContext().getString(R.string.message_no_internet_connection), false, "");
                }
                e.printStackTrace();
                mCouponRemoveSubscription.unsubscribe();
                mCouponRemoveSubscription = null;
                // Same failure shape as applyCoupon: COUPON_REMOVE_EVENT is dispatched with null
                // "DATA" so listeners still hear of the attempt.
                CoreEvent event = new CoreEvent("COUPON_REMOVE_EVENT", new Bundle());
                event.getmExtra().putParcelable("DATA", null);
                AppModule.getmModule().dispatchEvent(event);
                trackCouponSuccessEvent(couponCode, false);
                pushCouponEvent(isFromClick, false, couponCode);
            }

            @Override
            public void onNext(CouponResponseVO couponResponseVO) {
                mCouponResponseVO = couponResponseVO;
                trackCouponSuccessEvent(couponCode, couponResponseVO.ismSuccess());
                pushCouponEvent(isFromClick, couponResponseVO.ismSuccess(), couponCode);
            }
        });
    }



    /**
     * The string is forwarded as the first argument of BusAPI.sendFunnelEvent under the "coupon"
     * step, and status maps to "success" or "fail", unlike the "failure" word used by
     * pushCouponEvent.
     */
    public void trackCouponSuccessEvent(String orderToken, boolean status) {
        String eventData = status == true?"success":"fail";
        mFunnelTrackObserver = BusAPI.sendFunnelEvent(orderToken, "coupon", eventData);

        mFunnelTrackSubscription = mFunnelTrackObserver.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // Unsubscribing the subscriber first is what lets the isUnsubscribed check below
                // pass, so the field is cleared through unSubscribeFunnel.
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
            public void onNext(Boolean bool1) {

            }
        });
    }

    /**
     * The tag value joins outcome and code, so a successful "SAVE10" entered by hand is pushed as
     * "coupon code entered" with "success, SAVE10".
     */
    void pushCouponEvent(boolean isFromClick, boolean isSuccess, String couponCode) {
        String value = isSuccess ? "success" : "failure";
        if (isFromClick) {
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(),"coupon selected", value + ", " + couponCode);
        } else {
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(),"coupon code entered",value + ", " + couponCode);
        }
    }

    /**
     * Requires a non-null mFunnelTrackSubscription; both callers check that first.
     */
    private void unSubscribeFunnel() {
        mFunnelTrackSubscription.unsubscribe();
        mFunnelTrackSubscription = null;
    }

    @Override
    public void onDestroy() {
        // The base presenter is torn down first; the view is not used below, only the
        // subscriptions.
        super.onDestroy();
        if (mOrderDetailSubscription != null && !mOrderDetailSubscription.isUnsubscribed()) {
            mOrderDetailSubscription.unsubscribe();
        }

        if (mCouponApplySubscription != null && !mCouponApplySubscription.isUnsubscribed()) {
            mCouponApplySubscription.unsubscribe();
        }
        if (mCouponRemoveSubscription != null && !mCouponRemoveSubscription.isUnsubscribed()) {
            mCouponRemoveSubscription.unsubscribe();
        }
        // Either branch leaves the field null, so a later onCompleted of that request finds
        // nothing to clear.
        if (mFunnelTrackSubscription != null && !mFunnelTrackSubscription.isUnsubscribed()) {
            unSubscribeFunnel();
        } else {
            mFunnelTrackSubscription = null;
        }
        mFunnelTrackObserver = null;
        mOrderDetailSubscription = null;
        // Clearing the cached observable makes the next initiateBookingDetailLoad build a fresh
        // request from its own order token.
        mOrderDetailsObservable = null;
        mCouponApplySubscription = null;
        mCouponApplyObservable = null;
        mCouponRemoveSubscription = null;
        mCouponRemoveObservable = null;
    }
}
