/*
 * Shows a bus's seat chart, lets the user pick seats and info tabs, and hands the selection on to
 * booking. The loaded SeatChartVO and the map of selected seats, keyed by seat number, live in a
 * SeatChartFragmentState that passes to and from the base activity through saveFragmentState and
 * restoreFragmentState. The view, the deck pager adapter and the info-tab adapters all read from
 * that state. Control arrives through onEvent, which dispatches on event type strings to handlers
 * for chart load, seat clicks, fare and info tabs, proceed clicks and pre-hold results. Proceeding
 * either pushes a passenger detail fragment for concession bookings, or starts a pre-hold check
 * whose status event then opens the seat booking screen for a result.
 */
package com.renvofen.buses.seatchart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.passengerDetail.PassengerDetailFragment;
import com.renvofen.buses.seatchart.bottomsheet.BottomSheetArgument;
import com.renvofen.buses.seatchart.bottomsheet.ModificationPolicy;
import com.renvofen.buses.seatchart.seatlegends.SeatLegendsDialog;
import com.renvofen.buses.srp.AllEditsVO;
import com.renvofen.buses.srp.SRPBusVO;
import com.renvofen.buses.srp.SeatBookingActivity;
import com.renvofen.business.bus.GSONHelper;
import com.renvofen.business.checkout.vo.PreHoldRequestVO;
import com.renvofen.common.checkout.BackNavigationArgument;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.activities.ViewStateActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.utils.BackstackUtils;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.FBAnalyticsUtils;
import com.renvofen.utils.LocaleHelper;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.TinyDB;
import com.renvofen.utils.UtilMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity to Search seat availability
 */
public class SeatChartActivity<V extends SeatChartView, P extends SeatChartPresenter<V>>
        extends ViewStateActivity<V, P, SeatChartViewState, SeatChartFragmentState> implements EventListener {
    /**
     * Request code for starting SeatBookingActivity; onActivityResult checks it to recognise that
     * screen's result.
     */
    public static final int SEAT_BOOKING_REQUEST_CODE = 12345;
    /**
     * Registers this activity for view and global events in onCreate and removes it in onDestroy,
     * so onEvent only runs between the two.
     */
    SeatChartEventHelper mEventHelper;
    /**
     * One instance per activity, handed to the view in onBindView and restoreViewState;
     * updateSeatChart gives it the chart and handleFareSelectedEvent gives it the selected fare.
     */
    DeckPagerAdapter mAdapter;
    AmenityAdapter amenityAdapter;
    PolicyAdapter policyAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set by getEditPolicyData from the chart's edits policy; while it is null, the policy tab
     * builds its adapter without the edit flag and shows no edit policy.
     */
    ModificationPolicy modificationPolicy;
    TinyDB tinyDB;
    /**
     * Holds the loaded chart and the selected seat map; replaced by restoreFragmentState or
     * created fresh in onCreatePresenter. Most handlers read it without a null check, so they rely
     * on one of these having run first.
     */
    private SeatChartFragmentState mFragmentState;
    List<AllEditsVO> amenityList;

    /**
     * Reads the SeatChartArguments parcelled under "DATA" in the launching intent. requireNonNull
     * throws only when the intent has no extras at all; a missing "DATA" key gives null. Each call
     * reads the intent again.
     */
    private SeatChartArguments getArgs() {
        return Objects.requireNonNull(getIntent().getExtras()).getParcelable("DATA");
    }

    @Override
    protected void onCreatePresenter() {
        // A restored state with a chart is reused unless BusDataHoldUtils reports that a reload is
        // needed. In that case the seats' selected flags are reapplied from the map, and the chart
        // is redrawn if it has available seats.
        if (mFragmentState != null && mFragmentState.mSeatChartVO != null
                && !BusDataHoldUtils.checkIfSeatChartReloadNeeded()) {
            updateSeatChartSelectedState();
            updateSeatChartIfSeatsLoaded();
        } else {
            // Otherwise the state starts empty, dropping any earlier selection, and the presenter
            // fetches the chart. The reload flag is then cleared so a later recreate can reuse
            // this state.
            mFragmentState = new SeatChartFragmentState();

            mPresenter.initiateSeatChartLoad(getArgs());
            BusDataHoldUtils.setSeatChartReloadNeeded(false);
        }
    }

    @Override
    protected void onBindView() {
        // Hands the existing pager adapter to the newly bound view, so deck pages keep their data
        // across rebinding.
        mView.setmSeatViewPagerAdapter(mAdapter);

        UtilMethods.hideKeyboard(this);
    }

    /**
     * Creating DataForm To Display Data
     * <p>
     * Information Which Is Used In Info_Tab
     */
    void setupBottomSheetAdapter(int pos) {
        // Amenities come from the launch arguments. The cancellation policy and the two covid
        // measure lists are copied from the chart only when a chart is loaded and each value is
        // non-null.
        BottomSheetArgument bottomSheetArgument = new BottomSheetArgument(getArgs().getmAmenityList());
        if (mFragmentState.mSeatChartVO != null) {
            if (mFragmentState.mSeatChartVO.getmCancellationPolicy() != null) {
                bottomSheetArgument.setmCancellationPolicy(mFragmentState.mSeatChartVO.getmCancellationPolicy());
            }
            if (mFragmentState.mSeatChartVO.getmTravelMeasures() != null) {
                bottomSheetArgument.setmTravelMeasures(mFragmentState.mSeatChartVO.getmTravelMeasures());
            }
            if (mFragmentState.mSeatChartVO.getmOpMeasures() != null) {
                bottomSheetArgument.setmOpMeasures(mFragmentState.mSeatChartVO.getmOpMeasures());
            }
        }

        // pos is the selected info tab index; each branch shows one section through the five
        // visibility flags. Tab 0 builds a fresh amenity adapter on each selection.
        if (pos == 0) {
            mView.isVisibleLayout(true, false, false, false, false);
            if (getArgs().getBusType() != null)
                mView.amenityBusType(getArgs().getBusType());

            amenityAdapter = new AmenityAdapter(LayoutInflater.from(this));
            mView.setAmenityAdapter(amenityAdapter);
            amenityAdapter.setAmenty(bottomSheetArgument.getmAmenityList());
        }
        if (pos == 1) {
            // Tab 1 shows policies. The adapter's second argument tells it whether an edit policy
            // exists, and it is only created here when there is a cancellation policy.
            mView.isVisibleLayout(false, true, false, false, false);

            if (bottomSheetArgument.getmCancellationPolicy() != null) {
                policyAdapter = new PolicyAdapter(LayoutInflater.from(this), modificationPolicy != null);
                mView.setAdapter(policyAdapter);
                policyAdapter.cancelPolicy(bottomSheetArgument.getmCancellationPolicy());
            }
            // This runs even when there is no cancellation policy, so the adapter is created here
            // if no earlier call created it.
            if (modificationPolicy != null) {
                if (policyAdapter == null) {
                    policyAdapter = new PolicyAdapter(LayoutInflater.from(this), true);
                    mView.setAdapter(policyAdapter);
                }
                policyAdapter.setEditPolicy(modificationPolicy);
            }

        }
        if (pos == 2) {
            // Tab 2 hides all five sections.
            mView.isVisibleLayout(false, false, false, false, false);
        }
        // The covid tab exists only for covid-safe buses, so later tabs shift by one without it
        if (!getArgs().isCovidSafe() && pos >= 3) {
            // For a bus that is not covid safe, selected index 3 becomes 4 and index 4 becomes 5,
            // so index 3 never shows the covid section.
            pos = pos + 1;
        }
        // Reached only by index 3 on a covid-safe bus; it shows the operator and traveller
        // measures from the chart.
        if (pos == 3) {
            mView.isVisibleLayout(false, false, true, false, false);

            mView.handleCovidViews(bottomSheetArgument.getmOpMeasures(), bottomSheetArgument.getmTravelMeasures());

        }
        if (pos == 4) {
            mView.isVisibleLayout(false, false, false, true, false);
        }
        if (pos == 5) {
            mView.isVisibleLayout(false, false, false, false, true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helpers and the pager adapter are created before super.onCreate, so they are already
        // set if base class setup reaches onBindView, which reads mAdapter.
        tinyDB = new TinyDB(AppModule.getmModule());
        mEventHelper = new SeatChartEventHelper();
        mAdapter = new DeckPagerAdapter();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppModule.getmModule());
        super.onCreate(savedInstanceState);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Events are registered only after the toolbar and the base setup exist; onDestroy removes
        // both groups.
        mEventHelper.addViewEvents(this);
        mEventHelper.addGlobalEvents(this);
    }

    @Override
    protected Class getPresenterClass() {
        return SeatChartPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return SeatChartView.class;
    }

    /**
     * Load last fragment state
     */
    @Override
    protected void restoreFragmentState(SeatChartFragmentState state) {
        // Keeps the saved state as it is; onCreatePresenter later decides whether it can be reused
        // or must be reloaded.
        mFragmentState = state;
    }

    @Override
    public void restoreViewState(SeatChartViewState state) {
        // Rebinds the same pager adapter after the base class restores the view state, as
        // onBindView does.
        super.restoreViewState(state);
        mView.setmSeatViewPagerAdapter(mAdapter);
    }

    @Override
    protected SeatChartFragmentState saveFragmentState() {
        // Returns the live state object itself, including the chart and the selected seat map.
        return mFragmentState;
    }

    @Override
    public SeatChartViewState saveViewState() {
        return super.saveViewState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both event groups added in onCreate, so a destroyed activity no longer reacts to
        // events.
        mEventHelper.removeViewEvents(this);
        mEventHelper.removeGlobalEvents(this);

    }

    @Override
    public void onEvent(Event event) {
        // Types are compared ignoring case, and unmatched types are ignored. A loaded chart is
        // stored first, because building the edit policy, redrawing and logging all read it from
        // the state. A JSONException from the edits policy is only printed, so the chart is still
        // shown.
        if (event.getType().equalsIgnoreCase("SEAT_CHART_LOADED_EVENT")) {
            SeatChartVO searchResultsVO = ((CoreEvent) event).getmExtra().getParcelable("DATA");

            updateSearchResult(searchResultsVO);
            try {
                getEditPolicyData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateSeatChartIfView();
            logContentViewEvent(searchResultsVO);
        } else if (event.getType().equalsIgnoreCase("LOAD_BUS_SEAT_CHART_EVENT")) {
            // Reloads the chart using the same launch arguments.
            mPresenter.initiateSeatChartLoad(getArgs());
        } else if (event.getType().equalsIgnoreCase("SEAT_CLICKED_EVENT")) {
            handleSeatClickedEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("PROCEED_CLICK_FOR_SEATCHART_EVENT")) {
            // true starts the pre-hold check for the selected seats, whereas the pre-hold status
            // event below passes false and opens booking directly.
            handleProceedClickEvent(true);
        } else if (event.getType().equalsIgnoreCase("MORE_MENU_CLICK_EVENT")) {
            showLegends();
        } else if (event.getType().equalsIgnoreCase("BACK_IN_SEAT_CHART_EVENT")) {
            onBackPressed();
        } else if (event.getType().equalsIgnoreCase("SEAT_FARE_TAB_SELECTED_EVENT")) {
            handleFareSelectedEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("INFO_TAB_SELECTED_EVENT")) {
            handleInfoTabSelected(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("PRE_HOLD_STATUS_EVENT")) {
            handleProceedClickEvent(false);
        } else if (event.getType().equalsIgnoreCase("UPDATE_PRE_HOLD_REQUEST")) {
            // The extras carry the PreHoldRequestVO under "Request".
            handleUpdatePreHoldRequestComplete(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("UPDATE_PRE_HOLD_REQUEST_FAILED_NETWORK_ERROR")) {
            // Both failure codes only resync the seats' selected flags from the map; the activity
            // is not restarted.
            handleUpdatePreHoldRequestFailure(Constants.ErrorCodes.NETWORK_ERROR);
        } else if (event.getType().equalsIgnoreCase("UPDATE_PRE_HOLD_REQUEST_FAILED_SERVER_ERROR")) {
            handleUpdatePreHoldRequestFailure(Constants.ErrorCodes.SERVER_ERROR);
        }
    }

    /**
     * Turns the chart's edits policy, a JSON array of integer ids, into flags on a new
     * ModificationPolicy. Each id is looked up in GSONHelper's edit map under id minus one as a
     * string: id 3 uses key "2". That entry's title is then matched, ignoring case, against eight
     * names. Ids without an entry and unknown titles are skipped. With no edits policy,
     * modificationPolicy keeps its earlier value.
     */
    private void getEditPolicyData() throws JSONException {

        amenityList = new ArrayList<>();
        List<String> policies = new ArrayList<>();

        if (mFragmentState.mSeatChartVO.getmAllEditsPolicy() != null) {

            // Throws JSONException when the string is not a JSON array; getInt below throws for an
            // element that is not a number.
            JSONArray editsPolicy = new JSONArray(mFragmentState.mSeatChartVO.getmAllEditsPolicy());

            for (int i = 0; i < editsPolicy.length(); i++) {
                int id = editsPolicy.getInt(i);
                if (GSONHelper.getEditMap().containsKey(String.valueOf(id - 1))) {
                    policies.add(GSONHelper.getEditMap().get(String.valueOf(id - 1)).getmTitle());
                }
            }

            // A new policy is created even when no title matched, so an empty array still yields a
            // non-null policy on which no flag was set here.
            modificationPolicy = new ModificationPolicy();
            for (int i = 0; i < policies.size(); i++) {
                if (policies.get(i).equalsIgnoreCase("Email")) {
                    modificationPolicy.setEmail(true);
                } else if (policies.get(i).equalsIgnoreCase("Mobile")) {
                    modificationPolicy.setMobile(true);
                } else if (policies.get(i).equalsIgnoreCase("Name")) {
                    modificationPolicy.setName(true);
                } else if (policies.get(i).equalsIgnoreCase("Age")) {
                    modificationPolicy.setAge(true);
                } else if (policies.get(i).equalsIgnoreCase("Gender")) {
                    modificationPolicy.setGender(true);
                } else if (policies.get(i).equalsIgnoreCase("Pickup")) {
                    modificationPolicy.setPickup(true);
                } else if (policies.get(i).equalsIgnoreCase("Drop")) {
                    modificationPolicy.setDrop(true);
                } else if (policies.get(i).equalsIgnoreCase("Seat")) {
                    modificationPolicy.setSeat(true);
                }
            }

        }
    }

    private void handleFareSelectedEvent(Bundle extras) {
        // Falls back to "DEFAULT" when the extras carry no fare.
        String selectedFare = extras.getString("DATA", "DEFAULT");
        mAdapter.setmSelectedFare(selectedFare);
        // If the lower deck has no available seat row (-1) and the adapter has more than one page,
        // scrollToDeck gets true; otherwise it gets false.
        if (mFragmentState.mSeatChartVO.getmLowerDeck().getmFirstAvailableSeatRow() == -1 && mAdapter.getCount() > 1) {
            mView.scrollToDeck(true);
        } else {
            mView.scrollToDeck(false);
        }
    }

    private void handleInfoTabSelected(Bundle extras) {
        // getInt returns 0 when the key is missing, which selects the amenities tab.
        int pos = extras.getInt("DATA");
        setupBottomSheetAdapter(pos);

    }

    private void handleUpdatePreHoldRequestComplete(Bundle extras) {
        PreHoldRequestVO preHoldRequestVO = extras.getParcelable("Request");
        // On success the booking screen opens through handleProceedClickEvent(false), without
        // another pre-hold check.
        if (preHoldRequestVO.isSuccess()) {
            handleProceedClickEvent(false);

        } else {
            // A failure with a message restarts this activity with its own intent and no
            // transition animations, then toasts the message. A failure without a message changes
            // nothing.
            if (preHoldRequestVO.getmErrorMessage() != null) {
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
                Toast.makeText(getApplicationContext(), preHoldRequestVO.getmErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void handleUpdatePreHoldRequestFailure(Constants.ErrorCodes errorCode) {
        // onEvent passes only these two codes, so every failure it reports resyncs the selection.
        if (errorCode == Constants.ErrorCodes.NETWORK_ERROR || errorCode == Constants.ErrorCodes.SERVER_ERROR) {
            updateSeatChartSelectedState();
        }
    }

    private void logContentViewEvent(SeatChartVO searchResultsVO) {
        // Availability is "available" when more than zero seats are free and "out of stock"
        // otherwise. The same route details go to the tag manager, Firebase and FBAnalyticsUtils.
        // Any exception is caught and printed, so a logging error cannot stop the chart update
        // that ran before it.
        try {
            String availability_status = "";
            if (searchResultsVO.getmAvailableSeats() > 0) {
                availability_status = "available";
            } else {
                availability_status = "out of stock";
            }

            // The route schedule id becomes a string by concatenation, and the route becomes "From
            // - To".
            TagManagerUtil.pushProductDetailsImpression(AppModule.getmModule(),
                    getArgs().getmOperatorName(),
                    getArgs().getmRouteScheduleId() + "",
                    "bus",
                    getArgs().getmPrice(),
                    getArgs().getmFromCity() + " - " + getArgs().getmToCity(),
                    getArgs().getSrpTitle());


            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString("OPERATOR_NAME", getArgs().getmOperatorName());
            firebaseBundle.putInt("ROUTE_SCHEDULED_ID", getArgs().getmRouteScheduleId());
            firebaseBundle.putInt("BUS_FARE", getArgs().getmPrice());
            firebaseBundle.putString("FROM_CITY", getArgs().getmFromCity());
            firebaseBundle.putString("TO_CITY", getArgs().getmToCity());
            firebaseBundle.putString("TITLE", getArgs().getSrpTitle());

            mFirebaseAnalytics.logEvent("PRODUCT_DETAILS_IMPRESSION", firebaseBundle);

            TagManagerUtil.pushProductDetails(AppModule.getmModule(),
                    getArgs().getmOperatorName(),
                    String.valueOf(getArgs().getmRouteScheduleId()),
                    getArgs().getmPrice(),
                    availability_status,
                    "bus");


            FBAnalyticsUtils.logViewedContentEvent(AppModule.getmModule(), String.valueOf(getArgs().getmRouteScheduleId()),
                    "bus",
                    getArgs().getmOperatorName(),
                    getArgs().getmPrice());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Proceed with the selected seats: passenger detail for concession bookings,
     * otherwise a pre-hold check followed by the seat booking screen
     */
    private void handleProceedClickEvent(Boolean bIsSeatSelected) {
        // With no state, no map or an empty map, a snackbar tells the user and nothing else
        // happens.
        if (mFragmentState == null || mFragmentState.mSelectedSeatMap == null ||
                mFragmentState.mSelectedSeatMap.size() <= 0) {
            showSnackBar(getString(R.string.message_no_seat_selected));
            return;
        } else {
            Bundle bundle = new Bundle();

            // Built from the chart's pickups and drop-offs, the selected seat map and the launch
            // arguments. Both the concession and the booking paths send this same argument under
            // "DATA".
            BusTransactionArgument busTransactionArgument = new BusTransactionArgument(mFragmentState.mSeatChartVO.getmPickups(),
                    mFragmentState.getPickupTitle(this),
                    mFragmentState.mSelectedSeatMap);
            busTransactionArgument.setmOperatorName(getArgs().getmOperatorName());
            busTransactionArgument.setmStartDate(getArgs().getmStartDateTime());
            busTransactionArgument.setmEndDate(getArgs().getmEndDateTime());
            busTransactionArgument.setmFromCity(getArgs().getmFromCity());
            busTransactionArgument.setmToCity(getArgs().getmToCity());
            busTransactionArgument.setmFromCityId(getArgs().getmFromCityId());
            busTransactionArgument.setmToCityId(getArgs().getmToCityId());
            busTransactionArgument.setmJourneyDate(getArgs().getmJourneyDate());
            busTransactionArgument.setmQueryJson(getArgs().getmQueryJSON());
            busTransactionArgument.setmRouteJson(getArgs().getmRouteJSON());
            busTransactionArgument.setmDropOffs(mFragmentState.mSeatChartVO.getmDropOffs());
            busTransactionArgument.setmRSID(getArgs().getmRouteScheduleId());
            busTransactionArgument.setmApiCharges(getArgs().getmApiCharges());
            busTransactionArgument.setHasPgCharges(mFragmentState.mSeatChartVO.hasPGCharges);
            busTransactionArgument.setmServiceTax(getArgs().getmServiceTax());
            busTransactionArgument.setmGstEnabled(mFragmentState.mSeatChartVO.ismGstEnabled());
            busTransactionArgument.setmPaxVerify(mFragmentState.mSeatChartVO.ismPaxVerify());
            busTransactionArgument.setConcessionId(getArgs().getConcessionId());
            busTransactionArgument.setLayoutID(mFragmentState.mSeatChartVO.getLayoutID());
            busTransactionArgument.setRTCbus(getArgs().isRtc);
            bundle.putParcelable("DATA", busTransactionArgument);

            // Any concession id other than -1 goes straight to passenger details, with the pickup
            // and drop-off already chosen in the launch arguments; no pre-hold check runs on this
            // path.
            if (getArgs().getConcessionId() != -1) {

                mView.setInfoTabLayoutInvisible();
                busTransactionArgument.setmSelectedPickup(getArgs().getmSelectedPickup());
                busTransactionArgument.setmSelectedDropoff(getArgs().getmSelectedDropoff());
                bundle.putParcelable("DATA", busTransactionArgument);


                BackstackUtils.FragmentTransaction mPassengerDetail = new BackstackUtils.FragmentTransaction();
                // Marked as root and placed in container_view_2, so push leaves its animations
                // unchanged.
                mPassengerDetail.isRoot = true;
                mPassengerDetail.mFrameId = R.id.container_view_2;
                mPassengerDetail.mFragmentClass = PassengerDetailFragment.class;
                mPassengerDetail.mParameters = bundle;
                push(mPassengerDetail);


                // Blanks the passenger name, age and gender on the selected seat objects once they
                // have been handed on.
                clearSeatPassengerDetail();
            } else {

                if (bIsSeatSelected) {
                    // Builds a comma-separated list of selected seat numbers in chart order, lower
                    // deck first. Selected seats "L2" and "U1" give "L2,U1". Map keys that match
                    // no seat in the chart are left out.
                    String seatsNo = "";
                    for (int i = 0; i < mFragmentState.mSeatChartVO.getmLowerDeck().getmSeats().size(); i++) {
                        if (mFragmentState.mSelectedSeatMap.containsKey(mFragmentState.mSeatChartVO.getmLowerDeck().getmSeats().get(i).getmSeatNo())) {
                            if (seatsNo != "") {
                                seatsNo = seatsNo + ",";
                            }
                            seatsNo = seatsNo + mFragmentState.mSeatChartVO.getmLowerDeck().getmSeats().get(i).getmSeatNo();

                        }
                    }
                    if (mFragmentState.mSeatChartVO.getmUpperDeck() != null) {
                        for (int i = 0; i < mFragmentState.mSeatChartVO.getmUpperDeck().getmSeats().size(); i++) {
                            if (mFragmentState.mSelectedSeatMap.containsKey(mFragmentState.mSeatChartVO.getmUpperDeck().getmSeats().get(i).getmSeatNo())) {
                                if (seatsNo != "") {
                                    seatsNo = seatsNo + ",";
                                }
                                seatsNo = seatsNo + mFragmentState.mSeatChartVO.getmUpperDeck().getmSeats().get(i).getmSeatNo();

                            }
                        }
                    }
                    // Asks the presenter for the pre-hold status of these seats on this route,
                    // date and city pair; booking is not started here.
                    mPresenter.checkPreHoldStatus(getArgs().getmRouteScheduleId(),
                            getArgs().getmJourneyDate(), getArgs().getmFromCityId(), getArgs().getmToCityId(), seatsNo);
                } else {
                    Intent intent = new Intent(this, SeatBookingActivity.class);
                    intent.putExtras(bundle);
                    // The result comes back in onActivityResult under SEAT_BOOKING_REQUEST_CODE.
                    startActivityForResult(intent, SEAT_BOOKING_REQUEST_CODE);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    clearSeatPassengerDetail();

                    TagManagerUtil.pushClickEventTags(AppModule.getmModule(),
                            "Proceed to pickup",
                            "");
                    Bundle proceedToPassengerDetailEventBundle = new Bundle();

                    proceedToPassengerDetailEventBundle.putString("event", "");
                    mFirebaseAnalytics.logEvent("PROCEED_TO_PICKUP", proceedToPassengerDetailEventBundle);
                }
            }

        }
    }

    @Override
    public void push(BackstackUtils.FragmentTransaction transaction) {
        // A non-root transaction gets slide-in-right and slide-out-left when its animations are
        // -1, and always gets left and right pop animations. A root transaction is left as given.
        // Nothing is pushed while the activity is finishing.
        if (!transaction.isRoot) {
            if (transaction.mInAnimation == -1) {
                transaction.mInAnimation = R.anim.slide_in_right;
            }
            if (transaction.mOutAnimation == -1) {
                transaction.mOutAnimation = R.anim.slide_out_left;
            }

            transaction.mPopInAnimation = android.R.anim.slide_in_left;
            transaction.mPopOutAnimation = android.R.anim.slide_out_right;
        }

        if (!isFinishing()) {
            super.push(transaction);
        }
    }

    public void finish() {
        // Every finish, including from onBackPressed and after a booking result, closes with the
        // reverse slide.
        super.finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    private void clearSeatPassengerDetail() {
        try {
            // Resets the name, age and gender of every selected seat. Exceptions, for example from
            // a null map, are caught and printed, so the seats are then left as they were.
            Set<Map.Entry<String, BusSeatVo>> seatsVO = mFragmentState.mSelectedSeatMap.entrySet();

            for (Map.Entry<String, BusSeatVo> entry : seatsVO) {
                mFragmentState.mSelectedSeatMap.get(entry.getKey()).setmPassengerGender("");
                mFragmentState.mSelectedSeatMap.get(entry.getKey()).setmPassengerAge(0);
                mFragmentState.mSelectedSeatMap.get(entry.getKey()).setmPassengerName("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handle seat clicked on seat chart
     * update selected seat map and the fare and seat detail view
     *
     * @param extras seat
     */
    void handleSeatClickedEvent(Bundle extras) {
        BusSeatVo busSeatVo = extras.getParcelable("DATA");
        if (busSeatVo != null) {
            // Deck 1 is the lower deck and deck 2 the upper one. mDeckIndex locates the seat in
            // the stored chart so its selected flag matches the clicked seat; other deck values
            // update nothing.
            if (busSeatVo.getmDeck() == 1) {
                mFragmentState.mSeatChartVO.getmLowerDeck().getmSeats().get(busSeatVo.getmDeckIndex()).setmSelected(busSeatVo.ismSelected());
            } else if (busSeatVo.getmDeck() == 2) {
                mFragmentState.mSeatChartVO.getmUpperDeck().getmSeats().get(busSeatVo.getmDeckIndex()).setmSelected(busSeatVo.ismSelected());
            }
        }
        // The map is created on the first click if no state supplied one.
        if (mFragmentState.mSelectedSeatMap == null) {
            mFragmentState.mSelectedSeatMap = new HashMap<>();
        }

        if (busSeatVo != null) {
            // The map is keyed by seat number: selecting adds or replaces an entry and deselecting
            // removes it. A null seat leaves the map as it is, but the view and the analytics
            // below still run.
            if (busSeatVo.ismSelected()) {
                mFragmentState.mSelectedSeatMap.put(busSeatVo.getmSeatNo(), busSeatVo);
            } else {
                mFragmentState.mSelectedSeatMap.remove(busSeatVo.getmSeatNo());
            }
        }

        mView.updateFareAndSeatDetail(mFragmentState.mSelectedSeatMap, getArgs().isRtc);

        TagManagerUtil.pushClickEventTags(AppModule.getmModule(),
                "Seat selected",
                "");
        Bundle proceedToPassengerDetailEventBundle = new Bundle();

        proceedToPassengerDetailEventBundle.putString("event", "");
        mFirebaseAnalytics.logEvent("SEAT_FARE_TAB_SELECTED_EVENT", proceedToPassengerDetailEventBundle);
    }


    /**
     * Has selected seats are limited to threshold
     *
     * @return true if limited false either
     */
    public boolean hasSeatLimitReached() {
        // Uses equality, so it is true only at exactly the maximum: with a maximum of 6 and six
        // seats selected it returns true, and with five it returns false.
        return (mFragmentState.mSelectedSeatMap.size() == mFragmentState.mSeatChartVO.getMaxAllowedSeats());
    }

    /**
     * Store the loaded seat chart in the fragment state
     *
     * @param searchResultsVO new seat availability
     */
    void updateSearchResult(SeatChartVO searchResultsVO) {
        // Only stores the chart. Redrawing and restoring selected flags are separate calls.
        mFragmentState.mSeatChartVO = searchResultsVO;
    }

    /**
     * Update seat availability
     */
    private void updateSeatChart() {
        // Clears the result state and gives the chart to the pager adapter. RTC charts hide the
        // fare tabs, and all others get their unique fares. It then redraws the fare and seat
        // detail from the current selection.
        mView.showResult(null);
        mAdapter.setmSeatChartVO(mFragmentState.mSeatChartVO, this);
        mView.updateArrows(mFragmentState.mSeatChartVO);

        if (!mFragmentState.mSeatChartVO.isRTC) {
            mView.updateFareTabs(mFragmentState.mSeatChartVO.getmUniqueFares());
        } else {
            mView.setFareTabInvisible();
        }

        mView.updateFareAndSeatDetail(mFragmentState.mSelectedSeatMap, getArgs().isRtc);
        // Uses the same rule as fare selection but only ever scrolls with true; otherwise the deck
        // position is left as it is.
        if (mFragmentState.mSeatChartVO.getmLowerDeck().getmFirstAvailableSeatRow() == -1 && mAdapter.getCount() > 1) {
            mView.scrollToDeck(true);
        }
    }

    /**
     * Show empty result or update seat availability
     */
    void updateOrShowEmptyResult() {

        SRPBusVO xSrpBusVO = new SRPBusVO();
        xSrpBusVO.setmRouteBusId(getArgs().getmRouteScheduleId());

        // Redraws only when a chart is loaded with at least one free seat; a null chart or zero
        // free seats shows EMPTY_RESULT instead.
        if (mFragmentState.mSeatChartVO != null && mFragmentState.mSeatChartVO.getmAvailableSeats() > 0) {
            updateSeatChart();
            xSrpBusVO.setmAvailableSeats(mFragmentState.mSeatChartVO.getmAvailableSeats());
        } else {
            mView.showError(Constants.ErrorCodes.EMPTY_RESULT);
            xSrpBusVO.setmAvailableSeats(0);
        }
    }

    void updateSeatChartIfView() {
        // Does nothing when no view is bound, so a chart that arrives early stays in the state
        // until onCreatePresenter redraws it.
        if (mView != null) {
            updateOrShowEmptyResult();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with a BACK_CLICK argument whose bus holds the route id and the
        // current free seat count, or -1 when no chart was loaded.
        Intent resultIntent = new Intent();
        SRPBusVO xSrpBusVO = new SRPBusVO();
        xSrpBusVO.setmRouteBusId(getArgs().getmRouteScheduleId());
        if (mFragmentState.mSeatChartVO != null) {
            xSrpBusVO.setmAvailableSeats(mFragmentState.mSeatChartVO.getmAvailableSeats());
        } else {
            xSrpBusVO.setmAvailableSeats(-1);
        }
        BackNavigationArgument backNavigationArgument = new BackNavigationArgument(BackNavigationArgument.BACK_CLICK);
        backNavigationArgument.setmSrpBusVO(xSrpBusVO);
        resultIntent.putExtra("DATA", backNavigationArgument);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Update seat chart if seats loaded successfully
     */
    void updateSeatChartIfSeatsLoaded() {
        // Unlike updateOrShowEmptyResult, this shows no error when there is no chart or no free
        // seat.
        if (mFragmentState.mSeatChartVO != null && mFragmentState.mSeatChartVO.getmAvailableSeats() > 0) {
            updateSeatChart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title, surety, trust score and covid badges are refreshed from the launch arguments
        // on each resume.
        mView.showTitle(getArgs().getSrpTitle(), getArgs().getmStartDateTime());
        mView.showSurity(getArgs().isSurity(), getArgs().getTrustSCore(), getArgs().isCovidSafe());

        mView.showCovidSafe(getArgs().isCovidSafe(), getArgs().isSurity());
        TagManagerUtil.pushPageDetails(AppModule.getmModule(),
                getArgs().getSrpTitle(),
                "bus",
                "product",
                1,
                0,
                0,
                "seat_chart");
    }

    /**
     * Update Seat chart selected state from Map
     */
    void updateSeatChartSelectedState() {
        // Runs only with a chart and a non-empty map. Each seat's flag is then set true exactly
        // when its number is a key in the map, and the upper deck is handled only if present. With
        // an empty map the existing flags are left unchanged.
        if (mFragmentState.mSeatChartVO != null && mFragmentState.mSelectedSeatMap != null &&
                mFragmentState.mSelectedSeatMap.size() > 0) {
            for (int i = 0; i < mFragmentState.mSeatChartVO.getmLowerDeck().getmSeats().size(); i++) {
                if (mFragmentState.mSelectedSeatMap.containsKey(mFragmentState.mSeatChartVO.getmLowerDeck().getmSeats().get(i).getmSeatNo())) {
                    mFragmentState.mSeatChartVO.getmLowerDeck().getmSeats().get(i).setmSelected(true);
                } else {
                    mFragmentState.mSeatChartVO.getmLowerDeck().getmSeats().get(i).setmSelected(false);
                }
            }

            if (mFragmentState.mSeatChartVO.getmUpperDeck() != null) {
                for (int i = 0; i < mFragmentState.mSeatChartVO.getmUpperDeck().getmSeats().size(); i++) {
                    if (mFragmentState.mSelectedSeatMap.containsKey(mFragmentState.mSeatChartVO.getmUpperDeck().getmSeats().get(i).getmSeatNo())) {
                        mFragmentState.mSeatChartVO.getmUpperDeck().getmSeats().get(i).setmSelected(true);
                    } else {
                        mFragmentState.mSeatChartVO.getmUpperDeck().getmSeats().get(i).setmSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Method used to show legends of seat
     */
    private void showLegends() {
        Bundle bundle = new Bundle();
        // The cast requires getmAmenityList to return an ArrayList; any other List type throws
        // ClassCastException.
        bundle.putParcelableArrayList("DATA", (ArrayList<? extends Parcelable>) getArgs().getmAmenityList());
        SeatLegendsDialog mSeatLegendsDialog = new SeatLegendsDialog();
        mSeatLegendsDialog.setArguments(bundle);
        mSeatLegendsDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.SeatLegendTheme);
        // The dialog is shown only while the activity is not destroyed, but the click analytics
        // are logged either way.
        if (!isActivityDestroyed()) {
            mSeatLegendsDialog.show(getSupportFragmentManager(), "SeatLegendsDialog");
        }

        TagManagerUtil.pushClickEventTags(AppModule.getmModule(),
                "Seat menu viewed",
                "");
        Bundle proceedToPassengerDetailEventBundle = new Bundle();

        proceedToPassengerDetailEventBundle.putString("event", "");
        mFirebaseAnalytics.logEvent("SEAT_MENU_VIEWED", proceedToPassengerDetailEventBundle);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The proceed button is re-enabled for every result, whatever the request or result code.
        mView.enableProceedButton();
        if (requestCode == SEAT_BOOKING_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            BackNavigationArgument backNavigationArgument = Objects.requireNonNull(data.getExtras())
                    .getParcelable("DATA");

            if (backNavigationArgument != null) {
                // HOLD_SEATCHART reloads the chart and clears the selection. BOOKING_DONE and
                // HOLD_SRP pass the same result back and close this screen. PAX_VALIDATION shows
                // the message until it is dismissed. Other reasons change nothing more.
                if (backNavigationArgument.getmReason() == BackNavigationArgument.HOLD_SEATCHART) {

                    mPresenter.initiateSeatChartLoad(getArgs());
                    mFragmentState.mSelectedSeatMap.clear();
                    if (mView != null) {
                        mView.updateFareAndSeatDetail(mFragmentState.mSelectedSeatMap, getArgs().isRtc);
                    }
                } else if (backNavigationArgument.getmReason() == BackNavigationArgument.BOOKING_DONE ||
                        backNavigationArgument.getmReason() == BackNavigationArgument.HOLD_SRP) {
                    setResult(resultCode, data);
                    finish();
                } else if (backNavigationArgument.getmReason() == BackNavigationArgument.PAX_VALIDATION) {
                    showSnackBar(backNavigationArgument.getmMessage(), Snackbar.LENGTH_INDEFINITE);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void showSnackBar(String message) {
        // Long duration is the default for one-argument calls.
        showSnackBar(message, Snackbar.LENGTH_LONG);
    }

    void showSnackBar(String message, int time) {
        // The snackbar is anchored to the bound view's root, gets an okay action that dismisses
        // it, and shows its text in at most three lines.
        Snackbar snackBar = Snackbar
                .make(mView.getView(), message, time);
        snackBar.setAction(R.string.label_okay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackBar.dismiss();
            }
        });
        snackBar.getView().<TextView>findViewById(R.id.snackbar_text).setMaxLines(3);
        snackBar.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper.onAttach, so this activity loads resources
        // through the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

}
