/*
 * Runs the concession choice step of a bus booking. It lists the concession options from the
 * incoming BusTransactionArgument, waits for a choice and a submit, then opens SeatChartActivity
 * with the same trip data plus the chosen concession id. Events from the adapter and view arrive
 * through AppModule.getmModule(), registered in onCreatePresenter and removed in onDestroy. When
 * the seat chart returns OK with a hold or booking-done reason, the result is passed up and this
 * activity finishes.
 */
package com.renvofen.buses.concessionDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.seatchart.BusTransactionArgument;
import com.renvofen.buses.seatchart.SeatChartActivity;
import com.renvofen.buses.seatchart.SeatChartArguments;
import com.renvofen.common.checkout.BackNavigationArgument;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.MVPFragment;

public class ConcessionDetailFragment<V extends ConcessionDetailView, P extends ConcessionDetailPresenter<V>> extends MVPFragment<V, P> implements EventListener {
    ConcessionAdapter mAdapter;
    /**
     * Request code that lets onActivityResult recognise the seat chart's result.
     */
    public static final int BACK_FROM_BOOKING_SUMMARY = 1003;

    @Override
    protected String getTitle() {
        return getString(R.string.concession_type);
    }

    @Override
    protected Class getPresenterClass() {
        return ConcessionDetailPresenter.class;
    }

    @Override
    protected void onCreatePresenter() {
        initAdapter();
        addGlobalEvents(this);
        addViewEvents(this);
    }

    private void initAdapter() {
        mView.setRecyclerView();
        // Adapter positions index getmConcessionDetailList, which handleSubmitClicked reads again
        // to map the chosen position to its id.
        mAdapter = new ConcessionAdapter(getArgs().getmConcessionDetailList());
        mView.setAdapter(mAdapter);
    }

    private void addGlobalEvents(EventListener mEventListener) {

    }

    private void addViewEvents(EventListener mEventListener) {
        // Each name registered here is paired with a removeEventListener call in onDestroy; keep
        // the two lists matched.
        AppModule.getmModule().addEventListener("CONCESSION_REASON_SELECTED", mEventListener);
        AppModule.getmModule().addEventListener("SUBMIT_CLICK_EVENT", mEventListener);
        AppModule.getmModule().addEventListener("DETAILS_CLICKED", mEventListener);
    }

    @Override
    public void onEvent(Event event) {
        // A choice only reveals the submit button; the choice itself is read from the adapter at
        // submit time.
        if (event.getType().equals("CONCESSION_REASON_SELECTED")) {
            mView.makeSubmitButtonVisible();
        } else if (event.getType().equals("SUBMIT_CLICK_EVENT")) {
            handleSubmitClicked();
        } else if (event.getType().equals("DETAILS_CLICKED")) {

        }
    }

    private void handleSubmitClicked() {

        // -1 means no row has been chosen, so nothing is built and a toast asks for a choice.
        int selectedPosition = mAdapter.selectedData();

        if (selectedPosition != -1) {

            // Copies the trip fields one by one from the incoming arguments; a field added to the
            // flow must be copied here too, or the seat chart screen will not receive it.
            SeatChartArguments seatChartArguments = new SeatChartArguments(getArgs().getmJourneyDate(), getArgs().getmRSID());
            seatChartArguments.setmOperatorName(getArgs().getmOperatorName());
            seatChartArguments.setmStartDateTime(getArgs().getmStartDate());
            seatChartArguments.setmEndDateTime(getArgs().getmEndDate());
            seatChartArguments.setmQueryJSON(getArgs().getmQueryJson());
            seatChartArguments.setmRouteJSON(getArgs().getmRouteJson());
            seatChartArguments.setmPrice(getArgs().getmPrice());
            seatChartArguments.setmFromCityId(getArgs().getmFromCityId());
            seatChartArguments.setmToCityId(getArgs().getmToCityId());
            seatChartArguments.setmFromCity(getArgs().getmFromCity());
            seatChartArguments.setmToCity(getArgs().getmToCity());
            seatChartArguments.setmApiCharges(getArgs().getmApiCharges());
            seatChartArguments.setmServiceTax(getArgs().getmServiceTax());
            seatChartArguments.setmAmenityList(getArgs().getmAmenityList());
            // Maps the chosen row back to its concession id; position 1 of [id 1, id 2] sends id
            // 2.
            seatChartArguments.setConcessionId(getArgs().getmConcessionDetailList().get(selectedPosition).getId());
            seatChartArguments.setSelectedPickup(getArgs().getmSelectedPickup().getmCode());
            seatChartArguments.setSelectedDropOff(getArgs().getmSelectedDropoff().getmCode());
            seatChartArguments.setmSelectedPickup(getArgs().getmSelectedPickup());
            seatChartArguments.setmSelectedDropoff(getArgs().getmSelectedDropoff());
            seatChartArguments.setRtc(getArgs().isRTCbus());
            seatChartArguments.setBusType(getArgs().getBusType());
            Bundle selectedDataBundle = new Bundle();
            selectedDataBundle.putParcelable("DATA", seatChartArguments);
            Intent mIntent = new Intent(mActivity, SeatChartActivity.class);
            mIntent.putExtras(selectedDataBundle);
            // Started for a result so that onActivityResult can close this screen when the later
            // steps finish or hold.
            startActivityForResult(mIntent, BACK_FROM_BOOKING_SUMMARY);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Toast.makeText(mActivity, "Please select one option", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onBindView() {

    }

    @Override
    protected Class getViewClass() {
        return ConcessionDetailView.class;
    }

    BusTransactionArgument getArgs() {
        // Reads the BusTransactionArgument stored under DATA in the fragment arguments on each
        // call.
        return getArguments().getParcelable("DATA");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppModule.getmModule().removeEventListener("CONCESSION_REASON_SELECTED", this);
        AppModule.getmModule().removeEventListener("SUBMIT_CLICK_EVENT", this);
        AppModule.getmModule().removeEventListener("DETAILS_CLICKED", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title each time the fragment resumes, including after returning from the
        // seat chart.
        mView.showTitle(getArgs().getSrpTitle(), getArgs().getmJourneyDate());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result for the seat chart request is handled, and its extras are read as a
        // BackNavigationArgument under DATA.
        if (requestCode == BACK_FROM_BOOKING_SUMMARY && resultCode == Activity.RESULT_OK) {
            BackNavigationArgument arguments = data.getExtras().getParcelable("DATA");

            // All three reasons do the same thing: forward the result unchanged to this activity's
            // caller and finish, so the navigation back unwinds through each screen. Any other
            // reason leaves the screen open.
            if (arguments.getmReason() == BackNavigationArgument.HOLD_SEATCHART) {
                getActivity().setResult(resultCode, data);
                getActivity().finish();

            }else if (arguments.getmReason() == BackNavigationArgument.HOLD_SRP) {
                getActivity().setResult(resultCode, data);
                getActivity().finish();

            } else if (arguments.getmReason() == BackNavigationArgument.BOOKING_DONE) {
                getActivity().setResult(resultCode, data);
                getActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
