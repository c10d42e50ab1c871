package com.renvofen.business.common;

import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.hotels.HotelsAPI;
import com.renvofen.login.init.TruecallerVO;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Static entry points for the app start-up config load and the account (login, registration,
 * PIN, OTP, truecaller) requests. Each Observable runs on the io scheduler and delivers on the
 * Android main thread.
 */
public final class API {

    /**
     * The start-up config: the GDS access token, the city list and the hotel config, loaded
     * together; emits true when all three have loaded (false when the city list request was
     * refused), and fails when any of them fails after its retries.
     */
    public static Observable<Boolean> loadAppConfig() {
        return Observable.zip(BusAPI.obtainAccessToken(), BusAPI.obtainCityList(), HotelsAPI.loadHotelConfig(),
                new Func3<Boolean, Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean tokenLoaded, Boolean cityListLoaded, Boolean hotelConfigLoaded) {
                        return tokenLoaded && cityListLoaded && hotelConfigLoaded;
                    }
                });
    }

    /**
     * Starts the same config load in the background (from AppConfigService) and only logs its
     * outcome; the token and city list requests skip what is still fresh.
     */
    public static void initiateAppConfigLoad() {
        loadAppConfig().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "App config load failed");
            }

            @Override
            public void onNext(Boolean loaded) {
                Timber.i("App config loaded: %s", loaded);
            }
        });
    }

    /**
     * Posts the request's bundle as form data to its request type (an endpoint under ty_api).
     * The "v3/accounts/..." endpoints answer in the account check shape, the older ones (such as
     * "account/forgotpassword") in the data/error shape.
     */
    public static Observable<AccountResponse> getAccountObservable(final AccountRequest request) {
        return Observable.create(new Observable.OnSubscribe<AccountResponse>() {
            @Override
            public void call(Subscriber<? super AccountResponse> subscriber) {
                try {
                    final String requestType = request.getmRequestType();
                    final String responseJSON = BusinessImplementation.acquire()
                            .post(PayloadHelper.getPostAccountRequestPayload(request));
                    subscriber.onNext(requestType.startsWith("v3/")
                            ? JSONUtils.parseAccountCheckResponse(responseJSON, requestType)
                            : JSONUtils.parseAccountResponse(responseJSON));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Posts the truecaller profile (the request's bundle holds it as a one-element JSON array) as
     * a JSON body to the request type.
     */
    public static Observable<TruecallerVO> getTruecallerObservable(final AccountRequest request) {
        return Observable.create(new Observable.OnSubscribe<TruecallerVO>() {
            @Override
            public void call(Subscriber<? super TruecallerVO> subscriber) {
                try {
                    final String responseJSON = BusinessImplementation.acquire()
                            .post(PayloadHelper.getPostTrueCallerPayload(request));
                    subscriber.onNext(JSONUtils.parseTrueCallerResponse(responseJSON, request.getmRequestType()));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
