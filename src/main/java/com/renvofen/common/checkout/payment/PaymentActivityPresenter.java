/*
 * Presenter for the payment screen that reports coupon outcomes as funnel events through BusAPI
 * and releases its Rx subscriptions when destroyed. trackCouponSuccessEvent subscribes
 * immediately, and the funnel subscription is dropped either when the stream completes or in
 * onDestroy.
 */
package com.renvofen.common.checkout.payment;

import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.checkout.vo.CouponResponseVO;
import com.renvofen.tycorelib.mvp.BasePresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PaymentActivityPresenter<V extends PaymentActivityView> extends BasePresenter<V> {

    private Subscription mCouponApplySubscription;
    private Observable<CouponResponseVO> mCouponApplyObservable;
    private Observable<Boolean> mFunnelTrackObserver;
    private Subscription mFunnelTrackSubscription;

    public PaymentActivityPresenter() {
        super();
    }

    /**
     * Sends a coupon funnel event marked success or fail according to isSuccess. Errors are only
     * printed, and each call replaces the stored observable and subscription.
     */
    public void trackCouponSuccessEvent(String couponCode, boolean isSuccess) {
        mFunnelTrackObserver = BusAPI.sendFunnelEvent(couponCode, "coupon", (isSuccess) ?"success": "fail");
        final Subscription[] ownSubscription = new Subscription[1];
        mFunnelTrackSubscription = ownSubscription[0] = mFunnelTrackObserver.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // The null check matters when the observable completes during subscribe, before
                // the returned subscription is assigned to the field.
                if (mFunnelTrackSubscription != null && mFunnelTrackSubscription == ownSubscription[0]) {
                    unSubscribeFunnel();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean o) {

            }
        });
    }

    /**
     * Requires a non-null subscription; both callers check first.
     */
    private void unSubscribeFunnel() {
        mFunnelTrackSubscription.unsubscribe();
        mFunnelTrackSubscription = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCouponApplySubscription != null && !mCouponApplySubscription.isUnsubscribed()) {
            mCouponApplySubscription.unsubscribe();
        }
        mCouponApplySubscription = null;
        mCouponApplyObservable = null;

        // A subscription that is already unsubscribed is simply dropped without another
        // unsubscribe call.
        if (mFunnelTrackSubscription != null && !mFunnelTrackSubscription.isUnsubscribed()) {
            unSubscribeFunnel();
        } else mFunnelTrackSubscription = null;
        mFunnelTrackObserver = null;
    }
}
