/*
 * Sends analytics events to a remote server over HTTP. The constructor builds a Retrofit client
 * whose base URL comes from the event_logger_url property. Every event method except the device
 * token one turns its arguments into an EventRequest through a static factory and hands it to
 * logEvent, which adds the stored user token, app version, OS release, push token and session id
 * as query parameters. Requests run on the RxJava io scheduler and results are observed on the
 * computation scheduler; errors are only logged, so callers never wait on or see the outcome.
 */
package com.renvofen.analytics;

import android.os.Build;

import com.renvofen.AppLocalStore;
import com.renvofen.analytics.dto.EventRequest;
import com.renvofen.tycorelib.CoreLib;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class RemoteEventLogger implements BaseEventLogger {

    private static final String DEBUG_URL = "https://www.busticketing.example";
    private static final String PROD_URL = "https://www.busticketing.example";
    private final EventLoggerApi api;

    RemoteEventLogger() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing; raising the level would print each event's
        // request.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();

        // Gson serializes the EventRequest body and deserializes the ResponsePojo, and the RxJava2
        // adapter lets the API method return a Single instead of a Call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(EventLoggerApi.class);
    }

    @Override
    public void logDeviceTokenEvent(final String appId, final String deviceId, final String deviceToken) {
        // Unlike the other events, this one calls the API directly and bypasses the app id check
        // in logEvent, so it is sent even when appId is empty. The query values are read from
        // AppLocalStore on every call, and each defaults to an empty string when unset.
        api.logEvent(EventRequest.deviceTokenEvent(appId,deviceId, deviceToken), AppLocalStore.getString("user_token",""),CoreLib.getAppVersionCode()+"", Build.VERSION.RELEASE, AppLocalStore.getString("GCM_PUSH_TOKEN",""), AppLocalStore.getString("SESSION_ID", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(pojo ->  {
                    // response is ignored
                }, Timber::e);
    }

    @Override
    public void logUpdateUserInfoEvent(final String appId, final String deviceId, final String name, final String mobile, final String email, final int appVersionCode) {
        logEvent(EventRequest.updateUserInfoEvent(appId, deviceId, name, mobile, email, appVersionCode));
    }

    @Override
    public void logSearchPageEvent(final String appId, final String deviceId, final String dateOfJourney, final String city1, final String city2, final int busesFound) {
        logEvent(EventRequest.searchPageEvent(appId, deviceId, dateOfJourney, city1, city2, busesFound));
    }

    @Override
    public void logSeatChartPageEvent(final String appId, final String deviceId, final String dateOfJourney, final String city1, final String city2, final String operatorCode, final double totalFare, final int availableSeatCount) {
        logEvent(EventRequest.seatChartPageEvent(appId, deviceId, dateOfJourney, city1, city2, operatorCode, totalFare, availableSeatCount));
    }

    @Override
    public void logCheckoutEvent(final String appId, final String deviceId, final String mobile, final String email, final String orderId, final String dateOfJourney, final String city1, final String city2, final String operatorCode, final double totalFare, final int totalPax) {
        logEvent(EventRequest.checkoutEvent(appId, deviceId, mobile, email, orderId, dateOfJourney, city1, city2, operatorCode, totalFare, totalPax));
    }

    @Override
    public void logCouponPageEvent(final String appId, final String deviceId, final String couponCode, final double discount, final int success) {
        logEvent(EventRequest.couponPageEvent(appId, deviceId, couponCode, discount, success));
    }

    @Override
    public void logHoldEvent(final String appId, final String deviceId, final String orderId, final String dateOfJourney, final String city1, final String city2, final String operatorCode, final double totalFare, final String paymentGatewayName, final String paymentType, final int success) {
        logEvent(EventRequest.holdEvent(appId, deviceId, orderId, dateOfJourney, city1, city2, operatorCode, totalFare, paymentGatewayName, paymentType, success));
    }

    @Override
    public void logSuccessEvent(final String appId, final String deviceId, final String orderId, final String mobile, final String email, final String paymentMode, final String dateOfJourney, final String city1, final String city2, final String operatorCode, final double totalFare, final String paymentGatewayName, final String paymentType, final int success) {
        logEvent(EventRequest.successEvent(appId, deviceId, orderId, mobile, email, paymentMode, dateOfJourney, city1, city2, operatorCode, totalFare, paymentGatewayName, paymentType, success));
    }

    private void logEvent(EventRequest eventRequest) {
        // Events built with an empty app id are dropped here, before any network call is made.
        if (eventRequest.getArguments().getAppId().length() == 0) {
            return;
        }
        // Passing Timber::e as the error handler keeps a failed request, such as a timeout or an
        // HTTP error, from reaching RxJava's global error handler, which by default crashes the
        // app.
        api.logEvent(eventRequest, AppLocalStore.getString("user_token",""),CoreLib.getAppVersionCode()+"", Build.VERSION.RELEASE, AppLocalStore.getString("GCM_PUSH_TOKEN",""), AppLocalStore.getString("SESSION_ID", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(pojo -> {
                    // This line runs only on a successful response, and the ResponsePojo content
                    // is never inspected.
                    Timber.d("Event logged!");
                }, Timber::e);
    }

    /**
     * Returns the "event_logger_url" setting, else PROD_URL; DEBUG_URL is never used.
     */
    private String getBaseUrl() {
        String url = CoreLib.getmPropertyReader().readProperty("event_logger_url");
        return url != null ? url : PROD_URL;
    }
}
