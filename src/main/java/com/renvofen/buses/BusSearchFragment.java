/*
 * Drives the bus search home screen: it fills the from and to cities and the journey date from
 * saved data or from launch arguments, answers events in onEvent, and opens the search results,
 * offers, feedback, tracking, login and offline ticket screens. The chosen cities, offer texts and
 * the from/to flag live in mFragmentState, which is handed out by saveFragmentState and replaced
 * by restoreFragmentState; the selected date lives on the view. Offers and offline tickets are
 * requested from the presenter, and the screen is filled when BUS_OFFERS_LOADED and
 * OFFLINE_TICKET_DATA events arrive. Global listeners are added on bind or fragment state restore
 * and removed in onDestroy; view listeners are removed in onDestroyView and added again in
 * restoreViewState.
 */
package com.renvofen.buses;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;

import com.facebook.FacebookSdk;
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
import com.renvofen.buses.feedback.FeedbackDialog;
import com.renvofen.buses.srp.BusSRPActivity;
import com.renvofen.buses.tracking.TrackingActivity;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.business.bus.vo.OfferDataVO;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.common.vo.BusSearchArgVO;
import com.renvofen.common.Webview.WebViewActivity;
import com.renvofen.common.checkout.BackNavigationArgument;
import com.renvofen.home.OfflineTicketActivity;
import com.renvofen.home.OfflineTicketAdapter;
import com.renvofen.login.LoginActivity;
import com.renvofen.service.AppConfigService;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;
import com.renvofen.tycorelib.fragments.ViewStateFragment;
import com.renvofen.utils.BusDataHoldUtils;
import com.renvofen.utils.CustomDatePickerDialog;
import com.renvofen.utils.ImageLoadUtils;
import com.renvofen.utils.RemoteConfigUtil;
import com.renvofen.utils.TagManagerUtil;
import com.renvofen.utils.UtilMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements EventListener so that mHelper can register this fragment; every event it is
 * registered for is routed through onEvent.
 */
public class BusSearchFragment<V extends BusSearchView, P extends BusSearchPresenter<V>> extends ViewStateFragment<V, P, BusSearchViewState, BusFragmentState> implements EventListener {
    /**
     * Request code passed by handleBusSearchClick; onActivityResult acts only on results that
     * carry this code.
     */
    public static int BUS_SRP_REQUEST = 1101;

    /**
     * Created at field initialisation from the application module and used to log a
     * SEARCH_ATTRIBUTES event for each search started from the form or from the recent search row.
     */
    private FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppModule.getmModule());
    /**
     * Rebuilt by setAdapter from the passenger JSON of the first ticket in the list.
     */
    ArrayList<BusPassengerVO> passengerVOs;
    /**
     * Indexing URL built from the app_indexing_base_url property plus "bus-booking/"; indexPage
     * and getAction both use it, so the indexed page and the view action point at the same
     * address.
     */
    private String mUrl = CoreLib.getmPropertyReader().readProperty("app_indexing_base_url") + "bus-booking/";
    private String mTitle = "Routeway: Bus, Tour, Activity Booking & Hotel Reservation.";
    private String mDescription = "Routeway offers you best deals on App, Luxury Bus Booking and Tour Activity. We have wide range of Operators and Bus Services in Volvo, AC, Mercedes and Sleeper classes.";
    /**
     * Stays null until the first OFFLINE_TICKET_DATA event arrives and is then replaced by each
     * later one. goToOfflineScreen and the GDS_API_CALL_HOME fallback index into it by position.
     */
    private List<BusBookingVO> offlineTicketList;
    private OfflineTicketAdapter mAdapter;


    /**
     * Adds and removes this fragment as a listener for global events and for view events; the add
     * and remove calls must stay paired with the lifecycle methods below.
     */
    BusSearchEventHelper mHelper = new BusSearchEventHelper();
    /**
     * Holds the chosen cities, offer texts and the from/to flag; restoreFragmentState replaces the
     * whole object, so nothing should keep its own reference to it.
     */
    BusFragmentState mFragmentState = new BusFragmentState();

    @Override
    protected void onCreatePresenter() {
        // Reuses cached offer texts when there are any, otherwise asks the presenter to load them.
        initOfferLoad();
        BusDataHoldUtils.clearAllBusHoldData();
        // The login prompt is shown only when no user is logged in; LOGOUT_EVENT and
        // UPDATE_LOGIN_EVENT repeat this same toggle later.
        mView.toggleLoginView(!AppModule.getmModule().isLoggedIn());
        updateOfflineTicket();
        checkCovidEnabled();
    }

    @Override
    protected Class getPresenterClass() {
        return BusSearchPresenter.class;
    }

    @Override
    protected Class getViewClass() {
        return BusSearchView.class;
    }

    @Override
    protected void onBindView() {


        // Listeners are registered before the form is filled. handleArgument runs after
        // handleAutoFill, so cities taken from launch arguments overwrite the saved ones.
        mHelper.addGlobalEvents(this);
        mHelper.addViewEvents(this);
        handleAutoFill();
        handleArgument();
        // Warms the image cache for the no-connection and no-result states so they can show
        // without a load delay.
        ImageLoadUtils.preload(AppModule.getmModule(), R.drawable.no_connection_image);
        ImageLoadUtils.preload(AppModule.getmModule(), R.drawable.no_result_image);

        // With no network the no-internet button is shown and the search button is not enabled.
        if (isInternetAvailable() == false) {
            mView.noInternetButton();
        } else {
            mView.enableSearchButton(true);
        }
    }

    public boolean isInternetAvailable() {
        // Needs getActivity() to be non-null, so this can only be called while the fragment is
        // attached to an activity.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Whole days from now until the given departure time (negative once it has passed)
    public long getDepartureDateTimeText(String dateStr) throws ParseException {

        // The pattern is hour:minute with AM/PM, a dash, then day, short month name, comma and
        // year; the month names and AM/PM marker follow the device's default locale.
        SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a - dd MMM, yyyy");
        Date datetimetext = timeformat.parse(dateStr);
        Date now = new Date();
        long difference_In_Time
                = datetimetext.getTime() - now.getTime();
        TimeUnit t = TimeUnit.DAYS;
        // convert truncates toward zero: 30 hours ahead gives 1, 12 hours ago gives 0, and 30
        // hours ago gives -1.
        long difference_In_Days
                = t.convert(
                difference_In_Time,
                TimeUnit.MILLISECONDS);
        return difference_In_Days;
    }

    // Removes stored tickets whose journey is long past or that were cancelled
    private void checkIfJournetDateExpired(List<BusBookingVO> offlineTicketList) throws ParseException {

        // Deletion goes through the presenter only; the list itself keeps every entry, and that
        // same list is then passed to setAdapter.
        for (int i = 0; i < offlineTicketList.size(); i++) {
            long days;
            try {
                // A ticket whose date string does not parse is skipped and is never deleted.
                days = getDepartureDateTimeText(offlineTicketList.get(i).getmDateFirst());
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            // Because of truncation, days < -1 means the departure was at least 48 hours ago: 47
            // hours ago gives -1 and the ticket is kept, 48 hours ago gives -2 and it is deleted.
            if (days < -1) {
                // mPresenter may be null here, and then nothing is deleted.
                if (mPresenter != null) {
                    mPresenter.DeleteTicket(offlineTicketList.get(i).getmPnrNo());
                }
            } else {
                // Tickets that are still inside that window are deleted only if they are marked
                // cancelled.
                if (offlineTicketList.get(i).isCancelled()) {
                    if (mPresenter != null) {
                        mPresenter.DeleteTicket(offlineTicketList.get(i).getmPnrNo());
                    }
                }
            }
        }
    }

    private void setAdapter(List<BusBookingVO> dataList) {
        // Reset on every call, so for an empty list it ends up empty and the current adapter is
        // left as it is.
        passengerVOs = new ArrayList<>();
        if (!dataList.isEmpty()) {
            try {
                // Only the first ticket's passengers are parsed. Missing keys turn into "" or 0
                // through optString and optInt; a JSON error stops the parsing but the adapter is
                // still built below.
                JSONArray passengerList = new JSONArray(dataList.get(0).getPassengerListString());
                for (int j = 0; j < passengerList.length(); j++) {
                    JSONObject passengerDetails = passengerList.getJSONObject(j);
                    BusPassengerVO mPassengerVO = new BusPassengerVO();
                    mPassengerVO.setmName(passengerDetails.optString("Name"));
                    mPassengerVO.setmAge(passengerDetails.optInt("Age"));
                    mPassengerVO.setmSeatGender(passengerDetails.optString("Gender"));
                    mPassengerVO.setmSeatNo(passengerDetails.optString("SeatNo"));
                    passengerVOs.add(mPassengerVO);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // A new adapter is made on each call. It is attached only when the recycler view
                // exists, and any exception from this block is swallowed.
                mAdapter = new OfflineTicketAdapter();
                if (mView.bookingRecyclerview != null) {
                    mView.bookingRecyclerview.setAdapter(mAdapter);
                }
                mAdapter.setDataList(dataList);
            }catch (Exception ex){

            }

        }
    }

    private void handleAutoFill() {
        // The saved from and to cities go to both the view and mFragmentState, because searches
        // read the cities from the state, not from the view.
        mView.updateFromCity(BusDataHoldUtils.getSavedFromCity());
        mFragmentState.mFromCity = BusDataHoldUtils.getSavedFromCity();
        mView.updateToCity(BusDataHoldUtils.getSavedToCity());
        mFragmentState.mToCity = BusDataHoldUtils.getSavedToCity();
        // The saved journey date is clamped so that the form never starts on a past day.
        mView.updateSelectedDate(checkDate(BusDataHoldUtils.getSavedJourneyDate()));
    }

    /**
     * Returns the current time for an empty or unparsable string, and also for a parsed date
     * earlier than now. Example: a saved date of yesterday becomes today at the current time,
     * while a saved date of next week is kept unchanged.
     */
    private Calendar checkDate(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();
        if (!dateStr.isEmpty()) {
            try {
                calendar.setTime(Constants.STANDARD_DATE_FORMAT.parse(dateStr));
                if (calendar.getTimeInMillis() < currentCal.getTimeInMillis()) {
                    calendar = currentCal;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    /**
     * The threshold is today with the hour set to 6 and the current minutes and seconds kept, e.g.
     * 06:25 when it is now 14:25. Any earlier selection is replaced by that time and also pushed
     * to the view. onResume ignores the return value and relies on that view update. The calendar
     * passed in must not be null.
     */
    private Calendar checkDate(Calendar calendar) {
        Calendar currentCal = Calendar.getInstance();
        currentCal.set(Calendar.HOUR_OF_DAY, 6);
        if (calendar.getTimeInMillis() < currentCal.getTimeInMillis()) {
            mView.updateSelectedDate(currentCal);
            return currentCal;
        }
        return calendar;
    }


    private BusSearchArgVO getArgs() {
        // Requires the fragment to have an arguments bundle; the launch payload is stored under
        // "DATA".
        return getArguments().getParcelable("DATA");
    }

    private void setArgs(BusSearchArgVO args) {
        // Writes the argument back so that its used flag stays in the fragment's argument bundle,
        // which Android keeps when the fragment is recreated, and the launch action does not run a
        // second time.
        getArguments().putParcelable("DATA", args);
    }

    void handleArgument() {
        if (getArgs() != null) {
            BusSearchArgVO arg = getArgs();
            // Only one launch action runs, in this order of priority: a full search, then offers,
            // then feedback, then tracking; otherwise the argument is just marked used. The
            // feedback and tracking helpers mark it used themselves.
            if (arg != null && !arg.ismUsed()) {

                mFragmentState.mFromCity = arg.getmFromCity();
                mView.updateFromCity(arg.getmFromCity());
                mFragmentState.mToCity = arg.getmToCity();
                mView.updateToCity(arg.getmToCity());
                // The journey date from the argument is shown even when no search follows.
                if (arg.getmJourneyDate() != null) {
                    mView.mSelectedDate = arg.getmJourneyDate();
                    mView.updateDateView();
                }
                // A search starts only when both cities, just copied into the state, are non-empty
                // and a journey date is present.
                if (mFragmentState.mFromCity != null && !mFragmentState.mFromCity.isEmpty() && mFragmentState.mToCity != null && !mFragmentState.mToCity.isEmpty() && arg.getmJourneyDate() != null) {
                    arg.setmUsed(true);
                    setArgs(arg);
                    BusSearchAttributes mSearchAttributes = new BusSearchAttributes();

                    mSearchAttributes.setmFromCity(mFragmentState.mFromCity);
                    mSearchAttributes.setmToCity(mFragmentState.mToCity);
                    mSearchAttributes.setmDate(Constants.STANDARD_DATE_FORMAT.format(arg.getmJourneyDate().getTime()));
                    Bundle args = new Bundle();
                    args.putParcelable("SEARCH_ATTRIBUTES", mSearchAttributes);
                    handleBusSearchClick(args);
                } else if (arg.ismShowOffer()) {
                    arg.setmUsed(true);
                    setArgs(arg);
                    handleBusOffersClick();
                } else if (arg.ismShowFeedback()) {
                    handleFeedbackPageOpen(arg);
                } else if (arg.getmTrackArgs() != null) {
                    handleTrackingPageOpen(arg);
                } else {
                    arg.setmUsed(true);
                    setArgs(arg);
                }
            }
        }
    }

    private void handleFeedbackPageOpen(BusSearchArgVO args) {
        args.setmUsed(true);
        // Marked used before the dialog is shown, so it stays used even when the check below skips
        // showing the dialog.
        setArgs(args);
        Bundle arg = new Bundle();
        arg.putParcelable("DATA", args.getmFeedbackArg());
        FeedbackDialog feedbackDialog = new FeedbackDialog();
        feedbackDialog.setArguments(arg);
        feedbackDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CalenderDialogTheme);
        // Skips the dialog while the activity is finishing or while a dialog with the same tag is
        // already present, which prevents showing it twice.
        if (!getActivity().isFinishing() && getActivity().getSupportFragmentManager().findFragmentByTag("FeedbackDialog") == null) {
            feedbackDialog.show(getActivity().getSupportFragmentManager(), "FeedbackDialog");
        }
    }

    private void handleTrackingPageOpen(BusSearchArgVO args) {
        args.setmUsed(true);
        setArgs(args);
        Bundle arg = new Bundle();
        // The tracking payload travels to TrackingActivity under the same "DATA" key.
        arg.putParcelable("DATA", args.getmTrackArgs());
        Intent intent = new Intent(getActivity(), TrackingActivity.class);
        intent.putExtras(arg);
        startActivity(intent);
    }

    void initOfferLoad() {
        // A non-null mOfferTitle means offers were loaded before, for example in restored state,
        // so they are drawn again without a new request.
        if (mFragmentState.mOfferTitle == null) {
            mPresenter.loadOffers();
        } else {
            updateOffersView();
        }
    }

    public Action getAction() {
        // A new Action is built on every call; onStart and onStop each build one with the same
        // title and URL.
        return Actions.newView(mTitle, mUrl);
    }

    private void indexPage() {
        // The indexed page uses the same title and URL as the view action, with mDescription
        // added.
        Indexable bookingResult = new Indexable.Builder()
                .setName(mTitle)
                .setUrl(mUrl)
                .setDescription(mDescription)
                .build();
        FirebaseAppIndex.getInstance().update(bookingResult);
    }

    @Override
    public void onStart() {
        super.onStart();
        indexPage();
        // Starts the user action here; onStop ends an action with the same title and URL.
        FirebaseUserActions.getInstance().start(getAction());
    }

    @Override
    public void onStop() {
        FirebaseUserActions.getInstance().end(getAction());
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view listeners are removed here; global listeners stay until onDestroy, so events
        // can still update mFragmentState while the view is gone.
        mHelper.removeViewEvents(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHelper.removeGlobalEvents(this);
    }

    @Override
    public void restoreViewState(BusSearchViewState savedViewState) {
        super.restoreViewState(savedViewState);
        // View listeners were removed in onDestroyView, so they must be added again together with
        // the restored view.
        mHelper.addViewEvents(this);
        updateSearchView();
        // Offer texts are drawn only when some have been cached; otherwise the deals view is left
        // as the restored view state has it.
        if (mFragmentState.mOfferTitle != null) {
            updateOffersView();
        }


    }

    void updateSearchView() {
        // Pushes the cities held in the state to the view; both city events and the reverse click
        // change the state.
        if (mFragmentState != null) {
            mView.updateFromCity(mFragmentState.mFromCity);
            mView.updateToCity(mFragmentState.mToCity);
        }
    }

    @Override
    protected BusFragmentState saveFragmentState() {
        // Returns the live object and not a copy, so later edits to mFragmentState also change
        // what was saved.
        return mFragmentState;
    }

    @Override
    protected void restoreFragmentState(BusFragmentState fragmentState) {
        // Global listeners are added again here because a restored fragment may not have had them
        // added on bind.
        mHelper.addGlobalEvents(this);
        mFragmentState = fragmentState;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order matters: the date is clamped first, then offers are reloaded even when cached,
        // then the recent search row, the cities and the offline tickets are refreshed.
        checkDate(mView.mSelectedDate);
        mPresenter.loadOffers();
        updateRecentSearch();
        updateSearchView();
        updateOfflineTicket();
    }


    private void updateOfflineTicket() {
        mPresenter.fetchOfflineTicket();
    }

    private void checkCovidEnabled() {

        // Only the exact string "true" turns the COVID-safe button on; every other value turns it
        // off.
        if (RemoteConfigUtil.isCovidSafeEnabled().equals("true")) {
            mView.manageCovidSafeButton(true);
        } else {
            mView.manageCovidSafeButton(false);
        }
    }

    void handleCityInputClick(Bundle arg) {
        // Does nothing when there is no argument bundle or when the activity is finishing.
        if (arg == null || getActivity().isFinishing()) {
            return;
        }
        // The "City" flag is true for the from field and false for the to field, and also false
        // when it is missing. It is stored so that handleCitySelectedEvent knows which field the
        // chosen city fills.
        mFragmentState.mIsFrom = arg.getBoolean("City");
        Bundle bundle = new Bundle();
        bundle.putString("CITY_SEARCH_KEY_WORD", mFragmentState.mIsFrom ? AppModule.getmModule().getString(R.string.hint_from_city_search) : AppModule.getmModule().getString(R.string.hint_to_city_search));
        SelectCityDialog selectCityDialog = new SelectCityDialog();
        selectCityDialog.setArguments(bundle);
        selectCityDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CalenderDialogTheme);
        selectCityDialog.show(getActivity().getSupportFragmentManager(), "SelectCityDialog");
    }

    void handleCitySelectedEvent(Bundle arg) {
        // Reached from the final else of onEvent, so any event type not matched there is treated
        // as a city selection; with no CityVOTransform under "DATA" nothing changes.
        CityVOTransform cityVO = arg.getParcelable("DATA");
        if (cityVO != null) {
            if (mFragmentState.mIsFrom) {
                mFragmentState.mFromCity = cityVO.getmCityName();
                // The state is updated even when the view is gone; updateSearchView shows it
                // later.
                if (mView != null) {
                    mView.updateFromCity(cityVO.getmCityName());
                }
            } else {
                mFragmentState.mToCity = cityVO.getmCityName();
                if (mView != null) {
                    mView.updateToCity(cityVO.getmCityName());
                }
            }
        }

    }

    @Override
    public void onEvent(Event event) {
        // The first six types are compared ignoring case, all later ones exactly.
        if (event.getType().equalsIgnoreCase("BUS_SEARCH_CLICK")) {
            Bundle bundle = new Bundle();
            // The search button is disabled only while online and enabled again after
            // startActivityForResult, which returns at once, so this only blocks repeated taps
            // during this handler.
            if (isInternetAvailable() == true) {
                mView.enableSearchButton(false);
            }

            BusSearchAttributes mSearchAttributes = new BusSearchAttributes();

            mSearchAttributes.setmFromCity(mFragmentState.mFromCity);
            mSearchAttributes.setmToCity(mFragmentState.mToCity);
            // Formatted with STANDARD_DATE_FORMAT, the same format that handleArgument uses and
            // that checkDate(String) parses.
            String formattedDate = Constants.STANDARD_DATE_FORMAT.format(mView.mSelectedDate.getTime());
            mSearchAttributes.setmDate(formattedDate);
            Bundle args = new Bundle();
            args.putParcelable("SEARCH_ATTRIBUTES", mSearchAttributes);

            // The analytics bundle is separate from the args bundle that is handed to the results
            // screen.
            bundle.putString("FROM_CITY", mFragmentState.mFromCity);
            bundle.putString("TO_CITY", mFragmentState.mToCity);
            bundle.putString("SELECTED_DATE", formattedDate);
            mFirebaseAnalytics.logEvent("SEARCH_ATTRIBUTES", bundle);
            TagManagerUtil.pushSearchDetails(AppModule.getmModule(), mSearchAttributes);

            handleBusSearchClick(args);
            if (isInternetAvailable() == true) {
                mView.enableSearchButton(true);
            }
        } else if (event.getType().equalsIgnoreCase("OFFLINE_TICKET_DATA")) {
            offlineTicketList = ((CoreEvent) event).getmExtra().getParcelableArrayList("DATA");
            if (offlineTicketList != null) {
                try {
                    // Tickets are checked for expiry and the list is then shown; the list is shown
                    // even when the expiry check throws.
                    checkIfJournetDateExpired(offlineTicketList);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                setAdapter(offlineTicketList);
            }

        } else if (event.getType().equalsIgnoreCase("GDS_API_CALL_HOME")) {
            OrderDetailVO mOrderDetailVO = ((CoreEvent) event).getmExtra().getParcelable("DATA");
            // The position defaults to 0 when the extra is missing.
            int position = ((CoreEvent) event).getmExtra().getInt("position");
            BusBookingVO bookingVO = null;
            if (mOrderDetailVO != null) {
                bookingVO = (BusBookingVO) mOrderDetailVO.getmBookingVO();
            }
            // A fresh booking from the order detail is stored offline through the presenter and
            // then opened; without one, the cached ticket at the same position is opened.
            if (bookingVO != null) {
                mPresenter.UpdateTicketOffline(bookingVO);
                goToOfflineScreen(bookingVO, position);
            } else {
                goToOfflineScreen(offlineTicketList.get(position), position);
            }
        } else if (event.getType().equalsIgnoreCase("OFFLINE_EXPAND_CLICK")) {

            if (offlineTicketList != null) {
                // When the list is null or empty a toast is shown before the expand toggle; the
                // toggle runs in every case.
                if (!offlineTicketList.isEmpty()) {
                    mView.offlineViewClick();
                } else {

                    // isAdded guards getLayoutInflater, which needs the fragment to be attached.
                    if (isAdded()) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.activity_toast_custom_view,
                                null);
                        Toast toast = new Toast(FacebookSdk.getApplicationContext());
                        toast.setView(layout);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        // Offset of 100 pixels from the bottom here, while the null-list branch
                        // below uses 24 dp converted to pixels.
                        toast.setGravity(Gravity.BOTTOM, 0, 100);
                        toast.show();
                    }
                    mView.offlineViewClick();
                }
            } else {

                if (isAdded()) {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.activity_toast_custom_view,
                            null);
                    Toast toast = new Toast(FacebookSdk.getApplicationContext());
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0,
                            (int) UtilMethods.dpToPixel(FacebookSdk.getApplicationContext(), 24));
                    toast.show();
                }
                mView.offlineViewClick();
            }

        } else if (event.getType().equalsIgnoreCase("RETRY_INTERNET")) {
            // Retrying the connection starts AppConfigService through the application module.
            Intent intent = new Intent(AppModule.getmModule(), AppConfigService.class);
            AppModule.getmModule().startService(intent);
        } else if (event.getType().equalsIgnoreCase("CALENDAR_CLICK_FOR_BUS_EVENT")) {
            openCalender(((CoreEvent) event).getmExtra());
        } else if (event.getType().equalsIgnoreCase("CALENDAR_DATE_SELECTED_EVENT")) {
            handleDateSelectionEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("LOCATION_INPUT_CLICK_EVENT")) {
            handleCityInputClick(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("BUS_OFFERS_LOADED")) {
            handleOffersLoadedEvent(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("BUS_REVERSE_CLICK")) {
            handleBusReverseClick();
        } else if (event.getType().equals("RECENT_SEARCH_CLICK_EVENT")) {
            handleRecentSearchClick();
        } else if (event.getType().equals("TICKET_SELECTED")) {

            handleTicketClick(((CoreEvent) event).getmExtra());
        } else if (event.getType().equals("BUS_OFFER_CLICK_EVENT")) {
            handleBusOffersClick();
        } else if (event.getType().equals("BUS_COVID_SAFE_CLICK_EVENT")) {
            handleCovidSafeClick();
        } else if (event.getType().equals("LOGOUT_EVENT") || event.getType().equals("UPDATE_LOGIN_EVENT")) {
            if (mView != null) {
                mView.toggleLoginView(!AppModule.getmModule().isLoggedIn());
            }
        } else if (event.getType().equals("BUS_SEARCH_LOGIN_CLICK")) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            // The login screen slides in from the bottom while this screen fades out.
            getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
        } else {
            handleCitySelectedEvent(((CoreEvent) event).getmExtra());
        }
    }

    private void handleTicketClick(Bundle bundle) {
        // Nothing happens without a booking; otherwise the presenter loads the ticket detail using
        // the PNR, the ticket number and the list position.
        BusBookingVO busBookingVO = bundle.getParcelable("DATA");
        int position = bundle.getInt("position");
        if (busBookingVO != null) {
            mPresenter.initiateTicketDetailLoad(busBookingVO.getmPnrNo(), busBookingVO.getmTicketNo(), position);
        }

    }

    private void goToOfflineScreen(BusBookingVO bookingVO, int position) {
        try {
            Intent offlineScreen = new Intent(getContext(), OfflineTicketActivity.class);
            offlineScreen.putExtra("DATA", bookingVO);
            // Boarding time and pickup details always come from the cached list at the position
            // given, even when bookingVO is a fresh booking from the order detail.
            offlineScreen.putExtra("SELECTED_DATE", offlineTicketList.get(position).getBoardingTime());
            offlineScreen.putExtra("PICKUP_SELECTED_EVENT", offlineTicketList.get(position).getPickupLocation());
            offlineScreen.putExtra("PICKUP_TIME", offlineTicketList.get(position).getFormattedFullPickupTime());
            startActivity(offlineScreen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void handleRecentSearchClick() {

        // Same button handling as a form search: disabled only while online and enabled again once
        // the results screen has been started.
        if (isInternetAvailable() == true) {
            mView.enableSearchButton(false);
        }

        BusSearchAttributes mSearchAttributes = new BusSearchAttributes();
        mSearchAttributes.setmFromCity(AppLocalStore.getString("FROM_CITY", ""));
        mSearchAttributes.setmToCity(AppLocalStore.getString("TO_CITY", ""));
        String recentSearchDate = AppLocalStore.getString("JOURNEY_DATE", "");
        // checkAndSetDate receives the stored date string, which may be empty when no search was
        // stored.
        mSearchAttributes.checkAndSetDate(recentSearchDate);
        // The operator RSID is attached only when an operator name is stored, falling back to -1
        // when no RSID is stored.
        if (!AppLocalStore.getString("OPERATOR_NAME", "").isEmpty()) {
            mSearchAttributes.setmRSID(AppLocalStore.getInteger("OPERATOR_RSID", -1));
        }

        Bundle bundle = new Bundle();
        // The logged cities are the stored recent cities that the search uses.
        bundle.putString("FROM_CITY", AppLocalStore.getString("FROM_CITY", ""));
        bundle.putString("TO_CITY", AppLocalStore.getString("TO_CITY", ""));
        bundle.putString("SELECTED_DATE", recentSearchDate);
        mFirebaseAnalytics.logEvent("SEARCH_ATTRIBUTES", bundle);

        Bundle arg = new Bundle();
        arg.putParcelable("SEARCH_ATTRIBUTES", mSearchAttributes);
        TagManagerUtil.pushSearchDetails(AppModule.getmModule(), mSearchAttributes);
        handleBusSearchClick(arg);
        if (isInternetAvailable() == true) {
            mView.enableSearchButton(true);
        }

    }

    void handleBusOffersClick() {
        // Builds for example root_url + "offers?usertoken=<token>&_src=app&_app=android&type=BUS";
        // with no user logged in the token is empty, giving "usertoken=&".
        String baseUrl = CoreLib.getmPropertyReader().readProperty("root_url") + "offers";

        String token = AppLocalStore.getString("user_token", "");
        String urlParam = "?" + "usertoken=" + token + "&";
        urlParam += "_src=app&_app=android";
        urlParam += "&type=" + "BUS";
        Bundle arg = new Bundle();
        String title = getString(R.string.offers);
        // The built URL and the localized title are handed to WebViewActivity.
        arg.putString("WEB_VIEW_URL", baseUrl + urlParam);
        arg.putString("WEB_VIEW_TITLE", title);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtras(arg);
        getActivity().startActivity(intent);
    }

    void handleCovidSafeClick() {
        // Same URL layout as the offers page with the path "covid-safe" and a fixed title.
        String baseUrl = CoreLib.getmPropertyReader().readProperty("root_url") + "covid-safe";

        String token = AppLocalStore.getString("user_token", "");
        String urlParam = "?" + "usertoken=" + token + "&";
        urlParam += "_src=app&_app=android";
        urlParam += "&type=" + "BUS";
        Bundle arg = new Bundle();
        arg.putString("WEB_VIEW_URL", baseUrl + urlParam);
        arg.putString("WEB_VIEW_TITLE", "COVID safe");
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtras(arg);
        getActivity().startActivity(intent);
    }

    void handleBusReverseClick() {
        // Swaps the cities in the state only; this method does not touch the view, and
        // updateSearchView shows the state later.
        String from = mFragmentState.mFromCity;
        String to = mFragmentState.mToCity;
        mFragmentState.mFromCity = to;
        mFragmentState.mToCity = from;
    }

    void handleBusSearchClick(Bundle arg) {
        // The results screen receives the SEARCH_ATTRIBUTES bundle and reports back to
        // onActivityResult under BUS_SRP_REQUEST.
        Intent intent = new Intent(getActivity(), BusSRPActivity.class);
        intent.putExtras(arg);
        startActivityForResult(intent, BUS_SRP_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Assumes data carries a BackNavigationArgument under "DATA" whenever the result is
        // RESULT_OK.
        if ((requestCode == BUS_SRP_REQUEST) && (resultCode == Activity.RESULT_OK)) {
            Bundle bundle = data.getExtras();
            BackNavigationArgument mArgument = bundle.getParcelable("DATA");
            if (mArgument.getmReason() ==  BackNavigationArgument.BOOKING_DONE) {
                // After a booking flagged as a return trip, the view swaps the cities and opens
                // the date picker so that the return leg can be searched.
                if (mArgument.ismIsReturn()) {
                    mView.onReverseClick();
                    mView.onDateViewClicked();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void handleOffersLoadedEvent(Bundle arg) {
        // Offer texts are cached in the state so that initOfferLoad and restoreViewState can draw
        // them again without a new request.
        OfferDataVO offerDataVO = arg.getParcelable("DATA");
        if (offerDataVO != null) {
            mFragmentState.mOfferTitle = offerDataVO.getmTitle();
            mFragmentState.mOfferSubtitle = offerDataVO.getmSubtitle();
            updateOffersView();
        }
    }

    void updateOffersView() {
        // Skipped while the view is gone; restoreViewState draws the cached texts later.
        if (mView != null) {
            mView.showDeals(mFragmentState.mOfferTitle, mFragmentState.mOfferSubtitle);
        }
    }

    void handleDateSelectionEvent(Bundle arg) {
        // Date events for any other booking type are ignored.
        String type = arg.getString("BOOKING_TYPE", "");
        if (type.equalsIgnoreCase("BUS")) {
            Calendar mSelectedDate = (Calendar) arg.getSerializable("SELECTED_DATE");
            if (mSelectedDate != null) {
                if (mView != null) {
                    // With a view the date is applied directly; without one it is stored as
                    // DAY_WITH_DATE_FORMAT text in the saved view state.
                    mView.updateSelectedDate(mSelectedDate);
                } else {
                    SimpleDateFormat dateFormat = Constants.DAY_WITH_DATE_FORMAT;
                    String date = dateFormat.format(mSelectedDate.getTime());
                    getSavedViewState().mJourneyDate = date;
                }
            }
        }

    }

    public void openCalender(Bundle args) {

        // Adds BOOKING_TYPE to the bundle passed in, so the caller's bundle is changed; the
        // dialog's selection returns as a CALENDAR_DATE_SELECTED_EVENT that
        // handleDateSelectionEvent accepts only for "BUS".
        args.putString("BOOKING_TYPE", "BUS");
        CustomDatePickerDialog mDatePickerDialog = new CustomDatePickerDialog();
        mDatePickerDialog.setArguments(args);
        mDatePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The date view is enabled again when the picker is dismissed.
                if (mView != null) {
                    mView.mDateView.setEnabled(true);
                }

            }
        });
        TagManagerUtil.pushPageDetails(AppModule.getmModule(), "SELECT DATE", "bus", "other", 0, 1, 1);
        mDatePickerDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CalenderDialogTheme);
        // The picker is not shown while the activity is finishing.
        if (!getActivity().isFinishing())
            mDatePickerDialog.show(getActivity().getSupportFragmentManager(), "DatePickerDialog");
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        MenuItem item = menu.findItem(R.id.menu_notification);

        // Requires menu_notification to have an action view that contains the count and background
        // views.
        View badge = MenuItemCompat.getActionView(item);
        TextView notificationCount = badge.findViewById(R.id.notification_count);

        View counterBg = badge.findViewById(R.id.counter_bg);

    }

    void updateRecentSearch() {

        String fromCity = AppLocalStore.getString("FROM_CITY", "");
        String toCity = AppLocalStore.getString("TO_CITY", "");

        // A stored journey date that is empty or does not parse leaves both the date text and the
        // from city text empty, while the to city and operator name are still passed to the view.
        String tmpdate = AppLocalStore.getString("JOURNEY_DATE", "");
        String dateText = "";
        String operatorName = AppLocalStore.getString("OPERATOR_NAME", "");
        Calendar journeyDateCal = Calendar.getInstance();
        // The from city is only shown when the stored journey date is valid
        String fromCityText = "";

        try {
            journeyDateCal.setTime(Constants.STANDARD_DATE_FORMAT.parse(tmpdate));
            dateText = Constants.DAY_WITH_DATE_WITHOUT_YEAR_FORMAT.format(journeyDateCal.getTime());
            fromCityText = fromCity;
        } catch (ParseException e) {
            dateText = "";
        }

        mView.updateRecentSearchView(fromCityText, toCity, dateText, operatorName);
    }

}
