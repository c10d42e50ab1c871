/*
 * Sends a funnel tracking event when a pickup point is chosen, and holds the resulting RxJava
 * subscription so it can be released. trackPickupSelectEvent subscribes to the observable returned
 * by BusAPI, and its subscriber drops itself when the stream completes. onDestroy unsubscribes
 * whatever is still live and clears both fields, so a destroyed presenter keeps no reference to
 * the stream.
 */
package com.renvofen.buses.pickupDrop;

import com.renvofen.business.bus.BusAPI;
import com.renvofen.tycorelib.mvp.BasePresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PickupPresenter<V extends PickupView> extends BasePresenter<V> {
    private Subscription mFunnelTrackSubscription;
    private Observable<Boolean> mFunnelTrackObserver;

    public void trackPickupSelectEvent() {
        mFunnelTrackObserver = BusAPI.sendFunnelEvent("search", "pickup", "success");
        // Only the latest subscription is held; calling this again before completion replaces the
        // field without unsubscribing the earlier one, which ends by itself.
        mFunnelTrackSubscription = mFunnelTrackObserver.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // Ends the subscription as soon as the stream completes; the Boolean passed to
                // onNext is ignored.
                unsubscribe();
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

    private void unSubscribeFunnel() {
        if (mFunnelTrackSubscription != null) {
            mFunnelTrackSubscription.unsubscribe();
            mFunnelTrackSubscription = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A subscription that already ended by completing only needs its field cleared; a live one
        // is unsubscribed first through unSubscribeFunnel.
        if (mFunnelTrackSubscription == null || mFunnelTrackSubscription.isUnsubscribed()) {
            mFunnelTrackSubscription = null;
        } else {
            unSubscribeFunnel();
        }
        mFunnelTrackObserver = null;
    }
}
