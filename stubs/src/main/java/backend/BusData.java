// Stand-in for the company's backend: bus cities, routes, operators, fares and the seats of each bus.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

/**
 * Cities, operators, routes, seat layouts and fares come from cities.json, operators.json and
 * routes.json; every service runs every day. The seats of one service on one day are kept in
 * memory: some are taken by earlier travellers (drawn from the service and the date, so the same
 * day always starts the same), and the app's pre-holds, unpaid orders and paid bookings change
 * them.
 */
final class BusData {

    static final long PRE_HOLD_MILLIS = 10 * 60 * 1000L;
    static final long ORDER_HOLD_MILLIS = 20 * 60 * 1000L;
    static final String BOOKED = "BOOKED";
    static final String HELD = "HELD";

    /** A city of cities.json. */
    static final class City {
        final int mId;
        final String mName;
        final String mState;

        City(JsonObject data) {
            mId = Json.integer(data, "id", 0);
            mName = Json.str(data, "name", "");
            mState = Json.str(data, "state", "");
        }
    }

    /** One seat of a layout; mIndex is its place in the chart's parallel arrays. */
    static final class Seat {
        String mName;
        String mDeck;
        int mIndex;
        int mRow;
        int mCol;
        int mWidth;
        int mHeight;
        int mType;
    }

    /** The seats of a layout over its decks, and each deck's grid size. */
    static final class Layout {
        final List<Seat> mSeats = new ArrayList<>();
        final JsonObject mInfo = new JsonObject();
    }

    /** A route between two cities with its boarding and dropping points. */
    static final class Route {
        City mFrom;
        City mTo;
        JsonArray mPickups;
        JsonArray mDrops;
        final List<Service> mServices = new ArrayList<>();
    }

    /** A daily bus of one operator on one route. */
    static final class Service {
        int mId;
        JsonObject mData;
        JsonObject mOperator;
        Route mRoute;
        Layout mLayout;

        boolean isRtc() {
            return Json.bool(mOperator, "rtc", false);
        }
    }

    /** A seat that is not free: booked by a traveller, or held for someone until mExpiry. */
    static final class SeatState {
        String mStatus;
        String mGender;
        String mHolder;
        String mOrder;
        long mExpiry;
    }

    private final List<City> mCities = new ArrayList<>();
    private final Map<Integer, JsonObject> mOperators = new HashMap<>();
    private final List<Route> mRoutes = new ArrayList<>();
    private final Map<Integer, Service> mServices = new HashMap<>();
    private final Map<String, Map<String, SeatState>> mInventory = new HashMap<>();
    private final JsonArray mTravellerMeasures;

    BusData() {
        for (JsonElement city : Json.resource("cities.json").getAsJsonArray("cities")) {
            mCities.add(new City(city.getAsJsonObject()));
        }
        for (JsonElement operator : Json.resource("operators.json").getAsJsonArray("operators")) {
            mOperators.put(Json.integer(operator.getAsJsonObject(), "id", 0), operator.getAsJsonObject());
        }
        JsonObject routes = Json.resource("routes.json");
        mTravellerMeasures = Json.array(routes, "travellerMeasures");
        Map<String, Layout> layouts = new HashMap<>();
        for (Map.Entry<String, JsonElement> layout : routes.getAsJsonObject("layouts").entrySet()) {
            layouts.put(layout.getKey(), buildLayout(layout.getValue().getAsJsonObject()));
        }
        for (JsonElement element : routes.getAsJsonArray("routes")) {
            JsonObject data = element.getAsJsonObject();
            Route route = new Route();
            route.mFrom = city(Json.integer(data, "from", 0));
            route.mTo = city(Json.integer(data, "to", 0));
            route.mPickups = Json.array(data, "pickups");
            route.mDrops = Json.array(data, "drops");
            for (JsonElement serviceData : Json.array(data, "services")) {
                Service service = new Service();
                service.mData = serviceData.getAsJsonObject();
                service.mId = Json.integer(service.mData, "id", 0);
                service.mOperator = mOperators.get(Json.integer(service.mData, "operator", 0));
                service.mLayout = layouts.get(Json.str(service.mData, "layout", ""));
                service.mRoute = route;
                route.mServices.add(service);
                mServices.put(service.mId, service);
            }
            mRoutes.add(route);
        }
    }

    /**
     * Lays the seats of each deck out on the grid that the app's deck view draws: row 0 is left
     * for the driver, so seats start on row 1, and a sleeper takes two rows.
     */
    private static Layout buildLayout(JsonObject data) {
        Layout layout = new Layout();
        for (String deck : new String[]{"Lower", "Upper"}) {
            if (!data.has(deck)) {
                continue;
            }
            JsonObject spec = data.getAsJsonObject(deck);
            int rows = Json.integer(spec, "rows", 0);
            int height = Json.integer(spec, "height", 1);
            int number = 1;
            for (int r = 0; r < rows; r++) {
                for (JsonElement col : Json.array(spec, "cols")) {
                    Seat seat = new Seat();
                    seat.mName = Json.str(spec, "prefix", "") + number++;
                    seat.mDeck = deck;
                    seat.mIndex = layout.mSeats.size();
                    seat.mRow = 1 + r * height;
                    seat.mCol = col.getAsInt();
                    seat.mWidth = Json.integer(spec, "width", 1);
                    seat.mHeight = height;
                    seat.mType = Json.integer(spec, "seatType", 1);
                    layout.mSeats.add(seat);
                }
            }
            layout.mInfo.add(deck, Json.obj("MaxCols", Json.integer(spec, "maxCols", 5), "MaxRows", rows * height));
        }
        return layout;
    }

    List<City> cities() {
        return mCities;
    }

    City city(int id) {
        for (City city : mCities) {
            if (city.mId == id) {
                return city;
            }
        }
        return null;
    }

    City cityByName(String name) {
        for (City city : mCities) {
            if (city.mName.equalsIgnoreCase(name.trim())) {
                return city;
            }
        }
        return null;
    }

    Service service(int id) {
        return mServices.get(id);
    }

    Seat seat(Service service, String name) {
        for (Seat seat : service.mLayout.mSeats) {
            if (seat.mName.equalsIgnoreCase(name.trim())) {
                return seat;
            }
        }
        return null;
    }

    static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        return format;
    }

    /** Date and time as the app reads them (its SERVER_STANDARD_DATE_FORMAT2). */
    static SimpleDateFormat dateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    /** A departure or arrival as the app splits it in an order's trip: "10:30 PM - 12 Mar, Tue". */
    static SimpleDateFormat tripTimeFormat() {
        return new SimpleDateFormat("hh:mm a - dd MMM, EEE", Locale.US);
    }

    /**
     * The day as a date, or null when it is not a yyyy-MM-dd date.
     */
    static Date parseDay(String day) {
        try {
            return dateFormat().parse(day.trim());
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    Date departure(Service service, String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDay(day));
        String[] time = Json.str(service.mData, "departure", "00:00").split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        return calendar.getTime();
    }

    Date arrival(Service service, String day) {
        return new Date(departure(service, day).getTime() + Json.integer(service.mData, "minutes", 0) * 60000L);
    }

    /**
     * A boarding point's time counts from departure, a dropping point's back from arrival.
     */
    String pointTime(Service service, String day, JsonObject point, boolean pickup) {
        long offset = Json.integer(point, "offset", 0) * 60000L;
        long time = pickup ? departure(service, day).getTime() + offset : arrival(service, day).getTime() - offset;
        return dateTimeFormat().format(new Date(time));
    }

    JsonObject point(JsonArray points, String code) {
        for (JsonElement point : points) {
            if (Json.str(point.getAsJsonObject(), "code", "").equals(code)) {
                return point.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Adult or child fare of a seat as the chart sends it: [total, base, tax, api charge,
     * discounted base, 0, 0, concession]. The operator's discount comes off the base, tax is
     * charged on the discounted base, a concession comes off the total and an RTC's fixed
     * charges are added to it.
     */
    int[] fare(Service service, Seat seat, int concessionId, boolean child) {
        JsonObject fares = Json.object(service.mData, "fare");
        int base = Json.integer(fares, String.valueOf(seat.mType), 0);
        if (child) {
            base = base * Json.integer(service.mOperator, "childFarePct", 100) / 100;
        }
        int discounted = base - Math.round(base * Json.integer(service.mOperator, "discountPct", 0) / 100f);
        int tax = Math.round(discounted * Json.integer(service.mOperator, "gstPct", 0) / 100f);
        int api = Json.integer(service.mOperator, "apiCharge", 0);
        int concession = 0;
        for (JsonElement element : Json.array(service.mOperator, "concessions")) {
            if (Json.integer(element.getAsJsonObject(), "id", -2) == concessionId) {
                concession = Math.round(discounted * Json.integer(element.getAsJsonObject(), "pct", 0) / 100f);
            }
        }
        int[] charges = charges(service);
        int total = discounted + tax + api + charges[0] + charges[1] + charges[2] - concession;
        return new int[]{total, base, tax, api, discounted, 0, 0, concession};
    }

    /** Reservation, toll and levy fee of a seat, charged by RTC operators only. */
    int[] charges(Service service) {
        JsonObject charges = Json.object(service.mOperator, "charges");
        return new int[]{Json.integer(charges, "reservation", 0), Json.integer(charges, "toll", 0), Json.integer(charges, "levy", 0)};
    }

    /**
     * The seats of a service on a day that are not free. Travellers who booked before the app
     * asked are drawn once per service and day: about one seat in five, two in five of them women.
     */
    private Map<String, SeatState> inventory(Service service, String day) {
        String key = service.mId + "|" + day;
        Map<String, SeatState> seats = mInventory.get(key);
        if (seats == null) {
            seats = new LinkedHashMap<>();
            Random random = new Random(service.mId * 1000003L + day.hashCode());
            for (Seat seat : service.mLayout.mSeats) {
                if (random.nextInt(100) < 20) {
                    SeatState state = new SeatState();
                    state.mStatus = BOOKED;
                    state.mGender = random.nextInt(100) < 40 ? "FEMALE" : "MALE";
                    state.mHolder = "";
                    seats.put(seat.mName, state);
                } else {
                    random.nextInt(100);
                }
            }
            mInventory.put(key, seats);
        }
        long now = System.currentTimeMillis();
        seats.values().removeIf(state -> HELD.equals(state.mStatus) && state.mExpiry < now);
        return seats;
    }

    /**
     * 0 taken, 1 free, 2 free for a man only, 3 free for a woman only: a free seat beside a booked
     * traveller on the same row may only go to someone of the same gender. A seat held for the
     * asking holder counts as free to them.
     */
    synchronized int status(Service service, String day, Seat seat, String holder) {
        Map<String, SeatState> seats = inventory(service, day);
        SeatState state = seats.get(seat.mName);
        if (state != null && !(HELD.equals(state.mStatus) && state.mHolder.equals(holder))) {
            return 0;
        }
        for (Seat other : service.mLayout.mSeats) {
            if (other.mDeck.equals(seat.mDeck) && other.mRow == seat.mRow && Math.abs(other.mCol - seat.mCol) == 1) {
                SeatState neighbour = seats.get(other.mName);
                if (neighbour != null && BOOKED.equals(neighbour.mStatus)) {
                    return "FEMALE".equals(neighbour.mGender) ? 3 : 2;
                }
            }
        }
        return 1;
    }

    synchronized int available(Service service, String day, String holder) {
        int count = 0;
        for (Seat seat : service.mLayout.mSeats) {
            if (status(service, day, seat, holder) > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Holds the seats for the holder (and for an order, when one is given) unless one of them is
     * taken or is kept for the other gender. Returns why not, or null when all are held.
     */
    synchronized String hold(Service service, String day, Map<String, String> seatGenders, String holder, String order, long millis) {
        for (Map.Entry<String, String> entry : seatGenders.entrySet()) {
            Seat seat = seat(service, entry.getKey());
            if (seat == null) {
                return "Seat " + entry.getKey() + " does not exist on this bus";
            }
            int status = status(service, day, seat, holder);
            if (status == 0) {
                return "Seat " + seat.mName + " is no longer available";
            }
            String gender = entry.getValue();
            if (status == 2 && gender != null && !gender.equals("MALE")) {
                return "Seat " + seat.mName + " can only be booked by a male traveller";
            }
            if (status == 3 && gender != null && !gender.equals("FEMALE")) {
                return "Seat " + seat.mName + " can only be booked by a female traveller";
            }
        }
        Map<String, SeatState> seats = inventory(service, day);
        for (Map.Entry<String, String> entry : seatGenders.entrySet()) {
            SeatState state = new SeatState();
            state.mStatus = HELD;
            state.mGender = entry.getValue();
            state.mHolder = holder;
            state.mOrder = order;
            state.mExpiry = System.currentTimeMillis() + millis;
            seats.put(seat(service, entry.getKey()).mName, state);
        }
        return null;
    }

    /**
     * Turns the order's holds into bookings; false when a hold had already lapsed and the seat
     * went to someone else.
     */
    synchronized boolean book(Service service, String day, Map<String, String> seatGenders, String order) {
        Map<String, SeatState> seats = inventory(service, day);
        for (String name : seatGenders.keySet()) {
            SeatState state = seats.get(name);
            if (state != null && !order.equals(state.mOrder)) {
                return false;
            }
        }
        for (Map.Entry<String, String> entry : seatGenders.entrySet()) {
            SeatState state = new SeatState();
            state.mStatus = BOOKED;
            state.mGender = entry.getValue();
            state.mHolder = "";
            state.mOrder = order;
            seats.put(entry.getKey(), state);
        }
        return true;
    }

    synchronized boolean isHeldFor(Service service, String day, Collection<String> names, String order) {
        Map<String, SeatState> seats = inventory(service, day);
        for (String name : names) {
            SeatState state = seats.get(name);
            if (state == null || !order.equals(state.mOrder)) {
                return false;
            }
        }
        return true;
    }

    /** Frees the seats that the order holds or booked. */
    synchronized void release(Service service, String day, Collection<String> names, String order) {
        Map<String, SeatState> seats = inventory(service, day);
        for (String name : names) {
            SeatState state = seats.get(name);
            if (state != null && order.equals(state.mOrder)) {
                seats.remove(name);
            }
        }
    }

    /** The GDS city list: names only. */
    JsonObject cityList() {
        JsonArray names = new JsonArray();
        for (City city : mCities) {
            names.add(city.mName);
        }
        return Json.obj("success", true, "data", names);
    }

    /**
     * The buses from one city to another on a day. Buses that have left, and every bus on a past
     * day, are not offered. A plain search lists the private operators and sums the RTC buses up
     * as a category (the list is empty where none runs); an RTC search (with a category) lists the
     * RTC buses and their concessions.
     */
    synchronized JsonObject search(Request request) {
        boolean rtcSearch = !request.param("category").isEmpty();
        City from = cityByName(request.param("fromCity"));
        City to = cityByName(request.param("toCity"));
        String day = request.param("journeyDate");
        if (from == null || to == null) {
            return Json.obj("success", false, "error_msg", "We do not run buses between these cities yet");
        }
        if (parseDay(day) == null) {
            return Json.obj("success", false, "error_msg", "Journey date must be a yyyy-MM-dd date");
        }
        String holder = request.holder();
        long now = System.currentTimeMillis();
        JsonArray buses = new JsonArray();
        List<String> amenityNames = new ArrayList<>();
        JsonObject categoryDetails = new JsonObject();
        JsonArray categories = new JsonArray();
        JsonObject concessionDetails = new JsonObject();
        for (Route route : mRoutes) {
            if (route.mFrom != from || route.mTo != to) {
                continue;
            }
            for (Service service : route.mServices) {
                if (departure(service, day).getTime() <= now) {
                    continue;
                }
                int category = Json.integer(service.mOperator, "category", 0);
                if (service.isRtc() && !rtcSearch) {
                    JsonObject detail = Json.object(categoryDetails, String.valueOf(category));
                    int fare = cheapestFare(service)[0];
                    if (!categoryDetails.has(String.valueOf(category))) {
                        categories.add(category);
                        detail = Json.obj("Fare", fare, "BusCount", 0, "Name", Json.str(service.mOperator, "categoryName", ""));
                        categoryDetails.add(String.valueOf(category), detail);
                    }
                    detail.addProperty("BusCount", Json.integer(detail, "BusCount", 0) + 1);
                    detail.addProperty("Fare", Math.min(Json.integer(detail, "Fare", fare), fare));
                    continue;
                }
                if (!service.isRtc() && rtcSearch) {
                    continue;
                }
                if (service.isRtc()) {
                    JsonArray details = new JsonArray();
                    for (JsonElement concession : Json.array(service.mOperator, "concessions")) {
                        details.add(Json.obj("id", Json.integer(concession.getAsJsonObject(), "id", 0),
                                "label", Json.str(concession.getAsJsonObject(), "label", "")));
                    }
                    concessionDetails.add(String.valueOf(category), Json.obj("Details", details));
                }
                buses.add(busJson(service, day, holder, amenityNames));
            }
        }
        JsonObject data = Json.obj("Buses", buses, "AllAmenities", Json.list(amenityNames),
                "FromCityId", from.mId, "ToCityId", to.mId, "HasSpecialCategory", categories.size() > 0);
        if (rtcSearch) {
            data.add("ConcessionDtl", concessionDetails);
        } else {
            data.add("Categories", categories);
            data.add("CategoryDetailList", categoryDetails);
        }
        return Json.obj("success", true, "data", data);
    }

    private int[] cheapestFare(Service service) {
        int[] cheapest = null;
        for (Seat seat : service.mLayout.mSeats) {
            int[] fare = fare(service, seat, -1, false);
            if (cheapest == null || fare[0] < cheapest[0]) {
                cheapest = fare;
            }
        }
        return cheapest;
    }

    private JsonObject busJson(Service service, String day, String holder, List<String> amenityNames) {
        JsonObject operator = service.mOperator;
        int[] fare = cheapestFare(service);
        JsonObject bus = Json.obj(
                "RouteBusId", service.mId,
                "CompanyId", Json.integer(operator, "id", 0),
                "ProvId", Json.integer(operator, "providerId", 0),
                "CompanyName", Json.str(operator, "name", ""),
                "CompanySuffix", Json.str(operator, "suffix", ""),
                "BusLabel", Json.str(service.mData, "label", ""),
                "DisplayBusType", Json.str(service.mData, "label", ""),
                "DeptTime", dateTimeFormat().format(departure(service, day)),
                "ArrTime", dateTimeFormat().format(arrival(service, day)),
                "IsSurety", Json.bool(operator, "surety", false),
                "SuretyScore", Json.integer(operator, "suretyScore", 0),
                "IsGPS", Json.bool(operator, "gps", false),
                "IsFlexi", Json.bool(operator, "flexi", false),
                "IsPremium", Json.bool(operator, "premium", false),
                "HasDiscount", Json.integer(operator, "discountPct", 0) > 0,
                "DiscountPct", Json.integer(operator, "discountPct", 0),
                "IsCovidSafe", Json.array(service.mData, "covid").size() > 0,
                "MTicket", Json.bool(operator, "mTicket", false),
                "PostponeTill", "", "PreponeTill", "", "EditTill", "",
                "BusStatus", Json.obj("Availability", available(service, day, holder),
                        "BaseFares", Json.arr(fare[0], fare[1]), "DiscFares", Json.arr(fare[4]),
                        "APICharge", fare[3], "ServiceTax", fare[2]),
                "BusType", Json.obj("Make", Json.str(service.mData, "make", "NORMAL"),
                        "IsAC", Json.bool(service.mData, "ac", false) ? "AC" : "NON_AC",
                        "Seating", Json.str(service.mData, "seating", "SEATER")),
                "Amenities", amenityIndexes(Json.array(service.mData, "amenities"), amenityNames),
                "SocialDistancingAmenities", amenityIndexes(Json.array(service.mData, "covid"), amenityNames),
                "Pickups", pickupsJson(service, day),
                "Dropoffs", dropsJson(service, day));
        if (service.isRtc()) {
            JsonArray concessions = new JsonArray();
            for (JsonElement concession : Json.array(operator, "concessions")) {
                concessions.add(Json.integer(concession.getAsJsonObject(), "id", 0));
            }
            bus.add("Concessions", concessions);
        }
        return bus;
    }

    private static JsonArray amenityIndexes(JsonArray names, List<String> all) {
        JsonArray indexes = new JsonArray();
        for (JsonElement name : names) {
            if (!all.contains(name.getAsString())) {
                all.add(name.getAsString());
            }
            indexes.add(all.indexOf(name.getAsString()));
        }
        return indexes;
    }

    JsonArray pickupsJson(Service service, String day) {
        JsonArray pickups = new JsonArray();
        for (JsonElement element : service.mRoute.mPickups) {
            JsonObject point = element.getAsJsonObject();
            pickups.add(Json.obj("PickupCode", Json.str(point, "code", ""), "PickupName", Json.str(point, "name", ""),
                    "PickupArea", Json.str(point, "area", ""), "PickupTime", pointTime(service, day, point, true),
                    "Address", Json.str(point, "address", ""), "Landmark", Json.str(point, "landmark", ""),
                    "Contact", Json.str(service.mOperator, "contact", "")));
        }
        return pickups;
    }

    JsonArray dropsJson(Service service, String day) {
        JsonArray drops = new JsonArray();
        for (JsonElement element : service.mRoute.mDrops) {
            JsonObject point = element.getAsJsonObject();
            drops.add(Json.obj("DropoffCode", Json.str(point, "code", ""), "DropoffName", Json.str(point, "name", ""),
                    "DropoffArea", Json.str(point, "area", ""), "DropoffTime", pointTime(service, day, point, false),
                    "strDropoffArea", Json.str(point, "address", "")));
        }
        return drops;
    }

    /**
     * The seat chart of a bus on a day as the asking holder sees it, with the fares of each seat;
     * an RTC chart prices the chosen concession. A covid-safe bus (one with "covid" amenities)
     * lists them as the operator's measures, beside the measures asked of every traveller.
     */
    synchronized JsonObject chart(Request request) {
        Service service = service(request.intParam("busId", -1));
        String day = request.param("journeyDate");
        if (service == null) {
            return Json.obj("success", false, "error_msg", "No such bus");
        }
        if (parseDay(day) == null || departure(service, day).getTime() <= System.currentTimeMillis()) {
            return Json.obj("success", false, "error_msg", "This bus has already left");
        }
        if (request.intParam("fromCityId", -1) != service.mRoute.mFrom.mId || request.intParam("toCityId", -1) != service.mRoute.mTo.mId) {
            return Json.obj("success", false, "error_msg", "This bus does not run between these cities");
        }
        int concessionId = request.intParam("concessionId", -1);
        String holder = request.holder();
        JsonArray names = new JsonArray();
        JsonArray status = new JsonArray();
        JsonArray fares = new JsonArray();
        JsonArray childFares = new JsonArray();
        JsonArray charges = new JsonArray();
        TreeSet<Integer> unique = new TreeSet<>();
        JsonObject layout = new JsonObject();
        JsonObject availableByDeck = new JsonObject();
        int[] fixed = charges(service);
        for (Seat seat : service.mLayout.mSeats) {
            int seatStatus = status(service, day, seat, holder);
            int[] fare = fare(service, seat, concessionId, false);
            int[] childFare = fare(service, seat, concessionId, true);
            names.add(seat.mName);
            status.add(seatStatus);
            fares.add(Json.arr(fare[0], fare[1], fare[2], fare[3], fare[4], fare[5], fare[6], fare[7]));
            childFares.add(Json.arr(childFare[0], childFare[1]));
            charges.add(Json.arr(fixed[0], fixed[1], fixed[2]));
            if (seatStatus > 0) {
                unique.add(fare[4]);
            }
            if (!layout.has(seat.mDeck)) {
                layout.add(seat.mDeck, new JsonArray());
                availableByDeck.addProperty(seat.mDeck, 0);
            }
            layout.getAsJsonArray(seat.mDeck).add(Json.arr(seat.mIndex, seat.mRow, seat.mCol, seat.mWidth, seat.mHeight, seat.mType));
            if (seatStatus > 0) {
                availableByDeck.addProperty(seat.mDeck, availableByDeck.get(seat.mDeck).getAsInt() + 1);
            }
        }
        JsonObject seatsStatus = Json.obj("Status", status, "Fares", fares, "UniqFares", Json.list(unique));
        if (service.isRtc()) {
            seatsStatus.add("ChildFares", childFares);
            seatsStatus.add("Charges", charges);
            seatsStatus.add("ChildCharges", charges);
        }
        JsonObject info = service.mLayout.mInfo.deepCopy();
        info.addProperty("TotalSeats", service.mLayout.mSeats.size());
        JsonObject operator = service.mOperator;
        JsonObject data = Json.obj(
                "Pickups", pickupsJson(service, day),
                "Dropoffs", dropsJson(service, day),
                "Canc", Json.array(operator, "cancellation"),
                "LayoutId", Json.str(service.mData, "layout", ""),
                "ChartCode", service.mId + "-" + day,
                "GstEnabled", Json.integer(operator, "gstPct", 0) > 0,
                "HasPGCharges", Json.bool(operator, "pgCharges", false),
                "PaxVerify", Json.bool(operator, "paxVerify", false),
                "MaxAllowedSeats", Json.integer(operator, "maxSeats", 6),
                "ChartSeats", Json.obj("Seats", names),
                "SeatsStatus", seatsStatus,
                "ChartLayout", Json.obj("Layout", layout, "Info", info),
                "AvailSeats", availableByDeck);
        if (Json.array(service.mData, "covid").size() > 0) {
            JsonArray measures = new JsonArray();
            for (JsonElement measure : Json.array(service.mData, "covid")) {
                measures.add(measure.getAsString().replace('_', ' '));
            }
            data.add("OperatorMeasures", measures);
            data.add("TravellerMeasures", mTravellerMeasures);
        }
        return Json.obj("success", true, "data", data);
    }

    /**
     * Holds the listed seats (comma separated names) for the asking holder for ten minutes.
     */
    synchronized JsonObject preHold(Request request) {
        Service service = service(request.intParam("busId", -1));
        String day = request.param("journeyDate");
        if (service == null || parseDay(day) == null) {
            return Json.obj("success", false, "msg", "No such bus on this day");
        }
        if (request.intParam("fromCityId", -1) != service.mRoute.mFrom.mId || request.intParam("toCityId", -1) != service.mRoute.mTo.mId) {
            return Json.obj("success", false, "msg", "This bus does not run between these cities");
        }
        Map<String, String> seats = new LinkedHashMap<>();
        for (String name : request.param("seats").split(",")) {
            if (!name.trim().isEmpty()) {
                seats.put(name.trim(), null);
            }
        }
        if (seats.isEmpty()) {
            return Json.obj("success", false, "msg", "No seat selected");
        }
        if (seats.size() > Json.integer(service.mOperator, "maxSeats", 6)) {
            return Json.obj("success", false, "msg", "You can book at most " + Json.integer(service.mOperator, "maxSeats", 6) + " seats");
        }
        String problem = hold(service, day, seats, request.holder(), null, PRE_HOLD_MILLIS);
        return problem == null ? Json.obj("success", true, "msg", "Seats held for 10 minutes") : Json.obj("success", false, "msg", problem);
    }
}
