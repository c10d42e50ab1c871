/*
 * Runs the checkout calls of CheckoutAPI against the server held by BackendRule, each on an order
 * first saved through BusAPI.saveBusTransaction. Payment is declined until the test calls
 * setPaid(true) on the server, and the ticket tests pay first because they read the details of a
 * paid booking. The payment helper turns a saved order into the bundle the payment call reads,
 * with the order hash as token. Coupon checks use codes from offers.json, and the coupon helper
 * looks up each code's entry.
 */
package com.renvofen.business.checkout;

import static com.renvofen.business.ApiTestSupport.cityName;
import static com.renvofen.business.ApiTestSupport.data;
import static com.renvofen.business.ApiTestSupport.find;
import static com.renvofen.business.ApiTestSupport.result;
import static com.renvofen.business.ApiTestSupport.route;
import static com.renvofen.business.ApiTestSupport.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvofen.BackendRule;
import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.buses.seatchart.BusTransactionArgument;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.business.checkout.vo.CouponResponseVO;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.refund.SearchArguments;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The checkout calls of CheckoutAPI against the backend stand-in: payment (declined until the
 * test lets it through), ticket details of a paid booking and coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutApiTest {

    /**
     * The same mobile goes with each payment and is given again as the second input of the ticket
     * lookup that must succeed.
     */
    private static final String MOBILE = "9876543210";

    @Rule
    public final BackendRule mServer = new BackendRule();

    /**
     * Builds the payment bundle from a saved order: its hash becomes the token and its pg-charge
     * flag is passed on, with "cc" as both method and provider.
     */
    private static Bundle payment(BookRequestVO order) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("HAS_PG_CHARGE", order.isHasPgCharge());
        bundle.putString("token", order.getmHash());
        bundle.putString("pay_method", "cc");
        bundle.putString("pay_provider", "cc");
        bundle.putString("mobile", MOBILE);
        return bundle;
    }

    @Test
    public void paymentIsDeclinedUntilThePaymentGoesThrough() {
        BusTransactionArgument trip = trip(1, 2, 5002, "Asha Rao", "Ravi Rao");
        BookRequestVO order = result(BusAPI.saveBusTransaction(trip));

        // This attempt comes before setPaid, so it must be declined with a non-empty error type
        // and message.
        PaymentResultVO declined = result(CheckoutAPI.getPaymentObservable(payment(order)));
        assertFalse(declined.isSuccess());
        assertFalse(declined.getmErrorType().isEmpty());
        assertFalse(declined.getmErrorMessage().isEmpty());

        mServer.server().setPaid(true);
        PaymentResultVO paid = result(CheckoutAPI.getPaymentObservable(payment(order)));
        assertTrue(paid.isSuccess());
        // A paid result echoes the order: its id as a string, its hash as token, and the trip's
        // total fare as amount.
        assertEquals(String.valueOf(order.getmId()), paid.getmOrderId());
        assertEquals(order.getmHash(), paid.getmOrderToken());
        assertEquals(trip.getmTotalFare(), paid.getmAmount());
        // The end point must start with the local address on BackendServer.DEFAULT_PORT; the
        // assertion message shows the actual value if it does not.
        assertTrue(paid.getmEndPoint(), paid.getmEndPoint().startsWith("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/"));
    }

    @Test
    public void ticketDetailsOfAPaidBookingNameItsRouteAndTravellers() {
        BusTransactionArgument trip = trip(1, 2, 5001, "Asha Rao", "Ravi Rao");
        // Seat numbers are collected before saving so they can be compared with the booking's seat
        // string.
        List<String> seats = new ArrayList<>();
        for (BusSeatVo seat : trip.getmSelectedSeats()) {
            seats.add(seat.getmSeatNo());
        }
        BookRequestVO order = result(BusAPI.saveBusTransaction(trip));
        mServer.server().setPaid(true);
        assertTrue(result(CheckoutAPI.getPaymentObservable(payment(order))).isSuccess());

        // Details are fetched by order hash, and the returned booking is cast to BusBookingVO to
        // read its bus fields.
        BusBookingVO booking = (BusBookingVO) result(CheckoutAPI.obtainBookingDetails(order.getmHash())).getmBookingVO();
        assertEquals(cityName(1), booking.getmFromCity());
        assertEquals(cityName(2), booking.getmToCity());
        assertFalse(booking.getmPnrNo().isEmpty());
        // The seats come back comma-joined with a trailing comma, so seats A1 and A2 give
        // "A1,A2,".
        assertEquals(String.join(",", seats) + ",", booking.getmSeats());

        // A VIEW_BOOKING search for a bus looks the ticket up by PNR as first input and by the
        // mobile paid with as second input.
        SearchArguments search = new SearchArguments();
        search.setmOperationType("VIEW_BOOKING");
        search.setmBookingType("BUS");
        search.setmFirstInput(booking.getmPnrNo());
        search.setmSecondInput(MOBILE);
        OrderDetailVO ticket = result(CheckoutAPI.obtainTicketDetails(search));
        assertTrue(ticket.ismSuccess());
        assertTrue(ticket.ismValidTicket());
        BusBookingVO details = (BusBookingVO) ticket.getmBookingVO();
        assertEquals(booking.getmPnrNo(), details.getmPnrNo());
        int operatorId = find(route(1, 2).getAsJsonArray("services"), "id", 5001).get("operator").getAsInt();
        JsonObject operator = find(data("operators.json").getAsJsonArray("operators"), "id", operatorId);
        assertEquals(operator.get("name").getAsString(), details.getmCompanyName());
        List<String> names = new ArrayList<>();
        for (BusPassengerVO passenger : details.getmPassengerList()) {
            names.add(passenger.getmName());
        }
        assertEquals(2, names.size());
        assertTrue(names.contains("Asha Rao") && names.contains("Ravi Rao"));
        JsonArray slabs = operator.getAsJsonArray("cancellation");
        // Cancellation charges come back as one string split by <br>, with exactly one piece per
        // operator slab.
        assertEquals(slabs.size(), details.getmCancellationCharges().split("<br>").length);
    }

    @Test
    public void ticketDetailsWithAnotherMobileAreRefused() {
        BookRequestVO order = result(BusAPI.saveBusTransaction(trip(1, 2, 5001, "Asha Rao")));
        mServer.server().setPaid(true);
        assertTrue(result(CheckoutAPI.getPaymentObservable(payment(order))).isSuccess());

        SearchArguments search = new SearchArguments();
        search.setmOperationType("VIEW_BOOKING");
        search.setmBookingType("BUS");
        // The first input here is the order id, and the mobile differs from the one paid with; the
        // lookup must fail, mark the ticket invalid and carry a message.
        search.setmFirstInput(String.valueOf(order.getmId()));
        search.setmSecondInput("9000000001");
        OrderDetailVO ticket = result(CheckoutAPI.obtainTicketDetails(search));
        assertFalse(ticket.ismSuccess());
        assertFalse(ticket.ismValidTicket());
        assertFalse(ticket.getmErrorMsg().isEmpty());
    }

    @Test
    public void couponTakesItsValueOffAndAnExpiredOneIsRefused() {
        BookRequestVO order = result(BusAPI.saveBusTransaction(trip(1, 2, 5001, "Asha Rao")));
        Bundle details = new Bundle();
        // Coupon calls name the order by its hash and send the mobile with it.
        details.putString("token", order.getmHash());
        details.putString("mobile", MOBILE);
        JsonArray coupons = data("offers.json").getAsJsonArray("coupons");

        // The third argument is false to apply a code and true to remove one; an applied FIRSTBUS
        // must take off exactly the value listed for it in offers.json.
        CouponResponseVO applied = result(CheckoutAPI.applyCoupon("FIRSTBUS", details, false));
        assertTrue(applied.ismSuccess());
        assertEquals(coupon(coupons, "FIRSTBUS").get("value").getAsInt(), applied.getmCouponDiscountAmount());

        CouponResponseVO expired = result(CheckoutAPI.applyCoupon("SUMMER19", details, false));
        assertFalse(expired.ismSuccess());
        // The refusal message must name the code that was refused.
        assertTrue(expired.getmMessage(), expired.getmMessage().contains("SUMMER19"));

        // Removing the applied coupon succeeds and leaves a discount of 0.
        CouponResponseVO removed = result(CheckoutAPI.applyCoupon("FIRSTBUS", details, true));
        assertTrue(removed.ismSuccess());
        assertEquals(0, removed.getmCouponDiscountAmount());
    }

    /**
     * Linear search by exact code; an unknown code fails the test with an AssertionError instead
     * of returning null.
     */
    private static JsonObject coupon(JsonArray coupons, String code) {
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).getAsJsonObject().get("code").getAsString().equals(code)) {
                return coupons.get(i).getAsJsonObject();
            }
        }
        throw new AssertionError("No coupon " + code);
    }
}
