/*
 * Wraps the package and activity endpoints in RxJava 1 observables. Each public method builds a
 * request through PayloadHelper and sends it with BusinessImplementation.acquire(). The raw reply
 * goes to a JSONUtils parser inside Observable.create. Every observable runs its request on the io
 * scheduler and delivers results on the Android main thread, and nothing runs until subscribe is
 * called. Read requests use retryWhen with a default RetryWhenObservable, while the booking call
 * has its own single-attempt setup.
 */
package com.renvofen.business.packages;

import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.business.common.BusinessImplementation;
import com.renvofen.business.common.RequestPayload;
import com.renvofen.business.common.RetryWhenObservable;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.business.packages.vo.ActivityTypeVO;
import com.renvofen.business.packages.vo.PackageDetailsVO;
import com.renvofen.business.packages.vo.PackageVO;
import com.renvofen.tycorelib.ultlils.CoreLogger;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ActivityTourAPI {

    /**
     * Emits the parsed city list once, then completes. A network or parse failure is wrapped in
     * RuntimeException and thrown from call; RxJava turns it into an onError that retryWhen
     * receives, and any resubscription runs getCityJSON again.
     */
    public static Observable<List<CityVOTransform>> obtainCityList() {
        Observable<List<CityVOTransform>> observable = Observable.create(
                new Observable.OnSubscribe<List<CityVOTransform>>() {
                    @Override
                    public void call(Subscriber<? super List<CityVOTransform>> subscriber) {
                        System.currentTimeMillis();

                        try {
                            subscriber.onNext(JSONUtils.parseCityListJSON(getCityJSON
                                    ()));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
        // subscribeOn(Schedulers.io()) moves the network call off the main thread wherever it sits
        // in the chain, while observeOn switches only the emissions below it to the main thread.
        return observable.retryWhen(new RetryWhenObservable()).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Same flow as obtainCityList but for activity categories; the parser drops categories without
     * named subtypes, so the list may be shorter than the reply.
     */
    public static Observable<List<ActivityTypeVO>> obtainActivityTypeList() {
        Observable<List<ActivityTypeVO>> observable = Observable.create(
                new Observable.OnSubscribe<List<ActivityTypeVO>>() {
                    @Override
                    public void call(Subscriber<? super List<ActivityTypeVO>> subscriber) {
                        System.currentTimeMillis();
                        try {
                            subscriber.onNext(JSONUtils.parseActivityTypeListJSON
                                    (getActivityTypeJSON()));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
        return observable.retryWhen(new RetryWhenObservable()).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * The int id becomes a string through id + "", so 42 becomes "42", and PayloadHelper appends
     * it to the details path.
     */
    public static final Observable<PackageDetailsVO> getPackageDetails(final int id) {
        Observable<PackageDetailsVO> observable = Observable.create(
                new Observable.OnSubscribe<PackageDetailsVO>() {
                    @Override
                    public void call(Subscriber<? super PackageDetailsVO> subscriber) {
                        System.currentTimeMillis();
                        try {
                            subscriber.onNext(JSONUtils.parsePackageDetailsJSON
                                    (getPackageDetailsJSON(id + "")));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
        return observable.retryWhen(new RetryWhenObservable()).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike the read calls, errors here go to onError directly instead of being thrown. The
     * emitted value is whatever parseBookRequestResponse returns, which is null when the reply
     * lacks a true success flag, so subscribers must check for null rather than rely on onError
     * for a refused booking.
     */
    public static final Observable<BookRequestVO> getBookPackageObservable(final String jsonString) {
        Observable<BookRequestVO> bookRideObservable = Observable.create(new Observable
                .OnSubscribe<BookRequestVO>() {
            @Override
            public void call(Subscriber<? super BookRequestVO> bookRequestVOSubscriber) {
                System.currentTimeMillis();
                try {
                    bookRequestVOSubscriber.onNext(JSONUtils.parseBookRequestResponse
                            (bookPackage(jsonString)));
                    bookRequestVOSubscriber.onCompleted();
                } catch (Exception e) {
                    bookRequestVOSubscriber.onError(e);
                }
            }
        });
        // A single attempt: a retry would post the booking again through bookPackage, and a post
        // that failed late may already have made the order.
        return bookRideObservable.observeOn(AndroidSchedulers.mainThread()).retryWhen(new
                RetryWhenObservable(1)).subscribeOn(Schedulers.io());
    }

    /**
     * Posts the trip JSON and returns the raw reply string for parseBookRequestResponse.
     */
    static String bookPackage(String jsonString) throws JSONException, IOException {
        RequestPayload requestPayload = PayloadHelper.getBookRequestPayload(jsonString);
        return BusinessImplementation.acquire().post(requestPayload);
    }

    /**
     * A cityId of zero or below sends an empty string, so PayloadHelper leaves out the cityid
     * parameter; for example 0 fetches the unfiltered list while 12 adds cityid=12.
     */
    public static Observable<List<PackageVO>> obtainPackageList(final int cityId) {
        Observable<List<PackageVO>> observable = Observable.create(
                new Observable.OnSubscribe<List<PackageVO>>() {
                    @Override
                    public void call(Subscriber<? super List<PackageVO>> subscriber) {
                        System.currentTimeMillis();
                        try {
                            // Reads the response body as a stream so JsonReader parses packages
                            // one by one instead of loading the whole reply into a String first.
                            subscriber.onNext(JSONUtils.parsePackageListJSON
                                    (getPackageJSON((cityId > 0) ? cityId + "" : "")
                                            .body().byteStream()));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
        return observable.retryWhen(new RetryWhenObservable()).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io());
    }

    static final String getPackageDetailsJSON(String id) throws Exception {
        RequestPayload requestPayload = PayloadHelper.getPackageDetailsPayload(id);
        return BusinessImplementation.acquire().get(requestPayload);
    }

    /**
     * Returns the okhttp Response itself rather than its text, because obtainPackageList streams
     * the body.
     */
    static Response getPackageJSON(String city_id) throws Exception {
        RequestPayload requestPayload = PayloadHelper.getPackageListPayload(city_id);
        return BusinessImplementation.acquire().getResponse(requestPayload);
    }

    static String getCityJSON() throws Exception {
        RequestPayload requestPayload = com.renvofen.business.bus.PayloadHelper
                .getCommonPayLoadWithCaching(APIList.LOCATION_LIST);
        return BusinessImplementation.acquire().get(requestPayload);
    }

    static String getActivityTypeJSON() throws Exception {
        RequestPayload requestPayload = com.renvofen.business.bus.PayloadHelper
                .getCommonPayLoadWithCaching(APIList.ACTIVITY_LIST);
        String json=BusinessImplementation.acquire().get(requestPayload);
        // Logs the full raw reply under tag JSON before returning it.
        CoreLogger.i("JSON",json);
        return json;
    }

    /**
     * Endpoint paths handed to the shared bus payload builders; PACKAGE_DETAILS has the package id
     * appended by PayloadHelper.
     */
    static final class APIList {
        static final String LOCATION_LIST = "package/gatewaysDestinationsList";
        static final String ACTIVITY_LIST = "package/activitiesList";
        static final String PACKAGE_LIST = "package/activitiesPackagesList";
        static final String PACKAGE_DETAILS = "package/details/";
        static final String BOOK_PACKAGE = "transaction/saveTours";
    }
}
