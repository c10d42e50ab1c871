package com.renvofen.common.checkout.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renvofen.BackendRule;
import com.renvofen.R;
import com.renvofen.splash.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import morxander.editcard.EditCard;

/**
 * Payment paths that leave the usual one, from the launcher through the app's own screens against
 * the backend stand-in: a voucher that covers the fare books through the zero-fare page with no
 * payment, a bank card offer verifies a matching card and the UPI offer applies, and UPI on a bus
 * with gateway charges goes on to the ticket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PaymentOptionsTest {

    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void voucherCoveringTheFareBooksWithoutPayment() throws Exception {
        FragmentActivity summary = summary("Kaveri Travels");
        offers(summary, "UPI");
        // The offer screen's own coupon field, above the section's offers.
        for (View field : viewsWithId(sOffers.getWindow().getDecorView(), R.id.coupon_text)) {
            if (!(field instanceof EditCard)) {
                ((TextView) field).setText("GIFT2000");
                apply(field);
            }
        }
        FragmentActivity payment = pay(summary);
        WebView page = payment.findViewById(R.id.web_view);
        HttpURLConnection answer = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        answer.setInstanceFollowRedirects(false);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, answer.getHeaderField("Location"));
        run(100);
        assertEquals("booked_ticket", payment.getSupportFragmentManager().findFragmentById(R.id.container_view).getTag());
    }

    @Test
    public void paymentOffersVerifyAMatchingCardAndApplyTheUpiOffer() throws Exception {
        FragmentActivity summary = summary("Kaveri Travels");
        offers(summary, "HDFC Bank cards");
        row(sOffers.getWindow().getDecorView(), R.id.main_layout, "Pay with an HDFC Bank card").performClick();
        run(10);
        for (View field : viewsWithId(sOffers.getWindow().getDecorView(), R.id.coupon_text)) {
            if (field instanceof EditCard) {
                ((TextView) field).setText("4000056655665556");
                run(10);
                apply(field);
            }
        }
        back(summary);
        assertEquals("HDFCBUS - Promo applied", ((TextView) summary.findViewById(R.id.discount_title)).getText().toString());

        // The UPI offer is applied by its code; the UPI id is checked when paying.
        offers(summary, "UPI");
        row(sOffers.getWindow().getDecorView(), R.id.main_layout, "Any UPI app").performClick();
        run(10);
        row(sOffers.getWindow().getDecorView(), R.id.main_layout, "Any UPI app").findViewById(R.id.submit_button).performClick();
        back(summary);
        assertEquals("UPI50 - Promo applied", ((TextView) summary.findViewById(R.id.discount_title)).getText().toString());
    }

    @Test
    public void upiOnABusWithGatewayChargesEndsOnTheTicketWhenPaid() throws Exception {
        mBackend.server().setPaid(true);
        FragmentActivity payment = pay(summary("Deccan Sleepers"));
        row(payment.getWindow().getDecorView(), R.id.main_layout, "UPI").performClick();
        run(40);
        ((TextView) payment.findViewById(R.id.vpa_text)).setText("ravi@okbank");
        payment.findViewById(R.id.upi_submit_button).performClick();
        run(100);
        // The gateway charge is shown before the booking goes on.
        payment.findViewById(R.id.book).performClick();
        run(100);
        assertEquals("booked_ticket", payment.getSupportFragmentManager().findFragmentById(R.id.container_view).getTag());
    }

    private static FragmentActivity sOffers;

    /** Opens the offer screen from the booking summary and unfolds the named section. */
    private static void offers(FragmentActivity summary, String section) throws Exception {
        summary.findViewById(R.id.get_discounts).performClick();
        sOffers = start(next(summary, 20));
        run(100);
        ((View) row(sOffers.getWindow().getDecorView(), R.id.title, section).getParent()).performClick();
        run(10);
    }

    /** Hands the offer screen's result back to the booking summary, as the framework does. */
    private static void back(FragmentActivity summary) throws Exception {
        run(100);
        shadowOf(summary).receiveResult(sOffers.getIntent(), shadowOf(sOffers).getResultCode(), shadowOf(sOffers).getResultIntent());
        run(20);
    }

    /** Taps the apply button beside a field of the offer screen. */
    private static void apply(View field) {
        View box = field;
        while (box.findViewById(R.id.apply_coupon_button) == null) {
            box = (View) box.getParent();
        }
        box.findViewById(R.id.apply_coupon_button).performClick();
    }

    /** Takes the offer screen's result to the booking summary, then goes on to the payment screen. */
    private static FragmentActivity pay(FragmentActivity summary) throws Exception {
        if (sOffers != null) {
            back(summary);
        }
        summary.findViewById(R.id.book).performClick();
        FragmentActivity payment = start(next(summary, 40));
        run(100);
        return payment;
    }

    /** The booking from the launcher to its summary, as BookingFlowTest makes it, on the named operator's bus. */
    private static FragmentActivity summary(String operator) throws Exception {
        sOffers = null;
        FragmentActivity home = start(next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 300));
        pickCity(home, R.id.from_city_input, "Bang", "Bangalore");
        pickCity(home, R.id.to_city_input, "Chen", "Chennai");
        home.findViewById(R.id.search_button).performClick();
        FragmentActivity results = start(next(home, 20));
        run(100);
        row(results.getWindow().getDecorView(), R.id.main_layout, operator).performClick();
        FragmentActivity seatChart = start(next(results, 20));
        run(100);
        for (View seat : viewsWithId(seatChart.getWindow().getDecorView(), R.id.seat_icon)) {
            if (seat.isEnabled() && !seat.isSelected()) {
                seat.performClick();
                break;
            }
        }
        run(5);
        seatChart.findViewById(R.id.proceed_button).performClick();
        FragmentActivity booking = start(next(seatChart, 100));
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
        return summary;
    }

    private static void pickCity(FragmentActivity home, int field, String typed, String city) throws Exception {
        home.findViewById(field).performClick();
        run(20);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SelectCityDialog");
        View window = dialog.getDialog().getWindow().getDecorView();
        ((SearchView) window.findViewById(R.id.search_textview)).setQuery(typed, false);
        run(20);
        row(window, R.id.location_radiobutton, city).performClick();
        run(20);
    }

    /** The first shown view with the id that holds the text, itself or in a child. */
    private static View row(View root, int id, String text) {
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
    private static List<View> viewsWithId(View view, int id) {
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
    private static void run(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The next screen the activity starts, passing over the permission requests it makes. */
    private static Intent next(Activity activity, int steps) throws InterruptedException {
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
    private static FragmentActivity start(Intent intent) throws ClassNotFoundException {
        Class<? extends FragmentActivity> type = (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }
}
