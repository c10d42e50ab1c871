/*
 * Drives BusSrpFilterDialog inside a bare AppCompatActivity and checks, after each tap or text
 * change, both the shared FilterVO and the instance received on the UPDATE_FILTER_SRP event. setUp
 * loads the filter as a result list would, wraps it with three operators in a FilterArgument under
 * "DATA", shows the dialog and drains pending work before registering the listener, which tearDown
 * removes. The dialog changes mFilter and the OperatorVO objects in place, so tests read them
 * directly. Helpers look views up in the dialog's own view and lay out a RecyclerView so its row
 * holders exist.
 */
package com.renvofen.buses.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.renvofen.AppModule;
import com.renvofen.R;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.buses.srp.AmenityVO;
import com.renvofen.buses.srp.OperatorVO;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The result list's filter as BusSRPActivity opens it: each choice made on its view goes into the
 * FilterVO at once and is sent as UPDATE_FILTER_SRP; the filter counts what is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class BusSrpFilterTest {

    /**
     * Every FilterVO here uses this day; the last test measures departure time from the start of
     * it.
     */
    private static final String JOURNEY_DATE = "2030-03-15";

    private AppCompatActivity mActivity;
    private BusSrpFilterDialog<BusSrpFilterView> mDialog;
    private FilterVO mFilter;
    private final List<OperatorVO> mOperators = new ArrayList<>();
    /**
     * Stays null until an UPDATE_FILTER_SRP event arrives; the reset test nulls it again to prove
     * reset sends on its own.
     */
    private FilterVO mSent;
    private final EventListener mListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            // The cast reaches the event's extras; an Event that is not a CoreEvent would throw
            // ClassCastException here.
            mSent = ((CoreEvent) event).getmExtra().getParcelable("DATA");
        }
    };

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mFilter = new FilterVO(JOURNEY_DATE);
        // as a loaded result list sets it
        mFilter.setmMinFareLimit(300);
        mFilter.setmMaxFareLimit(1500);
        // Prices equal to the fare limits, so the price range adds nothing and the bus-type test
        // can start from a count of 0.
        mFilter.setmMinPrice(300);
        mFilter.setmMaxPrice(1500);
        // Two amenities give rows 0 and 1 of amenities_listview.
        mFilter.setmAllAmenitiesArray(new AmenityVO[]{new AmenityVO(R.drawable.ic_mobile, "WIFI", "wifi"),
                new AmenityVO(R.drawable.ic_mobile, "Blanket", "blanket")});
        mFilter.setmPickupPoints(new ArrayList<>(Arrays.asList(point("Majestic"), point("Silk Board"))));
        mFilter.setmDropPoints(new ArrayList<>(Arrays.asList(point("Koyambedu"))));
        mOperators.add(new OperatorVO(1, "Orange Travels"));
        mOperators.add(new OperatorVO(2, "Kaveri Travels"));
        mOperators.add(new OperatorVO(3, "SRS"));
        FilterArgument argument = new FilterArgument(mOperators);
        argument.setmFilter(mFilter);
        argument.setmCurrentItemCount(12);

        Bundle args = new Bundle();
        args.putParcelable("DATA", argument);
        mDialog = new BusSrpFilterDialog<>();
        mDialog.setArguments(args);
        mDialog.show(mActivity.getSupportFragmentManager(), "BusSrpFilterDialog");
        // Runs the show transaction now so the dialog's view exists before view() searches it;
        // idling the looper then runs work posted while it was built.
        mActivity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // Registered only after the dialog is up, so mSent records only events caused by the
        // tests' own actions.
        AppModule.getmModule().addEventListener("UPDATE_FILTER_SRP", mListener);
    }

    @After
    public void tearDown() {
        AppModule.getmModule().removeEventListener("UPDATE_FILTER_SRP", mListener);
    }

    @Test
    public void busTypeChoicesGoIntoTheFilterAtOnce() {
        assertEquals(0, mFilter.getFilterCount());

        // Each ticked box adds one to the count; sleeper is never touched, so it stays false.
        tap(R.id.seater_checkbox);
        tap(R.id.ac_checkbox);
        tap(R.id.deals_check_box);

        assertSame(mFilter, mSent);
        assertTrue(mFilter.ismSeater());
        assertTrue(mFilter.ismAc());
        assertTrue(mFilter.ismDeals());
        assertFalse(mFilter.ismSleeper());
        assertEquals(3, mFilter.getFilterCount());

        // Unticking reverses the choice: 3 drops to 2.
        tap(R.id.ac_checkbox);
        assertFalse(mFilter.ismAc());
        assertEquals(2, mFilter.getFilterCount());
    }

    @Test
    public void departureSlotTogglesAndShowsWhetherItIsOn() {
        tap(R.id.morning_layout);
        assertTrue(mFilter.isMorning());
        assertEquals(1, mFilter.getFilterCount());
        assertTrue(view(R.id.morning_text).isSelected());
        // A chosen slot marks its text selected and paints its layout 0xFF0089CF; turning it off
        // restores white.
        assertEquals(Color.parseColor("#FF0089CF"), ((ColorDrawable) view(R.id.morning_layout).getBackground()).getColor());
        assertFalse(view(R.id.noon_text).isSelected());

        tap(R.id.morning_layout);
        assertFalse(mFilter.isMorning());
        assertFalse(view(R.id.morning_text).isSelected());
        assertEquals(Color.WHITE, ((ColorDrawable) view(R.id.morning_layout).getBackground()).getColor());
        assertEquals(0, mFilter.getFilterCount());
    }

    @Test
    public void operatorsAndPointsEachCountOnceHoweverManyArePicked() {
        // The section title is tapped before its list is used.
        tap(R.id.operator_title);
        rowCheckbox(R.id.operator_listview, 0).performClick();
        rowCheckbox(R.id.operator_listview, 1).performClick();
        // Picked operators keep tap order, and two of them still add only 1 to the count.
        assertEquals(Arrays.asList(mOperators.get(0), mOperators.get(1)), mFilter.getmOperators());
        assertTrue(mOperators.get(0).isSelected());
        assertEquals(1, mFilter.getFilterCount());

        // Unticking removes the operator and clears its own selected flag.
        rowCheckbox(R.id.operator_listview, 0).performClick();
        assertEquals(Arrays.asList(mOperators.get(1)), mFilter.getmOperators());
        assertFalse(mOperators.get(0).isSelected());

        tap(R.id.pickup_title);
        // One pickup point brings the count to 2; two amenities then add just 1 more, giving 3.
        rowCheckbox(R.id.pickup_listview, 1).performClick();
        assertEquals(Arrays.asList(mFilter.getmPickupPoints().get(1)), mFilter.getmSelectedPickupPoints());
        assertEquals(2, mFilter.getFilterCount());

        tap(R.id.amenities_title);
        rowCheckbox(R.id.amenities_listview, 0).performClick();
        rowCheckbox(R.id.amenities_listview, 1).performClick();
        assertEquals(2, mFilter.getmSelectedAmenities().size());
        assertEquals(3, mFilter.getFilterCount());
    }

    @Test
    public void priceOutsideTheFareLimitsIsNotApplied() {
        EditText minPrice = (EditText) view(R.id.from_input);
        // 200 is below the minimum fare limit of 300: the field shows "₹200", but mMinPrice stays
        // 300 and the range label and layout are marked instead.
        minPrice.setText("200");

        assertEquals("\u20B9200", minPrice.getText().toString());
        assertEquals(300, mFilter.getmMinPrice());
        assertTrue(view(R.id.price_range_label).isSelected());
        assertEquals(View.VISIBLE, view(R.id.price_range_layout).getVisibility());

        // 450 lies inside 300..1500, so it is applied, sent, clears the marker and counts as 1.
        minPrice.setText("450");
        assertEquals(450, mFilter.getmMinPrice());
        assertSame(mFilter, mSent);
        assertFalse(view(R.id.price_range_label).isSelected());
        assertEquals(1, mFilter.getFilterCount());

        // a maximum below the minimum is refused too
        ((EditText) view(R.id.to_input)).setText("400");
        assertEquals(1500, mFilter.getmMaxPrice());
        assertEquals(1, mFilter.getFilterCount());
    }

    @Test
    public void resetClearsEveryChoiceOnTheFilterAndTheView() {
        tap(R.id.evening_layout);
        ((EditText) view(R.id.from_input)).setText("450");
        tap(R.id.operator_title);
        rowCheckbox(R.id.operator_listview, 2).performClick();
        tap(R.id.dropoff_title);
        rowCheckbox(R.id.dropoff_listview, 0).performClick();
        // 4 = evening slot + minimum price + one operator + one drop point.
        assertEquals(4, mFilter.getFilterCount());
        mSent = null;

        // Reset sends the filter again, returns the minimum price to the 300 limit and rewrites
        // the field.
        tap(R.id.reset_filter_button);

        assertSame(mFilter, mSent);
        assertEquals(0, mFilter.getFilterCount());
        assertFalse(mFilter.isEvening());
        assertEquals(300, mFilter.getmMinPrice());
        assertTrue(mFilter.getmOperators().isEmpty());
        assertFalse(mOperators.get(2).isSelected());
        assertTrue(mFilter.getmSelectedDropPoints().isEmpty());
        assertFalse(view(R.id.evening_text).isSelected());
        assertEquals("\u20B9300", ((EditText) view(R.id.from_input)).getText().toString());

        // A second round checks that reset also unticks the checkbox views, not only the filter
        // flags.
        tap(R.id.sleeper_checkbox);
        tap(R.id.surity_filter);
        assertEquals(2, mFilter.getFilterCount());
        tap(R.id.reset_filter_button);
        assertEquals(0, mFilter.getFilterCount());
        assertFalse(((CheckBox) view(R.id.sleeper_checkbox)).isChecked());
        assertFalse(((CheckBox) view(R.id.surity_filter)).isChecked());
    }

    @Test
    public void searchNarrowsTheOperatorsShown() {
        tap(R.id.operator_title);
        RecyclerView list = (RecyclerView) view(R.id.operator_listview);
        ((SearchView) view(R.id.operator_searchview)).setQuery("TRAV", false);
        assertEquals(2, list.getAdapter().getItemCount());
        ((SearchView) view(R.id.operator_searchview)).setQuery("kav", false);
        assertEquals(1, list.getAdapter().getItemCount());
        ((SearchView) view(R.id.operator_searchview)).setQuery("", false);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void filterCountsFromTheJourneyDayAndSurvivesParcelling() {
        // A fresh filter counts 2 because neither price equals its fare limit; zeroing both prices
        // makes it 0.
        FilterVO filter = new FilterVO(JOURNEY_DATE);
        // before the fare limits arrive, both price ends differ from them
        assertEquals(2, filter.getFilterCount());
        filter.setmMinPrice(0);
        filter.setmMaxPrice(0);
        assertEquals(0, filter.getFilterCount());

        // leaving later than the start of the journey day counts
        filter.setmDepartureTimeInMillis(filter.getJourneyDateCalendar().getTimeInMillis() + 6 * 3600 * 1000L);
        assertEquals(1, filter.getFilterCount());

        filter.setmSleeper(true);
        filter.setNoon(true);
        // A selected RTC pickup point is the fourth counted choice, after departure, sleeper and
        // noon; the copy reports it among its selected pickup points.
        filter.setmRTCpickUpPoints(new ArrayList<>(Arrays.asList(point("Majestic"))));
        filter.getmRTCpickUpPoints().get(0).setmSelected(true);
        Parcel parcel = Parcel.obtain();
        filter.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first written value instead of
        // past the end.
        parcel.setDataPosition(0);
        FilterVO copy = FilterVO.CREATOR.createFromParcel(parcel);
        // Recycled only once the copy has been read out of it.
        parcel.recycle();
        assertTrue(copy.ismSleeper());
        assertTrue(copy.isNoon());
        assertFalse(copy.isEvening());
        assertEquals(JOURNEY_DATE, copy.getmJourneyDate());
        assertEquals(1, copy.getmSelectedPickupPoints().size());
        assertEquals(4, copy.getFilterCount());
    }

    private View view(int id) {
        // Searches the dialog's view rather than the activity; assertNotNull turns a missing id
        // into a clear failure.
        View view = mDialog.getView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    private void tap(int id) {
        view(id).performClick();
        // Idling after the click lets posted updates finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CheckBox rowCheckbox(int listId, int position) {
        RecyclerView list = (RecyclerView) view(listId);
        // Exact 720×4000 measurement and layout make the RecyclerView bind rows; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkbox_item);
    }

    private static PickupVO point(String name) {
        PickupVO point = new PickupVO();
        point.setmName(name);
        // The code is the upper-cased name, e.g. "Silk Board" becomes "SILK BOARD".
        point.setmCode(name.toUpperCase());
        return point;
    }
}
