/*
 * Shows bus search results for one from city, to city and date in two lists: regular buses, and a
 * separate RTC list that is loaded on demand. Nearly all interaction arrives as string-typed
 * events in onEvent. Those events route to handlers that update the shared SRPFragmentState,
 * rebuild the filtered and sorted lists through BusSrpFilterHelper and BusSortComparator, and push
 * them to SRPAdapter. A load starts in onCreatePresenter or after an edited search is submitted,
 * and the presenter's result comes back as a loaded event. Picking a bus opens a seat screen for
 * result, and its reply either updates seat counts or closes this screen after a booking.
 */
package com.renvofen.buses.srp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.Constants;
import com.renvofen.R;
import com.renvofen.buses.dialog.SelectCityDialog;
import com.renvofen.buses.filter.BusSrpFilterDialog;
import com.renvofen.buses.filter.FilterArgument;
import com.renvofen.buses.filter.FilterVO;
import com.renvofen.buses.seatchart.BusTransactionArgument;
import com.renvofen.buses.seatchart.SeatChartActivity;
import com.renvofen.buses.seatchart.SeatChartArguments;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.common.checkout.BackNavigationArgument;
import com.renvofen.login.LoginActivity;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.activities.ViewStateActivity;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.CustomDatePickerDialog;
import com.renvofen.utils.FBAnalyticsUtils;
import com.renvofen.utils.LocaleHelper;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.TinyDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mva2.adapter.util.Mode;

/**
 * Generic over the view state, fragment state, view and presenter types passed to
 * ViewStateActivity; it also receives events, registered in onCreate and removed in onDestroy.
 */
public class BusSRPActivity<VS extends SRPViewState, FS extends SRPFragmentState, V extends SRPView, P extends SRPPresenter<V>>
        extends ViewStateActivity<V, P, VS, FS> implements EventListener {
    /**
     * One request code is shared by the seat chart and the RTC seat booking screen, so
     * onActivityResult handles both replies in the same branch.
     */
    public static final int SEAT_CHART_REQUEST_CODE = 1234;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * mSearchAttributes is the search whose results are shown; mEditSearchAttributes is a separate
     * copy that the search bar edits (cities, reverse, date) until a submit makes it current.
     */
    BusSearchAttributes mSearchAttributes, mEditSearchAttributes;
    /**
     * These are the filtered and sorted lists given to the adapter; the unfiltered originals live
     * in mFragmentState.mInitialBusList and mInitialRTCBusList, and every filter pass starts from
     * those.
     */
    List<SRPBusVO> mBuses, mRTCbuses;
    /**
     * Holds filters, sort mode and order, loaded lists, city ids and any pending seat chart
     * update; created in onCreatePresenter and read by almost every handler.
     */
    private SRPFragmentState mFragmentState;
    /**
     * Becomes the same object as mFragmentState.mFilters once handleApplyFilterEvent runs; before
     * that it is null, which updateFilterItemCount treats as zero filters.
     */
    FilterVO mFilters;
    SRPAdapter mAdapter;
    TinyDB tinyDB;
    /**
     * Kept in a field so the Okay action's listener can dismiss the snackbar it belongs to.
     */
    Snackbar snackbar;
    SRPEventHelper mEventHelper;

    @Override
    protected Class getPresenterClass() {
        return SRPPresenter.class;
    }

    String getPageTitle() {
        // The same title names the indexed page in indexPage and the view action built in
        // getAction.
        return getSearchAttributes().getSrpTitle();
    }

    /**
     * Joins the from and to city names twice, each time around string resources, so both names
     * appear in two separate phrases of the index description.
     */
    String getPageDescription() {
        return getSearchAttributes().getmFromCity() +
                AppModule.getmModule().getString(R.string.to) +
                getSearchAttributes().getmToCity() +
                AppModule.getmModule().getString(R.string.book_bus_renvofen) +
                AppModule.getmModule().getString(R.string.book_bus) +
                getSearchAttributes().getmFromCity() +
                AppModule.getmModule().getString(R.string.to) +
                getSearchAttributes().getmToCity() +
                AppModule.getmModule().getString(R.string.zero_booking_fee) +
                AppModule.getmModule().getString(R.string.bus_schedule);
    }

    /**
     * Builds the page URL from the configured base; for cities Alpha and Beta the path gains
     * bus-booking and then alpha-to-beta-tickets.html. appendPath encodes each segment, so a space
     * in a city name is escaped rather than splitting the path.
     */
    String getPageUrl() {
        Uri.Builder builder = Uri.parse(CoreLib.getmPropertyReader().
                readProperty("app_indexing_base_url"))
                .buildUpon()
                .appendPath("bus-booking")
                .appendPath(getSearchAttributes().getmFromCity().toLowerCase() + "-to-" + getSearchAttributes().getmToCity().toLowerCase() + "-tickets.html");
        return builder.build().toString();
    }


    @Override
    protected void onBindView() {

    }


    /**
     * Left empty, so mFragmentState is never taken from a saved state; it is only built in
     * onCreatePresenter.
     */
    @Override
    protected void restoreFragmentState(SRPFragmentState fragmentState) {

    }

    /**
     * Returns null, so no fragment state is handed back for saving.
     */
    protected FS saveFragmentState() {
        return null;
    }

    @Override
    public void restoreViewState(VS viewState) {
    }


    @Override
    public VS saveViewState() {
        return super.saveViewState();
    }


    @Override
    protected Class getViewClass() {
        return SRPView.class;
    }


    @Override
    public void onDestroy() {
        // Unregisters the view and global events added in onCreate so the destroyed activity no
        // longer receives them.
        super.onDestroy();
        mEventHelper.removeViewEvents(this);
        mEventHelper.removeGlobalEvents(this);
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType().equalsIgnoreCase("OPEN_BUS_SEAT_CHART_EVENT")) {
            handleBusSrpItemClickEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("BUS_SRP_FILTER_CLICK_EVENT")) {
            handleFilterClickEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("RTC_BUS_SRP_LOADED_EVENT")) {
            // RTC result: concessions, city ids, operators, pickup and drop points, fare range and
            // amenities are merged into the shared state before the list is built, because the
            // filter helper reads them from there.
            SRPVO srpVO = ((CoreEvent) event).getmExtra().getParcelable("DATA");
            if (srpVO != null) {
                if (srpVO.getmConcessionDetailList() != null) {
                    mFragmentState.mConcessionDetailList = srpVO.getmConcessionDetailList();
                }
                mFragmentState.mFromCityId = srpVO.mFromCityId;
                mFragmentState.mToCityId = srpVO.mToCityId;
                // Operators from an earlier load are kept and the new ones appended, so regular
                // and RTC operators both feed the operator filter; a second load of the same kind
                // appends again.
                if (mFragmentState.mOperatorList != null) {
                    mFragmentState.mOperatorList.addAll(srpVO.mOperators);
                } else {
                    mFragmentState.mOperatorList = srpVO.mOperators;
                }
                if (mFragmentState.mFilters.getmPickupPoints() != null) {
                    mFragmentState.mFilters.mRTCpickUpPoints.addAll(srpVO.mPickupList);
                } else {
                    mFragmentState.mFilters.setmRTCpickUpPoints(srpVO.mPickupList);
                }
                if (mFragmentState.mFilters.getmDropPoints() != null) {
                    mFragmentState.mFilters.mRTCdropOffPoints.addAll(srpVO.mDropList);
                } else {
                    mFragmentState.mFilters.setmRTCdropOffPoints(srpVO.mDropList);
                }
                // The fare limits and the selected price range are both set to this result's
                // minimum and maximum, so a price range chosen before the load is widened back to
                // the full range.
                mFragmentState.mFilters.setmMinFareLimit((int) srpVO.getmMinFare());
                mFragmentState.mFilters.setmMaxFareLimit((int) srpVO.getmMaxFare());
                mFragmentState.mFilters.setmMinPrice((int) srpVO.getmMinFare());
                mFragmentState.mFilters.setmMaxPrice((int) srpVO.getmMaxFare());
                mFragmentState.mFilters.setmRTCAmenitiesArray(srpVO.mAllAmenityArray);
                mFragmentState.setCategoryList(srpVO.getmCategoryArray());
                // updateRTCSearchResult must come first because applyRTCFilter starts from
                // mInitialRTCBusList; with no active filters the raw list goes straight to the
                // adapter.
                updateRTCSearchResult(srpVO.getmBuses());
                if (srpVO.getmBuses() != null) {
                    if (mFragmentState.mFilters.getFilterCount() != 0) {
                        applyRTCFilter();
                    } else {
                        mAdapter.setmRTCDataprovider(srpVO.getmBuses());
                    }
                }
            }
            // Runs even when the event carried no data, and only redraws when the unfiltered RTC
            // list is non-empty.
            updateRtcListView();
        } else if (event.getType().equals("BUS_SRP_LOADED_EVENT")) {
            // Regular result: alongside the same merge as the RTC branch, it stores the city ids
            // in AppLocalStore and keeps the edit policy data that handleBusSrpItemClickEvent
            // later passes to the seat chart.
            SRPVO srpVO = ((CoreEvent) event).getmExtra().getParcelable("DATA");
            if (srpVO != null) {
                if (mFragmentState.mOperatorList != null) {
                    mFragmentState.mOperatorList.addAll(srpVO.mOperators);
                } else {
                    mFragmentState.mOperatorList = srpVO.mOperators;
                }
                if (mFragmentState.mFilters.getmPickupPoints() != null) {
                    mFragmentState.mFilters.mPickupPoints.addAll(srpVO.mPickupList);
                } else {
                    mFragmentState.mFilters.setmPickupPoints(srpVO.mPickupList);
                }
                if (mFragmentState.mFilters.getmDropPoints() != null) {
                    mFragmentState.mFilters.mDropPoints.addAll(srpVO.mDropList);
                } else {
                    mFragmentState.mFilters.setmDropPoints(srpVO.mDropList);
                }
                mFragmentState.mFilters.setmMinFareLimit((int) srpVO.getmMinFare());
                mFragmentState.mFilters.setmMaxFareLimit((int) srpVO.getmMaxFare());
                mFragmentState.mFilters.setmMinPrice((int) srpVO.getmMinFare());
                mFragmentState.mFilters.setmMaxPrice((int) srpVO.getmMaxFare());
                mFragmentState.mFromCityId = srpVO.mFromCityId;
                mFragmentState.mToCityId = srpVO.mToCityId;
                mFragmentState.mFilters.setmAllAmenitiesArray(srpVO.mAllAmenityArray);
                mFragmentState.setCategoryList(srpVO.getmCategoryArray());
                AppLocalStore.put("FROM_CITY_ID", srpVO.mFromCityId);
                AppLocalStore.put("TO_CITY_ID", srpVO.mToCityId);
                mFragmentState.setAllEditsVOS(srpVO.getmAllEditsPolicy());
                mFragmentState.setEditPolicyJsonArray(srpVO.getEditjsonArray());
                updateSearchResult(srpVO.getmBuses());
                // Sections are cleared and rebuilt on each load; when category details exist only
                // the first entry sets up the category section, otherwise the plain bus list
                // section is used.
                mAdapter.removeAllSections();
                if (srpVO.getmCategoryDetailList() != null) {
                    mAdapter.setCategoryDetail(srpVO.getmCategoryDetailList().get(0));
                } else {
                    mAdapter.setNormalBusListDetail();
                }
                if (srpVO.getmBuses() != null) {
                    if (mFragmentState.mFilters.getFilterCount() != 0) {
                        applyFilter();
                    } else {
                        mAdapter.setmDataprovider(srpVO.getmBuses());
                    }
                }
                // updateListIfView chooses what to show from the loaded lists, and
                // checkIfSeatChartShouldOpen then searches the mInitialBusList that
                // updateSearchResult filled above.
                updateListIfView();
                checkIfSeatChartShouldOpen();
            }
        } else if (event.getType().equals("LOAD_BUS_SEARCH_RESULT_EVENT")) {
            // Reloads with the current search, not the edited copy.
            mPresenter.initiateBusListLoad(getSearchAttributes());
        } else if (event.getType().equals("BUS_SRP_SORT_CLICK_EVENT")) {
            handleSortClickEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("BUS_SRP_SUBMIT_EDIT_CLICK_EVENT")) {
            handleEditSubmitClickEvent(false, false);
        } else if (event.getType().equals("UPDATE_FILTER_SRP")) {
            handleFilterUpdate(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("BUS_SRP_BACK_CLICK_EVENT")) {
            onBackPressed();
        } else if (event.getType().equalsIgnoreCase("CALENDAR_CLICK_FOR_BUS_EVENT")) {
            Bundle bundle = ((CoreEvent) event).getmExtra();
            openCalender(bundle, false);
        } else if (event.getType().equalsIgnoreCase("CALENDAR_CLICK_FOR_SRP")) {
            Bundle bundle = ((CoreEvent) event).getmExtra();
            openCalender(bundle, true);
        } else if (event.getType().equalsIgnoreCase("CALENDAR_DATE_SELECTED_EVENT")) {
            handleDateSelectionEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("LOCATION_INPUT_CLICK_EVENT")) {
            handleCityInputClick(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("CITY_SELECTED_EVENT")) {
            handleCitySelectedEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("BUS_REVERSE_CLICK")) {
            handleBusReverseClick();
        } else if (event.getType().equals("CALL_APSRTC_API")) {
            handleRtcBusCall(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("RTC_BUS_CLICKED")) {
            handleRtcBusCliked(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("NEXT_DAY_CLICK")) {
            LoadNextDayBuses();
        } else if (event.getType().equals("PREVIOUS_DAY_CLICK")) {
            LoadPreviousDayBuses();
        } else if (event.getType().equals("SHOW_SNACKBAR")) {
            showSnackBar(getString(R.string.no_apsrtc_found));
        } else if (event.getType().equals("LOGIN_BUTTON_CLICK")) {
            // The request code 1012 is matched in onActivityResult to refresh the login layout
            // after the login screen returns.
            startActivityForResult(new Intent(this, LoginActivity.class), 1012);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
        } else if (event.getType().equalsIgnoreCase("APPLY_FILTER_EVENT_ACTIVITY")) {
            handleApplyFilterEvent();
        } else if (event.getType().equalsIgnoreCase("UPDATE_FILTER_ITEM_COUNT")) {
            updateFilterItemCount(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("RESET_FILTER_CLICKED")) {
            mView.resetFilters();
        }
    }

    /**
     * Refreshes the filter badge and, when filters exist, sets the up-front checkboxes from them
     * so the bar matches filters chosen in the dialog.
     */
    void updateFilterItemCount(Bundle bundle) {
        if (mFilters != null) {
            mView.updateFilterCountView(mFilters.getFilterCount());
            updateUpFrontFilters();
        } else {
            mView.updateFilterCountView(0);
        }
    }

    private void updateUpFrontFilters() {
        mView.mSleeperCheckbox.setChecked(mFilters.ismSleeper());
        mView.mSeaterCheckbox.setChecked(mFilters.ismSeater());
        mView.mAcCheckbox.setChecked(mFilters.ismAc());
        mView.mNonAcCheckbox.setChecked(mFilters.ismNonAc());
        mView.eveningCheckbox.setChecked(mFilters.isEvening());
        mView.afterNoonCheckbox.setChecked(mFilters.isNoon());
        mView.morningCheckbox.setChecked(mFilters.isMorning());
        mView.mDealsCheckbox.setChecked(mFilters.ismDeals());
        mView.gpsCheckbox.setChecked(mFilters.isGps());
    }

    private void handleRtcBusCliked(Bundle bundle) {
        // Builds the RTC booking argument from the clicked bus, the current search and the shared
        // state, then opens the booking screen with the seat chart request code.
        SRPBusVO busVO = bundle.getParcelable("DATA");
        Bundle bundle2 = new Bundle();
        BusTransactionArgument transactionArgument = new BusTransactionArgument(busVO.getmPickups(), busVO.getPickupTitle(), null);
        transactionArgument.setmOperatorName(busVO.getmOperatorName());
        transactionArgument.setmStartDate(busVO.getRtcDateTimeText());
        transactionArgument.setmEndDate(busVO.getArrivalDateText());
        transactionArgument.setmJourneyDate(getSearchAttributes().getmDate());
        transactionArgument.setmQueryJson(busVO.getmQueryJson());
        transactionArgument.setmRouteJson(busVO.getmRouteJSON());
        transactionArgument.setmDropOffs(busVO.getmDropOffs());
        transactionArgument.setmPrice(busVO.getmBaseFare().intValue());
        transactionArgument.setBusType(busVO.getmBusTypeName());
        transactionArgument.setRTCbus(true);
        // Keeps each concession in the state whose id appears in the bus's list, in the state's
        // order. Example: state entries with ids 1, 2 and 3 and a bus list of 3 and 1 give entries
        // 1 and 3. The state list is the one the RTC loaded branch fills when a result carries
        // concessions.
        List concessionDetails = new ArrayList<>();
        for (int i = 0; i < mFragmentState.mConcessionDetailList.size(); i++) {
            for (int j = 0; j < busVO.getConcessionList().size(); j++) {
                if (busVO.getConcessionList().get(j).equals(mFragmentState.mConcessionDetailList.get(i).getId()))
                    concessionDetails.add(mFragmentState.mConcessionDetailList.get(i));
            }
        }
        transactionArgument.setmConcessionDetailList(concessionDetails);
        transactionArgument.setmApiCharges(busVO.getmApiCharges());
        transactionArgument.setmServiceTax(busVO.getmServiceTax());
        transactionArgument.setmAmenityList(busVO.getmAmenityList());
        transactionArgument.setmFromCityId(mFragmentState.mFromCityId);
        transactionArgument.setmToCityId(mFragmentState.mToCityId);
        transactionArgument.setmFromCity(getSearchAttributes().getmFromCity());
        transactionArgument.setmToCity(getSearchAttributes().getmToCity());
        transactionArgument.setmRSID(busVO.getmRouteBusId());
        bundle2.putParcelable("DATA", transactionArgument);
        Intent intent = new Intent(this, SeatBookingActivity.class);
        intent.putExtras(bundle2);
        startActivityForResult(intent, SEAT_CHART_REQUEST_CODE);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void handleRtcBusCall(Bundle bundle) {
        // The RTC list is requested only while the adapter holds no RTC rows, so repeat calls
        // after a load do not fetch again; a bundle without a category skips the load.
        if (mAdapter.getRTCcount() <= 0) {
            CategoryDetail categoryDetail = bundle.getParcelable("DATA");
            if (categoryDetail != null) {
                mPresenter.initiateRtcBusListLoad(getSearchAttributes(), categoryDetail.categoryId);
            }
        }
    }

    void checkIfSeatChartShouldOpen() {
        // An RSID other than -1 in the search asks to open that bus's seat chart as soon as the
        // list loads. The bus is matched by route bus id in the unfiltered list and opens only if
        // it has seats and the result has no categories; the RSID is then set to -1 so later loads
        // do not reopen it. Otherwise the stored operator name is cleared and a toast is shown.
        if (getSearchAttributes().getmRSID() != -1 && mFragmentState.mInitialBusList != null) {
            int rsid = getSearchAttributes().getmRSID();
            for (SRPBusVO busVo : mFragmentState.mInitialBusList) {
                if (rsid == busVo.getmRouteBusId()) {
                    if (busVo.getmAvailableSeats() > 0 && mFragmentState.getCategoryList().isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("DATA", busVo);
                        handleBusSrpItemClickEvent(bundle);
                        getSearchAttributes().setmRSID(-1);
                    } else {
                        AppLocalStore.put("OPERATOR_NAME", "");
                        showToast(R.string.message_no_buses_in_this_category);
                    }
                }
            }

        }
    }

    void handleBusReverseClick() {
        // Swaps cities on the edited copy only; the shown results change only after a submit.
        String temp = mEditSearchAttributes.getmFromCity();
        mEditSearchAttributes.setmFromCity(mEditSearchAttributes.getmToCity());
        mEditSearchAttributes.setmToCity(temp);
    }

    void handleCityInputClick(Bundle bundle) {
        if (bundle != null && !isFinishing()) {
            // Remembers which end was tapped, so handleCitySelectedEvent knows whether the chosen
            // city is the origin or the destination.
            mFragmentState.mIsFrom = bundle.getBoolean("City");
            Bundle bundle1 = new Bundle();
            String searchKeyword = mFragmentState.mIsFrom ? AppModule.getmModule().getString(R.string.hint_from_city_search) : AppModule.getmModule().getString(R.string.hint_to_city_search);
            bundle1.putString("CITY_SEARCH_KEY_WORD", searchKeyword);
            SelectCityDialog cityDialog = new SelectCityDialog();
            cityDialog.setArguments(bundle1);
            cityDialog.setStyle(DialogFragment.STYLE_NORMAL,
                    R.style.CalenderDialogTheme);
            cityDialog.show(
                    getSupportFragmentManager(),
                    "SelectCityDialog");
        }
    }

    void handleCitySelectedEvent(Bundle bundle) {
        // Applies the city picked in the dialog to the edited copy and the search bar using
        // mIsFrom from handleCityInputClick; no search starts until a submit.
        CityVOTransform vo = bundle.getParcelable("DATA");
        if (vo != null) {
            if (mFragmentState.mIsFrom) {
                mEditSearchAttributes.setmFromCity(vo.getmCityName());
                if (mView != null)
                    mView.updateFromCity(vo.getmCityName());
            } else {
                mEditSearchAttributes.setmToCity(vo.getmCityName());
                if (mView != null)
                    mView.updateToCity(vo.getmCityName());
            }
        }
    }

    void handleDateSelectionEvent(Bundle extra) {
        // Only BUS bookings change the date, but the SRP flag resubmits regardless; if the date
        // equals the current one, the submit finds nothing changed and does nothing.
        String bookingtype = extra.getString("BOOKING_TYPE", "");
        boolean isForSrp = extra.getBoolean("CALENDAR_CLICK_FOR_SRP", false);
        if (bookingtype.equalsIgnoreCase("BUS")) {
            Calendar date = (Calendar) extra.getSerializable("SELECTED_DATE");
            if (date != null) {
                mEditSearchAttributes.setmDate(Constants.STANDARD_DATE_FORMAT.format(date.getTime()));
                if (mView != null)
                    mView.updateSelectedDate(date);
            }
        }
        if (isForSrp)
            handleEditSubmitClickEvent(false, true);

    }

    /**
     * Parses the edited date, adds one day through Calendar so month and year ends roll over,
     * writes it back in the same format and resubmits. If parsing fails the calendar keeps the
     * current time, so the day after now is used.
     */
    private void LoadNextDayBuses() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Calendar c;
        c = Calendar.getInstance();
        try {
            c.setTime(dateFormat.parse(mEditSearchAttributes.getmDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sdf.format(c.getTime());
        mEditSearchAttributes.setmDate(formattedDate);
        if (mView != null)
            mView.updateSelectedDate(c);
        handleEditSubmitClickEvent(true, false);
    }

    /**
     * Mirrors LoadNextDayBuses with one day subtracted, after the past-date check below.
     */
    private void LoadPreviousDayBuses() {
        Date date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Calendar c;
        c = Calendar.getInstance();
        try {
            date = dateFormat.parse(mEditSearchAttributes.getmDate());
            c.setTime(dateFormat.parse(mEditSearchAttributes.getmDate()));
            // When the current date is before now this warns and stays on the current date.
            // Because the parsed date is midnight, today's date also counts as past.
            if (new Date().after(date)) {
                Toast.makeText(this, "Can't Book for previous dates", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sdf.format(c.getTime());
        mEditSearchAttributes.setmDate(formattedDate);
        if (mView != null)
            mView.updateSelectedDate(c);
        handleEditSubmitClickEvent(true, false);
    }


    /**
     * Marks the bundle as a bus booking and records whether a pick should resubmit the search;
     * these are the keys handleDateSelectionEvent reads. The dismiss listener re-enables the date
     * view, and the dialog is not shown once the activity is finishing.
     */
    public void openCalender(Bundle bundle, boolean isForSrp) {
        bundle.putString("BOOKING_TYPE", "BUS");
        bundle.putBoolean("CALENDAR_CLICK_FOR_SRP", isForSrp);
        CustomDatePickerDialog dialog = new CustomDatePickerDialog();
        dialog.setArguments(bundle);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mView != null) {
                    mView.mDateView.setEnabled(true);
                }
            }
        });
        TagManagerUtil.pushPageDetails(AppModule.getmModule(),
                "SELECT DATE", "bus",
                "other", 0,
                1,
                1);
        dialog.setStyle(DialogFragment.STYLE_NORMAL,
                R.style.CalenderDialogTheme);
        if (!isFinishing())
            dialog.show(getSupportFragmentManager(),
                    "DatePickerDialog");
    }

    /**
     * Starts a new search only if the from city, to city or date differ from the current search,
     * ignoring case; otherwise nothing happens.
     */
    private void handleEditSubmitClickEvent(boolean isNextDay, boolean isCalenderClick) {
        BusSearchAttributes edited = mEditSearchAttributes;
        if (!edited.getmFromCity().equalsIgnoreCase(getSearchAttributes().getmFromCity())
                || !edited.getmToCity().equalsIgnoreCase(getSearchAttributes().getmToCity())
                || !edited.getmDate().equalsIgnoreCase(getSearchAttributes().getmDate())) {
            // The edited object becomes current. The old sort tab gets its plain title before the
            // state resets filters and sorting for the new date, and the intent extras are
            // rewritten so later reads of the intent see the new search.
            mSearchAttributes = edited;
            mView.updateTabText(SRPFragmentState.TAB_TITLES[mFragmentState.mSortMode], mFragmentState.mSortMode);
            mFragmentState.resetFilterAndSorting(edited.getmDate());
            Bundle bundle = getIntent().getExtras();
            bundle.putParcelable("SEARCH_ATTRIBUTES", mSearchAttributes);
            getIntent().putExtras(bundle);
            if (mPresenter != null)
                mPresenter.initiateBusListLoad(getSearchAttributes());
            mView.showSrpTitle(getSearchAttributes().getSrpTitle1(), getSearchAttributes().getSrpTitle2(), getSearchAttributes().getSrpTitle3());
            mView.updateDateHeader(getSearchAttributes().getHeaderDate());
            // A fresh edit copy is needed because mSearchAttributes and the old edit copy are now
            // the same object, and further edits would otherwise change the current search.
            initEditSearchAttribute(mSearchAttributes);
        }
    }

    void initEditSearchAttribute(BusSearchAttributes attributes) {
        // Copies only the from city, to city and date; other attributes of the source are not
        // carried over.
        mEditSearchAttributes = new BusSearchAttributes(attributes.getmFromCity(), attributes.getmToCity(), attributes.getmDate());
    }

    private void handleSortClickEvent(Bundle extra) {
        // Tapping the active tab flips the order. Tapping another tab resets the old tab's title
        // and starts trust score descending and every other mode ascending. Example: price
        // ascending, tap price, and it turns descending with a down arrow; tap trust score, and
        // price loses its arrow. A new mode is taken only while the view exists, NONE gets no
        // arrow, and each non-empty list is resorted.
        int sortType = extra.getInt("SORT_TYPE");
        // same tab clicked again: toggle the sort order
        if (sortType == mFragmentState.mSortMode) {
            mFragmentState.mSortOrder = (mFragmentState.mSortOrder == SRPFragmentState.ASC ? SRPFragmentState.DESC : SRPFragmentState.ASC);
            if (mView != null && (sortType != SRPFragmentState.NONE)) {
                mView.updateTabText(getSpannableString(SRPFragmentState.TAB_TITLES[sortType], mFragmentState.mSortOrder), sortType);
            }
        } else {
            if (mView != null) {
                mView.updateTabText(SRPFragmentState.TAB_TITLES[mFragmentState.mSortMode], mFragmentState.mSortMode);
                if (sortType == SRPFragmentState.TRUST_SCORE) {
                    mFragmentState.mSortOrder = SRPFragmentState.DESC;
                } else
                    mFragmentState.mSortOrder = SRPFragmentState.ASC;
                mFragmentState.mSortMode = sortType;
                if (sortType != SRPFragmentState.NONE) {
                    mView.updateTabText(getSpannableString(SRPFragmentState.TAB_TITLES[sortType], mFragmentState.mSortOrder), sortType);
                }
            }
        }
        if (mBuses != null && mBuses.size() > 0) {
            handleSorting();
        }
        if (mRTCbuses != null && mRTCbuses.size() > 0) {
            handleRTCSorting();
        }
    }

    /**
     * With NONE the list is rebuilt through applyFilter in the filter helper's order, which drops
     * earlier sorting; otherwise mBuses is sorted in place. Either way the list animates, and the
     * sort option and item count go to Tag Manager and Firebase Analytics.
     */
    private void handleSorting() {
        if (mFragmentState.mInitialBusList != null) {
            if (mFragmentState.mSortMode == SRPFragmentState.NONE) {
                applyFilter();
            } else {
                if (mBuses != null) {
                    Collections.sort(mBuses, new BusSortComparator(mFragmentState.mSortMode, mFragmentState.mSortOrder));
                    mAdapter.setmDataprovider(mBuses);
                } else {
                    applyFilter();
                }
            }
            mAdapter.notifyDataSetChanged();
            if (mView != null) {
                mView.startListLayoutAnimation();
            }
            TagManagerUtil.pushCatalogDetails(AppModule.getmModule(), "sort", TagManagerUtil.SORT_OPTIONS[mFragmentState.mSortMode]);
            TagManagerUtil.pushCatalogDetails(AppModule.getmModule(),
                    "itemcount", "" + mAdapter.getCount());
            final Bundle bundle = new Bundle();
            bundle.putInt("ITEM_COUNT", mAdapter.getCount());
            bundle.putString("SORT", TagManagerUtil.SORT_OPTIONS[mFragmentState.mSortMode]);
            mFirebaseAnalytics.logEvent("SORT", bundle);

        }
    }

    /**
     * Same steps as handleSorting for the RTC list, starting from mInitialRTCBusList and
     * applyRTCFilter.
     */
    private void handleRTCSorting() {
        if (mFragmentState.mInitialRTCBusList != null) {
            if (mFragmentState.mSortMode == SRPFragmentState.NONE) {
                applyRTCFilter();
            } else {
                if (mRTCbuses != null) {
                    Collections.sort(mRTCbuses, new BusSortComparator(mFragmentState.mSortMode, mFragmentState.mSortOrder));
                    if (mRTCbuses != null)
                        mAdapter.setmRTCDataprovider(mRTCbuses);
                } else {
                    applyRTCFilter();
                }
            }
            mAdapter.notifyDataSetChanged();
            if (mView != null) {
                mView.startListLayoutAnimation();
            }
            TagManagerUtil.pushCatalogDetails(AppModule.getmModule(), "sort", TagManagerUtil.SORT_OPTIONS[mFragmentState.mSortMode]);
            TagManagerUtil.pushCatalogDetails(AppModule.getmModule(),
                    "itemcount", "" + mAdapter.getCount());
            final Bundle bundle = new Bundle();
            bundle.putInt("ITEM_COUNT", mAdapter.getCount());
            bundle.putString("SORT", TagManagerUtil.SORT_OPTIONS[mFragmentState.mSortMode]);
            mFirebaseAnalytics.logEvent("SORT", bundle);

        }
    }

    /**
     * Replaces the shared filters with the received object and refilters both lists from their
     * unfiltered copies, so the badge and the logged item count reflect the new filters.
     */
    private void handleFilterUpdate(Bundle extra) {
        mFragmentState.mFilters = extra.getParcelable("DATA");
        applyFilter();
        applyRTCFilter();
        if (mView != null) {
            mView.startListLayoutAnimation();
            mView.updateFilterCountView(mFragmentState.mFilters.getFilterCount());
        }
        TagManagerUtil.pushCatalogFilterDetails(AppModule.getmModule(), "Bus Srp", "", "");
        TagManagerUtil.pushCatalogDetails(AppModule.getmModule(),
                "itemcount", "" + mAdapter.getCount());

    }

    /**
     * Appends an up arrow for ascending or a down arrow for descending. For Price ascending the
     * text has seven characters: the small size covers indices 0 to 5, the name and the space,
     * while the large size and bold cover 5 and 6, so the arrow is large and bold and the name
     * stays small.
     */
    public SpannableString getSpannableString(String sortByName, int order) {
        int ICON_TEXT_SIZE_LARGE = getResources().getDimensionPixelSize(R.dimen.textSize_small);
        int ICON_TEXT_SIZE_SMALL = getResources().getDimensionPixelSize(R.dimen.textSize_xsmall);
        String icon = (order == SRPFragmentState.ASC) ? "\u2191" : "\u2193";
        String tabTitle = sortByName + " " + icon;
        SpannableString spannableString = new SpannableString(tabTitle);
        spannableString.setSpan(new AbsoluteSizeSpan(ICON_TEXT_SIZE_SMALL), 0,
                spannableString.length() - 1, 0);
        spannableString.setSpan(new AbsoluteSizeSpan(ICON_TEXT_SIZE_LARGE),
                sortByName.length(), spannableString.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), sortByName.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Rebuilds mBuses from the filter helper's result over the unfiltered state, then sorts it
     * unless the mode is NONE; an existing list object is reused, so the adapter gets the same
     * instance back.
     */
    private void applyFilter() {
        if (mBuses != null) {
            mBuses.clear();
        } else {
            mBuses = new ArrayList<>();
        }
        mBuses.addAll(BusSrpFilterHelper.applyFilter(mFragmentState));
        if (mFragmentState.mSortMode != SRPFragmentState.NONE) {
            Collections.sort(mBuses, new BusSortComparator(mFragmentState.mSortMode, mFragmentState.mSortOrder));
        }
        mAdapter.setmDataprovider(mBuses);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same rebuild for RTC buses. When filters are active and none pass, the adapter's RTC data is
     * cleared and, while isCollaped is set, a snackbar explains; with no active filters an empty
     * result is passed as an empty list.
     */
    private void applyRTCFilter() {
        if (mRTCbuses != null) {
            mRTCbuses.clear();
        } else {
            mRTCbuses = new ArrayList<>();
        }
        mRTCbuses.addAll(BusSrpFilterHelper.applyRtcFilter(mFragmentState));
        if (mFragmentState.mSortMode != SRPFragmentState.NONE)
            Collections.sort(mRTCbuses, new BusSortComparator(mFragmentState.mSortMode, mFragmentState.mSortOrder));
        if (mRTCbuses != null) {
            if ((mRTCbuses.size() == 0) && mFragmentState.mFilters.getFilterCount() > 0) {
                mAdapter.setmRTCDataprovider(null);
                if (mAdapter.isCollaped)
                    showSnackBar(getString(R.string.no_apsrtc_found));
            } else {
                mAdapter.setmRTCDataprovider(mRTCbuses);
            }
        }
    }

    /**
     * Anchors the snackbar to mView.getView() and lets the message run to three lines before it is
     * cut off.
     */
    void showSnackBar(String error) {
        snackbar = Snackbar.make(mView.getView(), error, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.label_okay, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setMaxLines(3);
        snackbar.show();
    }

    /**
     * Gives the dialog the operator list, the current filters and the combined row count of both
     * lists, reusing the event's bundle as the dialog arguments.
     */
    private void handleFilterClickEvent(Bundle extra) {
        FilterArgument argument = new FilterArgument(mFragmentState.mOperatorList);
        argument.setmFilter(mFragmentState.mFilters);
        argument.setmCurrentItemCount(mAdapter.getNormalBusesCount() + mAdapter.getRTCcount());
        extra.putParcelable("DATA", argument);
        BusSrpFilterDialog f = new BusSrpFilterDialog();
        f.setArguments(extra);
        f.setStyle(DialogFragment.STYLE_NORMAL,
                R.style.CalenderDialogTheme);
        if (!isFinishing())
            f.show(getSupportFragmentManager(),
                    "BusSrpFilterDialog");
    }

    /**
     * Logs the clicked position and the operator and fare, then builds the seat chart argument
     * from the bus, the current search and the shared state, including the edit policy data saved
     * by the regular loaded branch, and opens the seat chart for result.
     */
    private void handleBusSrpItemClickEvent(Bundle extra) {
        SRPBusVO bus = extra.getParcelable("DATA");
        TagManagerUtil.pushCatalogDetails(AppModule.getmModule(),
                "clickid", "" + bus.getmPosition());
        Bundle bundle = new Bundle();
        bundle.putString("OPERATOR_NAME", bus.getmOperatorName());
        bundle.putInt("BUS_FARE", bus.getmBaseFare().intValue());
        mFirebaseAnalytics.logEvent("BUS_SELECTED", bundle);
        SeatChartArguments argument = new SeatChartArguments(getSearchAttributes().getmDate(), bus.getmRouteBusId());
        argument.setmOperatorName(bus.getmOperatorName());
        argument.setmStartDateTime(bus.getDepartureDateTimeText());
        argument.setmEndDateTime(bus.getArrivalDateTimeText());
        argument.setmQueryJSON(mFragmentState.getmQueryJson(getSearchAttributes()));
        argument.setmRouteJSON(bus.getmRouteJSON());
        argument.setmPrice(bus.getmBaseFare().intValue());
        argument.setmFromCityId(mFragmentState.mFromCityId);
        argument.setmToCityId(mFragmentState.mToCityId);
        argument.setmFromCity(getSearchAttributes().getmFromCity());
        argument.setmToCity(getSearchAttributes().getmToCity());
        argument.setmApiCharges(bus.getmApiCharges());
        argument.setBusType(bus.getmBusTypeName());
        argument.setmServiceTax(bus.getmServiceTax());
        argument.setmAmenityList(bus.getmAmenityList());
        argument.setmAllEditsList(mFragmentState.getAllEditsVOS());
        argument.setEditPolicyJson(mFragmentState.getEditPolicyJsonArray());
        argument.setSurity(bus.isSurety());
        argument.setTrustSCore(bus.getSuretyScore());
        argument.setCovidSafe(bus.isCovidSafe());
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("DATA", argument);
        Intent intent = new Intent(this, SeatChartActivity.class);
        intent.putExtras(bundle1);
        startActivityForResult(intent, SEAT_CHART_REQUEST_CODE);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreatePresenter() {
        if (mFragmentState != null) {
            updateListIfBusesLoaded();
        } else {
            mFragmentState = new SRPFragmentState(getSearchAttributes().getmDate());
            mPresenter.initiateBusListLoad(getSearchAttributes());
        }

        mAdapter = new SRPAdapter(LayoutInflater.from(this));
        mAdapter.setSectionExpansionMode(Mode.SINGLE);
        mAdapter.setExpansionMode(Mode.SINGLE);
        mView.setAdapter(mAdapter);
        mView.showLoginLayout(AppModule.getmModule().isLoggedIn());
        BusDataHoldUtils.clearSelectedPickup();
    }

    @Override
    public void onResume() {
        // Page details and indexing use the current search, so a changed search indexes its new
        // page; the user action started here is ended in onPause with an action built from the
        // same title and URL.
        super.onResume();
        TagManagerUtil.pushPageDetails(
                AppModule.getmModule(),
                getSearchAttributes().getSrpTitle(),
                "bus",
                "catalog",
                0,
                0,
                1,
                "srp");
        indexPage();
        FirebaseUserActions.getInstance().start(getAction());
    }


    private void indexPage() {
        Indexable pageToIndex = new Indexable.Builder()
                .setName(getPageTitle())
                .setUrl(getPageUrl())
                .setDescription(getPageDescription())
                .build();
        //Update the App Index
        FirebaseAppIndex.getInstance().update(pageToIndex);

    }

    public Action getAction() {
        return Actions.newView(getPageTitle(), getPageUrl());
    }

    @Override
    public void onPause() {
        super.onPause();
        FirebaseUserActions.getInstance().end(getAction());
    }

    /**
     * Attaches the adapter plus an observer that shows the empty category message whenever both
     * the RTC and the regular counts are zero after a full data change.
     */
    private void setmAdapter() {
        mView.setAdapter(mAdapter);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mView != null) {
                    if ((mAdapter.getRTCcount() == 0) && (mAdapter.getNormalBusesCount() == 0)) {
                        mView.showEmptyMessageForCategory(true);
                    } else {
                        mView.showEmptyMessageForCategory(false);
                    }
                }
            }
        });
    }

    /**
     * Copies the up-front checkbox states into the shared filters and dispatches them as
     * UPDATE_FILTER_SRP, which onEvent routes to handleFilterUpdate. checkFilterIfChanged must run
     * before the copy, since afterwards the filters would already match the checkboxes.
     */
    void handleApplyFilterEvent() {
        mFilters = mFragmentState.mFilters;
        checkFilterIfChanged();
        mFilters.setmDeals(mView.mDealsCheckbox.isChecked());
        mFilters.setGps(mView.gpsCheckbox.isChecked());
        mFilters.setmAc(mView.mAcCheckbox.isChecked());
        mFilters.setmNonAc(mView.mNonAcCheckbox.isChecked());
        mFilters.setmSeater(mView.mSeaterCheckbox.isChecked());
        mFilters.setmSleeper(mView.mSleeperCheckbox.isChecked());
        mFilters.setMorning(mView.morningCheckbox.isChecked());
        mFilters.setNoon(mView.afterNoonCheckbox.isChecked());
        mFilters.setEvening(mView.eveningCheckbox.isChecked());
        dispatchFilterUpdatedEvent();
    }

    void dispatchFilterUpdatedEvent() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", mFilters);
        CoreEvent event = new CoreEvent("UPDATE_FILTER_SRP", bundle);
        AppModule.getmModule().dispatchEvent(event);
    }

    // pushes tag events when the up-front filters differ from the current filter
    void checkFilterIfChanged() {
        // Only the four coach type checkboxes are set on this probe; its premium flags and
        // operators keep what the FilterVO constructor gives, so those comparisons run against
        // that starting state.
        FilterVO vo = new FilterVO(mEditSearchAttributes.getmDate());
        vo.setmAc(mView.mAcCheckbox.isChecked());
        vo.setmNonAc(mView.mNonAcCheckbox.isChecked());
        vo.setmSeater(mView.mSeaterCheckbox.isChecked());
        vo.setmSleeper(mView.mSleeperCheckbox.isChecked());
        if (vo.ismAc() != mFilters.ismAc() || vo.ismNonAc() != mFilters.ismNonAc()
                || vo.isNonPremium() != mFilters.isNonPremium() || vo.isPremium() != mFilters.isPremium()
                || vo.ismSeater() != mFilters.ismSeater() || vo.ismSleeper() != mFilters.ismSleeper()) {
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "coach type filter edited", "");
        }
        if (!vo.getmOperators().equals(mFilters.getmOperators())) {
            TagManagerUtil.pushClickEventTags(AppModule.getmModule(), "operator filter edited", "");
        }
    }

    /**
     * Merges any seat count returned from the seat chart, attaches the adapter and observer, shows
     * the result view and refilters so the adapter gets a fresh list.
     */
    private void updateViewList() {
        updateBusSrpListFromSeatChart();
        setmAdapter();
        mView.showResult(null);
        applyFilter();
    }

//-----------RTC bus--------------

    private void updateRTCviewList() {
        updateRTCBusSrpListFromSeatChart();
        setmAdapter();
        mView.showResult(null);
        applyRTCFilter();
    }

    /**
     * Copies the seat count of the bus returned by the seat chart onto the bus with the same route
     * bus id in the unfiltered list; -1 means no count and leaves it unchanged. The pending bus is
     * cleared so the update applies once, and mBuses is resorted with the NONE comparator.
     */
    void updateBusSrpListFromSeatChart() {
        SRPBusVO updatedBus = mFragmentState.getmBusFromSeatChart();
        if (updatedBus != null) {
            if (mFragmentState != null
                    && mFragmentState.mInitialBusList != null) {
                for (SRPBusVO bus : mFragmentState.mInitialBusList) {
                    if (bus.getmRouteBusId() != updatedBus.getmRouteBusId()) {
                        continue;
                    } else {
                        if (updatedBus.getmAvailableSeats() != -1) {
                            bus.setmAvailableSeats(updatedBus.getmAvailableSeats());
                        }
                        break;
                    }
                }
                mFragmentState.setmBusFromSeatChart(null);
                Collections.sort(mBuses, new BusSortComparator(
                        SRPFragmentState.NONE));
            }
        }
    }

    /**
     * Same update for the unfiltered RTC list and mRTCbuses.
     */
    void updateRTCBusSrpListFromSeatChart() {
        SRPBusVO updatedBus = mFragmentState.getmBusFromSeatChart();
        if (updatedBus != null) {
            if (mFragmentState != null
                    && mFragmentState.mInitialRTCBusList != null) {
                for (SRPBusVO bus : mFragmentState.mInitialRTCBusList) {
                    if (bus.getmRouteBusId() != updatedBus.getmRouteBusId()) {
                        continue;
                    } else {
                        if (updatedBus.getmAvailableSeats() != -1) {
                            bus.setmAvailableSeats(updatedBus.getmAvailableSeats());
                        }
                        break;
                    }
                }
                mFragmentState.setmBusFromSeatChart(null);
                Collections.sort(mRTCbuses, new BusSortComparator(
                        SRPFragmentState.NONE));
            }
        }
    }

    /**
     * Shows the regular list if it has buses, else the RTC list with the fab, else leaves the view
     * as it is when categories exist, else shows the empty error; every case logs the search, as
     * successful in all but the last.
     */
    void updateOrShowEmptyResult() {
        if (mFragmentState.mInitialBusList != null
                && !mFragmentState.mInitialBusList.isEmpty()) {
            updateViewList();
            FBAnalyticsUtils.logSearchedEvent(AppModule.getmModule(), getSearchAttributes(), true);
        } else if (mFragmentState.mInitialRTCBusList != null
                && !mFragmentState.mInitialRTCBusList.isEmpty()) {
            updateRTCviewList();
            mView.visibleFab();
            FBAnalyticsUtils.logSearchedEvent(AppModule.getmModule(), getSearchAttributes(), true);
        } else if (!mFragmentState.getCategoryList().isEmpty()) {
            FBAnalyticsUtils.logSearchedEvent(AppModule.getmModule(), getSearchAttributes(), true);
        } else {
            mView.showError(com.renvofen.tycorelib.Constants.ErrorCodes.EMPTY_RESULT);
            FBAnalyticsUtils.logSearchedEvent(AppModule.getmModule(), getSearchAttributes(), false);
        }
    }

    void updateListIfView() {
        if (mView != null) {
            updateOrShowEmptyResult();
        }
    }

    void updateRtcListView() {
        if (mView != null) {
            updateOrShowRtc();
        }
    }

    void updateOrShowRtc() {
        if (mFragmentState.mInitialRTCBusList != null
                && !mFragmentState.mInitialRTCBusList.isEmpty()) {
            updateRTCviewList();
            mView.visibleFab();
        }
    }

    /**
     * Redraws when buses or categories exist; an empty result is not turned into an error here.
     */
    void updateListIfBusesLoaded() {
        if ((mFragmentState.mInitialBusList != null && !mFragmentState.mInitialBusList
                .isEmpty()) || !mFragmentState.getCategoryList().isEmpty()) {
            updateViewList();
        }
    }

    /**
     * The previous list object is emptied before the field takes the new list, and the unfiltered
     * copy is rebuilt from scratch on each load.
     */
    void updateSearchResult(List<SRPBusVO> srpBusVOS) {
        if (mBuses != null) {
            mBuses.clear();
        }
        mBuses = srpBusVOS;
        mFragmentState.mInitialBusList = new ArrayList<>();
        // A null srpBusVOS leaves the copy empty; the caller checks getmBuses() for null after
        // this call.
        if (srpBusVOS != null)
            mFragmentState.mInitialBusList.addAll(srpBusVOS);
    }

    //-----------RTC bus--------------
    void updateRTCSearchResult(List<SRPBusVO> rtcBusVOS) {
        if (mRTCbuses != null) {
            mRTCbuses.clear();
        }
        mRTCbuses = rtcBusVOS;
        mFragmentState.mInitialRTCBusList = new ArrayList<>();
        // This has the same rules as updateSearchResult: mInitialRTCBusList is a separate copy,
        // and a null argument leaves it empty.
        if (rtcBusVOS != null)
            mFragmentState.mInitialRTCBusList.addAll(rtcBusVOS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        tinyDB = new TinyDB(AppModule.getmModule());
        mEventHelper = new SRPEventHelper();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved bundle is emptied after the base class has read it.
            savedInstanceState.clear();
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mView.showSrpTitle(getSearchAttributes().getSrpTitle1(), getSearchAttributes().getSrpTitle2(), getSearchAttributes().getSrpTitle3());
        mEventHelper.addGlobalEvents(this);
        mEventHelper.addViewEvents(this);
        initEditSearchAttribute(getSearchAttributes());
        mView.updateSearchView(getSearchAttributes());
    }

    /**
     * Reads the search from the intent extras once; after that the cached field wins, which is why
     * handleEditSubmitClickEvent assigns the field directly.
     */
    private BusSearchAttributes getSearchAttributes() {
        if (mSearchAttributes == null) {
            mSearchAttributes = getIntent().getExtras().getParcelable(
                    "SEARCH_ATTRIBUTES");
        }
        return mSearchAttributes;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For seat screen replies, a back click returns the bus with its latest seat count, which
        // is merged into the unfiltered list before the adapter refreshes; a finished booking
        // passes the same result up and closes this screen. Non-OK results are ignored.
        if (requestCode == SEAT_CHART_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                BackNavigationArgument nav = data.getExtras().getParcelable(
                        "DATA");
                if (nav.getmReason() == BackNavigationArgument.BACK_CLICK) {
                    mFragmentState.mBusFromSeatChart = nav.getmSrpBusVO();
                    updateBusSrpListFromSeatChart();
                    mAdapter.notifyDataSetChanged();
                } else if (nav.getmReason() == BackNavigationArgument.BOOKING_DONE) {
                    setResult(resultCode, data);
                    finish();
                }
            }
        } else if (requestCode == 1012) {
            mView.showLoginLayout(AppModule.getmModule().isLoggedIn());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Tag Manager page catalog details are reset before closing, and the exit transition is
        // set after super.finish.
        TagManagerUtil.resetPageCatalogDetails(AppModule.getmModule());
        super.finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is replaced with the one LocaleHelper.onAttach returns before the
        // activity uses it.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
}
