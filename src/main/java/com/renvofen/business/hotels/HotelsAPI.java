/*
 * Wraps the hotel web calls in RxJava observables that run the blocking request on the io
 * scheduler and deliver the result on the Android main thread. Each public call builds a payload
 * through PayloadHelper, sends it through BusinessImplementation, parses the body with JSONUtils
 * and emits one value; retryWhen handlers decide whether a failed call is subscribed again. The
 * package-level fetch helpers share one pattern: send, and if isFailedBecauseTokenExpired flags
 * the response, close it and send once more, then read and close the body. Token expiry is marked
 * through the "updatedAt" entry in AppLocalStore, the same key that obtainAccessToken checks
 * before it returns the stored token.
 */
package com.renvofen.business.hotels;

import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.renvofen.AppLocalStore;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.common.BusinessImplementation;
import com.renvofen.business.common.RepeatWhenObservable;
import com.renvofen.business.common.RequestPayload;
import com.renvofen.business.common.RetryWhenObservable;
import com.renvofen.business.hotels.vo.AmenityVO;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.business.hotels.vo.CityVO;
import com.renvofen.business.hotels.vo.HotelVO;
import com.renvofen.business.hotels.vo.SearchAttributes;

import java.util.List;

import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class HotelsAPI {

    /**
     * Sends no request: it emits true and completes, and the catch branch emits the same true, so
     * callers get true either way.
     */
    public static Observable<Boolean> loadHotelConfig() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public static Observable<Integer[]> getFareDetails(final List<HotelVO> hotels, final SearchAttributes mAttributes) {
        return Observable.create(new Observable.OnSubscribe<Integer[]>() {
            @Override
            public void call(Subscriber<? super Integer[]> subscriber) {
                try {

                    // The fare response is parsed together with the same hotel list that built the
                    // request, producing an array of room keys.
                    final Integer[] roomKeys = JSONUtils.parseFareResponse(getFareDetailsResponse(hotels, mAttributes), hotels);
                    // An empty key array is not emitted; the stream completes with no item instead
                    // of signalling an error.
                    if (roomKeys.length > 0) {
                        subscriber.onNext(roomKeys);
                    }
                    // Completion feeds the repeatWhen handler, so depending on
                    // RepeatWhenObservable the fare request may run again after each completion.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // The exception is recorded in Crashlytics and rethrown wrapped; RxJava
                    // delivers a throw from call to the subscriber as onError, which the retryWhen
                    // handler then sees.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .repeatWhen(new RepeatWhenObservable())
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<BookRequestVO> createBookRequest(final HotelVO hotel, final SearchAttributes mAttributes) {
        return Observable.create(new Observable.OnSubscribe<BookRequestVO>() {
            @Override
            public void call(Subscriber<? super BookRequestVO> subscriber) {
                try {

                    // getBookRequestJSON already performs the token-expiry resend, so only the
                    // final response body is parsed here into a single BookRequestVO.
                    final BookRequestVO reqVO = JSONUtils.parseRequestJSON(getBookRequestJSON(hotel, mAttributes));

                    subscriber.onNext(reqVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<BookRequestVO> saveHotelOrderRequest(final Bundle userData) {
        return Observable.create(new Observable.OnSubscribe<BookRequestVO>() {
            @Override
            public void call(Subscriber<? super BookRequestVO> subscriber) {
                try {

                    // Unlike the other calls, this posts through BusinessImplementation.post with
                    // no token-expiry resend, and its retry handler is built with an argument of 1
                    // rather than the no-argument form used elsewhere.
                    final RequestPayload requestPayload = PayloadHelper.getSaveHotelOrderRequestPayload(userData);
                    final String response = BusinessImplementation.acquire().post(requestPayload);
                    final BookRequestVO reqVO = JSONUtils.parseSaveHotelResponse(response);

                    subscriber.onNext(reqVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable(1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public static final Observable<List<HotelVO>> getHotelsInCity(final String id) {
        // The id is checked when the method is called, not on subscribe, so a null or empty id
        // throws straight to the caller and never reaches onError or the retry handler.
        if (id == null || id.isEmpty()) throw new RuntimeException("id cannot be null or empty");
        return Observable.create(new Observable.OnSubscribe<List<HotelVO>>() {
            @Override
            public void call(Subscriber<? super List<HotelVO>> subscriber) {
                try {
                    final String hotels = getHotelsInCityJSON(id);
                    subscriber.onNext(JSONUtils.parseHotelsList(hotels));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // This is the one call here that reports failure through subscriber.onError
                    // instead of throwing; either way the error passes through retryWhen.
                    subscriber.onError(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public static final Observable<HotelVO> getHotelDetails(final String hotelId) {
        // The same eager check applies: an invalid id throws to the caller before any Observable
        // exists.
        if (hotelId == null || hotelId.isEmpty()) {
            throw new RuntimeException("id cannot be null or empty");
        }


        return Observable.create(new Observable.OnSubscribe<HotelVO>() {
            @Override
            public void call(Subscriber<? super HotelVO> subscriber) {
                try {
                    final String details = getHotelDetailJSON(hotelId);
                    // The details JSON becomes a single HotelVO, emitted once and followed by
                    // completion.
                    final HotelVO hotelVO = JSONUtils.parseHotelDetails(details);

                    subscriber.onNext(hotelVO);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public static final Observable<List<CityVO>> getCityList() {
        return Observable.create(new Observable.OnSubscribe<List<CityVO>>() {
            @Override
            public void call(Subscriber<? super List<CityVO>> subscriber) {
                try {
                    // The city list has no arguments, so every subscription and every retry
                    // fetches and parses the full list again.
                    final List<CityVO> cityList = JSONUtils.parseCityList(getCityListJSON());

                    subscriber.onNext(cityList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<List<AmenityVO>> getAmenities() {
        return Observable.create(new Observable.OnSubscribe<List<AmenityVO>>() {
            @Override
            public void call(Subscriber<? super List<AmenityVO>> subscriber) {
                try {
                    // The amenity list follows the same fetch, parse and emit-once shape as the
                    // city list.
                    final List<AmenityVO> amenityList = JSONUtils.parseAmenityList(getAmenityJSON());

                    subscriber.onNext(amenityList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new RuntimeException(e);
                }
            }
        })
                .retryWhen(new RetryWhenObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The fare payload is built again for the resend, so the second post is a fresh request. There
     * is at most one resend, and if the second response is also flagged, its body is still read
     * and returned.
     */
    static String getFareDetailsResponse(final List<HotelVO> hotels, final SearchAttributes attributes) throws Exception {
        Response response = BusinessImplementation.acquire().getPostResponse(PayloadHelper.getFareAvailabilityPayload(hotels, attributes));

        if (isFailedBecauseTokenExpired(response)) {
            // The first body is closed before the reference is replaced, so its connection is
            // released; otherwise that response would stay open.
            response.body().close();
            response = BusinessImplementation.acquire().getPostResponse(PayloadHelper.getFareAvailabilityPayload(hotels, attributes));
        }

        final String jsonResponse = response.body().string();

        response.body().close();

        return jsonResponse;
    }

    static String getBookRequestJSON(final HotelVO hotel, final SearchAttributes attributes) throws Exception {
        // Booking posts a body built from the hotel and the attributes, using getPostResponse like
        // the fare request rather than the getResponse used for lookups.
        Response response = BusinessImplementation.acquire().getPostResponse(PayloadHelper.getBookRequestPayload(hotel, attributes));

        if (isFailedBecauseTokenExpired(response)) {
            response.body().close();
            response = BusinessImplementation.acquire().getPostResponse(PayloadHelper.getBookRequestPayload(hotel, attributes));
        }

        final String jsonResponse = response.body().string();

        response.body().close();

        return jsonResponse;
    }

    static String getHotelsInCityJSON(final String id) throws Exception {
        // The endpoint path is the API name, a slash, then the id; for id "42" this gives
        // "HotelsInCity/42".
        Response response = BusinessImplementation.acquire().getResponse(PayloadHelper.getCommonRequestPayload(APIList.HOTELS_IN_CITY + "/" + id));
        if (isFailedBecauseTokenExpired(response)) {
            response.body().close();
            response = BusinessImplementation.acquire().getResponse(PayloadHelper.getCommonRequestPayload(APIList.HOTELS_IN_CITY + "/" + id));
        }

        final String jsonResponse = response.body().string();


        response.body().close();

        return jsonResponse;
    }

    static String getHotelDetailJSON(final String id) throws Exception {
        // Builds the detail path the same way, so id "7" gives "HotelDetails/7".
        Response response = BusinessImplementation.acquire().getResponse(PayloadHelper.getCommonRequestPayload(APIList.HOTEL_DETAILS + "/" + id));
        if (isFailedBecauseTokenExpired(response)) {
            response.body().close();
            response = BusinessImplementation.acquire().getResponse(PayloadHelper.getCommonRequestPayload(APIList.HOTEL_DETAILS + "/" + id));
        }
        final String jsonResponse = response.body().string();

        response.body().close();

        return jsonResponse;
    }

    static String getCityListJSON() throws Exception {
        // Fixed list endpoints pass the bare API name with no id suffix to the common payload.
        Response response = BusinessImplementation.acquire().getResponse(PayloadHelper.getCommonRequestPayload(APIList.CITY_LIST));
        if (isFailedBecauseTokenExpired(response)) {
            response.body().close();
            response = BusinessImplementation.acquire().getResponse(PayloadHelper.getCommonRequestPayload(APIList.CITY_LIST));
        }

        final String jsonResponse = response.body().string();

        response.body().close();

        return jsonResponse;
    }

    static String getAmenityJSON() throws Exception {
        Response response = BusinessImplementation.acquire().getResponse(PayloadHelper.getCommonRequestPayload(APIList.AMENITY_LIST));
        if (isFailedBecauseTokenExpired(response)) {
            response.body().close();
            response = BusinessImplementation.acquire().getResponse(PayloadHelper.getCommonRequestPayload(APIList.AMENITY_LIST));
        }

        final String jsonResponse = response.body().string();


        response.body().close();

        return jsonResponse;
    }

    static String getPolicyJSON() throws Exception {
        // Uses the same fetch-and-resend pattern, here for the policy list endpoint.
        Response response = BusinessImplementation.acquire().getResponse(PayloadHelper.getCommonRequestPayload(APIList.POLICY_LIST));
        if (isFailedBecauseTokenExpired(response)) {
            response.body().close();
            response = BusinessImplementation.acquire().getResponse(PayloadHelper.getCommonRequestPayload(APIList.POLICY_LIST));
        }

        final String jsonResponse = response.body().string();


        response.body().close();

        return jsonResponse;
    }

    /**
     * Status 401 or 498 counts as an expired token; as a side effect "updatedAt" is overwritten
     * with "x", the key obtainAccessToken passes to Utils.isTokenExpired. Any other status returns
     * false and leaves the store untouched.
     */
    static boolean isFailedBecauseTokenExpired(Response response) {
        if (response.code() == 401 || response.code() == 498) {
            AppLocalStore.put("updatedAt", "x");
            return true;
        }
        return false;
    }

    /**
     * Simply delegates to obtainAccessToken, so both return the same value.
     */
    static String getAuthorization() throws Exception {
        return obtainAccessToken();
    }

    /**
     * Calls BusAPI.updateAccessToken only when Utils reports the "updatedAt" key expired, then
     * reads the token stored under ACCESS_TOKEN, passing "" as the default.
     */
    static String obtainAccessToken() throws Exception {
        if (Utils.isTokenExpired("updatedAt")) {
            BusAPI.updateAccessToken();
        }

        return AppLocalStore.getString(APIList.ACCESS_TOKEN, "");
    }

    /**
     * Endpoint names that are appended to request paths, plus ACCESS_TOKEN, which is the
     * AppLocalStore key for the token rather than an endpoint.
     */
    public final static class APIList {
        public static final String HOTELS_IN_CITY = "HotelsInCity";
        public static final String FARE_AVAILABILITY = "Availability";
        public static final String HOTEL_DETAILS = "HotelDetails";
        public static final String AMENITY_LIST = "AmenityList";
        public static final String POLICY_LIST = "PolicyList";
        public static final String CITY_LIST = "CityList";
        public static final String REQUEST = "Request";
        public static final String SAVE_HOTEL_ORDER = "saveHotelOrder";
        public static final String ACCESS_TOKEN = "AccessToken";

    }

}
