/*
 * Loads the city list for a location picker through ActivityTourAPI, moves the city that matches
 * the search term to the top marked as selected, and reports the result as a CoreEvent dispatched
 * through AppModule. loadCities shows loading, cancels any earlier subscription, builds the mapped
 * observable and subscribes a CitySubscriber that keeps the last emitted list. When the stream
 * completes or fails, the subscription is cleared and the list goes out as SEARCH_RESULT_EVENT
 * with a success flag. The base presenter's filter-event hooks do nothing here.
 */
package com.renvofen.common.presenters;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.buses.dialog.CityDialogPresenter;
import com.renvofen.buses.dialog.CityView;
import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.business.packages.ActivityTourAPI;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class SelectLocationPresenter<V extends CityView> extends CityDialogPresenter<V> {

    /**
     * This is the mapped city request, and it is nulled whenever the subscription is cleared.
     */
    Observable<List<CityVOTransform>> mCityObservable;
    Subscription mCitySearchSubscription;

    @Override
    protected void startListeningForFilterEvent() {

    }

    @Override
    protected void stopListeningForFilterEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running once the base teardown is done.
        unSubscribeIfNeeded();
        mCityObservable = null;
    }

    public void loadCities(final String searchTerm, List<CityVOTransform> cities) {
        getView().showLoading();
        // Only the latest call keeps a subscription, and because this also nulls mCityObservable,
        // each call builds a fresh mapped observable.
        unSubscribeIfNeeded();
        if (mCityObservable == null) {
            mCityObservable = ActivityTourAPI.obtainCityList().map(new Func1<List<CityVOTransform>, List<CityVOTransform>>() {
                @Override
                public List<CityVOTransform> call(List<CityVOTransform> cities) {
                    // A null or empty term leaves the list order unchanged.
                    if (searchTerm != null && !searchTerm.isEmpty()) {
                        for (CityVOTransform cityVo : cities) {
                            // The match is case-insensitive, so 'pune' matches 'Pune'. The first
                            // match is removed, flagged as selected and reinserted at index 0, and
                            // break ends the loop before the iterator sees the changed list.
                            if (cityVo.getmCityName().equalsIgnoreCase(searchTerm)) {
                                cities.remove(cityVo);
                                cityVo.setSelected(true);
                                cities.add(0, cityVo);
                                break;
                            }
                        }
                    }
                    return cities;
                }
            });
        }
        mCitySearchSubscription = mCityObservable.subscribe(new CitySubscriber("") {
            @Override
            public void onCompleted() {
                // The view is touched only while the presenter is not released.
                if (!isReleased()) {
                    getView().hideLoading();
                }
                unSubscribeIfNeeded();
                // Broadcasts the list that onNext last stored, with STATUS true.
                dispatchLoadComplete(mCities, true);
            }

            @Override
            public void onError(Throwable e) {
                unSubscribeIfNeeded();
                // STATUS is false here, and the list is whatever onNext last stored, which is null
                // if nothing arrived.
                dispatchLoadComplete(mCities, false);
                if (!isReleased()) {
                    getView().showError(Constants.ErrorCodes.NETWORK_ERROR);
                }
            }

            @Override
            public void onNext(List<CityVOTransform> cities) {
                // Only the most recent emission is kept, and it is dispatched when the stream
                // ends.
                mCities = cities;
            }
        });
    }

    /**
     * Clears the subscription and the cached observable, and it can be called repeatedly; with
     * nothing subscribed it only nulls both fields.
     */
    void unSubscribeIfNeeded() {
        if (mCitySearchSubscription != null && !mCitySearchSubscription.isUnsubscribed()) {
            mCitySearchSubscription.unsubscribe();
        }
        mCitySearchSubscription = null;
        mCityObservable = null;
    }

    void dispatchLoadComplete(List<CityVOTransform> cities, boolean completed) {
        Bundle bundle = new Bundle();
        // The Bundle needs an ArrayList, so a non-null list of another runtime type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("DATA", (ArrayList) cities);
        bundle.putBoolean("STATUS", completed);
        CoreEvent event = new CoreEvent("SEARCH_RESULT_EVENT", bundle);
        AppModule.getmModule().dispatchEvent(event);
    }

    /**
     * Stores the last list from onNext in mCities so that the completion and error callbacks of
     * the anonymous subclass can dispatch it.
     */
    public static abstract class CitySubscriber extends Subscriber<List<CityVOTransform>> {

        public String mSearchTerm;
        List<CityVOTransform> mCities;

        protected CitySubscriber(String searchTerm) {
            mSearchTerm = searchTerm;
        }

    }
}
