/*
 * Renders the bus search results screen, binding the result list, sort tabs, filter checkboxes, a
 * date strip and a collapsible edit-search header. Each tap becomes a named CoreEvent dispatched
 * through AppModule rather than being handled here. Outside code pushes state back in through
 * methods such as updateSearchView, updateSelectedDate, updateTabText and updateFilterCountView.
 * onInflate must run before the switchers and app bar are used, because it installs the
 * TextSwitcher factories, their animations, and the offset listener that keeps mEditSearchExpanded
 * and the edit icon in step with the header. Loading, result and error handling come from
 * ProgressView, and the bottom filter bar is hidden while loading or after an error.
 */
package com.renvofen.buses.srp;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.BusSearchViewState;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.common.views.ProgressView;
import com.renvofen.tycorelib.Constants;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.ultlils.CoreLogger;

import java.text.ParseException;
import java.util.Calendar;

public class SRPView extends ProgressView<SRPViewState, SRPBusVO> {
    /**
     * Date shown in both date views and sent with calendar requests; updateSelectedDate replaces
     * it and updateSearchView overwrites it from the parsed search date.
     */
    Calendar mSelectedDate = Calendar.getInstance();
    /**
     * True while the edit-search header is expanded or partly expanded; written by
     * toggleEditSearch and by the app bar offset listener, and read when picking the edit icon.
     */
    boolean mEditSearchExpanded = false;

    @BindView(R.id.bottom_filter_layout)
    RelativeLayout bottomFilterLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.from_city_input)
    TextSwitcher mFromCity;
    @BindView(R.id.to_city_input)
    TextSwitcher mToCity;
    @BindView(R.id.date_input)
    TextSwitcher mDateView;
    @BindView(R.id.search_button)
    Button mSearchButton;
    @BindView(R.id.bus_listview)
    RecyclerView mBusListView;
    @BindView(R.id.loading_image)
    AppCompatImageView mLoadingImage;
    @BindView(R.id.empty_result_message)
    TextView mEmptyResultMessage;

    @BindView(R.id.srp_title_layout)
    View mTitleLayout;

    @BindView(R.id.from_city)
    TextView mTitleView1;

    @BindView(R.id.to_city)
    TextView mTitleView2;

    @BindView(R.id.journey_date)
    TextView mTitleView3;

    @BindView(R.id.filter_count)
    TextView itemCount;
    @BindView(R.id.departure_tab)
    TextView departureTab;

    @BindView(R.id.arrival_tab)
    TextView arrivalTab;

    @BindView(R.id.trust_score_tab)
    TextView trustScoreTab;

    @BindView(R.id.price_tab)
    TextView priceTab;

    @BindView(R.id.reverse_button)
    FloatingActionButton mReverseButton;

    @BindView(R.id.date_change_layout)
    LinearLayout dateChangeLayout;

    @BindView(R.id.date)
    TextView dateText;

    @BindView(R.id.previous_date)
    TextView previousDate;

    @BindView(R.id.gps_check_box)
    AppCompatCheckBox gpsCheckbox;


    @BindView(R.id.deals_check_box)
    AppCompatCheckBox mDealsCheckbox;

    @BindView(R.id.ac_checkbox)
    AppCompatCheckBox mAcCheckbox;

    @BindView(R.id.non_ac_checkbox)
    AppCompatCheckBox mNonAcCheckbox;

    @BindView(R.id.seater_checkbox)
    AppCompatCheckBox mSeaterCheckbox;

    @BindView(R.id.sleeper_checkbox)
    AppCompatCheckBox mSleeperCheckbox;


    @BindView(R.id.moring)
    AppCompatCheckBox morningCheckbox;

    @BindView(R.id.evening)
    AppCompatCheckBox eveningCheckbox;

    @BindView(R.id.after_noon)
    AppCompatCheckBox afterNoonCheckbox;


    @BindView(R.id.login_layout)
    LinearLayout logInLayout;
    BusSearchViewState viewState;

    @OnClick(R.id.filters)
    void onFilterClick() {
        // The filter and back events carry an empty Bundle, while the submit, login, reverse and
        // day-change events pass null data.
        Bundle data = new Bundle();
        CoreEvent coreEvent = new CoreEvent("BUS_SRP_FILTER_CLICK_EVENT", data);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    @OnClick(R.id.sleeper_checkbox)
    void onSleeperClick() {
        dispatchApplyFilterEvent();
    }

    @OnClick(R.id.seater_checkbox)
    void onSeaterClicked() {
        dispatchApplyFilterEvent();
    }


    @OnClick(R.id.ac_checkbox)
    void onAcClicked() {
        dispatchApplyFilterEvent();
    }


    @OnClick(R.id.non_ac_checkbox)
    void onNonAcClicked() {
        dispatchApplyFilterEvent();
    }


    @OnClick(R.id.deals_check_box)
    void onOfferClick() {
        dispatchApplyFilterEvent();
    }

    @OnClick(R.id.gps_check_box)
    void onGpsClick() {
        dispatchApplyFilterEvent();
    }

    @OnClick(R.id.moring)
    void onMorningBusClicked() {
        dispatchApplyFilterEvent();
    }

    @OnClick(R.id.after_noon)
    void onAfterNoonClicked() {
        dispatchApplyFilterEvent();
    }

    @OnClick(R.id.evening)
    void onEveningBusCLicked() {
        dispatchApplyFilterEvent();
    }

    @OnClick(R.id.back_button)
    void onBackClick() {
        Bundle data = new Bundle();
        CoreEvent coreEvent = new CoreEvent("BUS_SRP_BACK_CLICK_EVENT", data);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    @OnClick(R.id.submit_button)
    void onEditSearchSubmitClick() {
        CoreEvent coreEvent = new CoreEvent("BUS_SRP_SUBMIT_EDIT_CLICK_EVENT", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    @OnClick(R.id.srp_title_layout)
    void onSrpTitleClick() {
        onEditSearchClick();
    }

    @OnClick(R.id.edit_search_button)
    void onEditSearchClick() {
        toggleEditSearch();
    }

    @OnClick(R.id.login)
    void onLoginClicked() {
        CoreEvent coreEvent = new CoreEvent("LOGIN_BUTTON_CLICK", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    @OnClick(R.id.departure_tab)
    void onDepartureSort() {
        dispatchSortEvent(SRPFragmentState.DEPARTURE);
    }

    @OnClick(R.id.arrival_tab)
    void onArrivalSort() {
        dispatchSortEvent(SRPFragmentState.ARRIVAL);
    }

    @OnClick(R.id.trust_score_tab)
    void onTrustScoreSort() {
        dispatchSortEvent(SRPFragmentState.TRUST_SCORE);
    }

    @OnClick(R.id.price_tab)
    void onPriceSort() {
        dispatchSortEvent(SRPFragmentState.PRICE);
    }

    void dispatchSortEvent(int sortType) {
        // All four sort tabs share one event name; only the SRPFragmentState constant stored under
        // SORT_TYPE tells them apart.
        Bundle data = new Bundle();
        data.putInt("SORT_TYPE", sortType);
        CoreEvent coreEvent = new CoreEvent("BUS_SRP_SORT_CLICK_EVENT", data);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    @Override
    public void showResult(SRPBusVO ViewObject) {
        super.showResult(ViewObject);
        // Runs after the base class shows the content, so the filter bar appears together with the
        // results.
        bottomFilterLayout.setVisibility(View.VISIBLE);
    }

    public void visibleFab() {
        // Shows the filter bar without changing the loading, result or error state held by the
        // base class.
        bottomFilterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Constants.ErrorCodes errorCode) {
        super.showError(errorCode);
        // The filter bar is hidden for every error code, not only for empty results.
        bottomFilterLayout.setVisibility(View.GONE);
        if (Constants.ErrorCodes.EMPTY_RESULT == errorCode) {
            // For an empty result, the error texts are replaced and the retry button is relabelled
            // as modify search, which retry turns into opening the edit-search header.
            mLoadingTextView.setText(R.string.message_no_bus_found_on_route);
            mSecondaryTextView.setText(R.string.message_choose_nearby_destination);
            mRetryButton.setText(R.string.label_modify_search);
            mRetryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        bottomFilterLayout.setVisibility(View.GONE);
    }

    @Override
    protected String getRetryEventName() {
        // Event name this screen supplies through the base-class hook for reloading results.
        return "LOAD_BUS_SEARCH_RESULT_EVENT";
    }

    @Override
    protected View getContentView() {
        return mBusListView;
    }


    @Override
    protected void retry() {
        // state 5: empty result, retry button offers to modify the search
        if (mViewState.mViewState == 5) {
            // Opens the edit-search header instead of reissuing the same search, matching the
            // modify-search label set in showError.
            onEditSearchClick();
        } else {
            super.retry();
        }
    }

    @Override
    protected void initializeViewState() {
        // Supplies the SRPViewState that the base class keeps in mViewState, whose mViewState
        // value retry checks.
        mViewState = new SRPViewState();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_bus_srp;
    }

    LinearLayoutManager llm;

    @Override
    protected void onInflate() {
        // The llm field holds only this first manager; setAdapter later installs a fresh one, so
        // llm no longer refers to the attached manager.
        llm = new LinearLayoutManager(mView.getContext());
        mBusListView.setLayoutManager(llm);

        // mEditSearchExpanded starts false, so the header opens collapsed and the search icon is
        // the one shown.
        mAppBarLayout.setExpanded(mEditSearchExpanded);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully expanded and minus the total scroll range when fully
                // collapsed. With a range of 300, an offset of -300 gives 0 and marks the header
                // collapsed, while -120 or 0 marks it expanded.
                if ((Math.abs(i) - appBarLayout.getTotalScrollRange()) == 0) {
                    mEditSearchExpanded = false;
                } else {
                    mEditSearchExpanded = true;
                }
                // Each offset change refreshes the icon, so dragging the header also switches
                // between the close and search icons.
                updateEditSearchIcon();
            }
        });

        // The date switcher slides horizontally using platform animations, while the two city
        // switchers below slide vertically using app animations.
        Animation slideIn = AnimationUtils.loadAnimation(mView.getContext(), android.R.anim.slide_in_left);
        Animation slideOut = AnimationUtils.loadAnimation(mView.getContext(), android.R.anim.slide_out_right);
        mDateView.setInAnimation(slideIn);
        mDateView.setOutAnimation(slideOut);
        // Factory ids 0, 1 and 2 select from-city, to-city and date views respectively; the date
        // view gets no hint.
        mDateView.setFactory(createViewFactory(2));


        mFromCity.setInAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.item_slide_in_bottom));
        mFromCity.setOutAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.slide_out));
        mFromCity.setFactory(createViewFactory(0));



        mToCity.setInAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.slide_in_up));
        mToCity.setOutAnimation(AnimationUtils.loadAnimation(mView.getContext(), R.anim.slide_out_up));
        mToCity.setFactory(createViewFactory(1));


    }

    /**
     * Builds TextViews from textview_layout for a TextSwitcher, which asks its factory for two
     * children so it can animate between them. Both children get id i and the same hint.
     */
    private ViewSwitcher.ViewFactory createViewFactory(final int i) {
        return new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView v = (TextView) LayoutInflater.from(
                        mView.getContext()).inflate(R.layout.textview_layout, null);
                // Every view from one factory shares the same small id, taken from the argument
                // rather than a resource.
                v.setId(i);
                if (i == 0) {
                    v.setHint(R.string.hint_starting_from);
                    // Clears any compound drawables the inflated layout may carry, for the two
                    // city views only.
                    v.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (i == 1) {
                    v.setHint(R.string.hint_going_to);
                    v.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                return v;
            }
        };
    }

    /**
     * Tab indexes 0 to 3 map to departure, arrival, trust score and price; any other index is
     * ignored. The String overload below follows the same mapping.
     */
    public void updateTabText(SpannableString spannableString, int tabIndex) {
        if (tabIndex == 0) {
            departureTab.setText(spannableString);
        } else if (tabIndex == 1) {
            arrivalTab.setText(spannableString);
        } else if (tabIndex == 2) {
            trustScoreTab.setText(spannableString);
        } else if (tabIndex == 3) {
            priceTab.setText(spannableString);
        }
    }

    public void updateFilterCountView(int count) {
        // A count of 3 shows "3"; zero or a negative count hides the badge instead of showing "0".
        if (count > 0) {
            itemCount.setText(count + "");
            itemCount.setVisibility(View.VISIBLE);
        } else {
            itemCount.setVisibility(View.GONE);
        }
    }

    public void updateTabText(String sortText, int tabIndex) {
        if (tabIndex == 0) {
            departureTab.setText(sortText);
        } else if (tabIndex == 1) {
            arrivalTab.setText(sortText);
        } else if (tabIndex == 2) {
            trustScoreTab.setText(sortText);
        } else if (tabIndex == 3) {
            priceTab.setText(sortText);
        }
    }

    public void setAdapter(SRPAdapter adapter) {
        // Replaces the layout manager set in onInflate with a new one before attaching the
        // adapter.
        mBusListView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mView.getContext());
        mBusListView.setLayoutManager(linearLayoutManager);
        mBusListView.setAdapter(adapter);

    }

    void updateEditSearchIcon() {
        // Close icon while the header is expanded, search icon while it is collapsed.
        int iconId = mEditSearchExpanded ? R.drawable.ic_close : R.drawable.ic_action_search;
        ((AppCompatImageButton) mView.findViewById(R.id.edit_search_button)).setImageResource(iconId);
    }

    void toggleEditSearch() {
        // The flag is flipped before the animated expand so the icon updates at once; the offset
        // listener then keeps it in step as the bar moves.
        mEditSearchExpanded = !mEditSearchExpanded;
        mAppBarLayout.setExpanded(mEditSearchExpanded, true);
        updateEditSearchIcon();
    }

    public void showEmptyMessageForCategory(boolean show) {
        mEmptyResultMessage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void showSrpTitle(String cityFrom, String cityTo, String date) {
        mTitleLayout.setVisibility(View.VISIBLE);
        mTitleView1.setVisibility(View.VISIBLE);
        mTitleView1.setText(cityFrom + cityTo);
        mTitleView2.setVisibility(View.GONE);
        mTitleView2.setText(cityTo);
        mTitleView3.setVisibility(View.GONE);
    }


    void updateSearchView(BusSearchAttributes searchAttributes) {
        updateFromCity(searchAttributes.getmFromCity());
        updateToCity(searchAttributes.getmToCity());
        // The date string must match STANDARD_DATE_FORMAT; on a ParseException the stack trace is
        // printed, mSelectedDate keeps its old value, and updateDateView still redraws with it.
        try {
            mSelectedDate.setTime(com.renvofen.Constants.STANDARD_DATE_FORMAT.parse(searchAttributes.getmDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        updateDateView();
    }

    @OnClick(R.id.from_city)
    public void onFromCityClick(View view) {
           dispatchCityOptionClick(true);
    }

    @OnClick(R.id.to_city)
    public void onToCityClick(View view) {
        dispatchCityOptionClick(false);
    }

    @OnClick(R.id.reverse_button)
    public void onReverseClick(View view) {
        // Both texts are read before either switcher is updated, because setText changes each
        // switcher's current view.
        String newFromCity = ((TextView) mToCity.getCurrentView()).getText().toString();
        String newToCity = ((TextView) mFromCity.getCurrentView()).getText().toString();
        updateFromCity(newFromCity);
        updateToCity(newToCity);

        CoreEvent coreEvent = new CoreEvent("BUS_REVERSE_CLICK", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    void dispatchCityOptionClick(boolean from) {

        Bundle data = new Bundle();
        // The flag is true for the origin field and false for the destination field.
        data.putBoolean("City", from);
        CoreEvent coreEvent = new CoreEvent("LOCATION_INPUT_CLICK_EVENT", data);
        AppModule.getmModule().dispatchEvent(coreEvent);

    }

    @OnClick(R.id.change_dates_text)
    void onChangeDayClick() {
        onDateViewClicked();
    }

    @OnClick(R.id.next_date)
    void onNextDayClick() {
        CoreEvent coreEvent = new CoreEvent("NEXT_DAY_CLICK", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    @OnClick(R.id.previous_date)
    void onPreviousDayClick() {
        CoreEvent coreEvent = new CoreEvent("PREVIOUS_DAY_CLICK", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    @OnClick(R.id.date)
    void onDateClicked() {
        onDateViewClicked();
    }

    @OnClick(R.id.date_input)
    void onDateViewClicked() {
        // The date switcher stays disabled, so further taps on it are not delivered, until
        // updateSelectedDate re-enables it.
        mDateView.setEnabled(false);
        CoreLogger.i("Date view clicked", "||");
        Bundle data = new Bundle();
        data.putSerializable("START_DATE", mSelectedDate);
        CoreEvent coreEvent = new CoreEvent("CALENDAR_CLICK_FOR_SRP", data);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    void updateDateView() {
        // The switcher shows the full day-with-date form, and the strip shows the form without the
        // year.
        mDateView.setText(com.renvofen.Constants.DAY_WITH_DATE_FORMAT.format(mSelectedDate.getTime()));
        dateText.setText(com.renvofen.Constants.DAY_WITH_DATE_WITHOUT_YEAR_FORMAT.format(mSelectedDate.getTime()));
        Calendar currentDate = Calendar.getInstance();
        // Sets today to 23:59 but leaves its seconds and milliseconds from the current time, so
        // the cutoff is late in today.
        currentDate.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH), 23, 59);
        // A selected date earlier today, for example 10:00, falls before the cutoff and disables
        // previous day. A selection at 00:00 tomorrow is later and enables it.
        if (currentDate.getTimeInMillis() > mSelectedDate.getTimeInMillis()) {
            previousDate.setEnabled(false);
        } else {
            previousDate.setEnabled(true);
        }
    }

    void updateDateHeader(String date) {
        dateText.setText(date);
    }

    void updateSelectedDate(Calendar selectedDate) {
        mDateView.setEnabled(true);
        // Keeps the caller's Calendar itself, so later changes to that object show up here as
        // well.
        this.mSelectedDate = selectedDate;
        if (viewState == null) {
            viewState = new BusSearchViewState();
        }
        updateDateView();
    }

    static void dispatchApplyFilterEvent() {
        // Carries no payload; each filter checkbox tap sends this same event.
        CoreEvent coreEvent = new CoreEvent("APPLY_FILTER_EVENT_ACTIVITY", null);
        AppModule.getmModule().dispatchEvent(coreEvent);
    }

    public void showLoginLayout(boolean loginButtonVisible) {
    }

    /**
     * Mutates and returns the given Calendar on its own date. For example, hour 6, minute 30 and
     * selectUp true give 6:30:00.000 PM; with selectUp false they give 6:30 AM. Hour uses the
     * 12-hour Calendar.HOUR field.
     */
    public long getUpperLimitDeparture(Calendar mUpperLimit, int hour, int minute, boolean selectUp) {
        mUpperLimit.set(Calendar.HOUR, hour);
        mUpperLimit.set(Calendar.MINUTE, minute);
        if (selectUp) {
            mUpperLimit.set(Calendar.AM_PM, Calendar.PM);
        } else {
            mUpperLimit.set(Calendar.AM_PM, Calendar.AM);
        }
        mUpperLimit.set(Calendar.SECOND, 0);
        mUpperLimit.set(Calendar.MILLISECOND, 0);
        return mUpperLimit.getTimeInMillis();
    }

    public long getLowerLimitDeparture(Calendar mLowerLimit, int hour, int minute, boolean selectUp) {
        // Works the same way as getUpperLimitDeparture: it sets the 12-hour hour, the minute and
        // AM or PM, then zeroes seconds and milliseconds on the passed Calendar.
        mLowerLimit.set(Calendar.HOUR, hour);
        mLowerLimit.set(Calendar.MINUTE, minute);
        if (selectUp == true) {
            mLowerLimit.set(Calendar.AM_PM, Calendar.PM);
        } else {
            mLowerLimit.set(Calendar.AM_PM, Calendar.AM);
        }

        mLowerLimit.set(Calendar.SECOND, 0);
        mLowerLimit.set(Calendar.MILLISECOND, 0);
        return mLowerLimit.getTimeInMillis();
    }

    void updateFromCity(String fromCity) {
        mFromCity.setText(fromCity);
    }

    void updateToCity(String toCity) {
        mToCity.setText(toCity);
    }

    void updateItemCount(int count) {
        // Unlike updateFilterCountView, this writes the number without changing the badge's
        // visibility, so a count of 0 is shown as "0" if the badge is visible.
        itemCount.setText("" + count);
    }

    public void startListLayoutAnimation() {

    }

    public void resetFilters() {
        // setChecked does not trigger the click bindings, so clearing the boxes dispatches no
        // APPLY_FILTER_EVENT_ACTIVITY event.
        gpsCheckbox.setChecked(false);
        mDealsCheckbox.setChecked(false);
        mSeaterCheckbox.setChecked(false);
        mSleeperCheckbox.setChecked(false);
        mAcCheckbox.setChecked(false);
        mNonAcCheckbox.setChecked(false);
        morningCheckbox.setChecked(false);
        eveningCheckbox.setChecked(false);
        afterNoonCheckbox.setChecked(false);

    }
}
