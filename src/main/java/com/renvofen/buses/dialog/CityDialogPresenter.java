/*
 * Runs city searches for the city picker. It listens for SEARCH_EVENT on the AppModule bus from
 * the moment it is constructed and reads the search text from each event's DATA extra. It then
 * queries DBCacheHelper for matching cities and publishes each result as SEARCH_RESULT_EVENT_BUS,
 * carrying the list, a success flag and the search text. The current observable and subscription
 * are held in shared fields, and onDestroy cancels them and stops listening.
 */
package com.renvofen.buses.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import com.renvofen.AppModule;
import com.renvofen.business.bus.cache.DBCacheHelper;
import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CityDialogPresenter<V extends CityView> extends BasePresenter<V> implements EventListener {

    Observable<List<CityVOTransform>> mCityObservable;
    Subscription mCitySearchSubscription;

    public CityDialogPresenter() {
        // Listening starts as soon as the presenter is created, and onDestroy must run to remove
        // it from the bus.
        startListeningForFilterEvent();
    }

    protected void startListeningForFilterEvent() {
        AppModule.getmModule().addEventListener("SEARCH_EVENT", this);
    }

    protected void stopListeningForFilterEvent() {
        AppModule.getmModule().removeEventListener("SEARCH_EVENT", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribeIfNeeded();
        mCityObservable = null;
        stopListeningForFilterEvent();
    }

    void loadCities(final String searchTerm) {
        // A fresh observable is built on each call, so every search runs with its own term.
        mCityObservable = DBCacheHelper.getCityWithNameObservable(searchTerm);
        // Captured so that the callbacks can tell whether a newer search has replaced
        // mCityObservable; only the search that is still current clears the shared fields.
        final Observable<List<CityVOTransform>> cityObservable = mCityObservable;
        mCitySearchSubscription = mCityObservable.subscribe(new Subscriber<List<CityVOTransform>>() {
            @Override
            public void onCompleted() {
                if (mCityObservable == cityObservable) {
                    unSubscribeIfNeeded();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mCityObservable == cityObservable) {
                    unSubscribeIfNeeded();
                }
                // A failure still produces a result event, with an empty list, STATUS false and
                // the same search text.
                dispatchLoadComplete(new ArrayList<CityVOTransform>(0), false, searchTerm);
            }

            @Override
            public void onNext(List<CityVOTransform> cityVOTransforms) {
                dispatchLoadComplete(cityVOTransforms, true, searchTerm);
            }
        });
    }

    void unSubscribeIfNeeded() {
        if (mCitySearchSubscription != null && !mCitySearchSubscription.isUnsubscribed()) {
            mCitySearchSubscription.unsubscribe();
        }
        mCitySearchSubscription = null;
        mCityObservable = null;
    }

    void dispatchLoadComplete(List<CityVOTransform> cities, boolean success, String searchText) {
        Bundle bundle = new Bundle();
        // Requires an ArrayList, because the cast throws ClassCastException for any other List
        // type.
        bundle.putParcelableArrayList("DATA", (ArrayList<? extends Parcelable>) cities);
        bundle.putBoolean("STATUS", success);
        bundle.putString("SEARCH_ATTRIBUTES", searchText);
        AppModule.getmModule().dispatchEvent(new CoreEvent("SEARCH_RESULT_EVENT_BUS", bundle));
    }

    @Override
    public void onEvent(Event event) {
        // Registered only for SEARCH_EVENT; the cast and getString expect a CoreEvent whose extra
        // holds the query under DATA.
        CoreEvent coreEvent = (CoreEvent) event;
        loadCities(coreEvent.getmExtra().getString("DATA"));
    }
}
