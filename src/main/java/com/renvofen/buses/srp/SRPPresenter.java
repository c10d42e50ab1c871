/*
 * Loads bus search results through BusAPI as Rx observables and reports how each load ended. On
 * success the SRPVO is broadcast under "DATA" in a CoreEvent through AppModule, and the view only
 * receives loading and error calls. Both the regular and RTC loads share mBusesObservable and
 * mBusesSubscription. Each result, success or failure, also sends a "search"/"load" funnel event
 * through trackSearchLoadedEvent. View calls are guarded by isReleased because results can arrive
 * after the view is gone, and onDestroy unsubscribes pending work and nulls the fields.
 */
package com.renvofen.buses.srp;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.analytics.EventLogger;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.tycorelib.ultlils.CoreLogger;
import com.renvofen.utils.FBAnalyticsUtils;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.TinyDB;
import com.renvofen.utils.UtilMethods;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SRPPresenter<V extends SRPView> extends BasePresenter<V> {

    /**
     * Shared by both load methods; each call replaces them with its own observable and
     * subscription.
     */
    private Observable<SRPVO> mBusesObservable;
    private Subscription mBusesSubscription;
    TinyDB tinyDB = new TinyDB(AppModule.getmModule());

    private Observable<Boolean> mFunnelTrackObserver;
    private Subscription mFunnelTrackSubscription;

    public SRPPresenter() {
        super();
    }

    /**
     * A new call unsubscribes the pending load before replacing the subscription field.
     */
    public void initiateBusListLoad(final BusSearchAttributes attributes) {
        // The view is touched only while the presenter is still attached.
        if (!isReleased()) {
            getView().showLoading();
        }
        if (mBusesSubscription != null) {
            mBusesSubscription.unsubscribe();
        }
        mBusesObservable = BusAPI.getBusesInRoute(attributes);
        mBusesSubscription = (mBusesObservable.subscribe(new Subscriber<SRPVO>() {
            @Override
            public void onCompleted() {
                // Releases this subscriber once the stream finishes.
                this.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                CoreLogger.e("SRPPresenter", e);

                // On failure the search page event is logged with 0, the same value onNext uses
                // for an unsuccessful response.
                EventLogger.logSearchPageEvent(AppLocalStore.getString("GEM_APP_ID", ""),
                        AppLocalStore.getString("GEM_USER_ID", ""), attributes.getmDate(),
                        attributes.getmFromCity(), attributes.getmToCity(), 0);

                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                FBAnalyticsUtils.logSearchedEvent(AppModule.getmModule(), attributes, false);

                this.unsubscribe();
                trackSearchLoadedEvent(false);
                // Logging and funnel tracking above run even when the view is gone; only the UI
                // update is skipped.
                if (isReleased()) {
                    return;
                }
                // The connectivity check picks the error code: connected means a server error,
                // offline means a network error.
                if (UtilMethods.isNetworkConnected(AppModule.getmModule())) {
                    getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                } else {
                    getView().showError(Constants.ErrorCodes.NETWORK_ERROR);
                }
            }

            @Override
            public void onNext(SRPVO srpvo) {
                // Loading is hidden before the success check, so both outcomes below start with no
                // spinner.
                if (!isReleased()) {
                    getView().hideLoading();
                }

                EventLogger.logSearchPageEvent(AppLocalStore.getString("GEM_APP_ID", ""),
                        AppLocalStore.getString("GEM_USER_ID", ""), attributes.getmDate(),
                        attributes.getmFromCity(), attributes.getmToCity(), srpvo.isSuccess() ? 1 : 0);

                if (srpvo.isSuccess()) {
                    // The result reaches listeners through AppModule's event bus instead of a
                    // direct call on the view.
                    CoreEvent event = new CoreEvent("BUS_SRP_LOADED_EVENT", new Bundle());
                    event.getmExtra().putParcelable("DATA", srpvo);
                    AppModule.getmModule().dispatchEvent(event);
                    trackSearchLoadedEvent(true);
                } else {
                    // A response that arrives but reports failure is shown as a server error,
                    // whatever the connectivity.
                    if (!isReleased()) {
                        getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                    }
                    trackSearchLoadedEvent(false);
                }
            }
        }));


    }

    /**
     * RTC variant: passes redBusesLength to BusAPI, skips the search page event log, and on
     * success dispatches "RTC_BUS_SRP_LOADED_EVENT".
     */
    public void initiateRtcBusListLoad(final BusSearchAttributes attributes, int redBusesLength){
        if (!isReleased()) {
            getView().showLoading();
        }
        mBusesObservable = BusAPI.getRtcBusesInRoute(attributes, redBusesLength);
        mBusesSubscription = (mBusesObservable.subscribe(new Subscriber<SRPVO>() {
            @Override
            public void onCompleted() {
                this.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                CoreLogger.e("SRPPresenter", e);

                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                FBAnalyticsUtils.logSearchedEvent(AppModule.getmModule(), attributes, false);

                // Only this load's own subscription is released, as the field may not be set yet.
                this.unsubscribe();
                trackSearchLoadedEvent(false);
                if (isReleased()) {
                    return;
                }
                if (UtilMethods.isNetworkConnected(AppModule.getmModule())) {
                    getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                } else {
                    getView().showError(Constants.ErrorCodes.NETWORK_ERROR);
                }
            }

            @Override
            public void onNext(SRPVO srpvo) {
                if (!isReleased()) {
                    getView().hideLoading();
                }
                // Same success split as the regular load, but with the RTC event name.
                if (srpvo.isSuccess()) {
                    CoreEvent event = new CoreEvent("RTC_BUS_SRP_LOADED_EVENT", new Bundle());
                    event.getmExtra().putParcelable("DATA", srpvo);
                    AppModule.getmModule().dispatchEvent(event);
                    trackSearchLoadedEvent(true);
                } else {
                    if (!isReleased()) {
                        getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                    }
                    trackSearchLoadedEvent(false);
                }
            }
        }));


    }


    /**
     * Maps true to "success" and false to "fail" for the funnel event. Each call replaces the
     * stored funnel subscription, its result is ignored, and errors are only printed.
     */
    public void trackSearchLoadedEvent(boolean value) {
        mFunnelTrackObserver = BusAPI.sendFunnelEvent("search", "load", value?"success":"fail");
        mFunnelTrackSubscription = mFunnelTrackObserver.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                this.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean isSent) {

            }
        });
    }

    /**
     * Nulls the field after unsubscribing, so a second call does nothing.
     */
    private void unSubscribeFunnel() {
        if (mFunnelTrackSubscription != null) {
            mFunnelTrackSubscription.unsubscribe();
            mFunnelTrackSubscription = null;
        }
    }


    /**
     * Releases the base presenter first, then stops any active bus load and funnel call and drops
     * the references so late results are not held.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBusesSubscription != null && !mBusesSubscription.isUnsubscribed()) {
            mBusesSubscription.unsubscribe();
        }
        mBusesSubscription = null;
        mBusesObservable = null;

        // An active funnel call is unsubscribed, and a finished one is simply dropped.
        if (mFunnelTrackSubscription != null && !mFunnelTrackSubscription.isUnsubscribed()) {
            unSubscribeFunnel();
        } else {
            mFunnelTrackSubscription = null;
        }

        mFunnelTrackObserver = null;
    }
}
