package com.renvofen.buses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renvofen.BackendRule;
import com.renvofen.R;
import com.renvofen.buses.seatchart.BusTransactionArgument;
import com.renvofen.common.checkout.BookingSummaryActivity;
import com.renvofen.home.HomeActivity;
import com.renvofen.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The bus booking as a user makes it, through the app's own click handlers against the backend
 * stand-in: cities from the city dialog, search, a bus from the results, a seat, pickup and
 * drop-off, the traveller, the contact details, then the booking summary, which must show the
 * trip's times and ask for the fare that the seat chart charged. A search on a route with no bus
 * ends on the results screen's own empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BookingFlowTest {

    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void searchToBookingSummaryShowsTheTripAndItsFare() throws Exception {
        bookToSummary("Kaveri Travels");
    }

    /**
     * Books a seat on the operator's bus from the launcher to the booking summary, checking that
     * the summary shows the trip's times and its fare, and returns the summary screen.
     */
    public static FragmentActivity bookToSummary(String operator) throws Exception {
        FragmentActivity results = searchTomorrow();
        View bus = row(results.getWindow().getDecorView(), R.id.main_layout, operator);
        String departure = ((TextView) bus.findViewById(R.id.start_time)).getText().toString();
        bus.performClick();

        FragmentActivity seatChart = start(next(results, 20));
        run(100);
        firstFreeSeat(seatChart.getWindow().getDecorView()).performClick();
        run(5);
        seatChart.findViewById(R.id.proceed_button).performClick();
        Intent toBooking = next(seatChart, 100);
        BusTransactionArgument trip = toBooking.getExtras().getParcelable("DATA");

        FragmentActivity booking = start(toBooking);
        run(20);
        List<View> points = viewsWithId(booking.getWindow().getDecorView(), R.id.pickup_checkbox);
        ((View) points.get(0).getParent()).performClick();
        run(5);
        ((View) points.get(points.size() - 1).getParent()).performClick();
        run(20);
        ((TextView) booking.findViewById(R.id.etName)).setText("Ravi Kumar");
        ((TextView) booking.findViewById(R.id.etAge)).setText("30");
        booking.findViewById(R.id.male).performClick();
        booking.findViewById(R.id.submit_button).performClick();
        run(100);
        ((TextView) booking.findViewById(R.id.email_text)).setText("ravi@example.com");
        ((TextView) booking.findViewById(R.id.phone_number)).setText("9876543210");
        booking.findViewById(R.id.book).performClick();

        FragmentActivity coupons = start(next(booking, 60));
        run(100);
        coupons.findViewById(R.id.skip_button).performClick();
        FragmentActivity summary = start(next(coupons, 40));
        run(100);
        assertEquals(BookingSummaryActivity.class, summary.getClass());
        summary.findViewById(R.id.booking_header_layout).performClick();
        run(5);

        assertTrue(((TextView) summary.findViewById(R.id.from_time)).getText().toString().startsWith(departure));
        assertEquals("₹" + trip.getmTotalFare(), ((TextView) summary.findViewById(R.id.total_fare)).getText().toString());
        return summary;
    }

    @Test
    public void filtersOpenWithTheNumberOfBusesShown() throws Exception {
        FragmentActivity results = searchTomorrow();
        int shown = viewsWithId(results.getWindow().getDecorView(), R.id.main_layout).size();
        assertTrue(shown > 0);
        results.findViewById(R.id.fab_filter).performClick();
        run(20);
        View filters = ((DialogFragment) results.getSupportFragmentManager().findFragmentByTag("BusSrpFilterDialog")).getView();
        assertEquals(String.valueOf(shown), ((TextView) filters.findViewById(R.id.count_text)).getText().toString());
    }

    /** Searches Bangalore to Chennai for tomorrow from the launcher and returns the results screen. */
    private static FragmentActivity searchTomorrow() throws Exception {
        FragmentActivity home = start(next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 300));
        assertEquals(HomeActivity.class, home.getClass());
        pickCity(home, R.id.from_city_input, "Bang", "Bangalore");
        pickCity(home, R.id.to_city_input, "Chen", "Chennai");
        pickTomorrow(home);
        home.findViewById(R.id.search_button).performClick();

        FragmentActivity results = start(next(home, 20));
        run(100);
        return results;
    }

    @Test
    public void searchWithNoBusShowsThatNoBusRunsOnTheRoute() throws Exception {
        FragmentActivity home = start(next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 300));
        pickCity(home, R.id.from_city_input, "Bang", "Bangalore");
        pickCity(home, R.id.to_city_input, "Go", "Goa");
        home.findViewById(R.id.search_button).performClick();

        FragmentActivity results = start(next(home, 20));
        run(100);
        assertEquals(results.getString(R.string.message_no_bus_found_on_route),
                ((TextView) results.findViewById(R.id.loading_text_view)).getText().toString());
    }

    /** Opens the city dialog from a field, types part of a name and taps the city it finds. */
    private static void pickCity(FragmentActivity home, int field, String typed, String city) throws Exception {
        home.findViewById(field).performClick();
        run(20);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SelectCityDialog");
        View window = dialog.getDialog().getWindow().getDecorView();
        ((SearchView) window.findViewById(R.id.search_textview)).setQuery(typed, false);
        run(20);
        for (View choice : viewsWithId(window.findViewById(R.id.city_listview), R.id.location_radiobutton)) {
            if (((TextView) choice).getText().toString().equals(city)) {
                choice.performClick();
            }
        }
        run(20);
        assertEquals(city, ((TextView) ((android.widget.TextSwitcher) home.findViewById(field)).getCurrentView()).getText().toString());
    }

    /** Picks tomorrow in the date dialog, so that the day's buses have not left yet. */
    private static void pickTomorrow(FragmentActivity home) throws Exception {
        home.findViewById(R.id.date_input).performClick();
        run(20);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        String tomorrow = String.valueOf(java.time.LocalDate.now().plusDays(1).getDayOfMonth());
        for (View day : viewsWithId(dialog.getDialog().getWindow().getDecorView(), View.NO_ID)) {
            if (day.isEnabled() && day instanceof TextView && ((TextView) day).getText().toString().equals(tomorrow)) {
                day.performClick();
                break;
            }
        }
        run(20);
    }

    private static View firstFreeSeat(View view) {
        for (View seat : viewsWithId(view, R.id.seat_icon)) {
            if (seat.isShown() && seat.isEnabled() && !seat.isSelected()) {
                return seat;
            }
        }
        return null;
    }

    /** The first shown view with the id that holds the text, itself or in a child. */
    public static View row(View root, int id, String text) {
        for (View view : viewsWithId(root, id)) {
            for (View child : viewsWithId(view, 0)) {
                if (child instanceof TextView && ((TextView) child).getText().toString().contains(text)) {
                    return view;
                }
            }
        }
        throw new AssertionError("No " + text);
    }

    /** The shown views with the id, or every shown view for id 0. */
    public static List<View> viewsWithId(View view, int id) {
        List<View> found = new ArrayList<>();
        if ((id == 0 || view.getId() == id) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(viewsWithId(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Runs the main looper alongside the app's background work for the given 50 ms steps. */
    public static void run(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The next screen the activity starts, passing over the permission requests it makes. */
    public static Intent next(Activity activity, int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            run(1);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
        }
        assertNotNull(activity.getClass().getSimpleName() + " started no screen", null);
        return null;
    }

    @SuppressWarnings("unchecked")
    public static FragmentActivity start(Intent intent) throws ClassNotFoundException {
        Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
