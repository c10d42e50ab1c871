package com.renvofen.common.checkout.payment;

import static com.renvofen.buses.BookingFlowTest.bookToSummary;
import static com.renvofen.buses.BookingFlowTest.next;
import static com.renvofen.buses.BookingFlowTest.run;
import static com.renvofen.buses.BookingFlowTest.start;
import static com.renvofen.buses.BookingFlowTest.viewsWithId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renvofen.BackendRule;
import com.renvofen.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying from the payment screen, reached from the launcher, against the backend stand-in: a new
 * card through the card gateway, and net banking through the payment browser. The stand-in
 * declines until the test sets it paid; then the payment ends on the booked ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {

    @Rule
    public final BackendRule mBackend = new BackendRule();

    @Test
    public void aCardIsDeclinedByDefaultAndEndsOnTheBookedTicketWhenPaid() throws Exception {
        FragmentActivity payment = paymentScreen(0);
        View card = ((DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("AddCardDialog")).getDialog().getWindow().getDecorView();
        ((TextView) card.findViewById(R.id.bt_card_form_cardholder_name)).setText("Ravi Kumar");
        ((TextView) card.findViewById(R.id.bt_card_form_card_number)).setText("4111111111111111");
        ((TextView) card.findViewById(R.id.bt_card_form_expiration)).setText("1230");
        ((TextView) card.findViewById(R.id.bt_card_form_cvv)).setText("123");
        run(5);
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
    public void netBankingEndsOnTheBookedTicketWhenPaid() throws Exception {
        mBackend.server().setPaid(true);
        FragmentActivity payment = paymentScreen(1);
        viewsWithId(payment.getWindow().getDecorView(), R.id.main_layout).get(0).performClick();
        run(5);
        payment.findViewById(R.id.pay_button).findViewById(R.id.button).performClick();
        assertBookedTicket(payment);
    }

    /**
     * Books a seat from the launcher, proceeds from the booking summary to the payment screen and
     * picks the payment method at the position given.
     */
    private static FragmentActivity paymentScreen(int method) throws Exception {
        FragmentActivity summary = bookToSummary();
        summary.findViewById(R.id.book).performClick();
        FragmentActivity payment = start(next(summary, 60));
        run(100);
        viewsWithId(payment.getWindow().getDecorView(), R.id.main_layout).get(method).performClick();
        run(40);
        return payment;
    }

    private static void assertBookedTicket(FragmentActivity payment) throws Exception {
        run(200);
        TextView booked = payment.findViewById(R.id.booked_message);
        assertTrue(booked.isShown());
        assertTrue(booked.getText().toString().startsWith("Your ticket is booked"));
    }
}
