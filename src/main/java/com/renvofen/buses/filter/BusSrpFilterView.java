/*
 * Builds and drives the bus search-results filter screen as an MVP view. init inflates the layout,
 * binds every widget and wires the departure slots, price boxes, list views and search boxes. User
 * actions are not applied here: checkbox toggles, price edits, search text, departure taps and
 * button presses each become a named CoreEvent dispatched through AppModule. The receiving side
 * then calls back into the update, reset and set*Adapter methods to show the filter state.
 * mExpandFilter tracks the one section that is open, and the fare limits stored by
 * updatePriceRangeLabels feed both the price watchers and isValid.
 */
package com.renvofen.buses.filter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.buses.srp.AmenityVO;
import com.renvofen.buses.srp.OperatorVO;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.mvp.MVPView;
import com.renvofen.utils.RemoteConfigUtil;

import java.util.Calendar;
import java.util.List;

public class BusSrpFilterView implements MVPView {
    /**
     * Section ids stored in mExpandFilter; NONE means every collapsible section is closed.
     */
    public static final int NONE = -1;
    public static final int PRICE_RANGE = 1;
    public static final int BUS_OPERATOR = 2;
    public static final int AMENITIES = 3;
    public static final int PICKUP = 4;
    public static final int DROPOFF = 5;
    @BindView(R.id.seater_checkbox)
    AppCompatCheckBox mSeaterCheckbox;
    @BindView(R.id.sleeper_checkbox)
    AppCompatCheckBox mSleeperCheckbox;
    @BindView(R.id.ac_checkbox)
    AppCompatCheckBox mAcCheckbox;
    @BindView(R.id.non_ac_checkbox)
    AppCompatCheckBox mNonAcCheckbox;
    @BindView(R.id.volvo_checkbox)
    AppCompatCheckBox mVolvoCheckbox;
    @BindView(R.id.non_volvo_checkbox)
    AppCompatCheckBox mNonVolvoCheckbox;
    @BindView(R.id.mticket_checkbox)
    AppCompatCheckBox mMTicketCheckbox;
    @BindView(R.id.morning_time)
    TextView morningTimeText;
    @BindView(R.id.morning_text)
    TextView morningText;
    @BindView(R.id.morning_layout)
    LinearLayout morningLayout;
    @BindView(R.id.noon_text)
    TextView noonText;
    @BindView(R.id.noon_time)
    TextView noonTime;
    @BindView(R.id.after_noon_layout)
    LinearLayout afterNoonLayout;
    @BindView(R.id.evening_time)
    TextView eveningTime;
    @BindView(R.id.evening_text)
    TextView eveningText;
    @BindView(R.id.evening_layout)
    LinearLayout eveningLayout;
    @BindView(R.id.from_input)
    EditText mMinPriceInput;
    @BindView(R.id.to_input)
    EditText mMaxPriceInput;
    @BindView(R.id.price_range_label)
    TextView mPriceRangeLabel;
    @BindView(R.id.price_range_subtitle)
    TextView mPriceRangeSubTitle;
    @BindView(R.id.operator_subtitle)
    TextView mOperatorSubTitle;
    @BindView(R.id.amenities_subtitle)
    TextView mAmenitiesSubTitle;
    @BindView(R.id.amenities_listview)
    RecyclerView mAmenitiesListView;
    @BindView(R.id.operator_listview)
    RecyclerView mOperatorListView;
    @BindView(R.id.pickup_listview)
    RecyclerView mPickupListView;
    @BindView(R.id.dropoff_listview)
    RecyclerView mDropOffListView;
    @BindView(R.id.price_range_layout)
    View mPriceRangeView;
    @BindView(R.id.operator_layout)
    View mOperatorView;
    @BindView(R.id.pickup_layout)
    View mPickupView;
    @BindView(R.id.dropoff_layout)
    View mDropoffView;
    @BindView(R.id.amenities_expand_icon)
    AppCompatImageView mAmenitiesIcon;
    @BindView(R.id.price_range_expand_icon)
    AppCompatImageView mPriceRangeIcon;
    @BindView(R.id.operator_expand_icon)
    AppCompatImageView mOperatorIcon;
    @BindView(R.id.pickup_expand_icon)
    AppCompatImageView mPickupIcon;
    @BindView(R.id.pickup_subtitle)
    TextView mPickupSubTitle;
    @BindView(R.id.dropoff_title)
    View mDropoffTitle;
    @BindView(R.id.dropoff_subtitle)
    TextView mDropoffSubTitle;
    @BindView(R.id.count_text)
    AppCompatTextView mItemCount;
    @BindView(R.id.dropoff_expand_icon)
    AppCompatImageView mDropoffIcon;
    @BindView(R.id.to_input_layout)
    TextInputLayout mMaxPriceInputLayout;
    @BindView(R.id.from_input_layout)
    TextInputLayout mMinPriceInputLayout;
    @BindView(R.id.gps_filter)
    AppCompatCheckBox gpsFilter;
    @BindView(R.id.flexi_filter)
    AppCompatCheckBox flexiFilter;
    @BindView(R.id.operator_searchview)
    SearchView mOperatorSearchView;
    @BindView(R.id.pickup_searchview)
    SearchView mPickupSearchView;
    @BindView(R.id.dropoff_searchview)
    SearchView mDropSearchView;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.covid_filter)
    AppCompatCheckBox mCovidCheckBox;
    @BindView(R.id.covid_filter_layout)
    LinearLayout covidFilterLayout;
    @BindView(R.id.surity_filter)
    AppCompatCheckBox mSurityCheckbox;
    @BindView(R.id.deals_check_box)
    AppCompatCheckBox mDealsCheckbox;
    /**
     * Integer fare bounds truncated from the floats given to updatePriceRangeLabels; they hold
     * Java's default 0 until that method runs, and the price watchers and isValid compare against
     * them.
     */
    int mMaxFareLimit;
    int mMinFareLimit;
    Unbinder unbinder;
    /**
     * Departure-slot flags, written only by updateViewDeparture.
     */
    boolean isMorn, isNoon, isEvening;
    /**
     * Currently expanded section, toggled by the title click handlers and read by
     * updateFilterOptionExpansion and isValid.
     */
    int mExpandFilter = NONE;
    View mView;
    /**
     * Set on the price and operator section bodies so a tap on their background calls
     * hideKeyboard.
     */
    View.OnClickListener outSideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard();
        }
    };

    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with a null parent, so the view is not attached here; the caller places
        // getView() itself.
        mView = inflater.inflate(R.layout.bus_srp_filter_layout, null);
        ButterKnife.bind(this, mView);
        // The Unbinder kept here is released in onDestroy.
        unbinder = ButterKnife.bind(this, mView);

        // Each init helper uses bound widgets or mView's context, so all of them must run after
        // binding.
        initDetpartureFilter();
        initPriceRangeFilter();
        initOperatorFilter();
        initAmenityFilter();
        initPickupFilter();
        initDropFilter();
        initCovidFilter();
        mPriceRangeView.setOnClickListener(outSideClickListener);
        mOperatorView.setOnClickListener(outSideClickListener);

    }


    /**
     * Collapses every section and resets its arrow, then reopens only the one named by
     * mExpandFilter, so at most one section is visible and NONE leaves all closed. For example,
     * tapping the operator title while price is open sets BUS_OPERATOR, which hides the price body
     * and shows the operator body.
     */
    void updateFilterOptionExpansion() {
        mPriceRangeView.setVisibility(View.GONE);
        updateDrawable(mPriceRangeIcon, false);
        mOperatorView.setVisibility(View.GONE);
        updateDrawable(mOperatorIcon, false);
        mAmenitiesListView.setVisibility(View.GONE);
        updateDrawable(mAmenitiesIcon, false);
        mPickupView.setVisibility(View.GONE);
        updateDrawable(mPickupIcon, false);
        mDropoffView.setVisibility(View.GONE);
        updateDrawable(mDropoffIcon, false);
        hideKeyboard();

        switch (mExpandFilter) {
            case PRICE_RANGE:
                mPriceRangeView.setVisibility(View.VISIBLE);
                updateDrawable(mPriceRangeIcon, true);
                break;
            case BUS_OPERATOR:
                mOperatorView.setVisibility(View.VISIBLE);
                updateDrawable(mOperatorIcon, true);
                break;
            case AMENITIES:
                mAmenitiesListView.setVisibility(View.VISIBLE);
                updateDrawable(mAmenitiesIcon, true);
                break;
            case PICKUP:
                mPickupView.setVisibility(View.VISIBLE);
                updateDrawable(mPickupIcon, true);
                // After opening, scrolls the container to its bottom.
                mScrollView.fullScroll(View.FOCUS_DOWN);
                break;
            case DROPOFF:
                mDropoffView.setVisibility(View.VISIBLE);
                updateDrawable(mDropoffIcon, true);
                mScrollView.fullScroll(View.FOCUS_DOWN);
                break;
            default:
                break;
        }
    }

    /**
     * Payload-free event asking the receiver to reapply filters; every checkbox handler and both
     * price watchers send it.
     */
    static void dispatchApplyFilterEvent() {
        CoreEvent event = new CoreEvent("APPLY_FILTER_EVENT", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    /**
     * Sends the tapped slot name ("morning", "noon" or "evening") under key DATA; the highlight is
     * changed only later, when the receiver calls updateViewDeparture.
     */
    static void departClickedFilter(String time) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", time);
        CoreEvent event = new CoreEvent("DEPARTURE_LAYOUT_CLICKED", bundle);
        AppModule.getmModule().dispatchEvent(event);
    }

    void updateItemCount(int count) {
        // String concatenation avoids setText(int), which would treat the count as a string
        // resource id.
        mItemCount.setText("" + count);
    }

    /**
     * Sets one slot's background, the selected state of its two labels and its flag. type is
     * matched case-insensitively, and an unknown type changes nothing. Other slots are not
     * touched, so several can be selected together.
     */
    void updateViewDeparture(boolean mIsSelect, String type) {
        if (type.equalsIgnoreCase("morning")) {
            morningLayout.setBackgroundColor(mIsSelect ? Color.parseColor("#FF0089CF") : Color.parseColor("#FFFFFF"));
            morningText.setSelected(mIsSelect);
            morningTimeText.setSelected(mIsSelect);
            isMorn = mIsSelect;
        } else if (type.equalsIgnoreCase("noon")) {
            afterNoonLayout.setBackgroundColor(mIsSelect ? Color.parseColor("#FF0089CF") : Color.parseColor("#FFFFFF"));
            noonText.setSelected(mIsSelect);
            noonTime.setSelected(mIsSelect);
            isNoon = mIsSelect;
        } else if (type.equalsIgnoreCase("evening")) {
            eveningLayout.setBackgroundColor(mIsSelect ? Color.parseColor("#FF0089CF") : Color.parseColor("#FFFFFF"));
            eveningText.setSelected(mIsSelect);
            eveningTime.setSelected(mIsSelect);
            isEvening = mIsSelect;
        }
    }

    /**
     * Taps only dispatch an event; no selection state changes here.
     */
    void initDetpartureFilter() {
        morningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                departClickedFilter("morning");
            }
        });
        afterNoonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                departClickedFilter("noon");
            }
        });
        eveningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                departClickedFilter("evening");
            }
        });
    }

    /**
     * Mutates the passed Calendar in place: its date is kept, the time moves to hr:min, and
     * seconds and millis are zeroed. HOUR is the 12-hour field, so isEvening selects PM. For
     * example, hr 6, min 0 and isEvening true give 18:00 on that date.
     */
    public long getUpperLimitDeparture(Calendar cal, int hr, int min, boolean isEvening) {
        cal.set(Calendar.HOUR, hr);
        cal.set(Calendar.MINUTE, min);
        if (isEvening)
            cal.set(Calendar.AM_PM, Calendar.PM);
        else
            cal.set(Calendar.AM_PM, Calendar.AM);

        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    /**
     * Same steps as getUpperLimitDeparture. The caller's Calendar is changed as well, so when one
     * instance serves both bounds, each result must be read before the next call.
     */
    public long getLowerLimitDeparture(Calendar cal, int hr, int min, boolean isEvening) {
        cal.set(Calendar.HOUR, hr);
        cal.set(Calendar.MINUTE, min);
        if (isEvening)
            cal.set(Calendar.AM_PM, Calendar.PM);
        else
            cal.set(Calendar.AM_PM, Calendar.AM);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Resets only the three slot backgrounds; label selection is set by updateDepartureLayout or
     * updateViewDeparture.
     */
    public void resetDepartureFilter() {
        morningLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        afterNoonLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        eveningLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Strips the rupee sign that the watcher adds and parses the rest, so '₹250' yields 250. An
     * empty box returns -1, the no-bound value that isValid and updatePriceRange use.
     */
    public int getMinPrice() {
        String minPriceStr = mMinPriceInput.getText().toString().replace("\u20B9", "");
        if (!minPriceStr.isEmpty())
            return Integer.parseInt(minPriceStr);
        else
            return -1;
    }

    /**
     * Mirror of getMinPrice for the upper box; -1 means no maximum.
     */
    public int getMaxPrice() {
        String maxPriceStr = mMaxPriceInput.getText().toString().replace("\u20B9", "");
        if (!maxPriceStr.isEmpty())
            return Integer.parseInt(maxPriceStr);
        else
            return -1;
    }

    /**
     * Colors at most one background, checking morning first, then evening, then noon; with all
     * three false, every background returns to the plain color. Label selection below follows each
     * flag on its own.
     */
    void updateDepartureLayout(boolean isMorningSelected, boolean isEveningSelected, boolean isNoonSelected) {
        if (isMorningSelected)
            morningLayout.setBackgroundColor(Color.parseColor("#FF0089CF"));
        else if (isEveningSelected)
            eveningLayout.setBackgroundColor(Color.parseColor("#FF0089CF"));
        else if (isNoonSelected)
            afterNoonLayout.setBackgroundColor(Color.parseColor("#FF0089CF"));
        else {
            morningLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            afterNoonLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            eveningLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        morningText.setSelected(isMorningSelected);
        morningTimeText.setSelected(isMorningSelected);
        noonText.setSelected(isNoonSelected);
        noonTime.setSelected(isNoonSelected);
        eveningText.setSelected(isEveningSelected);
        eveningTime.setSelected(isEveningSelected);
    }


    /**
     * Truncates the float fares to int and stores them as the validation bounds. For example,
     * 349.9 and 1200.5 become 349 and 1200.
     */
    void updatePriceRangeLabels(float minFare, float maxFare) {
        mMinFareLimit = (int) minFare;
        mMaxFareLimit = (int) maxFare;
        // The max is appended after the formatted string rather than passed as a format argument;
        // the subtitle below is built the same way.
        String limitText = mView.getResources().getString(R.string.label_enter_price_between, "" + mMinFareLimit) + mMaxFareLimit;
        mPriceRangeLabel.setText(limitText);
        mMinPriceInputLayout.setHint(mView.getResources().getString(R.string.hint_min_fare, "" + mMinFareLimit));
        mMaxPriceInputLayout.setHint(mView.getResources().getString(R.string.hint_max_fare, "" + mMaxFareLimit));
        mPriceRangeSubTitle.setText(mView.getContext().getString(R.string.label_available_from_to, mMinFareLimit) + mMaxFareLimit);
    }

    /**
     * Writes a stored range back into the boxes, and -1 clears a box. Setting text fires the
     * watchers: '250' is rewritten to '₹250' and then reaches their last branch, and an empty text
     * reaches it directly, so each call ends up dispatching an apply event.
     */
    void updatePriceRange(int min, int max) {
        if (min != -1)
            mMinPriceInput.setText("" + min);
        else
            mMinPriceInput.setText("");
        if (max != -1)
            mMaxPriceInput.setText("" + max);
        else
            mMaxPriceInput.setText("");
    }

    void updateOperatorSubtitle(List<OperatorVO> list) {
        // Only the list size is shown, so list must be non-null.
        String text = mView.getContext().getString(R.string.label_choose_from_operators, list.size());
        mOperatorSubTitle.setText(text);
    }

    void updatePickupDropOffSubtitle(List<PickupVO> pickupLocation, List<PickupVO> dropoffLocation,
                                     List<PickupVO> extraPickupLocation, List<PickupVO> extraDropoffLocation) {

        // Uses the regular plus extra count when both lists are present, otherwise whichever
        // regular list is non-null, otherwise the extra list; at least one list of each pair must
        // be non-null. For example, 4 pickups and 2 extra pickups show 6.
        String pickup = extraPickupLocation != null && pickupLocation != null ?
                mView.getContext().getString(R.string.label_choose_from_pickup_locations, pickupLocation.size() + extraPickupLocation.size()) :
                pickupLocation != null ? mView.getContext().getString(R.string.label_choose_from_pickup_locations, pickupLocation.size()) :
                        mView.getContext().getString(R.string.label_choose_from_pickup_locations, extraPickupLocation.size());
        String dropoff = extraDropoffLocation != null && dropoffLocation != null ?
                mView.getContext().getString(R.string.label_choose_from_dropoff_locations, dropoffLocation.size() + extraDropoffLocation.size()) :
                dropoffLocation != null ? mView.getContext().getString(R.string.label_choose_from_dropoff_locations, dropoffLocation.size()) :
                        mView.getContext().getString(R.string.label_choose_from_dropoff_locations, extraDropoffLocation.size());
        mPickupSubTitle.setText(pickup);
        mDropoffSubTitle.setText(dropoff);
    }

    /**
     * Shows up to the first three titles joined by ', ', adding ' etc' when there are more than
     * three; an empty array gives an empty subtitle.
     */
    void updateAmenitieSubtitle(AmenityVO[] amenityVOS) {
        StringBuilder stringBuilder = new StringBuilder("|");
        // The '|' seed marks the start so the leading separator can be removed. For example, Wifi,
        // Water, Blanket, Charger builds '|, Wifi, Water, Blanket', which becomes 'Wifi, Water,
        // Blanket etc'.
        for (int i = 0, m = Math.min(3, amenityVOS.length); i < m; i++) {
            AmenityVO vo = amenityVOS[i];
            stringBuilder.append(", ").append(vo.getmTitle());
        }
        StringBuilder stringBuilder1 = new StringBuilder(stringBuilder.length() > 1 ? stringBuilder.toString().replace("|, ", "") : "");
        if (amenityVOS.length > 3)
            stringBuilder1.append(" etc");
        mAmenitiesSubTitle.setText(stringBuilder1.toString());

    }

    void updateBusType(FilterVO filterVO) {
        mSeaterCheckbox.setChecked(filterVO.ismSeater());
        mSleeperCheckbox.setChecked(filterVO.ismSleeper());
        mAcCheckbox.setChecked(filterVO.ismAc());
        mNonAcCheckbox.setChecked(filterVO.ismNonAc());
        mVolvoCheckbox.setChecked(filterVO.isPremium());
        mNonVolvoCheckbox.setChecked(filterVO.isNonPremium());
        mMTicketCheckbox.setChecked(filterVO.ismMTicket());
        gpsFilter.setChecked(filterVO.isGps());
        flexiFilter.setChecked(filterVO.isFlexi());
    }

    /**
     * Clears the same nine boxes that updateBusType sets; each box that was checked fires an apply
     * event.
     */
    void resetBusType() {
        mSeaterCheckbox.setChecked(false);
        mSleeperCheckbox.setChecked(false);
        mAcCheckbox.setChecked(false);
        mNonAcCheckbox.setChecked(false);
        mVolvoCheckbox.setChecked(false);
        mNonVolvoCheckbox.setChecked(false);
        mMTicketCheckbox.setChecked(false);
        gpsFilter.setChecked(false);
        flexiFilter.setChecked(false);
    }

    void initCovidFilter() {
        // Shows the section only on an exact, case-sensitive match with the string "true".
        if (RemoteConfigUtil.isCovidSafeEnabled().equals("true"))
            covidFilterLayout.setVisibility(View.VISIBLE);
        else
            covidFilterLayout.setVisibility(View.GONE);
    }

    void initOperatorFilter() {
        // Every list here gets a vertical LinearLayoutManager before its adapter arrives through
        // the set*Adapter methods.
        LinearLayoutManager manager = new LinearLayoutManager(mView.getContext());
        mOperatorListView.setLayoutManager(manager);
        // Each keystroke dispatches the query under DATA; filtering the list is left to the
        // receiver. Returning false on submit lets SearchView run its default submit handling,
        // while returning true on change marks the change as handled.
        mOperatorSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Bundle bundle = new Bundle();
                bundle.putString("DATA", newText);
                AppModule.getmModule().dispatchEvent(new CoreEvent("SEARCH_OPERATOR_IN_FILTER", bundle));
                return true;
            }
        });
    }

    void initAmenityFilter() {
        LinearLayoutManager manager = new LinearLayoutManager(mView.getContext());
        // Amenities have no search box, so only the layout manager is set.
        mAmenitiesListView.setLayoutManager(manager);
    }

    void initPickupFilter() {
        LinearLayoutManager manager = new LinearLayoutManager(mView.getContext());
        mPickupListView.setLayoutManager(manager);
        // Same pattern as the operator search, with event SEARCH_PICKUP_IN_FILTER.
        mPickupSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Bundle bundle = new Bundle();
                bundle.putString("DATA", newText);
                AppModule.getmModule().dispatchEvent(new CoreEvent("SEARCH_PICKUP_IN_FILTER", bundle));
                return true;
            }
        });
    }

    void initDropFilter() {
        LinearLayoutManager manager = new LinearLayoutManager(mView.getContext());
        mDropOffListView.setLayoutManager(manager);
        // Same pattern again, with event SEARCH_DROPOFF_IN_FILTER.
        mDropSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Bundle bundle = new Bundle();
                bundle.putString("DATA", newText);
                AppModule.getmModule().dispatchEvent(new CoreEvent("SEARCH_DROPOFF_IN_FILTER", bundle));
                return true;
            }
        });
    }

    public void setOperatorAdapter(OperatorListAdapter adapter) {
        mOperatorListView.setAdapter(adapter);
    }

    public void setAmenitiesAdapter(AmenitiesListAdapter adapter) {
        mAmenitiesListView.setAdapter(adapter);
    }

    public void setPickupAdapter(PickupListAdapter adapter) {
        mPickupListView.setAdapter(adapter);
    }

    /**
     * The drop-off list uses the same adapter type as the pickup list.
     */
    public void setDropOffAdapter(PickupListAdapter adapter) {
        mDropOffListView.setAdapter(adapter);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        // After this, bound fields must not be used, and a second call would throw because
        // unbinder is set to null.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public boolean onBackPressed() {
        // Reports the back press as not handled here.
        return false;
    }


    @OnClick(R.id.back_btn)
    void onBackClick() {
        // The header back button only dispatches an event; closing the screen is up to the
        // receiver.
        CoreEvent event = new CoreEvent("BACK_BUTTON_IN_FILTER", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    void initPriceRangeFilter() {
        // Prefixes the typed amount with the rupee sign and flags values outside the fare limits
        mMinPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Raw digits without the sign are rewritten as '₹' plus the digits, with the caret
                // moved to the end. That rewrite re-enters this method with the sign present and
                // falls to the last branch, which dispatches apply. For example, typing 5 gives
                // '5', then '₹5', then an apply event.
                if (s != null && !s.toString().isEmpty() && !s.toString().contains("\u20B9")) {
                    String minPriceStr = "\u20B9" + s.toString();
                    // Skips the rewrite when the box already holds the prefixed form.
                    if (!mMinPriceInput.getText().toString().equalsIgnoreCase(minPriceStr)) {

                        mMinPriceInput.setText(minPriceStr);
                        mMinPriceInput.setSelection(mMinPriceInput.getText().length());
                        // Only the lower limit is checked while typing, and the label is
                        // highlighted when the value is below it.
                        if (Float.parseFloat(minPriceStr.replace("\u20B9", "")) < mMinFareLimit)
                            mPriceRangeLabel.setSelected(true);
                        else
                            mPriceRangeLabel.setSelected(false);
                    }
                } else if (s.toString().equals("\u20B9")) {
                    // Deleting the digits leaves a bare sign, which is cleared; re-entry with the
                    // empty text then dispatches apply.
                    mMinPriceInput.setText("");
                } else {
                    // Reached for any text that already holds the sign, and for empty text.
                    dispatchApplyFilterEvent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mMaxPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same flow as the minimum watcher, for the upper box.
                if (s != null && !s.toString().isEmpty() && !s.toString().contains("\u20B9")) {
                    String maxPriceStr = "\u20B9" + s.toString();
                    if (!mMaxPriceInput.getText().toString().equalsIgnoreCase(maxPriceStr)) {
                        mMaxPriceInput.setText(maxPriceStr);
                        mMaxPriceInput.setSelection(mMaxPriceInput.getText().length());
                        // Only the upper limit is checked while typing.
                        if (Float.parseFloat(maxPriceStr.replace("\u20B9", "")) > mMaxFareLimit)
                            mPriceRangeLabel.setSelected(true);
                        else
                            mPriceRangeLabel.setSelected(false);
                    }
                } else if (s.toString().equals("\u20B9")) {
                    // A bare sign is cleared, which then dispatches apply on re-entry.
                    mMaxPriceInput.setText("");
                } else {
                    dispatchApplyFilterEvent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Each toggle, including programmatic ones from updateBusType and resetBusType, sends the same
     * apply event without saying which box changed.
     */
    @OnCheckedChanged(R.id.seater_checkbox)
    void onSeaterCheckedChanged() {
        dispatchApplyFilterEvent();
    }

    @OnCheckedChanged(R.id.sleeper_checkbox)
    void onSleeperCheckedChanged() {
        dispatchApplyFilterEvent();
    }

    @OnCheckedChanged(R.id.ac_checkbox)
    void onAcCheckedChanged() {
        dispatchApplyFilterEvent();
    }

    @OnCheckedChanged(R.id.non_ac_checkbox)
    void onNAcCheckedChanged() {
        dispatchApplyFilterEvent();
    }

    @OnCheckedChanged(R.id.volvo_checkbox)
    void onVolvoCheckedChanged() {
        dispatchApplyFilterEvent();
    }

    @OnCheckedChanged(R.id.non_volvo_checkbox)
    void onNonVolvoCheckedChanged() {
        dispatchApplyFilterEvent();
    }

    @OnCheckedChanged(R.id.mticket_checkbox)
    void onMticketCheckedChanged() {
        dispatchApplyFilterEvent();
    }

    @OnCheckedChanged(R.id.gps_filter)
    void onGPSClicked() {
        dispatchApplyFilterEvent();
    }

    @OnCheckedChanged(R.id.flexi_filter)
    void onFlexiClicked() {
        dispatchApplyFilterEvent();
    }

    @OnCheckedChanged(R.id.covid_filter)
    void onCovidCheckedChange() {
        dispatchApplyFilterEvent();
    }

    @OnCheckedChanged(R.id.surity_filter)
    void onSurityCheckedChange() {
        dispatchApplyFilterEvent();
    }

    @OnCheckedChanged(R.id.deals_check_box)
    void onDealsClick(){
        dispatchApplyFilterEvent();
    }

    @OnClick(R.id.price_range_title)
    void onPriceRangeClick() {
        // Tapping an open section's title closes it; tapping another title opens that section and
        // closes the rest.
        mExpandFilter = mExpandFilter == PRICE_RANGE ? NONE : PRICE_RANGE;
        updateFilterOptionExpansion();
    }

    @OnClick(R.id.operator_title)
    void onOperatorClick() {
        mExpandFilter = mExpandFilter == BUS_OPERATOR ? NONE : BUS_OPERATOR;
        updateFilterOptionExpansion();
    }

    @OnClick(R.id.amenities_title)
    void onAmenitiesClick() {
        mExpandFilter = mExpandFilter == AMENITIES ? NONE : AMENITIES;
        updateFilterOptionExpansion();
    }

    @OnClick(R.id.pickup_title)
    void onPickuoClick() {
        mExpandFilter = mExpandFilter == PICKUP ? NONE : PICKUP;
        updateFilterOptionExpansion();
    }

    @OnClick(R.id.dropoff_title)
    void onDropoffClick() {
        mExpandFilter = mExpandFilter == DROPOFF ? NONE : DROPOFF;
        updateFilterOptionExpansion();
    }

    void updateDrawable(AppCompatImageView view, boolean isExpand) {
        // Arrow points up for an expanded section and down for a collapsed one.
        view.setImageResource(isExpand ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
    }


    /**
     * Valid when each set bound lies within [mMinFareLimit, mMaxFareLimit] inclusive and min is
     * not above max; a -1 bound skips its checks. For example, with limits 300 to 1500, min 200
     * fails, min 500 with max 400 fails, and min 500 with no max passes.
     */
    boolean isValid() {
        int min = getMinPrice();
        int max = getMaxPrice();
        if ((min != -1 && (min < mMinFareLimit || min > mMaxFareLimit))
                || (max != -1 && (max < mMinFareLimit || max > mMaxFareLimit))
                || (min != -1 && max != -1 && min > max)) {
            mPriceRangeLabel.setSelected(true);
            // onPriceRangeClick toggles, so it is called only when the section is closed; calling
            // it while open would hide the faulty inputs.
            if (mExpandFilter != PRICE_RANGE)
                onPriceRangeClick();
            return false;
        } else {
            // A passing check clears any highlight left by the watchers.
            mPriceRangeLabel.setSelected(false);
        }
        return true;
    }

    @OnClick(R.id.apply_filter)
    void onApplyFilterClicked() {
        // This handler does not call isValid itself; it only dispatches the apply request.
        CoreEvent event = new CoreEvent("APPLY_FILTER_CLICKED", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    @OnClick(R.id.reset_filter_button)
    void onResetFilterClicked() {
        // Reset is requested through the event; the receiver then calls resetBusType and the other
        // reset or update methods.
        CoreEvent event = new CoreEvent("RESET_FILTER_CLICKED", null);
        AppModule.getmModule().dispatchEvent(event);
    }

    public void hideKeyboard() {
    }
}
