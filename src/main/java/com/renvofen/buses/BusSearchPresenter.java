/*
 * Loads the data for the bus search screen: an offer list from BusAPI, ticket details and
 * offline-ticket saves and deletes through CheckoutAPI, and the cached offline ticket list from
 * DBCacheHelper. Each operation subscribes to an Rx Observable and reports its outcome by
 * dispatching a named CoreEvent through AppModule's module, never by calling the view directly;
 * deletes dispatch nothing. Each operation keeps its Subscription in a field so onDestroy can
 * cancel whatever is still live. The offer and offline-list Observables are cached and reused
 * across calls, while the other Observables are rebuilt on every call. A successful offline save
 * chains into a fresh load of the offline list.
 */
package com.renvofen.buses;

import android.os.Bundle;
import android.os.Parcelable;

import com.renvofen.AppModule;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.bus.cache.DBCacheHelper;
import com.renvofen.business.bus.vo.OfferDataVO;
import com.renvofen.business.checkout.CheckoutAPI;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.utils.TagManagerUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class BusSearchPresenter<V extends BusSearchView> extends BasePresenter<V>
{

    /**
     * Live subscription of the offer load; onDestroy cancels it, together with the offline-list
     * subscription, through unSubscribe.
     */
    private Subscription mOffersSubscription;

    /**
     * Built once on the first loadOffers call and reused until onDestroy clears it.
     */
    private Observable<OfferDataVO> mOffersObserver;

    private Subscription mGDSticketSubscription;

    private Observable<OrderDetailVO> mGDSticketObservable;

    private Subscription mOfflineSubscription;

    /**
     * Cached offline-list source; onDestroy nulls it, so the next fetch after that builds a new
     * one.
     */
    private Observable<List<BusBookingVO>> mOfflineTicketObsevable;
    
    private Observable<Boolean> mSaveOrderDetailsObserver;

    private Subscription mSaveOrderOfflineSubscriber;

    private Observable<Boolean> mDeleteTicketObserver;

    private Subscription mDeleteTicketSubscriber;

    public BusSearchPresenter()
    {
        super();
    }

    public void loadOffers()
    {
        // A second loadOffers call resubscribes to the same cached Observable instead of asking
        // BusAPI for a new one.
        if (mOffersObserver == null)
            mOffersObserver = BusAPI.obtainOfferList();

        mOffersSubscription = mOffersObserver.subscribe(new Subscriber<OfferDataVO>()
        {

            OfferDataVO offerDataVO;

            @Override
            public void onCompleted()
            {
                // Completion ends only this offer subscription; any offline-ticket load keeps
                // running.
                unsubscribe();
            }


            @Override
            public void onError(Throwable e)
            {
                // Failures are sent to the tag manager under the "server" category, and listeners
                // still get a BUS_OFFERS_LOADED event, with null data, so they can tell the load
                // ended.
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                offerDataVO = null;
                dispatchLoadEvent(null);
                e.printStackTrace();
            }

            @Override
            public void onNext(OfferDataVO offerDataVO)
            {
                this.offerDataVO = offerDataVO;
                // Each emitted offer is dispatched at once, so an Observable that emits twice
                // produces two BUS_OFFERS_LOADED events.
                dispatchLoadEvent(offerDataVO);
            }
        });
    }

    public void initiateTicketDetailLoad(String orderId, String contact,int position)
    {

        isReleased();
        // A new Observable is built on every call; only the latest call's Subscription is kept in
        // the field.
        mGDSticketObservable = CheckoutAPI.obtainGDSTicketDetails(orderId, contact);
        mGDSticketSubscription = mGDSticketObservable.subscribe(new Subscriber<OrderDetailVO>()
        {
            // Holds the last emitted detail. It stays null if the source completes without
            // emitting, and then the event carries null DATA.
            OrderDetailVO mOrderDetailVO;

            @Override
            public void onCompleted()
            {
                isReleased();
                unsubscribe();
                if(mGDSticketSubscription!=null && mGDSticketSubscription.isUnsubscribed())
                {
                    mGDSticketSubscription.unsubscribe();
                    mGDSticketSubscription=null;
                }
                // Both success and failure dispatch GDS_API_CALL_HOME and return the caller's
                // position unchanged. Receivers can tell success from failure only by whether DATA
                // is null.
                CoreEvent successGDSALL = new CoreEvent("GDS_API_CALL_HOME", new Bundle());
                successGDSALL.getmExtra().putParcelable("DATA", mOrderDetailVO);
                successGDSALL.getmExtra().putInt("position",position);
                AppModule.getmModule().dispatchEvent(successGDSALL);


            }

            @Override
            public void onError(Throwable e)
            {
                isReleased();
                e.printStackTrace();
                if(mGDSticketSubscription!=null)
                {
                    mGDSticketSubscription.unsubscribe();
                    mGDSticketSubscription=null;
                }
                isReleased();
                CoreEvent successGDSALL = new CoreEvent("GDS_API_CALL_HOME", new Bundle());
                // Failure is marked by null DATA; the event name matches the success case.
                successGDSALL.getmExtra().putParcelable("DATA", null);
                successGDSALL.getmExtra().putInt("position",position);
                AppModule.getmModule().dispatchEvent(successGDSALL);

            }

            @Override
            public void onNext(OrderDetailVO mOrderDetailVO)
            {
                this.mOrderDetailVO = mOrderDetailVO;
            }
        });

    }

    public void UpdateTicketOffline(BusBookingVO busBookingVO)
    {
        isReleased();
        // A success does not dispatch its own event. Each emitted value instead triggers
        // fetchOfflineTicket, whose OFFLINE_TICKET_DATA event carries the refreshed list.
        mSaveOrderDetailsObserver= CheckoutAPI.updateOfflineTicket(busBookingVO);
        mSaveOrderOfflineSubscriber = mSaveOrderDetailsObserver.subscribe(new Subscriber<Boolean>()
        {
            @Override
            public void onCompleted()
            {
                unsubscribe();
                if (mSaveOrderOfflineSubscriber != null && mSaveOrderOfflineSubscriber.isUnsubscribed())
                {
                    mSaveOrderOfflineSubscriber.unsubscribe();
                    mSaveOrderOfflineSubscriber = null;
                }
            }

            @Override
            public void onError(Throwable e)
            {
                // Failures are dropped without any event; only the stored subscription is
                // released.
                if (mSaveOrderOfflineSubscriber != null)
                {
                    mSaveOrderOfflineSubscriber.unsubscribe();
                    mSaveOrderOfflineSubscriber = null;
                }
            }

            @Override
            public void onNext(Boolean value)
            {
                fetchOfflineTicket();
            }
        });
    }

    public void DeleteTicket(String pnr)
    {
        isReleased();
        mDeleteTicketObserver=CheckoutAPI.deleteTicket(pnr);
        // No callback here dispatches an event, so callers get no result from a delete.
        mDeleteTicketSubscriber=mDeleteTicketObserver.subscribe(new Subscriber<Boolean>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                // The try absorbs the NullPointerException thrown when the field was already
                // cleared, for example by onDestroy.
                try
                {
                    mDeleteTicketSubscriber.unsubscribe();
                    mDeleteTicketSubscriber = null;
                }
                catch (Exception ex)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(Boolean response)
            {

            }
        });
    }

    private void dispatchLoadEvent(OfferDataVO offerDataVO)
    {
        Bundle extra = new Bundle();
        extra.putParcelable("DATA", offerDataVO);
        CoreEvent dataLoadEvent = new CoreEvent("BUS_OFFERS_LOADED", extra);
        AppModule.getmModule().dispatchEvent(dataLoadEvent);
    }

    public void fetchOfflineTicket()
    {
        // The empty-string argument is fixed, and the Observable is built only once until
        // onDestroy clears it.
        if (mOfflineTicketObsevable == null)
            mOfflineTicketObsevable = DBCacheHelper.getOfflineTicketObservable("");

        mOfflineSubscription = mOfflineTicketObsevable.subscribe(new Subscriber<List<BusBookingVO>>()
        {
            // Keeps only the last emitted list, which stays null if nothing was emitted before
            // completion.
            List<BusBookingVO> result;
            @Override
            public void onCompleted()
            {
                unsubscribe();
                if (mOfflineSubscription != null && mOfflineSubscription.isUnsubscribed())
                {
                    mOfflineSubscription.unsubscribe();
                    mOfflineSubscription = null;
                }
                // STATUS true marks a completed read; the list may still be null.
                notifyOfflineTicketListLoad(result, true);
            }

            @Override
            public void onError(Throwable e)
            {
                try
                {
                    mOfflineSubscription.unsubscribe();
                    mOfflineSubscription = null;
                }
                catch (Exception ex)
                {
                    e.printStackTrace();
                }
                // Errors dispatch null DATA with STATUS false.
                notifyOfflineTicketListLoad(null, false);
            }

            @Override
            public void onNext(List<BusBookingVO> result)
            {
                this.result = result;
            }
        });
    }

    private void notifyOfflineTicketListLoad(List<BusBookingVO> result, boolean status)
    {
        Bundle extra = new Bundle();
        // The list must be an ArrayList or null; any other List implementation makes this cast
        // throw ClassCastException.
        extra.putParcelableArrayList("DATA", (ArrayList<? extends Parcelable>) result);
        extra.putBoolean("STATUS", status);
        CoreEvent offlineTicketsLoadEvent = new CoreEvent("OFFLINE_TICKET_DATA", extra);
        AppModule.getmModule().dispatchEvent(offlineTicketsLoadEvent);
    }




    /**
     * Used by onDestroy to stop both the offer load and any offline load.
     */
    private void unSubscribe()
    {
        if (mOffersSubscription != null)
        {
            mOffersSubscription.unsubscribe();
            mOffersSubscription = null;
        }
        if (mOfflineSubscription != null)
        {
            mOfflineSubscription.unsubscribe();
            mOfflineSubscription = null;
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // unSubscribe runs only while the offer load is live, and it also cancels the offline-list
        // subscription. Otherwise only the offer field is cleared, and the offline subscription is
        // handled further down.
        if (mOffersSubscription != null && !mOffersSubscription.isUnsubscribed())
            unSubscribe();
        else
            mOffersSubscription = null;

        mOffersObserver = null;

        if (mGDSticketSubscription != null && !mGDSticketSubscription.isUnsubscribed())
            mGDSticketSubscription.unsubscribe();

        if (mSaveOrderOfflineSubscriber != null && !mSaveOrderOfflineSubscriber.isUnsubscribed())
            mSaveOrderOfflineSubscriber.unsubscribe();

        // Cleared after the live check above, so a finished subscription is dropped without
        // another unsubscribe.
        mGDSticketSubscription=null;
        mGDSticketObservable=null;

        // A finished offline subscription is not nulled here; it only stays referenced until the
        // presenter is discarded.
        if (mOfflineSubscription != null && !mOfflineSubscription.isUnsubscribed())
        {
            mOfflineSubscription.unsubscribe();
            mOfflineSubscription = null;
        }

        mOfflineTicketObsevable = null;

        if (mDeleteTicketSubscriber != null && !mDeleteTicketSubscriber.isUnsubscribed())
        {
            mDeleteTicketSubscriber.unsubscribe();
            mDeleteTicketSubscriber = null;
        }

        mDeleteTicketObserver = null;

        // Dropping the cached Observables means any load after onDestroy builds fresh ones.
        mSaveOrderDetailsObserver=null;
        mSaveOrderOfflineSubscriber=null;
    }
}
