/*
 * Wraps local database reads and writes for bus cities, saved passengers and offline tickets in
 * RxJava 1 Observables. Each wrapper builds an Observable.create whose body runs on the io
 * scheduler because of subscribeOn and delivers its emissions on the Android main thread because
 * of observeOn, so callers can subscribe from the UI thread. The query methods getCityWithName,
 * getPassengerWithName and getOfflineTicket build a Query against one table and map the rows into
 * an IDBModel class. They are public and can also be called directly, which blocks the calling
 * thread. Writes and deletes go through a new PassengerDbHelper or OfflineTicketHelper created on
 * each call.
 */
package com.renvofen.business.bus.cache;

import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.business.bus.CityDBHelper;
import com.renvofen.business.bus.OfflineTicketHelper;
import com.renvofen.business.bus.PassengerDbHelper;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.tycorelib.orm.Exceptions;
import com.renvofen.tycorelib.orm.Query;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields, so every method depends only on its arguments and the database contents.
 */
public final class DBCacheHelper
{

    /**
     * Emits one list of cities chosen by the prefix rules of getCityWithName, then completes.
     * Nothing runs until subscription, and each subscription runs a fresh query.
     */
    public static Observable<List<CityVOTransform>> getCityWithNameObservable(final String cityName)
    {
        return Observable.create(new Observable.OnSubscribe<List<CityVOTransform>>()
        {
            @Override
            public void call(Subscriber<? super List<CityVOTransform>> subscriber)
            {
                try
                {
                    subscriber.onNext(getCityWithName(cityName));
                    subscriber.onCompleted();
                }
                catch (Exception e)
                {
                    // A query failure is wrapped and thrown out of call instead of being handed to
                    // subscriber.onError, as deletePassengerObservable does, so RxJava's subscribe
                    // handling decides how it reaches the subscriber.
                    throw new RuntimeException(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the passengers found by getPassengerWithName for this name prefix, or every named
     * passenger sorted by updatedAt when the name is null or empty, then completes.
     */
    public static Observable<List<BusSeatVo>> getPassengerDetailObservable(final String passengerName)
    {
        return Observable.create(new Observable.OnSubscribe<List<BusSeatVo>>()
        {
            @Override
            public void call(Subscriber<? super List<BusSeatVo>> subscriber)
            {
                try
                {
                    subscriber.onNext(getPassengerWithName(passengerName));
                    subscriber.onCompleted();
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public static Observable<List<BusBookingVO>> getOfflineTicketObservable(final String ticketNumber)
    {
        return Observable.create(new Observable.OnSubscribe<List<BusBookingVO>>()
        {
            @Override
            public void call(Subscriber<? super List<BusBookingVO>> subscriber)
            {
                try
                {
                    subscriber.onNext(getOfflineTicket(ticketNumber));
                    subscriber.onCompleted();
                }
                catch (Exceptions.QueryException e)
                {
                    // Only QueryException is wrapped here; any other runtime exception from
                    // getOfflineTicket leaves call as it is.
                    throw new RuntimeException(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Emits true when the write succeeds and false when it fails; either way the stream completes.
     */
    public static Observable<Boolean> savePassengersObservable(final List<BusSeatVo> passengerVOs)
    {
        return Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                try
                {
                    new PassengerDbHelper().updateTable(passengerVOs);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
                catch (Exception e)
                {
                    // A failed cache write must not fail the booking zipped with it in
                    // BusAPI.saveBusTransaction, so it is reported as false and the stream ends.
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Deletes saved passengers by name through PassengerDbHelper. On failure the exception goes to
     * onError and nothing is emitted, unlike savePassengersObservable, which turns failures into
     * false.
     */
    public static Observable<Boolean> deletePassengerObservable(final String name)
    {
        return Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                try
                {
                    new PassengerDbHelper().deletePassenger(name);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
                catch (Exception e)
                {
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Writes the booking through OfflineTicketHelper.updateTable. It emits true on success and
     * passes any exception to onError without emitting.
     */
    public static Observable<Boolean> saveOfflineTicket(final BusBookingVO orderDetailVO)
    {
        return Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                try
                {
                    new OfflineTicketHelper().updateTable(orderDetailVO);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
                catch (Exception e)
                {
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Updates the stored row for this ticket, while saveOfflineTicket calls updateTable.
     */
    public static Observable<Boolean> updateOfflineTicket(final BusBookingVO orderDetailVO)
    {
        return Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                try
                {
                    new OfflineTicketHelper().updateStoredTicket(orderDetailVO);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
                catch (Exception e)
                {
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Removes the stored ticket with this pnr through deleteJourneyExpired. It emits true when the
     * delete succeeds and passes a failure to onError.
     */
    public static Observable<Boolean> deleteTicket(final String pnr)
    {
        return Observable.create(new Observable.OnSubscribe<Boolean>()
        {
            @Override
            public void call(Subscriber<? super Boolean> subscriber)
            {
                try
                {
                    new OfflineTicketHelper().deleteJourneyExpired(pnr);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
                catch (Exception e)
                {
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * With a null or empty param this takes rows whose cityName is not empty, limited through
     * setLimit by CityDBHelper.INITIAL_POPULAR_CITY_LOAD_COUNT. Otherwise it takes every row whose
     * cityName starts with param, with no limit; for example, "Ban" matches any name beginning
     * with those three letters. Only the cityName column is selected.
     */
    public static List<CityVOTransform> getCityWithName(String param) throws Exceptions.QueryException
    {
        Query query = new Query("BUS_CITY_TABLE");
        query.setMselect(new String[]{"cityName"});

        if (param == null || param.isEmpty())
        {
            query.whereNotEquals("cityName", "");
            query.setLimit(0, CityDBHelper.INITIAL_POPULAR_CITY_LOAD_COUNT, false);
        }
        else
        {
            query.startsWith("cityName", param);
        }

        return (List) query.query(CityVOTransform.class);
    }

    /**
     * Selects name, age and gender, the three columns BusPassengerVO.parseCursor reads. A null or
     * empty param lists every passenger with a non-empty name, ordered by updatedAt. A non-empty
     * param keeps only names starting with it and calls no sort.
     */
    public static List<BusSeatVo> getPassengerWithName(String param) throws Exceptions.QueryException
    {
        Query query = new Query("BUS_PASSENGER_TABLE");
        query.setMselect(new String[]{"passengerName", "passengerAge", "passengerGender"});

        if (param == null || param.isEmpty())
        {
            query.whereNotEquals("passengerName", "");
            query.sortAndFetch(new String[]{"updatedAt"}, false);
        }
        else
        {
            query.startsWith("passengerName", param);
        }

        return (List) query.query(BusPassengerVO.class);
    }

    /**
     * Selects the listed ticket columns from TICKET_TABLE and builds a BusBookingVO for each row
     * returned.
     */
    public static List<BusBookingVO> getOfflineTicket(String param) throws Exceptions.QueryException
    {
        Query query = new Query("TICKET_TABLE");
        query.setMselect(new String[]{
                "TICKET_NUMBER",
                "PNR_NUMBER",
                "FROM_LOCATION",
                "TO_LOCATION",
                "OPERATOR_NAME",
                "BUS_TYPE",
                "SEAT_NUMBER",
                "TOTAL_AMOUNT",
                "DATE_FIRST",
                "EMAIL_ID",
                "BOARDING_TIME",
                "PASSENGER_LIST",
                "BOARDING_POINT",
                "ARRIVAL_TIME",
                "PICKUP_MAN_NAME",
                "BUS_NUMBER",
                "PICKUP_MAN_CONTACT",
                "PDF_URL",
                "PICKUP_TIME",
                "TYSURE",
                "EARN_COINS",
                "REDEEM_COINS"});

        return (List) query.query(BusBookingVO.class);
    }

}
