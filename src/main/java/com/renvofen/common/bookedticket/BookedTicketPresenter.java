/*
 * Runs two background requests for the booking screen: loading order details by token and saving a
 * bus ticket for offline use. Load results reach the fragment as a BOOKING_DETAIL_LOADED event on
 * the app module bus rather than through a view call. Each subscription clears its own field when
 * it ends, and onDestroy cancels whatever is still running.
 */
package com.renvofen.common.bookedticket;

import android.os.Bundle;
import android.util.Log;

import com.renvofen.AppModule;
import com.renvofen.business.checkout.CheckoutAPI;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.utils.TagManagerUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class BookedTicketPresenter<V extends BookedTicketView> extends BasePresenter<V> {

    private Subscription mOrderDetailSubscription;
    private Subscription mSaveOrderOfflineSubscriber;
    private Observable<OrderDetailVO> mOrderDetailsObservable;
    private Observable<Boolean> mSaveOrderDetailsObserver;

    public void saveTicketOffline(BusBookingVO busBookingVO) {
        // The view is touched only while the presenter is not released.
        if (!isReleased()) {
            getView().hideRetry();
        }

        // The saved result itself is ignored; only errors are logged.
        mSaveOrderDetailsObserver = CheckoutAPI.saveOfflineTicket(busBookingVO);
        mSaveOrderOfflineSubscriber = mSaveOrderDetailsObserver.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                if (mSaveOrderOfflineSubscriber != null) {
                    mSaveOrderOfflineSubscriber.unsubscribe();
                    mSaveOrderOfflineSubscriber = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ERROR", e.getLocalizedMessage(), e);
                if (mSaveOrderOfflineSubscriber != null) {
                    mSaveOrderOfflineSubscriber.unsubscribe();
                    mSaveOrderOfflineSubscriber = null;
                }
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    public void initiateBookingDetailLoad(String orderToken) {
        if (!isReleased()) {
            getView().hideRetry();
        }

        // Each call cancels any earlier subscription before replacing it, so only the latest one
        // dispatches its result.
        if (mOrderDetailSubscription != null) {
            mOrderDetailSubscription.unsubscribe();
        }
        mOrderDetailsObservable = CheckoutAPI.obtainBookingDetails(orderToken);
        mOrderDetailSubscription = mOrderDetailsObservable.subscribe(new Subscriber<OrderDetailVO>() {
            // Holds the last emitted detail. It stays null if the source completes without
            // emitting, and the fragment then skips the update.
            OrderDetailVO mOrderDetailVO;

            @Override
            public void onCompleted() {
                if (!isReleased()) {
                    getView().hideRetry();
                }
                if (mOrderDetailSubscription != null) {
                    mOrderDetailSubscription.unsubscribe();
                    mOrderDetailSubscription = null;
                }
                // The event is dispatched only after the subscription is cleared, so a reload
                // triggered by a listener does not cancel a finished request.
                CoreEvent coreEvent = new CoreEvent("BOOKING_DETAIL_LOADED",
                        new Bundle());
                coreEvent.getmExtra().putParcelable("DATA", mOrderDetailVO);
                AppModule.getmModule().dispatchEvent(coreEvent);
            }

            @Override
            public void onError(Throwable e) {
                // The failure is reported to tag manager, and the view is switched to its error
                // state if still attached.
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                if (!isReleased()) {
                    getView().setError();
                }
                if (mOrderDetailSubscription != null) {
                    mOrderDetailSubscription.unsubscribe();
                    mOrderDetailSubscription = null;
                }
            }

            @Override
            public void onNext(OrderDetailVO orderDetailVO) {
                mOrderDetailVO = orderDetailVO;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only subscriptions still active, then drops every reference so nothing outlives
        // the presenter.
        if (mOrderDetailSubscription != null && !mOrderDetailSubscription.isUnsubscribed()) {
            mOrderDetailSubscription.unsubscribe();
        }

        if (mSaveOrderOfflineSubscriber != null && !mSaveOrderOfflineSubscriber.isUnsubscribed()) {
            mSaveOrderOfflineSubscriber.unsubscribe();
        }

        mOrderDetailSubscription = null;
        mOrderDetailsObservable = null;
        mSaveOrderDetailsObserver = null;
        mSaveOrderOfflineSubscriber = null;
    }
}
