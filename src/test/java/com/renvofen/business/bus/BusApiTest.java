/*
 * Drives the bus calls of BusAPI end to end against the server held by the BackendRule field, and
 * checks each parsed result against the JSON data that ApiTestSupport reads through data and
 * route. Most tests start from a search between cities 1 and 2 for tomorrow, or from a trip built
 * by trip, so seat charts, holds, orders and payment all rest on the services listed for that
 * route. Operator names, fares, seat counts and cancellation slabs are looked up by id with find
 * rather than written into the tests. The server's state is changed mid-test through stop and
 * setPaid to reach the stored-list and paid branches.
 */
package com.renvofen.business.bus;

import static com.renvofen.business.ApiTestSupport.bus;
import static com.renvofen.business.ApiTestSupport.chartArguments;
import static com.renvofen.business.ApiTestSupport.cityName;
import static com.renvofen.business.ApiTestSupport.data;
import static com.renvofen.business.ApiTestSupport.error;
import static com.renvofen.business.ApiTestSupport.find;
import static com.renvofen.business.ApiTestSupport.freeSeats;
import static com.renvofen.business.ApiTestSupport.result;
import static com.renvofen.business.ApiTestSupport.route;
import static com.renvofen.business.ApiTestSupport.tomorrow;
import static com.renvofen.business.ApiTestSupport.trip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvofen.AppLocalStore;
import com.renvofen.BackendRule;
import com.renvofen.R;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.buses.seatchart.BusTransactionArgument;
import com.renvofen.buses.seatchart.SeatChartArguments;
import com.renvofen.buses.seatchart.SeatChartVO;
import com.renvofen.buses.srp.SRPBusVO;
import com.renvofen.buses.srp.SRPVO;
import com.renvofen.business.bus.vo.BusSearchAttributes;
import com.renvofen.business.checkout.CheckoutAPI;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.business.checkout.vo.PreHoldRequestVO;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.utils.RemoteConfigUtil;


import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bus calls of BusAPI against the backend stand-in: city list, search, seat chart, pre-hold,
 * save and feedback, with the parsing rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BusApiTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own rule; server()
     * reaches the backend to stop it or to mark payments as paid.
     */
    @Rule
    public final BackendRule mServer = new BackendRule();

    @Test
    public void cityListIsStoredAndKeptWhileFresh() throws Exception {
        assertTrue(result(BusAPI.obtainCityList()));

        // Expected names are kept in the order of cities.json, and the check below is list
        // equality, so the table must hold the same names in the same order with no extra rows.
        List<String> expected = new ArrayList<>();
        for (JsonElement city : data("cities.json").getAsJsonArray("cities")) {
            expected.add(city.getAsJsonObject().get("name").getAsString());
        }
        List<String> stored = new ArrayList<>();
        // Reads the table with plain SQL rather than through CityDBHelper, so the check does not
        // rest on the helper's own queries; try-with-resources closes the cursor.
        try (Cursor c = CoreLib.getDbHelper().getReadableDatabase().rawQuery("SELECT cityName FROM " + CityDBHelper.NAME, null)) {
            while (c.moveToNext()) {
                stored.add(c.getString(0));
            }
        }
        assertEquals(expected, stored);

        // A fresh list is not asked for again: with the backend gone the load still succeeds.
        mServer.server().stop();
        assertTrue(result(BusAPI.obtainCityList()));
        // The count still equals the first load, so the second call neither cleared nor duplicated
        // the stored rows.
        assertEquals(expected.size(), new CityDBHelper().getCityCount());
    }

    @Test
    public void searchListsTheServicesOfTheRoute() {
        // The search is made by city name, and the result must echo the ids 1 and 2, so the names
        // resolve to those ids.
        BusSearchAttributes search = new BusSearchAttributes(cityName(1), cityName(2), tomorrow());
        SRPVO srp = result(BusAPI.getBusesInRoute(search));

        assertTrue(srp.isSuccess());
        assertEquals(1, srp.getmFromCityId());
        assertEquals(2, srp.getmToCityId());
        JsonObject route = route(1, 2);
        // Ids are gathered into sets because the order of buses in the result is not asserted.
        Set<Integer> expectedIds = new HashSet<>();
        for (JsonElement service : route.getAsJsonArray("services")) {
            expectedIds.add(service.getAsJsonObject().get("id").getAsInt());
        }
        Set<Integer> ids = new HashSet<>();
        JsonArray operators = data("operators.json").getAsJsonArray("operators");
        for (SRPBusVO bus : srp.getmBuses()) {
            ids.add(bus.getmRouteBusId());
            // Each bus is matched to its service by route bus id; its operator name must be the
            // name of the operator whose id the service's operator field holds.
            JsonObject service = find(route.getAsJsonArray("services"), "id", bus.getmRouteBusId());
            assertEquals(find(operators, "id", service.get("operator").getAsInt()).get("name").getAsString(), bus.getmOperatorName());
            List<String> pickups = new ArrayList<>();
            for (PickupVO pickup : bus.getmPickups()) {
                pickups.add(pickup.getmName());
            }
            // Every bus of the route must list the route's own pickups, in the same order.
            List<String> expectedPickups = new ArrayList<>();
            for (JsonElement pickup : route.getAsJsonArray("pickups")) {
                expectedPickups.add(pickup.getAsJsonObject().get("name").getAsString());
            }
            assertEquals(expectedPickups, pickups);
        }
        // Set equality after the loop shows both that no service is missing and that no extra bus
        // came back.
        assertEquals(expectedIds, ids);
    }

    @Test
    public void seatChartLaysOutTheDecksWithTheirFaresAndCancellationSlabs() {
        BusSearchAttributes search = new BusSearchAttributes(cityName(1), cityName(2), tomorrow());
        SRPVO srp = result(BusAPI.getBusesInRoute(search));
        // bus picks service 5001 out of the search result, and chartArguments builds the
        // seat-chart request from it and the search.
        SeatChartVO chart = result(BusAPI.getSeatChart(chartArguments(srp, bus(srp, 5001), search)));

        JsonObject service = find(route(1, 2).getAsJsonArray("services"), "id", 5001);
        // The service names its layout by key; the layout gives each deck's rows, columns, seat
        // prefix and seat type.
        JsonObject layout = data("routes.json").getAsJsonObject("layouts").getAsJsonObject(service.get("layout").getAsString());
        JsonObject lower = layout.getAsJsonObject("Lower");
        // Lower-deck size is rows times columns; for example, 5 rows over 3 columns means 15
        // seats.
        int lowerSeats = lower.get("rows").getAsInt() * lower.getAsJsonArray("cols").size();
        assertEquals(lowerSeats, chart.getmLowerDeck().getmSeats().size());
        assertNotNull(chart.getmUpperDeck());
        // Seats are numbered from 1 after the deck's prefix, so the first lower seat is the prefix
        // followed by 1.
        assertEquals(lower.get("prefix").getAsString() + "1", chart.getmLowerDeck().getmSeats().get(0).getmSeatNo());
        // The expected fare is the service's fare for the lower deck's seat type, and every free
        // seat must be a sleeper at that base fare.
        int baseFare = service.getAsJsonObject("fare").get(lower.get("seatType").getAsString()).getAsInt();
        for (BusSeatVo seat : freeSeats(chart)) {
            assertTrue(seat.ismSleeper());
            assertEquals(baseFare, seat.getmBaseFare());
        }

        JsonArray slabs = find(data("operators.json").getAsJsonArray("operators"), "id", service.get("operator").getAsInt())
                .getAsJsonArray("cancellation");
        // The policy has one entry more than the operator's slabs, and the last entry reads Before
        // N hrs, where N is the last slab's Mins divided by 60 in integer division, so 720 Mins
        // gives Before 12 hrs.
        assertEquals(slabs.size() + 1, chart.getmCancellationPolicy().size());
        int lastHours = slabs.get(slabs.size() - 1).getAsJsonObject().get("Mins").getAsInt() / 60;
        assertEquals("Before " + lastHours + " hrs", chart.getmCancellationPolicy().get(slabs.size()).getmTimeText());
    }

    @Test
    public void seatChartOfABusOnAnotherRouteFailsAfterItsRetries() {
        BusSearchAttributes search = new BusSearchAttributes(cityName(1), cityName(2), tomorrow());
        SRPVO srp = result(BusAPI.getBusesInRoute(search));
        SeatChartArguments arguments = chartArguments(srp, bus(srp, 5001), search);
        // City 3 is not the destination the search was made for, so the chart request names a
        // service off that route, and the error reaching the subscriber must be a JSONException.
        arguments.setmToCityId(3);

        assertTrue(error(BusAPI.getSeatChart(arguments)) instanceof JSONException);
    }

    @Test
    public void preHoldHoldsAFreeSeatAndRefusesItToAnotherTraveller() {
        BusSearchAttributes search = new BusSearchAttributes(cityName(1), cityName(2), tomorrow());
        SRPVO srp = result(BusAPI.getBusesInRoute(search));
        SeatChartVO chart = result(BusAPI.getSeatChart(chartArguments(srp, bus(srp, 5002), search)));
        // Only a seat that the chart lists as free is held, so the first hold cannot clash with an
        // existing booking.
        String seat = freeSeats(chart).get(0).getmSeatNo();

        // Arguments are the route bus id, the date, the from and to city ids, and the seat number.
        PreHoldRequestVO held = result(BusAPI.checkPreHold(5002, tomorrow(), 1, 2, seat));
        assertTrue(held.isSuccess());

        // A new session id makes the next hold come from a different traveller; the seat already
        // held by the first session is refused, and the message names that seat.
        AppLocalStore.put(AppLocalStore.SESSION_ID, "another-traveller");
        PreHoldRequestVO refused = result(BusAPI.checkPreHold(5002, tomorrow(), 1, 2, seat));
        assertFalse(refused.isSuccess());
        assertTrue(refused.getmErrorMessage(), refused.getmErrorMessage().contains(seat));
    }

    @Test
    public void saveMakesAnOrderOfTheTrip() {
        BookRequestVO order = result(BusAPI.saveBusTransaction(trip(1, 2, 5003, "Asha Rao", "Ravi Rao")));

        assertTrue(order.isSuccess());
        // A saved order carries a positive id and a non-empty hash, which later calls use as its
        // token.
        assertTrue(order.getmId() > 0);
        assertFalse(order.getmHash().isEmpty());
        // Whether the order carries a pg charge must follow the pgCharges flag of the operator
        // that runs service 5003.
        int operatorId = find(route(1, 2).getAsJsonArray("services"), "id", 5003).get("operator").getAsInt();
        boolean pgCharges = find(data("operators.json").getAsJsonArray("operators"), "id", operatorId).get("pgCharges").getAsBoolean();
        assertEquals(pgCharges, order.isHasPgCharge());
    }

    @Test
    public void failedSaveCarriesTheErrorTypeAndMessage() {
        // The trip has a single empty passenger name and is sent through saveBusOrderRequest; the
        // refusal must carry an error type and a message naming the first selected seat.
        BusTransactionArgument trip = trip(1, 2, 5001, "");
        String seat = trip.getmSelectedSeats().get(0).getmSeatNo();

        BookRequestVO refused = result(BusAPI.saveBusOrderRequest(trip));

        assertFalse(refused.isSuccess());
        assertFalse(refused.getmErrorType().isEmpty());
        assertTrue(refused.getmErrorMessage(), refused.getmErrorMessage().contains(seat));
    }

    @Test
    public void feedbackOnAPaidBookingIsAccepted() {
        RemoteConfigUtil.get().setDefaultsAsync(R.xml.remote_config_defaults);
        BookRequestVO order = result(BusAPI.saveBusTransaction(trip(1, 2, 5002, "Asha Rao")));
        // Payment is accepted only after setPaid(true), so the booking is paid before feedback is
        // sent.
        mServer.server().setPaid(true);
        Bundle payment = new Bundle();
        // The payment call reads the order hash as token along with method and mobile;
        // HAS_PG_CHARGE is set to false here regardless of the order's own flag.
        payment.putBoolean("HAS_PG_CHARGE", false);
        payment.putString("token", order.getmHash());
        payment.putString("pay_method", "cc");
        payment.putString("mobile", "9876543210");
        PaymentResultVO paid = result(CheckoutAPI.getPaymentObservable(payment));
        assertTrue(paid.isSuccess());

        Bundle feedback = new Bundle();
        // Feedback names the booking by the order id and sends a rating and a comment under the
        // keys that BusAPI defines.
        feedback.putLong(BusAPI.FeedbackSubmitKeys.BOOKING_ID, order.getmId());
        feedback.putInt(BusAPI.FeedbackSubmitKeys.RATING, 4);
        feedback.putString(BusAPI.FeedbackSubmitKeys.COMMENT, "On time");
        assertTrue(result(BusAPI.submitFeedbackData(feedback)));
    }
}
