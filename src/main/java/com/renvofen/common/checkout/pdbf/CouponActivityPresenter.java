/*
 * Wraps the two coupon calls from CheckoutAPI in RxJava subscriptions and reports their outcomes
 * as AppModule events rather than view callbacks. suggestCoupon emits SUGGEST_COUPON_LOADED_EVENT
 * and applyCoupon emits PDBF_COUPON_APPLIED_EVENT, both handled by CouponActivity. Each call shows
 * loading while the view is attached, hides it on completion or error, and drops its own
 * subscription when finished. onDestroy cancels whatever is still running.
 */
package com.renvofen.common.checkout.pdbf;

import android.os.Bundle;
import android.os.Parcelable;

import com.renvofen.AppModule;
import com.renvofen.business.checkout.CheckoutAPI;
import com.renvofen.business.checkout.vo.CouponResponseVO;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CouponActivityPresenter<V extends CouponActivityView> extends BasePresenter<V> {
    private Subscription mSuggestCouponSubscription;
    private Observable<List<CouponVO>> mSuggestCouponObservable;
    private Subscription mApplyCouponSubscription;
    private Observable<CouponResponseVO> mApplyCouponObservable;

    /**
     * args is passed to CheckoutAPI.suggestCoupon unchanged; CouponActivity supplies the coupon
     * request body from its arguments.
     */
    public void suggestCoupon(String args) {

        if (!isReleased())
            getView().showLoading();
        mSuggestCouponObservable = CheckoutAPI.suggestCoupon(args);
        mSuggestCouponSubscription = mSuggestCouponObservable.subscribe(new Subscriber<List<CouponVO>>() {
            @Override
            public void onCompleted() {

                if (!isReleased())
                    getView().hideLoading();
                // Clearing the field once the call ends leaves nothing for onDestroy to cancel.
                if (mSuggestCouponSubscription != null) {
                    mSuggestCouponSubscription.unsubscribe();
                    mSuggestCouponSubscription = null;
                }
            }

            @Override
            public void onError(Throwable e) {

                if (!isReleased()) {
                    getView().hideLoading();
                    getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                }
                e.printStackTrace();
                if (mSuggestCouponSubscription != null) {
                    mSuggestCouponSubscription.unsubscribe();
                    mSuggestCouponSubscription = null;
                }

                // A failure still dispatches SUGGEST_COUPON_LOADED_EVENT, with a null list, so the
                // activity's null branch sends the user on to the booking summary.
                CoreEvent event = new CoreEvent("SUGGEST_COUPON_LOADED_EVENT", new Bundle());
                event.getmExtra().putParcelable("DATA", null);
                AppModule.getmModule().dispatchEvent(event);
            }

            @Override
            public void onNext(List<CouponVO> list) {

                CoreEvent event = new CoreEvent("SUGGEST_COUPON_LOADED_EVENT", new Bundle());
                // putParcelableArrayList takes an ArrayList, so the emitted List is cast to one.
                event.getmExtra().putParcelableArrayList("DATA", (ArrayList<? extends Parcelable>) list);
                AppModule.getmModule().dispatchEvent(event);
            }
        });
    }

    public void applyCoupon(Bundle args) {

        if (!isReleased())
            getView().showLoading();
        mApplyCouponObservable = CheckoutAPI.applyCoupon(args);
        mApplyCouponSubscription = mApplyCouponObservable.subscribe(new Subscriber<CouponResponseVO>() {
            @Override
            public void onCompleted() {

                if (!isReleased())
                    getView().hideLoading();
                if (mApplyCouponSubscription != null) {
                    mApplyCouponSubscription.unsubscribe();
                    mApplyCouponSubscription = null;
                }
            }

            @Override
            public void onError(Throwable e) {

                // Unlike the suggest error path, no event is dispatched here, so the activity
                // stays on the coupon screen after the server error is shown.
                if (!isReleased()) {
                    getView().hideLoading();
                    getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                }
                e.printStackTrace();
                if (mApplyCouponSubscription != null) {
                    mApplyCouponSubscription.unsubscribe();
                    mApplyCouponSubscription = null;
                }

            }

            @Override
            public void onNext(CouponResponseVO couponResponseVO) {

                // Every response, success or not, is passed to the activity, which chooses between
                // moving on and showing its message.
                CoreEvent event = new CoreEvent("PDBF_COUPON_APPLIED_EVENT", new Bundle());
                event.getmExtra().putParcelable("DATA", couponResponseVO);
                AppModule.getmModule().dispatchEvent(event);
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Only live subscriptions are unsubscribed, but both fields are nulled either way, so
        // nothing stays referenced after destruction.
        if (mSuggestCouponSubscription != null && !mSuggestCouponSubscription.isUnsubscribed())
            mSuggestCouponSubscription.unsubscribe();
        mSuggestCouponSubscription = null;
        mSuggestCouponObservable = null;

        if (mApplyCouponSubscription != null && !mApplyCouponSubscription.isUnsubscribed())
            mApplyCouponSubscription.unsubscribe();
        mApplyCouponSubscription = null;
        mApplyCouponObservable = null;
    }
}
