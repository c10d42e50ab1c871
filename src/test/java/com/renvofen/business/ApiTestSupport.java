package com.renvofen.business;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvofen.Constants;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.buses.seatchart.BusTransactionArgument;
import com.renvofen.buses.seatchart.SeatChartArguments;
import com.renvofen.buses.seatchart.SeatChartVO;
import com.renvofen.buses.srp.SRPBusVO;
import com.renvofen.buses.srp.SRPVO;
import com.renvofen.business.bus.BusAPI;
import com.renvofen.business.bus.vo.BusSearchAttributes;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.robolectric.Shadows;

import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * What the API tests share: running an API class's Observable to its end (the main looper is idled
 * so that observeOn(mainThread) delivers), the backend stand-in's data files, and a bus trip made
 * ready for saving the way the seat chart screen makes it.
 */
public final class ApiTestSupport {

    private static final long TIMEOUT_MILLIS = 30_000;

    private ApiTestSupport() {
    }

    /**
     * Subscribes and idles the main looper until the Observable completes or fails (or, with
     * firstItemEnough, until its first item).
     */
    public static <T> TestSubscriber<T> run(Observable<T> observable, boolean firstItemEnough) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty()
                && !(firstItemEnough && !subscriber.getOnNextEvents().isEmpty())) {
            if (System.currentTimeMillis() > end) {
                subscriber.unsubscribe();
                fail("The call did not finish in " + TIMEOUT_MILLIS + " ms");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        subscriber.unsubscribe();
        return subscriber;
    }

    /** The last item of an Observable that must succeed. */
    public static <T> T result(Observable<T> observable) {
        TestSubscriber<T> subscriber = run(observable, false);
        subscriber.assertNoErrors();
        List<T> items = subscriber.getOnNextEvents();
        assertTrue("The call gave no result", !items.isEmpty());
        return items.get(items.size() - 1);
    }

    /** The error of an Observable that must fail. */
    public static Throwable error(Observable<?> observable) {
        TestSubscriber<?> subscriber = run(observable, false);
        assertTrue("The call did not fail", !subscriber.getOnErrorEvents().isEmpty());
        return subscriber.getOnErrorEvents().get(0);
    }

    /** A data file of the backend stand-in (stubs/src/main/resources/backend). */
    public static JsonObject data(String file) {
        try (InputStreamReader reader = new InputStreamReader(
                ApiTestSupport.class.getClassLoader().getResourceAsStream("backend/" + file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError("Cannot read backend/" + file, e);
        }
    }

    /** The entry of a data file array whose field has the value. */
    public static JsonObject find(JsonArray array, String field, int value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(field).getAsInt() == value) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("No " + field + " " + value);
    }

    /** The route of routes.json between two cities. */
    public static JsonObject route(int from, int to) {
        for (JsonElement element : data("routes.json").getAsJsonArray("routes")) {
            JsonObject route = element.getAsJsonObject();
            if (route.get("from").getAsInt() == from && route.get("to").getAsInt() == to) {
                return route;
            }
        }
        throw new AssertionError("No route " + from + " to " + to);
    }

    public static String cityName(int id) {
        return find(data("cities.json").getAsJsonArray("cities"), "id", id).get("name").getAsString();
    }

    /** Tomorrow as the app sends journey dates; every bus of tomorrow is still to leave. */
    public static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        return Constants.STANDARD_DATE_FORMAT.format(day.getTime());
    }

    /** Searches the buses from one city to another for tomorrow. */
    public static SRPVO search(int from, int to) {
        return result(BusAPI.getBusesInRoute(new BusSearchAttributes(cityName(from), cityName(to), tomorrow())));
    }

    /** The bus of a search result with the route schedule id. */
    public static SRPBusVO bus(SRPVO result, int routeScheduleId) {
        for (SRPBusVO bus : result.getmBuses()) {
            if (bus.getmRouteBusId() == routeScheduleId) {
                return bus;
            }
        }
        throw new AssertionError("No bus " + routeScheduleId + " in the search result");
    }

    /** The seat chart arguments of a searched bus, as the search screen fills them. */
    public static SeatChartArguments chartArguments(SRPVO result, SRPBusVO bus, BusSearchAttributes search) {
        SeatChartArguments arguments = new SeatChartArguments(search.getmDate(), bus.getmRouteBusId());
        arguments.setmOperatorName(bus.getmOperatorName());
        arguments.setmRouteJSON(bus.getmRouteJSON());
        arguments.setmFromCityId(result.getmFromCityId());
        arguments.setmToCityId(result.getmToCityId());
        arguments.setmFromCity(search.getmFromCity());
        arguments.setmToCity(search.getmToCity());
        arguments.setmApiCharges(bus.getmApiCharges());
        arguments.setmServiceTax(bus.getmServiceTax());
        return arguments;
    }

    /** The free seats of a chart, lower deck first. */
    public static List<BusSeatVo> freeSeats(SeatChartVO chart) {
        List<BusSeatVo> seats = new ArrayList<>();
        for (BusSeatVo seat : chart.getmLowerDeck().getmSeats()) {
            if (seat.ismAvailable()) {
                seats.add(seat);
            }
        }
        if (chart.getmUpperDeck() != null) {
            for (BusSeatVo seat : chart.getmUpperDeck().getmSeats()) {
                if (seat.ismAvailable()) {
                    seats.add(seat);
                }
            }
        }
        return seats;
    }

    /**
     * A trip on a bus of tomorrow with travellers on its first free seats, ready for saving, as the
     * seat chart and passenger screens make it (the first traveller boards at the first pickup).
     */
    public static BusTransactionArgument trip(int from, int to, int routeScheduleId, String... names) {
        BusSearchAttributes search = new BusSearchAttributes(cityName(from), cityName(to), tomorrow());
        SRPVO result = result(BusAPI.getBusesInRoute(search));
        SRPBusVO bus = bus(result, routeScheduleId);
        SeatChartArguments arguments = chartArguments(result, bus, search);
        SeatChartVO chart = result(BusAPI.getSeatChart(arguments));
        List<BusSeatVo> free = freeSeats(chart);
        LinkedHashMap<String, BusSeatVo> selected = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            BusSeatVo seat = free.get(i);
            seat.setmPassengerName(names[i]);
            seat.setmPassengerAge(30 + i);
            seat.setmPassengerGender(seat.getmGender().isEmpty() ? "MALE" : seat.getmGender());
            selected.put(seat.getmSeatNo(), seat);
        }
        BusTransactionArgument trip = new BusTransactionArgument(chart.getmPickups(), "Boarding point", selected);
        trip.setmOperatorName(arguments.getmOperatorName());
        trip.setmFromCity(search.getmFromCity());
        trip.setmToCity(search.getmToCity());
        trip.setmFromCityId(result.getmFromCityId());
        trip.setmToCityId(result.getmToCityId());
        trip.setmJourneyDate(search.getmDate());
        trip.setmQueryJson(queryJson(result, search));
        trip.setmRouteJson(arguments.getmRouteJSON());
        trip.setmDropOffs(chart.getmDropOffs());
        trip.setmRSID(routeScheduleId);
        trip.setmApiCharges(arguments.getmApiCharges());
        trip.setmServiceTax(arguments.getmServiceTax());
        trip.setmGstEnabled(chart.ismGstEnabled());
        trip.setmPaxVerify(chart.ismPaxVerify());
        trip.setConcessionId(arguments.getConcessionId());
        trip.setLayoutID(chart.getLayoutID());
        PickupVO pickup = chart.getmPickups().get(0);
        trip.setmSelectedPickup(pickup);
        return trip;
    }

    private static String queryJson(SRPVO result, BusSearchAttributes search) {
        JsonObject query = new JsonObject();
        query.addProperty("fromCityId", result.getmFromCityId());
        query.addProperty("fromCityName", search.getmFromCity());
        query.addProperty("toCityId", result.getmToCityId());
        query.addProperty("toCityName", search.getmToCity());
        query.addProperty("mode", "oneway");
        query.addProperty("departDate", search.getmDate());
        return query.toString();
    }
}
