/*
 * Sends feedback through BusAPI and reports the outcome as a "FEEDBACK_SUBMITTED_EVENT" carrying a
 * boolean "STATUS". Only one subscription is tracked: a new submission overwrites the stored
 * reference, and unSubscribeIfNeeded clears both fields on completion, error or destroy.
 */
package com.renvofen.buses.feedback;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class FeedbackPresenter<V extends FeedbackView> extends BasePresenter<V> {

    Observable<Boolean> mFeedbackObservable;
    Subscription mFeedbackSubscription;

    void submitFeedback(Bundle data) {
        mFeedbackObservable = BusAPI.submitFeedbackData(data);
        mFeedbackSubscription = mFeedbackObservable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                unSubscribeIfNeeded();
            }

            @Override
            public void onError(Throwable e) {
                unSubscribeIfNeeded();
                // Errors are turned into a false status, so the view still leaves its progress
                // state and shows the try-again message.
                dispatchLoadComplete(false);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Each emitted value is dispatched as it comes; completion only cleans up and
                // dispatches nothing.
                dispatchLoadComplete(aBoolean);
            }
        });
    }

    void dispatchLoadComplete(boolean status) {
        Bundle data = new Bundle();
        data.putBoolean("STATUS", status);
        AppModule.getmModule().dispatchEvent(new CoreEvent("FEEDBACK_SUBMITTED_EVENT", data));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribeIfNeeded();
    }

    /**
     * Unsubscribes only a live subscription and then nulls both fields, so a later call from
     * onDestroy after completion does nothing.
     */
    void unSubscribeIfNeeded() {
        if (mFeedbackSubscription != null && !mFeedbackSubscription.isUnsubscribed()) {
            mFeedbackSubscription.unsubscribe();
        }
        mFeedbackSubscription = null;
        mFeedbackObservable = null;
    }
}
