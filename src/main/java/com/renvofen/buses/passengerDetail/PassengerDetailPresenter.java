/*
 * Runs four background jobs for the passenger-detail screen: sending the bus booking transaction,
 * saving passengers to the local cache, deleting a saved passenger and loading saved passengers.
 * It turns their results into view calls and app-wide CoreEvents. Each job keeps its Observable
 * and Subscription in a pair of fields; the Observable is reused while its field is non-null and
 * is cleared when the job ends, so the next call builds a fresh one. Booking and saving chain into
 * fetchSavedPassengers when isSubmit is true. The view is touched only while the presenter is not
 * released, and onDestroy cancels all four subscriptions.
 */
package com.renvofen.buses.passengerDetail;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.buses.seatchart.BusTransactionArgument;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.bus.cache.DBCacheHelper;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PassengerDetailPresenter<V extends PassengerDetailView> extends BasePresenter<V> {

    /**
     * Marks a job in flight. It is set to true only if a view is attached when the job starts, and
     * most callbacks reset it only while the view is still attached.
     */
    boolean isLoading = false;
    private Observable<List<BusSeatVo>> mSavedPassengerObservable;
    private Subscription mSavedPassengerSubscription;
    private Observable<Boolean> mDeletePassengerObservable;
    private Subscription mDeletePassengerSubscription;
    private Observable<BookRequestVO> mBookUpdateObservable;
    private Subscription mBookUpdateSubscription;
    private Observable<Boolean> mSavePassengerObservable;
    private Subscription mSavePassengerSubscription;

    /**
     * Sends the transaction, shows each emitted result on the view, and always dispatches
     * UPDATE_REQUEST_COMPLETE at the end, on success or failure. isSubmit and isSaved are passed
     * through to decide whether saved passengers are reloaded afterwards.
     */
    public void saveBusOrderRequest(final BusTransactionArgument transaction, final boolean isSubmit, final boolean isSaved) {

        if (!isReleased()) {
            isLoading = true;
            getView().showLoading();
        }

        // A non-null field means an earlier call has not finished, so this call subscribes again
        // to the same request instead of building a new one.
        if (mBookUpdateObservable == null) {
            mBookUpdateObservable = BusAPI.saveBusTransaction(transaction);
        }
        mBookUpdateSubscription = mBookUpdateObservable.subscribe(new Subscriber<BookRequestVO>() {
            // Keeps the last onNext value for onCompleted. It stays null if the stream completes
            // without emitting, and the event then carries a null Request.
            BookRequestVO result;

            @Override
            public void onCompleted() {
                isLoading = false;
                if (mBookUpdateSubscription != null) {
                    mBookUpdateSubscription.unsubscribe();
                    mBookUpdateSubscription = null;
                }
                // Cleared before notifying, because the notify step can start
                // fetchSavedPassengers. A later booking call will then build a new request instead
                // of reusing the finished one.
                mBookUpdateObservable = null;
                notifyUpdateRequestStatus(result, isSubmit, isSaved);
            }

            @Override
            public void onError(Throwable e) {
                // Logs the error message with the "server" tag. Then it picks SERVER_ERROR when
                // the device is online and NETWORK_ERROR when it is offline.
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server",e.getMessage());
                mBookUpdateSubscription.unsubscribe();
                mBookUpdateSubscription = null;
                mBookUpdateObservable = null;
                isLoading = false;
                if (!isReleased()) {
                    if (UtilMethods.isNetworkConnected(AppModule.getmModule())) {
                        getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                    } else {
                        getView().showError(Constants.ErrorCodes.NETWORK_ERROR);
                    }
                }
                // A failure is reported as BookRequestVO(false), so listeners of
                // UPDATE_REQUEST_COMPLETE still get an event and the isSubmit reload still runs.
                BookRequestVO result = new BookRequestVO(false);
                notifyUpdateRequestStatus(result, isSubmit, isSaved);
            }

            @Override
            public void onNext(BookRequestVO requestVO) {
                result = requestVO;
                if (!isReleased()){
                getView().showResult(requestVO);}
            }
        });
    }

    /**
     * Writes the transaction's selected seats to the local passenger cache. Success can lead to a
     * reload of saved passengers; a failure only hides loading and dispatches nothing.
     */
    public void savePassenger(BusTransactionArgument passgenger, final boolean isSubmit, final boolean isSaved) {
        if (!isReleased()) {
            getView().showLoading();
            isLoading = true;
        }
        if (mSavePassengerObservable == null) {
            mSavePassengerObservable = DBCacheHelper.savePassengersObservable(passgenger.getmSelectedSeats());
        }
        mSavePassengerSubscription = mSavePassengerObservable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

                if (!isReleased()) {
                    getView().hideLoading();
                    isLoading = false;
                }
                if (mSavePassengerObservable != null) {
                    mSavePassengerObservable = null;
                }
                mSavePassengerObservable = null;
                // With isSubmit true this reloads saved passengers; otherwise the save ends
                // silently.
                notifyUpdatedPassenegrList(isSubmit, isSaved);
            }

            @Override
            public void onError(Throwable e) {
                mSavePassengerSubscription.unsubscribe();
                mSavePassengerSubscription = null;
                mSavePassengerObservable = null;
                if (!isReleased()) {
                    getView().hideLoading();
                    isLoading = false;

                }
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    /**
     * Removes one cached passenger by id. PASSENEGR_DELETED is dispatched, with no payload, after
     * both success and failure, so listeners cannot tell the two apart from the event.
     */
    public void deleteSavedPassenger(String id) {
        if (!isReleased()) {
            getView().showLoading();
            isLoading = true;
        }
        if (mDeletePassengerObservable == null) {
            mDeletePassengerObservable = DBCacheHelper.deletePassengerObservable(id);
        }
        mDeletePassengerSubscription = mDeletePassengerObservable.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

                if (!isReleased()) {
                    getView().hideLoading();
                    isLoading = false;
                }
                if (mDeletePassengerSubscription != null) {
                    mDeletePassengerSubscription.unsubscribe();
                    mDeletePassengerSubscription = null;
                }
                mDeletePassengerObservable = null;
                notifyPassengerDeleted();
            }

            @Override
            public void onError(Throwable e) {

                mDeletePassengerSubscription.unsubscribe();
                mDeletePassengerSubscription = null;
                mDeletePassengerObservable = null;
                if (!isReleased()) {
                    getView().hideLoading();
                    isLoading = false;

                }
                notifyPassengerDeleted();
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }


    void notifyPassengerDeleted() {
        Bundle bundle = new Bundle();
        CoreEvent event = new CoreEvent("PASSENEGR_DELETED", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    /**
     * Loads cached passengers and dispatches SAVED_PASSENGER_LOADED. isSaved is copied into the
     * event's CATEGORY flag on success.
     */
    public void fetchSavedPassengers(final boolean isSaved) {

        if (!isReleased()) {
            getView().showLoading();
            isLoading = true;
        }
        if (mSavedPassengerObservable == null) {
            mSavedPassengerObservable = DBCacheHelper.getPassengerDetailObservable("");
        }
        mSavedPassengerSubscription = mSavedPassengerObservable.subscribe(new Subscriber<List<BusSeatVo>>() {
            // Holds the last emitted list. onNext does not touch the view; only onCompleted passes
            // the list on.
            List<BusSeatVo> result;

            @Override
            public void onCompleted() {

                if (!isReleased()) {
                    getView().hideLoading();
                    isLoading = false;
                }
                if (mSavedPassengerSubscription != null) {
                    mSavedPassengerSubscription.unsubscribe();
                    mSavedPassengerSubscription = null;
                }
                mSavedPassengerObservable = null;
                notifyPassengerListLoad(result, true, isSaved);

            }

            @Override
            public void onError(Throwable e) {

                mSavedPassengerSubscription.unsubscribe();
                mSavedPassengerSubscription = null;
                if (!isReleased()) {
                    getView().hideLoading();
                    isLoading = false;

                }
                // The failure event always carries a null list, STATUS false and CATEGORY false,
                // whatever isSaved was.
                notifyPassengerListLoad(null, false, false);

            }

            @Override
            public void onNext(List<BusSeatVo> busSeatVos) {
                result = busSeatVos;
            }
        });
    }

    /**
     * The event bundle holds DATA (the seat list), STATUS (whether loading succeeded) and CATEGORY
     * (the isSaved flag from the caller).
     */
    void notifyPassengerListLoad(List<BusSeatVo> list, boolean status, boolean category) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DATA", (ArrayList) list);
        bundle.putBoolean("STATUS", status);
        bundle.putBoolean("CATEGORY", category);
        CoreEvent event = new CoreEvent("SAVED_PASSENGER_LOADED", bundle);
        AppModule.getmModule().dispatchEvent(event);

    }

    /**
     * Publishes the booking result under "Request". If isSubmit is true it then starts a reload,
     * so a successful submit with isSaved true ends with a SAVED_PASSENGER_LOADED event that has
     * CATEGORY true.
     */
    void notifyUpdateRequestStatus(BookRequestVO result, boolean isSubmit, boolean isSaved) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Request", result);
        CoreEvent event = new CoreEvent("UPDATE_REQUEST_COMPLETE", bundle);
        AppModule.getmModule().dispatchEvent(event);
        if (isSubmit){
            fetchSavedPassengers(isSaved);}
    }
    void notifyUpdatedPassenegrList(boolean isSubmit, boolean isSaved) {

        if (isSubmit){
            fetchSavedPassengers(isSaved);}
    }



    /**
     * Unsubscribes and drops all four jobs, so callbacks that arrive late are not delivered to a
     * released view. It also stops any follow-up events or reloads those callbacks would start.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSavedPassengerSubscription != null) {
            mSavedPassengerSubscription.unsubscribe();
            mSavedPassengerSubscription = null;
        }
        mSavedPassengerObservable = null;

        if (mDeletePassengerSubscription != null && !mDeletePassengerSubscription.isUnsubscribed()) {
            mDeletePassengerSubscription.unsubscribe();
            mDeletePassengerSubscription = null;
        }
        mDeletePassengerObservable = null;
        if (mBookUpdateSubscription != null && !mBookUpdateSubscription.isUnsubscribed()) {

            mBookUpdateSubscription.unsubscribe();
            mBookUpdateSubscription = null;
        }
        mBookUpdateObservable = null;
        if (mSavePassengerSubscription != null && !mSavePassengerSubscription.isUnsubscribed()){
            mSavePassengerSubscription.unsubscribe();
            mSavePassengerSubscription = null;
        }
        mSavePassengerObservable = null;
    }
}
