/*
 * Drives the seat chart screen under Robolectric. Setup searches tomorrow's buses, opens
 * SeatChartActivity on the first result, waits until exactly one SEAT_CHART_LOADED_EVENT has been
 * counted, then dispatches its own six-seat chart and waits for the deck to draw six children.
 * Tests reach the drawn seats through the adapter's first DeckView, tapping icons and checking
 * enabled, selected, text and background state. Selection is read back from the seats of mChart,
 * the chart the tests dispatched. Fare tabs and the RTC flag take effect only through a fresh
 * event that redraws the deck, and teardown unregisters the listener before destroying the
 * activity.
 */
package com.renvofen.buses.seatchart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvofen.AppLocalStore;
import com.renvofen.AppModule;
import com.renvofen.BackendRule;
import com.renvofen.Constants;
import com.renvofen.R;
import com.renvofen.buses.srp.SRPBusVO;
import com.renvofen.buses.srp.SRPVO;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.tycorelib.events.CoreEvent;
import com.renvofen.tycorelib.events.Event;
import com.renvofen.tycorelib.events.EventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.Subscriber;

/**
 * The seat deck of the seat chart screen: which seats it offers, to whom, at which fare, and how
 * taps select them up to the booking limit. The screen is opened on a searched bus as the result
 * list opens it; once its own chart has come from the backend stand-in, a chart with one seat of
 * each kind arrives the way every chart does, as SEAT_CHART_LOADED_EVENT.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatDeckTest {

    /**
     * Each constant is used both as a position in mChart's seat list and as a child position in
     * the deck's seat grid; the seat number is that index plus one.
     */
    private static final int BOOKED = 0;
    private static final int LADIES = 1;
    private static final int GENTS = 2;
    private static final int FREE = 3;
    private static final int FREE_DEARER = 4;
    private static final int COVID_BLOCKED = 5;

    @Rule
    public final BackendRule mBackend = new BackendRule();
    private ActivityController<SeatChartActivity> mController;
    private SeatChartActivity<?, ?> mActivity;
    private SeatChartVO mChart;
    /**
     * Setup waits for exactly one delivery, the screen's own chart, before dispatching the test
     * chart, so the test chart is drawn after it.
     */
    private int mChartsLoaded;
    private final EventListener mLoadListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            mChartsLoaded++;
        }
    };

    @Before
    public void openSeatChart() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        BusSearchAttributes search = new BusSearchAttributes("Bangalore", "Chennai", Constants.STANDARD_DATE_FORMAT.format(tomorrow.getTime()));
        // The search supplies a real route bus id and city ids for the arguments; await turns a
        // failed search into a failed setup.
        SRPVO result = await(BusAPI.getBusesInRoute(search));
        SRPBusVO bus = result.getmBuses().get(0);
        SeatChartArguments arguments = new SeatChartArguments(search.getmDate(), bus.getmRouteBusId());
        arguments.setmOperatorName(bus.getmOperatorName());
        arguments.setmFromCityId(result.getmFromCityId());
        arguments.setmToCityId(result.getmToCityId());
        arguments.setmFromCity(search.getmFromCity());
        arguments.setmToCity(search.getmToCity());
        arguments.setmAmenityList(bus.getmAmenityList());

        // The listener is registered before the activity is built so that the screen's own load
        // event is counted.
        AppModule.getmModule().addEventListener("SEAT_CHART_LOADED_EVENT", mLoadListener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeatChartActivity.class).putExtra("DATA", arguments);
        // setup() takes the activity through create, start and resume; visible() attaches its
        // window so the seat grid is laid out.
        mController = Robolectric.buildActivity(SeatChartActivity.class, intent).setup().visible();
        mActivity = mController.get();
        waitFor(() -> mChartsLoaded == 1);

        // The chart is kept in a field so that tests can read selection flags from it and
        // showChart can dispatch it again.
        mChart = chart();
        showChart();
    }

    @After
    public void closeSeatChart() {
        // The module is reached statically, so a listener left registered would keep counting for
        // a finished test instance.
        AppModule.getmModule().removeEventListener("SEAT_CHART_LOADED_EVENT", mLoadListener);
        mController.pause().stop().destroy();
    }

    @Test
    public void eachSeatShowsWhetherAndToWhomItCanBeBooked() {
        // A booked seat is disabled, shows no price and keeps the plain selector.
        assertFalse(icon(BOOKED).isEnabled());
        assertEquals("", text(BOOKED).getText().toString());
        assertEquals(R.drawable.seater_selector, background(BOOKED));

        assertTrue(icon(LADIES).isEnabled());
        assertEquals(R.drawable.seater_selector_female, background(LADIES));
        assertEquals("\u20B9500", text(LADIES).getText().toString());
        assertTrue(icon(GENTS).isEnabled());
        assertEquals(R.drawable.seater_selector_male, background(GENTS));
        assertTrue(icon(FREE).isEnabled());
        assertEquals(R.drawable.seater_selector, background(FREE));
        // no theme tint covers the selector, so a selected seat looks selected
        assertNull(icon(FREE).getBackgroundTintList());
        assertEquals("\u20B9650", text(FREE_DEARER).getText().toString());

        assertFalse(icon(COVID_BLOCKED).isEnabled());
        assertEquals(R.drawable.covid19_seat_block, background(COVID_BLOCKED));

        // Four is the chart's available count, seats 2 to 5, not the six cells drawn.
        TextView available = deck().getView().findViewById(R.id.seat_availability_text);
        assertEquals("4 " + mActivity.getString(R.string.label_seats_available), available.getText().toString());
    }

    @Test
    public void tapsSelectSeatsUpToTheLimitThenOnlyRelease() {
        // Seats 4 and 5 together reach the chart's maximum of two.
        icon(FREE).performClick();
        icon(FREE_DEARER).performClick();
        assertTrue(icon(FREE).isSelected());
        assertTrue(text(FREE).isSelected());
        // The tap also sets the flag on the BusSeatVo inside mChart, which is what selectedSeats
        // reads.
        assertTrue(mChart.getmLowerDeck().getmSeats().get(FREE).ismSelected());
        assertEquals(Arrays.asList("4", "5"), selectedSeats());

        // two is the limit: a third seat is refused
        icon(LADIES).performClick();
        assertFalse(icon(LADIES).isSelected());
        assertEquals(Arrays.asList("4", "5"), selectedSeats());

        // releasing one is still allowed, and frees room for another
        icon(FREE).performClick();
        assertFalse(icon(FREE).isSelected());
        assertFalse(mChart.getmLowerDeck().getmSeats().get(FREE).ismSelected());
        icon(LADIES).performClick();
        assertTrue(icon(LADIES).isSelected());
        assertEquals(Arrays.asList("2", "5"), selectedSeats());
    }

    @Test
    public void fareTabLeavesOnlyItsSeatsBookableAndKeepsTheChosenOnes() {
        // Seat 5 is chosen before the fare tab changes, to show the selection survives the rebuilt
        // deck.
        icon(FREE_DEARER).performClick();

        // Only seat 5 costs 650, so it alone stays enabled.
        chooseFare("650");
        assertFalse(icon(FREE).isEnabled());
        assertFalse(icon(LADIES).isEnabled());
        assertTrue(icon(FREE_DEARER).isEnabled());
        assertTrue(icon(FREE_DEARER).isSelected());
        assertFalse(icon(BOOKED).isEnabled());

        // "DEFAULT" brings back every fare; seat 5 is still selected after this second rebuild.
        chooseFare("DEFAULT");
        assertTrue(icon(FREE).isEnabled());
        assertTrue(icon(LADIES).isEnabled());
        assertTrue(icon(FREE_DEARER).isSelected());
    }

    @Test
    public void onAnRtcBusTakenSeatsReadSoldAndFaresAreNotShown() {
        // as the seat chart call records an RTC bus
        AppLocalStore.put("IS_RTC_BUS", true);
        // The flag is read when a chart is drawn, so the same chart is dispatched again to redraw
        // the deck.
        showChart();

        assertEquals("Sold", text(BOOKED).getText().toString());
        assertEquals(View.GONE, text(FREE).getVisibility());
        assertTrue(icon(FREE).isEnabled());
        assertEquals(R.drawable.covid19_seat_block, background(COVID_BLOCKED));
        assertFalse(icon(COVID_BLOCKED).isEnabled());
    }

    /**
     * One lower deck of two rows: a booked seat, a seat kept for a woman, one kept for a man, two
     * free seats at different fares and a seat blocked for distancing; at most two per booking.
     */
    private static SeatChartVO chart() {
        List<BusSeatVo> seats = new ArrayList<>();
        // Seat "1" is unavailable with fare 0; the ladies and gents seats differ only in gender.
        seats.add(seat("1", 0, 0, false, "", 0));
        seats.add(seat("2", 0, 1, true, "FEMALE", 500));
        seats.add(seat("3", 0, 2, true, "MALE", 500));
        seats.add(seat("4", 1, 0, true, "", 500));
        seats.add(seat("5", 1, 1, true, "", 650));
        BusSeatVo blocked = seat("6", 1, 2, false, "", 0);
        blocked.setmCovid(true);
        seats.add(blocked);
        // Deck indexes are set equal to list positions, which the index constants rely on.
        for (int i = 0; i < seats.size(); i++) {
            seats.get(i).setmDeckIndex(i);
        }
        DeckVO deck = new DeckVO();
        deck.setmLowerDeck(true);
        deck.setmMaxRows(2);
        deck.setmMaxColumns(3);
        // Four available seats: numbers 2, 3, 4 and 5.
        deck.setmAvailableSeats(4);
        deck.setmSeats(seats);
        SeatChartVO chart = new SeatChartVO();
        chart.setmLowerDeck(deck);
        chart.setmTotalSeats(6);
        chart.setmAvailableSeats(4);
        chart.setMaxAllowedSeats(2);
        // The two distinct fares in the chart, 500 and 650; chooseFare selects one of them as a
        // string.
        chart.setmUniqueFares(Arrays.asList(500, 650));
        chart.setmCancellationPolicy(new ArrayList<>());
        chart.setmPickups(new ArrayList<>());
        chart.setmDropOffs(new ArrayList<>());
        return chart;
    }

    /**
     * Every seat fills one cell on deck 1 and carries the same base, discounted and total fare, so
     * the shown price is that fare whichever of the three the screen uses.
     */
    private static BusSeatVo seat(String number, int row, int col, boolean available, String gender, int fare) {
        BusSeatVo seat = new BusSeatVo();
        seat.setmSeatNo(number);
        seat.setmRow(row);
        seat.setmCol(col);
        seat.setmWidth(1);
        seat.setmHeight(1);
        seat.setmDeck(1);
        seat.setmAvailable(available);
        seat.setmGender(gender);
        seat.setmBaseFare(fare);
        seat.setmDiscountedFare(fare);
        seat.setmTotalFare(fare);
        return seat;
    }

    private void showChart() {
        Bundle extra = new Bundle();
        // The chart travels under the "DATA" key, where setup's own load event is expected to
        // carry it too.
        extra.putParcelable("DATA", mChart);
        AppModule.getmModule().dispatchEvent(new CoreEvent("SEAT_CHART_LOADED_EVENT", extra));
        // deck() is null until the adapter has built the deck view, so it is checked before the
        // grid.
        waitFor(() -> deck() != null && deck().mSeatGridLayout.getChildCount() == 6);
    }

    private void chooseFare(String fare) {
        DeckView before = deck();
        Bundle extra = new Bundle();
        extra.putString("DATA", fare);
        AppModule.getmModule().dispatchEvent(new CoreEvent("SEAT_FARE_TAB_SELECTED_EVENT", extra));
        // The old deck already has six children, so comparing against before makes the wait last
        // until the deck is rebuilt.
        waitFor(() -> deck() != null && deck() != before && deck().mSeatGridLayout.getChildCount() == 6);
    }

    private DeckView deck() {
        // The deck view at key 0 of the adapter's view map; the test chart has only a lower deck.
        return mActivity.mAdapter.mViewMap.get(0);
    }

    private Button icon(int seat) {
        // Grid children are found by position, matching the seat index constants.
        return deck().mSeatGridLayout.getChildAt(seat).findViewById(R.id.seat_icon);
    }

    private TextView text(int seat) {
        return deck().mSeatGridLayout.getChildAt(seat).findViewById(R.id.seat_text);
    }

    private int background(int seat) {
        // The resource id the background drawable was inflated from, taken through its Robolectric
        // shadow, so backgrounds compare as drawable resource ids.
        return shadowOf(icon(seat).getBackground()).getCreatedFromResId();
    }

    /**
     * Seat numbers come back in list order, so two selected seats read as ["4", "5"] regardless of
     * tap order.
     */
    private List<String> selectedSeats() {
        List<String> seats = new ArrayList<>();
        for (BusSeatVo seat : mChart.getmLowerDeck().getmSeats()) {
            if (seat.ismSelected()) {
                seats.add(seat.getmSeatNo());
            }
        }
        return seats;
    }

    /**
     * Runs the main looper, its clock following the wall clock, while the app's background work
     * goes on, until the condition holds.
     */
    private static void waitFor(BooleanSupplier condition) {
        // At most 750 rounds of 20 ms, 15 s in all; idleFor advances the looper clock, and the
        // real sleep gives background threads time to deliver.
        for (int waited = 0; waited < 15000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("the screen did not get there");
    }

    /**
     * Subscribes and waits for the first item or error; anything after the first is ignored.
     */
    private static <T> T await(Observable<T> observable) {
        final List<T> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                errors.add(e);
            }

            @Override
            public void onNext(T value) {
                values.add(value);
            }
        });
        waitFor(() -> !values.isEmpty() || !errors.isEmpty());
        if (!errors.isEmpty()) {
            // The first error fails the caller; otherwise the first value is returned.
            throw new AssertionError(errors.get(0));
        }
        return values.get(0);
    }
}
