/*
 * Builds the bus search form: animated origin, destination and date switchers, a search button,
 * and offer, recent-search, safety-card and offline-booking sections. Almost every tap is turned
 * into a named CoreEvent dispatched through AppModule's module and is not handled here. The update
 * methods let other code push cities, dates, offers and recent searches back in. The chosen
 * journey date lives in mSelectedDate and is mirrored as formatted text into BusSearchViewState,
 * so it survives saveViewState and restoreViewState; onViewComplete parses a restored state back
 * into the Calendar. init must run first, because every bound view is null until ButterKnife binds
 * it.
 */
package com.renvofen.buses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renvofen.AppModule;
import com.renvofen.Constants;
import com.renvofen.R;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.ViewStateView;
import com.renvofen.tycorelib.ultlils.CoreLogger;
import com.renvofen.utils.CustomDatePickerDialog;
import com.renvofen.utils.TagManagerUtil;

import java.text.ParseException;
import java.util.Calendar;

public class BusSearchView extends ViewStateView<BusSearchViewState>
{

    /**
     * These three constants serve both as the factory type in createViewFactory and as the id
     * given to each TextView the factory makes.
     */
    public static final int FROM_CITY = 0;

    public static final int TO_CITY = 1;

    public static final int DATE_INPUT = 2;

    @BindView(R.id.date_input)
    TextSwitcher mDateView;

    @BindView(R.id.from_city_input)
    TextSwitcher mFromCity;

    @BindView(R.id.to_city_input)
    TextSwitcher mToCity;

    @BindView(R.id.reverse_button)
    FloatingActionButton mReverseButton;

    @BindView(R.id.search_button)
    Button mSearchButton;

    @BindView(R.id.offer_title)
    AppCompatTextView mOfferTitleText;

    @BindView(R.id.offer_subtitle)
    AppCompatTextView mOfferSubTitleText;

    @BindView(R.id.login_layout)
    View mLoginView;

    @BindView(R.id.recent_search_layout)
    View mRecentSearchView;

    @BindView(R.id.city_names)
    AppCompatTextView mRecentCityName;

    @BindView(R.id.journey_date_text)
    AppCompatTextView mRecentJourneyDateText;

    @BindView(R.id.operator_name_text)
    AppCompatTextView mRecentOperatorText;

    @BindView(R.id.offer_divider)
    View mOfferDividerView;

    @BindView(R.id.recent_search_divider)
    View mRecentSearchDividerView;

    @BindView(R.id.rl_covid_safe)
    CardView cvCovidSafe;

    @BindView(R.id.booking_divider)
    View offlineBookingDivider;

    @BindView(R.id.view_booking)
    RelativeLayout viewBokkingLayout;

    @BindView(R.id.view_forward_image)
    AppCompatImageView forwardImage;

    @BindView(R.id.bookings_recyclerview)
    RecyclerView bookingRecyclerview;

    Unbinder unbinder;

    /**
     * Null until restoreViewState supplies a state or onViewComplete creates one; saveViewState
     * returns it as it stands.
     */
    BusSearchViewState viewState;

    /**
     * Starts at the current time and is replaced or mutated by date selection. Every displayed and
     * saved date string is formatted from it.
     */
    Calendar mSelectedDate = Calendar.getInstance();
    /**
     * True means the next offlineViewClick shows the bookings list; false means it hides the list.
     */
    boolean isExpanded=true;

    @Override
    public void onDestroy() {
        // After unbinding, the bound views must not be touched; any later update call would fail
        // on a null field.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup parent)
    {
        mView = inflater.inflate(R.layout.bus_search_layout, parent, false);
        // Binding must come before the setup below, because the switchers and the RecyclerView are
        // the bound fields.
        unbinder = ButterKnife.bind(this, mView);
        Animation inAnim = AnimationUtils.loadAnimation(mView.getContext(), android.R.anim.slide_in_left);
        Animation outAnim = AnimationUtils.loadAnimation(mView.getContext(), android.R.anim.slide_out_right);
        mDateView.setInAnimation(inAnim);
        mDateView.setOutAnimation(outAnim);
        // A TextSwitcher asks its factory for its two child views, so both children of each
        // switcher carry the same id and setup.
        mDateView.setFactory(createViewFactory(DATE_INPUT));
        mFromCity.setInAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.item_slide_in_bottom));
        mFromCity.setOutAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.slide_out));
        mFromCity.setFactory(createViewFactory(FROM_CITY));
        mToCity.setInAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.slide_in_up));
        mToCity.setOutAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.slide_out_up));
        mToCity.setFactory(createViewFactory(TO_CITY));

        LinearLayoutManager llm = new LinearLayoutManager(mView.getContext());
        bookingRecyclerview.setLayoutManager(llm);
        // The list is disabled, and does not scroll on its own inside the surrounding layout; its
        // visibility is driven only by offlineViewClick.
        bookingRecyclerview.setEnabled(false);
        bookingRecyclerview.setHasFixedSize(true);
        bookingRecyclerview.setNestedScrollingEnabled(false);
    }

    private ViewSwitcher.ViewFactory createViewFactory(int type)
    {
        return new ViewSwitcher.ViewFactory()
        {
            @Override
            public View makeView()
            {
                // The inflated view must be a TextView, or this cast throws ClassCastException.
                TextView tv = (TextView) LayoutInflater.from(mView.getContext()).inflate(R.layout.textview_layout, null);
                tv.setId(type);
                // Only the two city switchers get a hint; the date switcher's views are left
                // without a hint or drawables.
                if (type == FROM_CITY)
                {
                    tv.setHint(R.string.hint_starting_from);
                    tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
                else if (type == TO_CITY)
                {
                    tv.setHint(R.string.hint_going_to);
                    tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
                return tv;
            }
        };
    }

    void toggleLoginView(boolean show)
    {
        int vis = show ? View.VISIBLE : View.GONE;
        mLoginView.setVisibility(vis);
        mOfferDividerView.setVisibility(vis);
    }

    void toggleOfflineTicketView(boolean show)
    {
        int vis = show ? View.VISIBLE : View.GONE;
        viewBokkingLayout.setVisibility(vis);
        offlineBookingDivider.setVisibility(vis);
    }

    @OnClick(R.id.login_now_text)
    void onLoginClick()
    {
        CoreEvent loginClick = new CoreEvent("BUS_SEARCH_LOGIN_CLICK", null);
        AppModule.getmModule().dispatchEvent(loginClick);
    }

    @OnClick(R.id.view_booking)
    void onOfflineTicketClick()
    {
        // This only dispatches an event; the list changes only if some handler then calls
        // offlineViewClick.
        CoreEvent loginClick = new CoreEvent("OFFLINE_EXPAND_CLICK", null);
        AppModule.getmModule().dispatchEvent(loginClick);
    }

    public void offlineViewClick()
    {
        // Each call flips the state: the icon and visibility change together, and isExpanded is
        // inverted afterwards.
        if(isExpanded)
        {
            forwardImage.setImageResource(R.drawable.ic_expand_less_white);
            bookingRecyclerview.setVisibility(View.VISIBLE);
            isExpanded=false;
        }
        else
        {
            forwardImage.setImageResource(R.drawable.ic_expand_more_white);
            bookingRecyclerview.setVisibility(View.GONE);
            isExpanded=true;
        }
    }

    @OnClick(R.id.from_city_input)
    public void onFromCityClick(View view)
    {
        boolean isFrom = true;
        dispatchCityOptionClick(isFrom);
    }

    @OnClick(R.id.to_city_input)
    public void onToCityClick(View view)
    {
        boolean isFrom = false;
        dispatchCityOptionClick(isFrom);
    }

    @OnClick(R.id.reverse_button)
    public void onReverseClick()
    {
        // Both texts are read before either is written, because updateFromCity swaps in
        // mFromCity's other child as the current view. Reading fromCity after that call would
        // return the new value.
        String toCity = ((TextView) mToCity.getCurrentView()).getText().toString();
        String fromCity = ((TextView) mFromCity.getCurrentView()).getText().toString();
        updateFromCity(toCity);
        updateToCity(fromCity);
        CoreEvent reverseClick = new CoreEvent("BUS_REVERSE_CLICK",null); 
        AppModule.getmModule().dispatchEvent(reverseClick);
    }

    void dispatchCityOptionClick(boolean isFrom)
    {
        Bundle extra = new Bundle();
        // The "City" extra is true for the origin field and false for the destination field.
        extra.putBoolean("City", isFrom);
        CoreEvent search = new CoreEvent("LOCATION_INPUT_CLICK_EVENT", extra);
        AppModule.getmModule().dispatchEvent(search);
    }

    @Override
    public void onViewComplete() {
        // A restored date string is parsed back into the Calendar. If parsing fails, the date
        // shown falls back to today, but viewState.mJourneyDate keeps the unparsable text.
        if (viewState != null) {
            try {
                mSelectedDate.setTime(Constants.DAY_WITH_DATE_FORMAT.parse(viewState.mJourneyDate));
            } catch (ParseException e) {
                mSelectedDate = Calendar.getInstance();
                e.printStackTrace();
            }
        } else {
            // With no saved state, a fresh state is created and seeded with today's formatted
            // date, so saveViewState never returns null after this method has run.
            viewState = new BusSearchViewState();
            mSelectedDate = Calendar.getInstance();
            viewState.mJourneyDate = Constants.DAY_WITH_DATE_FORMAT.format(mSelectedDate.getTime());
        }
        updateDateView();
    }

    @Override
    public BusSearchViewState saveViewState() {
        return viewState;
    }

    @Override
    public void restoreViewState(BusSearchViewState viewState) {
        this.viewState = viewState;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @OnClick(R.id.search_button)
    void onSearchClick()
    {
        // The connectivity check comes before validation, so offline taps never show input errors.
        // They switch the button to its retry look and dispatch RETRY_INTERNET instead.
        if( isInternetAvailable() )
        {
            if (isValid()) {
                CoreEvent search = new CoreEvent("BUS_SEARCH_CLICK", null);
                AppModule.getmModule().dispatchEvent(search);
            }
        }
        else
        {
            noInternetButton();
            CoreEvent search = new CoreEvent("RETRY_INTERNET", null);
            AppModule.getmModule().dispatchEvent(search);
        }
    }

    /**
     * Restores the label and removes the icon that noInternetButton set, besides changing the
     * enabled state.
     */
    public void enableSearchButton(boolean enable)
    {
        mSearchButton.setEnabled(enable);
        mSearchButton.setText("SEARCH BUS");
        mSearchButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
    }

    public void noInternetButton()
    {
        mSearchButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_smart_object, 0, 0, 0);
        mSearchButton.setText("NO INTERNET - TAP TO RETRY");
    }

    boolean isValid()
    {
        Context context=AppModule.getmModule();
        String s1 = ((TextView) mFromCity.getCurrentView()).getText().toString();
        // The checks run in this order, and the first failure shows one toast, reports it under
        // "input" with the same message, and returns false.
        if (s1.isEmpty())
        {
            showToast(R.string.message_enter_from_city);
            TagManagerUtil.pushErrorDetails(context,"input", context.getString(R.string.message_enter_from_city));
            return false;
        }
        String s2 = ((TextView) mToCity.getCurrentView()).getText().toString();
        if (s2.isEmpty())
        {
            showToast(R.string.message_enter_to_city);
            TagManagerUtil.pushErrorDetails(context,"input", context.getString(R.string.message_enter_to_city));
            return false;
        }
        // The comparison ignores case, so "Pune" and "pune" count as the same city and are
        // rejected.
        if (s1.equalsIgnoreCase(s2))
        {
            showToast(R.string.message_provide_different_cities);
            TagManagerUtil.pushErrorDetails(context,"input", context.getString(R.string.message_provide_different_cities));
            return false;
        }

            return true;

    }

    public boolean isInternetAvailable()
    {
        ConnectivityManager cm =
                (ConnectivityManager) AppModule.getmModule().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.date_text)
    void onChangeDayClick() {
        onDateViewClicked();
    }

    @OnClick(R.id.text_input_layout_specified_date)
    void onDateViewClicked() {
        // The date view stays disabled until updateSelectedDate re-enables it, so a second tap
        // cannot start another picker event in between.
        mDateView.setEnabled(false);
        CoreLogger.i("Date view clicked", "||");
        Bundle extra = new Bundle();
        // The current Calendar is passed as START_DATE for the picker to start from.
        extra.putSerializable("START_DATE", mSelectedDate);
        CoreEvent search = new CoreEvent("CALENDAR_CLICK_FOR_BUS_EVENT", extra);
        AppModule.getmModule().dispatchEvent(search);
    }

    void updateDateView() {
        mDateView.setText(Constants.DAY_WITH_DATE_FORMAT.format(mSelectedDate.getTime()));
    }

    public void manageCovidSafeButton(boolean show) {
        cvCovidSafe.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The given Calendar is stored as it is, so later changes to that object also change
     * mSelectedDate. The state is created if needed, so a date can be set even before
     * onViewComplete.
     */
    void updateSelectedDate(Calendar date)
    {
        mDateView.setEnabled(true);
        mSelectedDate = date;
        if (viewState == null)
            viewState = new BusSearchViewState();
        viewState.mJourneyDate = Constants.DAY_WITH_DATE_FORMAT.format(mSelectedDate.getTime());
        updateDateView();
    }

    void incrementDayByOne()
    {
        Calendar maxDate = Calendar.getInstance();
        // maxDate is today plus BUS_BOOKING_MAX_DATE_LIMIT days, at the current time of day.
        // Setting a day past the month's end rolls into the next month, because Calendar is
        // lenient by default.
        maxDate.set(Calendar.DAY_OF_MONTH, maxDate.get(Calendar.DAY_OF_MONTH) + CustomDatePickerDialog.BUS_BOOKING_MAX_DATE_LIMIT);
        // The day advances only while the selected date is strictly before that limit; otherwise
        // the call does nothing.
        if (maxDate.getTimeInMillis() > mSelectedDate.getTimeInMillis())
        {
            // mSelectedDate is changed in place before being handed to updateSelectedDate, which
            // stores the same object again.
            mSelectedDate.setTimeInMillis(mSelectedDate.getTimeInMillis() + CustomDatePickerDialog.ONE_DAY_IN_MILLIS);
            updateSelectedDate(mSelectedDate);
        }
    }

    void showDeals(String title, String offer)
    {
        // A null title leaves both offer texts unchanged, even when an offer text is given.
        if (title != null)
        {
            mOfferTitleText.setText(title);
            mOfferSubTitleText.setText(offer);
        }
    }

    void updateFromCity(String location)
    {
        // TextSwitcher.setText writes to the hidden child and animates it in, so getCurrentView
        // returns the new text afterwards.
        mFromCity.setText(location);
        toggleSwapButtonVisibility();
    }

    void updateToCity(String location)
    {
        mToCity.setText(location);
        toggleSwapButtonVisibility();
    }

    void toggleSwapButtonVisibility()
    {
        String s1 = ((TextView) mFromCity.getCurrentView()).getText().toString();
        String s2 = ((TextView) mToCity.getCurrentView()).getText().toString();
    }

    @Override
    public void showToast(String message)
    {
        Toast toast = Toast.makeText(mView.getContext(), message, Toast.LENGTH_SHORT);
        // Both toast overloads center the message on screen instead of using the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showToast(int messageId) {
        Toast toast = Toast.makeText(mView.getContext(), messageId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @OnClick(R.id.recent_search_layout)
    public void onRecentSearchClick()
    {
        CoreEvent recentSearchClick = new CoreEvent("RECENT_SEARCH_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(recentSearchClick);
    }

    @OnClick(R.id.offer_layout)
    public void onOfferClick()
    {
        CoreEvent busOfferClick = new CoreEvent("BUS_OFFER_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(busOfferClick);
    }

    @OnClick(R.id.rlVwSafe)
    public void onCovidSafeClick()
    {
        CoreEvent busOfferClick = new CoreEvent("BUS_COVID_SAFE_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(busOfferClick);
    }

    public void updateRecentSearchView(String fromCityName,String toCityName,String date,String operator)
    {
        // An empty origin hides the whole recent-search section. The arguments must not be null:
        // isEmpty throws on a null origin, and on a null operator when the origin is set.
        if(!fromCityName.isEmpty()){
            mRecentSearchView.setVisibility(View.VISIBLE);
            mRecentSearchDividerView.setVisibility(View.VISIBLE);
            // For example, origin "A" and destination "B" are shown as "A to B".
            mRecentCityName.setText(fromCityName+" to "+toCityName);
            mRecentJourneyDateText.setText(date);
            // An empty operator hides its line, so a search without an operator shows only the
            // cities and the date.
            if(!operator.isEmpty()){
                mRecentOperatorText.setVisibility(View.VISIBLE);
                mRecentOperatorText.setText(operator);
            }else{
                mRecentOperatorText.setVisibility(View.GONE);
            }
        }
        else{
            mRecentSearchView.setVisibility(View.GONE);
            mRecentSearchDividerView.setVisibility(View.GONE);
        }
    }
}
