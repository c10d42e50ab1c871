package com.renvofen.common.checkout.payment;

import static com.renvofen.buses.BookingFlowTest.bookToSummary;
import static com.renvofen.buses.BookingFlowTest.next;
import static com.renvofen.buses.BookingFlowTest.row;
import static com.renvofen.buses.BookingFlowTest.run;
import static com.renvofen.buses.BookingFlowTest.start;
import static com.renvofen.buses.BookingFlowTest.viewsWithId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.renvofen.BackendRule;
import com.renvofen.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.dortarix.ec.sdk.api.core.CardPayment;
import morxander.editcard.EditCard;

/**
 * Paying from the payment screen, reached from the launcher, against the backend stand-in: a new
 * card through the card gateway, net banking through the payment browser, a wallet through the
 * gateway form in the app's web view, UPI on a bus with gateway charges and loyalty points that
 * cover the fare. The stand-in declines until the test sets it paid; then the payment ends on the
 * booked ticket; a card number that the gateway's SDK refuses fails at once. Amazon Pay, whose
 * sign-in page cannot open here, is declined by its billing stand-in. A voucher that covers the
 * fare books through the zero-fare page with no payment, and a payment offer taken on the summary
 * opens its method's page at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PaymentFlowTest {

    @Rule
    public final BackendRule mBackend = new BackendRule();

    /** The offer screen last opened from the booking summary. */
    private FragmentActivity mOffers;

    @Test
    public void aCardIsDeclinedByDefaultAndEndsOnTheBookedTicketWhenPaid() throws Exception {
        FragmentActivity payment = pay(bookToSummary("Kaveri Travels"), "Credit");
        View card = enterCard(payment, "4111111111111111");
        View pay = card.findViewById(R.id.pay_button);
        assertTrue(pay.isShown());

        pay.findViewById(R.id.button).performClick();
        run(100);
        assertEquals("The payment was declined", ShadowToast.getTextOfLatestToast());
        assertNull(payment.getSupportFragmentManager().findFragmentByTag("booked_ticket"));

        mBackend.server().setPaid(true);
        pay.findViewById(R.id.button).performClick();
        assertBookedTicket(payment);
    }

    @Test
    public void aCardNumberThatTheGatewaySdkRefusesFailsThePaymentAtOnce() throws Exception {
        assertFalse(CardPayment.Validations.isCardValid("1"));
        assertFalse(CardPayment.Validations.isCardValid("60698"));

        mBackend.server().setPaid(true);
        FragmentActivity payment = pay(bookToSummary("Kaveri Travels"), "Credit");
        // An 18-digit Maestro number passes the form, but the SDK refuses it before any charge.
        View card = enterCard(payment, "675941111111111114");
        card.findViewById(R.id.pay_button).findViewById(R.id.button).performClick();
        run(100);
        assertEquals(payment.getString(R.string.payment_error), ShadowToast.getTextOfLatestToast());
        assertNull(payment.getSupportFragmentManager().findFragmentByTag("checkout"));
    }

    @Test
    public void netBankingEndsOnTheBookedTicketWhenPaid() throws Exception {
        mBackend.server().setPaid(true);
        FragmentActivity payment = pay(bookToSummary("Kaveri Travels"), "Net Banking");
        viewsWithId(payment.getWindow().getDecorView(), R.id.main_layout).get(0).performClick();
        run(5);
        payment.findViewById(R.id.pay_button).findViewById(R.id.button).performClick();
        assertBookedTicket(payment);
    }

    @Test
    public void upiOnABusWithGatewayChargesEndsOnTheTicketWhenPaid() throws Exception {
        mBackend.server().setPaid(true);
        FragmentActivity payment = pay(bookToSummary("Deccan Sleepers"), "UPI");
        ((TextView) payment.findViewById(R.id.vpa_text)).setText("ravi@okbank");
        payment.findViewById(R.id.upi_submit_button).performClick();
        run(100);
        // The gateway charge is shown before the booking goes on.
        payment.findViewById(R.id.book).performClick();
        assertBookedTicket(payment);
    }

    @Test
    public void aWalletEndsOnTheBookedTicketWhenPaid() throws Exception {
        mBackend.server().setPaid(true);
        FragmentActivity payment = pay(bookToSummary("Kaveri Travels"), "Wallets");
        payment.findViewById(R.id.other_options_text).performClick();
        run(20);
        View wallets = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        row(wallets, R.id.main_layout, "Paytm").performClick();
        run(20);
        payment.findViewById(R.id.pay_button).findViewById(R.id.button).performClick();
        run(100);
        // The test is the web view here: it submits the gateway form named paymentForm, as the
        // page's script does, and hands the redirect on.
        WebView page = payment.findViewById(R.id.web_view);
        Matcher form = Pattern.compile("<form name=\"paymentForm\"[^>]* action=\"([^\"]+)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(form.find());
        HttpURLConnection answer = (HttpURLConnection) new URL(form.group(1)).openConnection();
        answer.setInstanceFollowRedirects(false);
        answer.setDoOutput(true);
        answer.getOutputStream().close();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, answer.getHeaderField("Location"));
        assertBookedTicket(payment);
    }

    @Test
    public void loyaltyPointsPayingTheWholeFareEndOnTheBookedTicket() throws Exception {
        mBackend.server().setPaid(true);
        FragmentActivity summary = bookToSummary("Kaveri Travels");
        String fare = ((TextView) summary.findViewById(R.id.total_fare)).getText().toString().substring(1);
        FragmentActivity payment = pay(summary, "Loyalty Points");
        payment.findViewById(R.id.other_options_text).performClick();
        run(20);
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.main_layout, "HDFC Bank").performClick();
        run(20);
        ((TextView) payment.findViewById(R.id.card_number_text)).setText("4000");
        ((TextView) payment.findViewById(R.id.mobile_number_text)).setText("9876543210");
        payment.findViewById(R.id.pay_button).findViewById(R.id.button).performClick();
        run(100);
        ((TextView) payment.findViewById(R.id.amount_text)).setText(fare);
        payment.findViewById(R.id.amount_submit_button).performClick();
        run(100);
        ((TextView) payment.findViewById(R.id.otp_text)).setText(mBackend.server().getLastOtp("9876543210"));
        payment.findViewById(R.id.otp_submit_button).performClick();
        run(100);
        // A page that fails to load keeps its retry button, which loads the same page again.
        WebView page = payment.findViewById(R.id.web_view);
        String loaded = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_CONNECT, "", loaded);
        shadowOf(page).getWebViewClient().onPageFinished(page, loaded);
        View retry = ((View) page.getParent()).findViewById(R.id.retry_button);
        assertTrue(retry.isShown());
        retry.performClick();
        assertEquals(loaded, shadowOf(page).getLastLoadedUrl());
        followLoadedPage(payment);
        assertBookedTicket(payment);
    }

    @Test
    public void amazonPayIsDeclinedAfterItsSignInPageCannotOpen() throws Exception {
        // Even with the booking paid for, Amazon's own charge is declined.
        mBackend.server().setPaid(true);
        FragmentActivity payment = pay(bookToSummary("Kaveri Travels"), "Amazon Pay");
        payment.findViewById(R.id.pay_button).findViewById(R.id.button).performClick();
        run(20);
        // The sign-in stand-in runs as the framework would start it, and its answer goes back.
        Intent signIn = shadowOf(payment).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(Class.forName(signIn.getComponent().getClassName()).asSubclass(Activity.class), signIn).setup().get();
        shadowOf(payment).receiveResult(signIn, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        run(20);
        assertEquals("Could not fetch the balance", ShadowToast.getTextOfLatestToast());

        // Paying again goes to the charge, which the billing stand-in declines through the
        // completion intent that the framework hands to the payment screen.
        View pay = payment.findViewById(R.id.pay_button).findViewById(R.id.button);
        assertTrue(pay.isEnabled());
        pay.performClick();
        Intent completion = next(payment, 100);
        assertEquals(PaymentActivity.class.getName(), completion.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(payment, completion);
        run(20);
        assertEquals(payment.getString(R.string.payment_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voucherCoveringTheFareBooksWithoutPayment() throws Exception {
        FragmentActivity summary = bookToSummary("Kaveri Travels");
        offers(summary, "UPI");
        // The offer screen's own coupon field, above the section's offers.
        for (View field : viewsWithId(mOffers.getWindow().getDecorView(), R.id.coupon_text)) {
            if (!(field instanceof EditCard)) {
                ((TextView) field).setText("GIFT2000");
                apply(field);
            }
        }
        FragmentActivity payment = pay(summary, null);
        followLoadedPage(payment);
        assertBookedTicket(payment);
    }

    @Test
    public void paymentOffersApplyTheUpiOfferAndPayWithTheVerifiedCard() throws Exception {
        FragmentActivity summary = bookToSummary("Kaveri Travels");
        // The UPI offer is applied by its code; the UPI id is checked when paying.
        offers(summary, "UPI");
        View upiOffer = row(mOffers.getWindow().getDecorView(), R.id.main_layout, "Any UPI app");
        upiOffer.performClick();
        run(10);
        upiOffer.findViewById(R.id.submit_button).performClick();
        back(summary);
        assertEquals("UPI50 - Promo applied", ((TextView) summary.findViewById(R.id.discount_title)).getText().toString());

        offers(summary, "HDFC Bank cards");
        row(mOffers.getWindow().getDecorView(), R.id.main_layout, "Pay with an HDFC Bank card").performClick();
        run(10);
        for (View field : viewsWithId(mOffers.getWindow().getDecorView(), R.id.coupon_text)) {
            if (field instanceof EditCard) {
                ((TextView) field).setText("4000056655665556");
                run(10);
                apply(field);
            }
        }
        back(summary);
        assertEquals("HDFCBUS - Promo applied", ((TextView) summary.findViewById(R.id.discount_title)).getText().toString());

        // The offer's method opens at once: the card page, where the verified card pays.
        View card = enterCard(pay(summary, null), "4000056655665556");
        card.findViewById(R.id.pay_button).findViewById(R.id.button).performClick();
        run(100);
        assertEquals("The payment was declined", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Proceeds from the booking summary (with the offer screen's result, if one was opened) to the
     * payment screen and opens the named payment method, if any.
     */
    private FragmentActivity pay(FragmentActivity summary, String method) throws Exception {
        if (mOffers != null) {
            back(summary);
        }
        summary.findViewById(R.id.book).performClick();
        FragmentActivity payment = start(next(summary, 60));
        run(100);
        if (method != null) {
            row(payment.getWindow().getDecorView(), R.id.main_layout, method).performClick();
            run(40);
        }
        return payment;
    }

    /** Fills the card page's new-card form with the card number and returns the form. */
    private static View enterCard(FragmentActivity payment, String number) throws Exception {
        View card = ((DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("AddCardDialog")).getDialog().getWindow().getDecorView();
        ((TextView) card.findViewById(R.id.bt_card_form_cardholder_name)).setText("Ravi Kumar");
        ((TextView) card.findViewById(R.id.bt_card_form_card_number)).setText(number);
        ((TextView) card.findViewById(R.id.bt_card_form_expiration)).setText("1230");
        ((TextView) card.findViewById(R.id.bt_card_form_cvv)).setText("123");
        run(5);
        return card;
    }

    /** Opens the offer screen from the booking summary and unfolds the named section. */
    private void offers(FragmentActivity summary, String section) throws Exception {
        summary.findViewById(R.id.get_discounts).performClick();
        mOffers = start(next(summary, 20));
        run(100);
        ((View) row(mOffers.getWindow().getDecorView(), R.id.title, section).getParent()).performClick();
        run(10);
    }

    /** Hands the offer screen's result back to the booking summary, as the framework does. */
    private void back(FragmentActivity summary) throws Exception {
        run(100);
        shadowOf(summary).receiveResult(mOffers.getIntent(), shadowOf(mOffers).getResultCode(), shadowOf(mOffers).getResultIntent());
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

    /** The test is the web view here: it loads the page that the app loaded and follows its redirect. */
    private static void followLoadedPage(FragmentActivity payment) throws Exception {
        WebView page = payment.findViewById(R.id.web_view);
        HttpURLConnection answer = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        answer.setInstanceFollowRedirects(false);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, answer.getHeaderField("Location"));
    }

        private static void assertBookedTicket(FragmentActivity payment) throws Exception {
        run(200);
        TextView booked = payment.findViewById(R.id.booked_message);
        assertTrue(booked.isShown());
        assertTrue(booked.getText().toString().startsWith("Your ticket is booked"));
    }
}
