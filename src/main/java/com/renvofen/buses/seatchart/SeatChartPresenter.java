/*
 * Loads the bus seat chart through BusAPI, logs how the load went to analytics and to a funnel
 * endpoint, and passes the chart to the rest of the app as a dispatched CoreEvent rather than
 * giving it to the view directly. It also runs a pre-hold check for the chosen seats and reports
 * the outcome as an UPDATE_PRE_HOLD_REQUEST event, on success and on error alike. Each request
 * keeps its Observable and Subscription in fields so that onDestroy can cancel whatever is still
 * running. View calls are guarded by isReleased() because callbacks can arrive after the view has
 * gone.
 */
package com.renvofen.buses.seatchart;

import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.analytics.EventLogger;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.checkout.vo.PreHoldRequestVO;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.BasePresenter;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.TinyDB;
import com.renvofen.utils.UtilMethods;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class SeatChartPresenter<V extends SeatChartView> extends BasePresenter<V> {


    /**
     * Seat-chart request state: the Subscription is cleared when the stream terminates, so
     * onDestroy only cancels a load that is still in flight.
     */
    private Observable<SeatChartVO> mSeatChartObservable;
    private Subscription mSeatChartSubscription;

    private Observable<Boolean> mFunnelTrackObserver;
    private Subscription mFunnelTrackSubscription;
    /**
     * Unlike the other two, this Observable is reused while non-null, and it is nulled only when
     * the pre-hold stream terminates or in onDestroy.
     */
    private Observable<PreHoldRequestVO> mPreHoldRequestObservable;
    private Subscription mPreHoldRequestSubscription;


    TinyDB tinyDB;

    /**
     * Initiates the seat chart load.
     */
    public void initiateSeatChartLoad(final SeatChartArguments seatChartArguments) {

        // The loading indicator is shown only while a view is attached, but the request starts
        // either way.
        if (!isReleased()) {
            getView().showLoading();
        }

        mSeatChartObservable = BusAPI.getSeatChart(seatChartArguments);
        mSeatChartSubscription = mSeatChartObservable.subscribe(new Subscriber<SeatChartVO>() {

            @Override
            public void onCompleted() {

                //Terminate here
                if (mSeatChartSubscription != null) {
                    mSeatChartSubscription.unsubscribe();
                }
                // Clearing the field on termination leaves nothing for onDestroy to cancel.
                mSeatChartSubscription = null;

            }

            @Override
            public void onError(Throwable e) {

                // Logs the same page event as the success path, but with 0 where the minimum fare
                // goes, because no chart arrived.
                EventLogger.logSeatChartPageEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""),
                        seatChartArguments.getmJourneyDate(), seatChartArguments.getmFromCity(),
                        seatChartArguments.getmToCity(), seatChartArguments.mOperatorName,
                        0, 0);
                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                e.printStackTrace();
                if (mSeatChartSubscription != null) {
                    mSeatChartSubscription.unsubscribe();
                }
                mSeatChartSubscription = null;

                // A failed load is reported to the funnel as "fail".
                trackSeatChartLoadedEvent(false);
                if (!isReleased()) {
                    // Connectivity is checked at failure time to choose between the server and
                    // network error codes shown to the user.
                    if (UtilMethods.isNetworkConnected(AppModule.getmModule())) {
                        getView().showError(Constants.ErrorCodes.SERVER_ERROR);
                    } else {
                        getView().showError(Constants.ErrorCodes.NETWORK_ERROR);
                    }
                }

            }

            @Override
            public void onNext(SeatChartVO seatChartVO) {


                // Finds the smallest positive fare and uses 0.0 as "none found yet"; for fares [0,
                // 450, 300], the 0 is skipped, 450 sets the value, then min(450, 300) gives 300.
                // If no fare is positive, 0.0 is logged.
                double minFareValue = 0.0;
                for (Integer fare : seatChartVO.mUniqueFares) {
                    if (fare > 0) {
                        // Without this seeding step, Math.min would keep the 0.0 starting value
                        // and never record a real fare.
                        if(minFareValue == 0.0){
                            minFareValue = fare;
                        }
                        minFareValue = Math.min(minFareValue,fare);
                    }
                }

                EventLogger.logSeatChartPageEvent(AppLocalStore.getString("GEM_APP_ID", ""), AppLocalStore.getString("GEM_USER_ID", ""),
                        seatChartArguments.getmJourneyDate(), seatChartArguments.getmFromCity(),
                        seatChartArguments.getmToCity(), seatChartArguments.mOperatorName,
                        minFareValue, 0);

                if (!isReleased()) {
                    getView().hideLoading();
                }
                // A chart that loaded but has no available seats still counts as a funnel failure.
                if (seatChartVO.getmAvailableSeats() == 0) {
                    trackSeatChartLoadedEvent(false);
                } else {
                    trackSeatChartLoadedEvent(true);
                }
                // The chart is sent app-wide as a Parcelable under "DATA"; listeners of
                // SEAT_CHART_LOADED_EVENT, not the view, receive it.
                CoreEvent coreEvent = new CoreEvent("SEAT_CHART_LOADED_EVENT", new Bundle());
                coreEvent.getmExtra().putParcelable("DATA", seatChartVO);
                AppModule.getmModule().dispatchEvent(coreEvent);
            }

        });

    }


    /**
     * Method which check pre-hold request.
     *
     * @param boardingPointId id of boarding point.
     * @param droppingPointId id of dropping point.
     */
    public void checkPreHoldStatus(int operatorId, String chartCode, final int boardingPointId,
                                   final int droppingPointId, String seatNames) {

        if (!isReleased()) {
            getView().showLoading();
        }


        // A call made while an earlier check is still pending subscribes again to that earlier
        // Observable, so the new arguments are not used for it.
        if (mPreHoldRequestObservable == null) {
            mPreHoldRequestObservable = BusAPI.checkPreHold(operatorId, chartCode, boardingPointId, droppingPointId, seatNames);
        }
        mPreHoldRequestSubscription = mPreHoldRequestObservable.subscribe(new Subscriber<PreHoldRequestVO>() {

            // Keeps the last value emitted; if the stream completes without emitting, null is what
            // gets dispatched.
            PreHoldRequestVO result;

            @Override
            public void onCompleted() {

                if (!isReleased()) {
                    getView().hideLoading();
                }
                // Nulling the Observable lets the next check build a fresh request with its own
                // arguments.
                mPreHoldRequestObservable = null;
                notifyUpdatePreHoldRequest(result);

            }

            @Override
            public void onError(Throwable e) {

                TagManagerUtil.pushErrorDetails(AppModule.getmModule(), "server", e.getMessage());
                mPreHoldRequestSubscription.unsubscribe();
                mPreHoldRequestSubscription = null;
                mPreHoldRequestObservable = null;
                if (!isReleased()) {
                    // Both branches re-enable the proceed button and hide loading, then dispatch a
                    // failure event and a toast specific to the cause.
                    if (UtilMethods.isNetworkConnected(AppModule.getmModule())) {
                        getView().enableProceedButton();
                        getView().hideLoading();
                        CoreEvent coreEvent = new CoreEvent("UPDATE_PRE_HOLD_REQUEST_FAILED_SERVER_ERROR", null);
                        AppModule.getmModule().dispatchEvent(coreEvent);
                        getView().showToast(R.string.message_request_not_completed);
                    } else {
                        getView().hideLoading();
                        getView().enableProceedButton();
                        CoreEvent coreEvent = new CoreEvent("UPDATE_PRE_HOLD_REQUEST_FAILED_NETWORK_ERROR", null);
                        AppModule.getmModule().dispatchEvent(coreEvent);
                        getView().showToast(R.string.message_no_internet_connection);
                    }
                }
                // A PreHoldRequestVO(false) is dispatched even when the view is released, so event
                // listeners still learn that the check failed.
                notifyUpdatePreHoldRequest(new PreHoldRequestVO(false));

            }

            @Override
            public void onNext(PreHoldRequestVO requestVO) {
                this.result = requestVO;
            }

        });

    }

    /**
     * Each call replaces the funnel fields, so an earlier funnel subscription is no longer
     * reachable from here.
     */
    public void trackSeatChartLoadedEvent(boolean isSuccess) {
        mFunnelTrackObserver = BusAPI.sendFunnelEvent("search", "seatchart", isSuccess ? "success" : "fail");
        mFunnelTrackSubscription = mFunnelTrackObserver.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // The Subscriber unsubscribes itself first, so the stored Subscription reports
                // unsubscribed and unSubscribeFunnel then clears the field.
                unsubscribe();
                if (mFunnelTrackSubscription != null && mFunnelTrackSubscription.isUnsubscribed())
                    unSubscribeFunnel();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed, and the field stays set until onDestroy or a later call
                // replaces it.
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });

    }

    /**
     * @param preHoldRequestVO object containing information for pre-hold request.
     */
    void notifyUpdatePreHoldRequest(PreHoldRequestVO preHoldRequestVO) {

        // The result goes into a Bundle under "Request", and it may be null (see the result field
        // above).
        Bundle bundle = new Bundle();
        bundle.putParcelable("Request", preHoldRequestVO);
        CoreEvent coreEvent = new CoreEvent("UPDATE_PRE_HOLD_REQUEST", bundle);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    /**
     * Safe to call repeatedly: a null field is skipped.
     */
    private void unSubscribeFunnel() {
        if (mFunnelTrackSubscription != null) {
            mFunnelTrackSubscription.unsubscribe();
            mFunnelTrackSubscription = null;
        }
    }

    @Override
    public void onDestroy() {
        // The base presenter is torn down first, then every pending request is cancelled and its
        // fields nulled.
        super.onDestroy();

        //Unsubscribe seat chart subscription if it is non-released.
        if (mSeatChartSubscription != null && !mSeatChartSubscription.isUnsubscribed()) {
            mSeatChartSubscription.unsubscribe();
        }
        mSeatChartSubscription = null;
        mSeatChartObservable = null;

        //Unsubscribe pre-hold request subscription if it is non-released.
        if (mPreHoldRequestSubscription != null && !mPreHoldRequestSubscription.isUnsubscribed()) {
            mPreHoldRequestSubscription.unsubscribe();
        }
        mPreHoldRequestSubscription = null;
        mPreHoldRequestObservable = null;

        //Unsubscribe funnel track subscription if it is non-released.
        if (mFunnelTrackSubscription != null && !mFunnelTrackSubscription.isUnsubscribed()) {
            unSubscribeFunnel();
        } else {
            mFunnelTrackSubscription = null;
        }
        mFunnelTrackObserver = null;


    }
}
