/*
 * Gathers the bus network calls: most public methods wrap one blocking request in an RxJava 1
 * Observable that runs on an IO thread, delivers on the Android main thread and hands errors to a
 * RetryWhenObservable. The package-private helpers build a payload through PayloadHelper, acquire
 * a BusinessImplementation and send it; on a 401 they let isFailedBecauseTokenExpired mark the
 * stored token time, then rebuild and send once more. GSONHelper turns the reply text into value
 * objects. State is shared through AppLocalStore: the GDS token and its update times, gem ids, the
 * city list load time, the chosen operator and whether the last seat chart was for a concession
 * bus. updateAccessToken writes the token, and obtainCityList replaces the CityDBHelper table only
 * when Utils.isTokenExpired reports true for the CITY_LIST key.
 */
package com.renvofen.business.bus;

import android.os.Bundle;
import android.util.Log;

import com.renvofen.AppLocalStore;
import com.renvofen.buses.seatchart.BusTransactionArgument;
import com.renvofen.buses.seatchart.SeatChartArguments;
import com.renvofen.buses.seatchart.SeatChartVO;
import com.renvofen.buses.srp.SRPVO;
import com.renvofen.business.bus.cache.DBCacheHelper;
import com.renvofen.business.bus.vo.AppHandShakeResponse;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.business.bus.vo.CityVO;
import com.renvofen.business.bus.vo.OfferDataVO;
import com.renvofen.business.checkout.vo.PreHoldRequestVO;
import com.renvofen.business.common.BusinessImplementation;
import com.renvofen.business.common.RequestPayload;
import com.renvofen.business.common.RetryWhenObservable;
import com.renvofen.business.hotels.Utils;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.tycorelib.ultlils.CoreLogger;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.RemoteConfigUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Holds only static members and nested constant classes; calls share state through AppLocalStore,
 * not through fields.
 */
final public class BusAPI
{
    /**
     * Relative endpoint paths. OFFER_LIST is handed to the common payload builder, and CITY_LIST
     * doubles as the AppLocalStore key for the time of the last city list load. ANALYTICS_EVENT is
     * the only one that starts with a slash.
     */
    public static final class APIList
    {
        public static final String ANALYTICS_EVENT = "/api/resource/gemsEvent";
        public static final String GDS_TOKEN = "account/appHandshake";
        public static final String CITY_LIST = "CityList/";
        public static final String SUGGEST_COUPON = "SuggestCoupons/";
        public static final String OFFER_LIST = "resource/offers";
        public static final String BUS_SEARCH_LIST = "Search/";
        public static final String BUS_CHART = "Chart/";
        public static final String BUS_SEAT_CHART = "resource/seatChartWithPickups/";
        public static final String BUS_PRE_HOLD = "transaction/preHold";
        public static final String BUS_SAVE_TRANSACTION = "transaction/saveV3/";
        public static final String TRACK_TY_EVENT = "resource/trackTyEvent";
        public static final String SUBMIT_FEEDBACK = "submitfeedback/";
    }

    /**
     * Key names for feedback fields; submitFeedbackData passes its Bundle straight to
     * PayloadHelper.getSubmitFeedbackPayload.
     */
    public static final class FeedbackSubmitKeys
    {
        public static final String BOOKING_ID = "BookingId";
        public static final String SUBAGENT_ID = "SubAgentId";
        public static final String REASONS = "Reasons";
        public static final String RATING = "Rating";
        public static final String COMMENT = "Comment";
        public static final String SOURCE = "Source";
        public static final String SOURCE_TYPE = "SourceType";
    }

    /**
     * Runs the order post and the local passenger save together through zip, which pairs their
     * first emissions. The result emits the booking only after both sources have emitted, drops
     * the save's Boolean, and errors if either source errors.
     */
    public static Observable<BookRequestVO> saveBusTransaction(BusTransactionArgument arguments)
    {
        return Observable.zip(saveBusOrderRequest(arguments), DBCacheHelper.savePassengersObservable(arguments.getmSelectedSeats()),
                new Func2<BookRequestVO, Boolean, BookRequestVO>()
                {
                    @Override
                    public BookRequestVO call(BookRequestVO bookRequestVO, Boolean aBoolean)
                    {
                        return bookRequestVO;
                    }
                });
    }

    public static void savePassenger(BusTransactionArgument arguments)
    {
        DBCacheHelper.savePassengersObservable(arguments.getmSelectedSeats()).toCompletable();
    }

    /**
     * Posts the booking with 20 second connect, read and write timeouts; a failure goes to
     * onError once, with no retry, as a post that timed out may already have made the order.
     */
    public static Observable<BookRequestVO> saveBusOrderRequest(final BusTransactionArgument arguments)
    {
        // The blocking request runs inside call(). With subscribeOn(io) and observeOn(main) at the
        // end of the chain, it executes on an IO thread and its result or error reaches the
        // subscriber on the Android main thread. The same arrangement holds for every Observable
        // built with create below.
        return Observable.create(new Observable.OnSubscribe<BookRequestVO>()
        {
            @Override
            public void call(Subscriber<? super BookRequestVO> subscriber)
            {
                try
                {

                    BusinessImplementation businessImpl = BusinessImplementation.acquire();
                    businessImpl.setConnectTimeOut(20_000);
                    businessImpl.setReadTimeOut(20_000);
                    businessImpl.setWriteTimeOut(20_000);
                    // The payload is built inside call(), so each subscription, including any
                    // resubscription by the retry operator, builds it anew.
                    String responseJSON = businessImpl.post(PayloadHelper.getSaveBusOrderRequestPayload(arguments));
                    // Parsing sits inside the try, so a malformed reply also ends in onError.
                    subscriber.onNext(GSONHelper.parseSaveBusResponse(responseJSON));
                    subscriber.onCompleted();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).retryWhen(new RetryWhenObservable(1)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Sends one tracking event as a GET built from the screen name, key and values, and emits the
     * Boolean parsed from the reply. The elapsed time is logged only after a successful reply.
     */
    public static Observable<Boolean> sendFunnelEvent(final String currentActivity, final String eventKey, final String values)
    {
        return Observable.create(new Observable.OnSubscribe<Boolean>(){
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                long t1 = System.currentTimeMillis();
                try
                {
                    BusinessImplementation businessImpl = BusinessImplementation.acquire();
                    String responseJSON = businessImpl.get(PayloadHelper.getTrackTyFunnelRequestPayload(currentActivity,eventKey,values));
                    subscriber.onNext(GSONHelper.parseTrackEventResponse(responseJSON));
                    subscriber.onCompleted();
                    Log.i("SplashActivity","Funnel time ="+ (System.currentTimeMillis()-t1) +" ms");
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    // call() cannot throw checked exceptions, so the failure is wrapped in a
                    // RuntimeException before it leaves the subscription.
                    throw new RuntimeException(e);
                }
            }
        }).retryWhen(new RetryWhenObservable()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

    }

    /**
     * Posts the feedback Bundle and emits the Boolean parsed from the reply. A false result
     * completes normally, so only exceptions reach the retry operator.
     */
    public static Observable<Boolean> submitFeedbackData(final Bundle bundle)
    {
        return Observable.create(new Observable.OnSubscribe<Boolean>(){
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                try
                {
                    BusinessImplementation businessImpl = BusinessImplementation.acquire();
                    String responseJSON =
                            businessImpl.post(PayloadHelper.getSubmitFeedbackPayload(bundle));
                    boolean success = GSONHelper.parseSubmitFeedbackResponse(responseJSON);
                    subscriber.onNext(success);
                    subscriber.onCompleted();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }).retryWhen(new RetryWhenObservable()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

    }


    /**
     * Searches buses for the attributes, then records the search: recent cities go to
     * CityDBHelper, and the from city, to city and date go to BusDataHoldUtils. Both saves come
     * after the fetch and before parsing, so a failed fetch records nothing while a reply that
     * fails to parse is still recorded.
     */
    public static final Observable<SRPVO> getBusesInRoute(final BusSearchAttributes attributes)
    {
        return Observable.create(new Observable.OnSubscribe<SRPVO>()
        {
            @Override
            public void call(Subscriber<? super SRPVO> subscriber)
            {
                try
                {
                    String responseJSON = BusAPI.getBusesInRouteJSON(attributes);
                    CityDBHelper.saveRecentCities(attributes);
                    BusDataHoldUtils.saveBusSearch(attributes.getmFromCity(), attributes.getmToCity(), attributes.getmDate());
                    subscriber.onNext(GSONHelper.parseBusSrpJSON(responseJSON));
                    subscriber.onCompleted();
                }
                catch(Exception e)
                {
                    // Errors go to onError directly; the retry wrapper then decides whether to
                    // resubscribe.
                    subscriber.onError(e);
                }
            }
        }).retryWhen(new RetryWhenObservable()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

    }


    /**
     * Same flow as getBusesInRoute, but the search payload carries categoryId and the reply goes
     * through the RTC parser.
     */
    public static final Observable<SRPVO> getRtcBusesInRoute(final BusSearchAttributes attributes, final int categoryId)
    {
        return Observable.create(new Observable.OnSubscribe<SRPVO>()
        {
            @Override
            public void call(Subscriber<? super SRPVO> subscriber)
            {
                try
                {
                    String responseJSON = BusAPI.getRtcBusesInRouteJSON(attributes, categoryId);
                    CityDBHelper.saveRecentCities(attributes);
                    BusDataHoldUtils.saveBusSearch(attributes.getmFromCity(), attributes.getmToCity(), attributes.getmDate());
                    subscriber.onNext(GSONHelper.parseRTCBusSrpJSON(responseJSON));
                    subscriber.onCompleted();
                }
                catch(Exception e)
                {
                    subscriber.onError(e);
                }
            }
        }).retryWhen(new RetryWhenObservable()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

    }

    public static final Observable<SeatChartVO> getSeatChart(final SeatChartArguments seatChartArguments)
    {
        return Observable.create(new Observable.OnSubscribe<SeatChartVO>()
        {
            @Override
            public void call(Subscriber<? super SeatChartVO> subscriber)
            {

                try
                {
                    String responseJSON;
                    boolean isRTC;
                    // Operator name and route schedule id are stored before the request, so they
                    // describe this bus even when the fetch later fails.
                    AppLocalStore.put("OPERATOR_NAME", seatChartArguments.getmOperatorName());
                    AppLocalStore.put("OPERATOR_RSID", seatChartArguments.getmRouteScheduleId());
                    // Any value other than -1, for example 3, also sends the concession id, pickup
                    // and drop-off to getRTCSeatChartJSON.
                    if(seatChartArguments.getConcessionId() == -1)
                    {
                        // Seat chart of a non-concession bus
                        responseJSON = BusAPI.getSeatChartJSON("" + seatChartArguments.getmRouteScheduleId(), seatChartArguments.getmJourneyDate(),
                                seatChartArguments.getmFromCityId(), seatChartArguments.getmToCityId());
                        isRTC = false;
                    }
                    else
                    {
                        // Seat chart of an RTC (concession) bus
                        responseJSON = BusAPI.getRTCSeatChartJSON("" + seatChartArguments.getmRouteScheduleId(), seatChartArguments.getmJourneyDate(),
                                seatChartArguments.getmFromCityId(), seatChartArguments.getmToCityId(), seatChartArguments.getConcessionId(), seatChartArguments.getSelectedPickup(), seatChartArguments.getSelectedDropOff());
                        isRTC = true;
                    }
                    // Remember whether the seat chart request was for a concession bus
                    AppLocalStore.put("IS_RTC_BUS", isRTC);
                    // The isRTC flag stored above also tells the parser which reply shape to read;
                    // when the fetch throws, neither the flag nor a result is produced.
                    subscriber.onNext(GSONHelper.parseBusSeatChartJSON(responseJSON, isRTC));
                    subscriber.onCompleted();
                }
                catch(Exception e)
                {
                    subscriber.onError(e);
                }
            }
        }).retryWhen(new RetryWhenObservable()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

    }

    /**
     * Asks the server to pre-hold the given seats on one schedule, date and city pair by posting
     * through getPreHoldBusJson, and emits the parsed PreHoldRequestVO.
     */
    public static Observable<PreHoldRequestVO> checkPreHold(final int rsid, final String journeyDate, final int fromCityId, final int toCityId, final  String seatNumbers)
    {
        return Observable.create(new Observable.OnSubscribe<PreHoldRequestVO>()
        {
            @Override
            public void call(Subscriber<? super PreHoldRequestVO> subscriber)
            {
                try
                {
                    String responseJSON = BusAPI.getPreHoldBusJson( rsid,journeyDate,fromCityId,toCityId,seatNumbers);
                    PreHoldRequestVO preHoldRequestVO = GSONHelper.parsePreHoldBusResponse(responseJSON);
                    subscriber.onNext(preHoldRequestVO);
                    subscriber.onCompleted();
                }
                catch(Exception e)
                {
                    subscriber.onError(e);
                }
            }
        }).retryWhen(new RetryWhenObservable()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

    }



    /**
     * Runs the handshake and emits true once it has finished; the token itself is not emitted, and
     * callers read it from AppLocalStore under "GDSToken". Any failure, including a 200 reply
     * without success, is rethrown for the retry operator, which is built with an argument of 5
     * here instead of the no-argument form used by most calls.
     */
    public static Observable<Boolean> obtainAccessToken()
    {
        return Observable.create(new Observable.OnSubscribe<Boolean>(){
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                final long t1= System.currentTimeMillis();
                try
                {
                    Log.i("SplashActivity","GDS Token load started");
                    fetchAccessToken();
                    Log.i("SplashActivity","GDS Token load completed, time="+(System.currentTimeMillis()-t1)+" ms");
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
                catch(Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }).retryWhen(new RetryWhenObservable(5)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

    }


    /**
     * Emits the result of updateCityListIfRequired: true when no refresh was due or the refresh
     * saved a list, false when the server answered with a code other than 200. A false result
     * completes normally, so only exceptions reach the retry operator.
     */
    public static Observable<Boolean> obtainCityList()
    {
        return Observable.create(new Observable.OnSubscribe<Boolean>(){
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                final long t1 = System.currentTimeMillis();
                try
                {
                    Log.i("SplashActivity","City list load started");
                    boolean cityListLoaded = updateCityListIfRequired();
                    subscriber.onNext(cityListLoaded);
                    Log.i("SplashActivity","City list load completed, time="+(System.currentTimeMillis()-t1)+" ms");
                    subscriber.onCompleted();
                }
                catch(Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }).retryWhen(new RetryWhenObservable(5)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }




    private static final boolean updateCityListIfRequired() throws Exception
    {
        boolean loaded = true;
        // The gate is keyed on CITY_LIST, the same key under which a successful load stores its
        // time below; when the gate is false nothing is fetched and true is returned.
        if(Utils.isTokenExpired(BusAPI.APIList.CITY_LIST))
        {
            CityDBHelper dbHelper = new CityDBHelper();
            RequestPayload payload = PayloadHelper.getCityListPayLoad();
            BusinessImplementation businessImpl = BusinessImplementation.acquire();
            Response response = businessImpl.getResponse(payload);
            // On a 401 the first body is closed and the payload is rebuilt and sent once more. The
            // second reply is not checked for 401 again; it falls into the 200 test like any other
            // reply.
            if(isFailedBecauseTokenExpired(response))
            {
                response.body().close();
                payload = PayloadHelper.getCityListPayLoad();
                businessImpl = BusinessImplementation.acquire();
                response = businessImpl.getResponse(payload);

            }
            if(response.code() == 200)
            {
                // Parsing runs before deleteAll, so a body that fails to parse throws and leaves
                // the stored cities as they were. The load time is written only after the new list
                // is saved.
                List<CityVO> cityList = GSONHelper.parseCityJSON(response.body().byteStream());
                dbHelper.deleteAll();
                dbHelper.saveAll(cityList);
                // Stored as the string form of System.currentTimeMillis().
                AppLocalStore.put(BusAPI.APIList.CITY_LIST,""+System.currentTimeMillis());
            }
            else
            {
                // Unexpected behaviour
                loaded = false;
            }
            response.body().close();
        }
        return loaded;
    }




    /**
     * Handshake request; the stored gem ids are sent when GEM_APP_ID exists. The token and its
     * update time are saved only when the response is 200 and reports success. A 200 response
     * without success stores nothing and throws.
     */
    public static final void updateAccessToken() throws Exception
    {
        RequestPayload request = PayloadHelper.getGDSTokenPayLoad();
        //GEM ID
        if(AppLocalStore.getString("GEM_APP_ID", null) != null)
        {
            // Gem ids are sent only when an app id is stored; a missing user id then goes out as
            // an empty string.
            request.addValue("app_id", AppLocalStore.getString("GEM_APP_ID", ""), "params");
            request.addValue("user_id", AppLocalStore.getString("GEM_USER_ID", ""), "params");

        }
        BusinessImplementation businessImpl = BusinessImplementation.acquire();
        Response response = businessImpl.getResponse(request);
        // Only a 200 reply is parsed; any other code logs the body and throws without touching
        // AppLocalStore.
        if(response.code() == 200)
        {
            // The body is parsed from its character stream, so it is closed below only after
            // parsing has finished.
            final AppHandShakeResponse appHandShakeResponse = GSONHelper.parseAppHandShakeResponse(response.body().charStream());
            if(appHandShakeResponse.getSuccess())
            {
                final String authToken = appHandShakeResponse.getResponseAuth().getAuthToken();
                // The update time is a millisecond timestamp kept as a string;
                // isFailedBecauseTokenExpired later overwrites it with "x".
                AppLocalStore.put("GDSToken_updated_time", "" + System.currentTimeMillis());
                AppLocalStore.put("GDSToken", authToken);

                //GEM ID
                //INSERT IN LOCAL STORE
                if(appHandShakeResponse.getResponseAuth().getGems() != null)
                {
                    // Gem ids from the reply replace the stored ones only when the reply carries
                    // them, and are stored as strings through String.valueOf.
                    AppLocalStore.put("GEM_USER_ID", String.valueOf(appHandShakeResponse.getResponseAuth().getGems().getUserId()));
                    AppLocalStore.put("GEM_APP_ID", String.valueOf(appHandShakeResponse.getResponseAuth().getGems().getAppId()));
                }


                // updatedAt receives a second timestamp in the same format as
                // GDSToken_updated_time.
                AppLocalStore.put("updatedAt", "" + System.currentTimeMillis());
            }
            response.body().close();
            // The body is already closed when this check runs, so a handshake without success
            // throws with its response closed.
            if(!appHandShakeResponse.getSuccess())
            {
                throw new Exception();
            }
        }
        else
        {
            // The body text is read for the log before the close; an OkHttp body can be read only
            // once.
            CoreLogger.log("Server ", response.body().string());
            response.body().close();
            throw new Exception();
        }
    }

    /**
     * Refreshes the token and returns the stored value. updateAccessToken throws on each failure
     * it detects, so a normal return carries the token just saved, and "" comes back only when
     * nothing is stored under "GDSToken".
     */
    public static final String fetchAccessToken() throws Exception
    {
        updateAccessToken();
        return AppLocalStore.getString("GDSToken","");
    }

    /**
     * Fetches and parses the offers, emits one OfferDataVO, and rethrows failures for the retry
     * operator.
     */
    public static Observable<OfferDataVO> obtainOfferList()
    {
        return Observable.create(new Observable.OnSubscribe<OfferDataVO>()
        {
            @Override
            public void call(Subscriber<? super OfferDataVO> subscriber)
            {
                try
                {
                    subscriber.onNext(GSONHelper.parseOffersJSON(getOffersJSON()));
                    subscriber.onCompleted();
                }
                catch(Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }).retryWhen(new RetryWhenObservable()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

    }




    static String getOffersJSON() throws Exception
    {
        // Unlike the other requests, this one starts from the checkout package's common payload
        // with OFFER_LIST as its path, sets no timeouts and has no 401 retry.
        RequestPayload payload = com.renvofen.business.checkout.PayloadHelper.getCommonPayLoadV2(BusAPI.APIList.OFFER_LIST);
        // max-age comes from remote config in minutes. With a value of 30, an OkHttp cache, where
        // the client has one, may answer with a stored offers reply up to 30 minutes old instead
        // of calling the server.
        payload.setCacheControl(new CacheControl.Builder().
                maxAge(RemoteConfigUtil.getOfferRefreshTimeInMinutes(), TimeUnit.MINUTES).build());
        payload.addValue("_app", "android", "params");

        BusinessImplementation businessImpl = BusinessImplementation.acquire();
        return businessImpl.get(payload);
    }


    /**
     * Blocking search fetch with 20 second connect and read timeouts. On a 401 the first body is
     * closed, a new instance is acquired, the timeouts are set on it again and the search is sent
     * once more. The second reply's body is returned as text whatever its status code.
     */
    static String getBusesInRouteJSON(BusSearchAttributes attributes) throws Exception
    {
        BusinessImplementation businessImpl = BusinessImplementation.acquire();
        businessImpl.setConnectTimeOut(20_000);
        businessImpl.setReadTimeOut(20_000);
        Response response = businessImpl.getResponse(PayloadHelper.getBusSearchPayload(attributes));
        if(isFailedBecauseTokenExpired(response))
        {
            response.body().close();
            businessImpl = BusinessImplementation.acquire();
            businessImpl.setConnectTimeOut(20_000);
            businessImpl.setReadTimeOut(20_000);
            response = businessImpl.getResponse(PayloadHelper.getBusSearchPayload(attributes));
        }
        String responseJSON = response.body().string();
        response.body().close();
        return responseJSON;
    }


    /**
     * Same as getBusesInRouteJSON, but both the first request and the 401 retry use the RTC search
     * payload with categoryId.
     */
    static String getRtcBusesInRouteJSON(BusSearchAttributes attributes, int categoryId) throws Exception
    {
        BusinessImplementation businessImpl = BusinessImplementation.acquire();
        businessImpl.setConnectTimeOut(20_000);
        businessImpl.setReadTimeOut(20_000);
        Response response = businessImpl.getResponse(PayloadHelper.getRtcBusSearchPayload(attributes, categoryId));
        if(isFailedBecauseTokenExpired(response))
        {
            response.body().close();
            businessImpl = BusinessImplementation.acquire();
            businessImpl.setConnectTimeOut(20_000);
            businessImpl.setReadTimeOut(20_000);
            response = businessImpl.getResponse(PayloadHelper.getRtcBusSearchPayload(attributes, categoryId));
        }
        String responseJSON = response.body().string();
        response.body().close();
        return responseJSON;
    }

    /**
     * Seat chart fetch with connect, read and write timeouts of 20 000 ms. The payload is rebuilt
     * for the 401 retry rather than reused, and the second reply is returned as text whatever its
     * code.
     */
    static String getSeatChartJSON(String rsid, String journeyDate, int fromCityId, int toCityId) throws Exception
    {
        RequestPayload payload = PayloadHelper.getBusSeatChartPayload(rsid, journeyDate, fromCityId, toCityId);
        BusinessImplementation businessImpl = BusinessImplementation.acquire();
        businessImpl.setConnectTimeOut(20_000);
        businessImpl.setReadTimeOut(20_000);
        businessImpl.setWriteTimeOut(20_000);
        Response response = businessImpl.getResponse(payload);
        if(isFailedBecauseTokenExpired(response))
        {
            response.body().close();
            payload = PayloadHelper.getBusSeatChartPayload(rsid, journeyDate, fromCityId, toCityId);
            businessImpl = BusinessImplementation.acquire();
            businessImpl.setConnectTimeOut(20_000);
            businessImpl.setReadTimeOut(20_000);
            businessImpl.setWriteTimeOut(20_000);
            response = businessImpl.getResponse(payload);

        }
        String responseAsString = response.body().string();
        response.body().close();
        return responseAsString;
    }


    /**
     * Same retry shape as getSeatChartJSON, with the concession id and the selected pickup and
     * drop-off added to both payloads.
     */
    static String getRTCSeatChartJSON(String rsid, String journeyDate, int fromCityId, int toCityId, int concessionId, String selectedPickup, String selectedDropOff) throws Exception
    {
        RequestPayload payload = PayloadHelper.getRTCBusSeatChartPayload(rsid, journeyDate, fromCityId, toCityId,concessionId, selectedPickup, selectedDropOff);
        BusinessImplementation businessImpl = BusinessImplementation.acquire();
        businessImpl.setConnectTimeOut(20_000);
        businessImpl.setReadTimeOut(20_000);
        businessImpl.setWriteTimeOut(20_000);
        Response response = businessImpl.getResponse(payload);
        if(isFailedBecauseTokenExpired(response))
        {
            response.body().close();
            payload = PayloadHelper.getRTCBusSeatChartPayload(rsid, journeyDate, fromCityId, toCityId, concessionId,selectedPickup, selectedDropOff);
            businessImpl = BusinessImplementation.acquire();
            businessImpl.setConnectTimeOut(20_000);
            businessImpl.setReadTimeOut(20_000);
            businessImpl.setWriteTimeOut(20_000);
            response = businessImpl.getResponse(payload);

        }
        String responseAsString = response.body().string();
        response.body().close();
        return responseAsString;
    }



    /**
     * The only helper here that sends through getPostResponse. Like the others, it retries once
     * after a 401 with a rebuilt payload and with the timeouts set again on a newly acquired
     * instance.
     */
    static String getPreHoldBusJson(int rsid, String journeyDate, int fromCityId, int toCityId, String seatNumbers) throws Exception
    {
        RequestPayload payload = PayloadHelper.getPreHoldBusRequestPayload(rsid, journeyDate, fromCityId, toCityId, seatNumbers);
        BusinessImplementation businessImpl = BusinessImplementation.acquire();
        businessImpl.setConnectTimeOut(20_000);
        businessImpl.setReadTimeOut(20_000);
        businessImpl.setWriteTimeOut(20_000);
        Response response = businessImpl.getPostResponse(payload);
        if(isFailedBecauseTokenExpired(response))
        {
            response.body().close();
            payload = PayloadHelper.getPreHoldBusRequestPayload(rsid, journeyDate, fromCityId, toCityId, seatNumbers);
            businessImpl = BusinessImplementation.acquire();
            businessImpl.setConnectTimeOut(20_000);
            businessImpl.setReadTimeOut(20_000);
            businessImpl.setWriteTimeOut(20_000);

            response = businessImpl.getPostResponse(payload);

        }
        String responseAsString = response.body().string();
        response.body().close();
        return responseAsString;
    }

    /**
     * Only status 401 counts as an expired token. As a side effect it overwrites
     * GDSToken_updated_time, which updateAccessToken fills with a millisecond timestamp, with "x",
     * so the stored time no longer holds a number. Every caller then rebuilds its request and
     * sends once more. Other codes, for example 500, return false and leave the store unchanged.
     */
    static boolean isFailedBecauseTokenExpired(Response response)
    {
       if(response.code() == 401)
       {
           AppLocalStore.put("GDSToken_updated_time", "x");
           return true;
       }
       return false;
    }

}
