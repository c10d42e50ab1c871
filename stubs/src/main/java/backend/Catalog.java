// Stand-in for the company's backend: hotels and tour packages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Hotels from hotels.json and packages from packages.json. Hotel fares are quoted for the dates,
 * rooms and guests asked (rate x nights x rooms) against the rooms not yet taken by earlier
 * orders; a quote becomes a booking request and then an order. A package runs on its weekdays
 * between its first and last date, and an order for it is priced from its price option.
 */
final class Catalog {

    /** A fare quoted for one hotel, dates and rooms; its hash is what the app sends back. */
    private static final class Quote {
        int mHotelId;
        String mCheckIn;
        String mCheckOut;
        int mRooms;
        int mGuests;
        int mFare;
        boolean mAvailable;
    }

    /** Rooms taken by an order, for the nights from check-in up to check-out. */
    private static final class Stay {
        int mHotelId;
        String mCheckIn;
        String mCheckOut;
        int mRooms;
        String mOrder;
    }

    private final Bookings mBookings;
    private final BusData mBus;
    private final JsonObject mHotels;
    private final JsonObject mPackages;
    private final Map<String, Quote> mQuotes = new HashMap<>();
    private final Map<String, Quote> mRequests = new HashMap<>();
    private final Map<String, String> mRequestHashes = new HashMap<>();
    private final List<Stay> mStays = new ArrayList<>();
    private int mNextRequest = 1;

    Catalog(Bookings bookings, BusData bus) {
        mBookings = bookings;
        mBus = bus;
        mHotels = Json.resource("hotels.json");
        mPackages = Json.resource("packages.json");
    }

    private JsonObject hotel(int id) {
        for (JsonElement hotel : Json.array(mHotels, "hotels")) {
            if (Json.integer(hotel.getAsJsonObject(), "HotelId", -1) == id) {
                return hotel.getAsJsonObject();
            }
        }
        return null;
    }

    /** A hotel as the app reads it, without the rate and room count. */
    private static JsonObject hotelJson(JsonObject hotel) {
        JsonObject answer = hotel.deepCopy();
        answer.remove("rate");
        answer.remove("rooms");
        answer.remove("cityId");
        answer.remove("cancellation");
        answer.add("HotelImages", new JsonArray());
        answer.addProperty("DefaultImage", "");
        answer.addProperty("IsAvailable", true);
        return answer;
    }

    JsonArray hotelCities() {
        JsonArray cities = new JsonArray();
        for (BusData.City city : mBus.cities()) {
            for (JsonElement hotel : Json.array(mHotels, "hotels")) {
                if (Json.integer(hotel.getAsJsonObject(), "cityId", -1) == city.mId) {
                    cities.add(Json.obj("CityId", city.mId, "CityName", city.mName, "State", city.mState));
                    break;
                }
            }
        }
        return cities;
    }

    JsonArray hotelsInCity(int cityId) {
        JsonArray hotels = new JsonArray();
        for (JsonElement hotel : Json.array(mHotels, "hotels")) {
            if (Json.integer(hotel.getAsJsonObject(), "cityId", -1) == cityId) {
                hotels.add(hotelJson(hotel.getAsJsonObject()));
            }
        }
        return hotels;
    }

    JsonObject hotelDetails(int id) {
        JsonObject hotel = hotel(id);
        return hotel == null ? Json.obj("error", "No such hotel") : hotelJson(hotel);
    }

    JsonArray amenities() {
        return Json.array(mHotels, "amenities");
    }

    JsonArray policies() {
        return Json.array(mHotels, "policies");
    }

    private static int nights(String checkIn, String checkOut) {
        Date in = BusData.parseDay(checkIn);
        Date out = BusData.parseDay(checkOut);
        return in == null || out == null ? 0 : (int) Math.round((out.getTime() - in.getTime()) / 86400000.0);
    }

    /** Rooms of the hotel taken by live orders on any night of the stay. */
    private int roomsTaken(int hotelId, String checkIn, String checkOut) {
        int taken = 0;
        for (Stay stay : mStays) {
            Bookings.Order order = mBookings.order(stay.mOrder);
            boolean live = order != null && !Bookings.CANCELLED.equals(order.mStatus);
            if (live && stay.mHotelId == hotelId && stay.mCheckIn.compareTo(checkOut) < 0 && checkIn.compareTo(stay.mCheckOut) < 0) {
                taken += stay.mRooms;
            }
        }
        return taken;
    }

    /**
     * Fares of the hotels whose ids the body lists, for the dates, guests and rooms in the query;
     * a hotel is available when it has the rooms free and no room takes more than three guests.
     */
    synchronized JsonArray availability(Request request) {
        JsonElement body = request.json();
        if (body != null && body.isJsonObject()) {
            body = Json.parse(Json.str(body.getAsJsonObject(), "Ids", "[]"));
        }
        String checkIn = request.param("chekInDate");
        String checkOut = request.param("checkOutDate");
        int rooms = Math.max(1, request.intParam("rooms", 1));
        int guests = Math.max(1, request.intParam("guests", 1));
        int nights = nights(checkIn, checkOut);
        String today = BusData.dateFormat().format(new Date());
        JsonArray answer = new JsonArray();
        if (body == null || !body.isJsonArray()) {
            return answer;
        }
        for (JsonElement id : body.getAsJsonArray()) {
            JsonObject hotel = hotel(id.getAsInt());
            if (hotel == null) {
                continue;
            }
            Quote quote = new Quote();
            quote.mHotelId = id.getAsInt();
            quote.mCheckIn = checkIn;
            quote.mCheckOut = checkOut;
            quote.mRooms = rooms;
            quote.mGuests = guests;
            quote.mFare = Json.integer(hotel, "rate", 0) * Math.max(nights, 0) * rooms;
            quote.mAvailable = nights > 0 && checkIn.compareTo(today) >= 0 && guests <= rooms * 3
                    && Json.integer(hotel, "rooms", 0) - roomsTaken(quote.mHotelId, checkIn, checkOut) >= rooms;
            String hash = UUID.randomUUID().toString();
            mQuotes.put(hash, quote);
            answer.add(Json.obj("HotelId", quote.mHotelId, "Fare", quote.mFare, "IsAvailable", quote.mAvailable, "Hash", hash));
        }
        return answer;
    }

    /**
     * Turns a quote into a booking request when the body's hotel, fare and hash match it.
     */
    synchronized JsonObject bookRequest(Request request) {
        JsonObject body = request.jsonObject();
        JsonObject fare = Json.object(body, "FareAvail");
        Quote quote = mQuotes.get(Json.str(fare, "Hash", ""));
        if (quote == null || quote.mHotelId != Json.integer(fare, "HotelId", -1) || quote.mFare != Json.integer(fare, "Fare", -1) || !quote.mAvailable) {
            return Json.obj("Id", 0, "Hash", "", "error", "The fare has changed; search again");
        }
        String id = String.valueOf(mNextRequest++);
        String hash = UUID.randomUUID().toString();
        mRequests.put(id, quote);
        mRequestHashes.put(hash, id);
        return Json.obj("Id", Integer.parseInt(id), "Hash", hash);
    }

    /**
     * An order for a booking request; the request is found from any field the app sends that
     * holds its id or hash, and the guest's contact from fields that name them.
     */
    synchronized JsonObject saveHotelOrder(Request request) {
        Quote quote = null;
        for (String value : request.allParams().values()) {
            String id = mRequestHashes.containsKey(value) ? mRequestHashes.get(value) : value;
            if (mRequests.containsKey(id)) {
                quote = mRequests.remove(id);
                break;
            }
        }
        if (quote == null) {
            return Json.obj("success", false, "error", "The hotel request has expired; search again");
        }
        JsonObject hotel = hotel(quote.mHotelId);
        if (Json.integer(hotel, "rooms", 0) - roomsTaken(quote.mHotelId, quote.mCheckIn, quote.mCheckOut) < quote.mRooms) {
            return Json.obj("success", false, "error", "The hotel has no rooms left for these dates");
        }
        Bookings.Order order = mBookings.newOrder("hotel");
        order.mFare = quote.mFare;
        for (Map.Entry<String, String> field : request.allParams().entrySet()) {
            String key = field.getKey().toLowerCase();
            if (key.contains("email")) {
                order.mEmail = field.getValue();
            } else if (key.contains("mobile") || key.contains("phone")) {
                order.mMobile = Accounts.mobile(field.getValue());
            } else if (key.contains("name") && !key.contains("hotel")) {
                order.mName = field.getValue();
            }
        }
        order.mDetails = Json.obj("checkin_date", quote.mCheckIn, "checkout_date", quote.mCheckOut,
                "adults", String.valueOf(quote.mGuests), "rooms", String.valueOf(quote.mRooms), "child", "0",
                "hotel_desc", Json.obj("Name", Json.str(hotel, "Name", ""), "SmallAddress", Json.str(hotel, "SmallAddress", ""),
                        "cancellation_policy", Json.array(hotel, "cancellation")));
        Stay stay = new Stay();
        stay.mHotelId = quote.mHotelId;
        stay.mCheckIn = quote.mCheckIn;
        stay.mCheckOut = quote.mCheckOut;
        stay.mRooms = quote.mRooms;
        stay.mOrder = order.mToken;
        mStays.add(stay);
        return Json.obj("success", true, "data", Json.obj("order_id", order.mId, "token", order.mToken));
    }

    private JsonObject tourPackage(int id) {
        for (JsonElement item : Json.array(mPackages, "packages")) {
            if (Json.integer(item.getAsJsonObject(), "pid", -1) == id || Json.integer(item.getAsJsonObject(), "provider_id", -1) == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The cities that have packages. */
    JsonArray packageCities() {
        JsonArray cities = new JsonArray();
        for (BusData.City city : mBus.cities()) {
            for (JsonElement item : Json.array(mPackages, "packages")) {
                if (Json.integer(item.getAsJsonObject(), "cityId", -1) == city.mId) {
                    cities.add(Json.obj("id", city.mId, "name", city.mName));
                    break;
                }
            }
        }
        return cities;
    }

    JsonArray activities() {
        return Json.array(mPackages, "activities");
    }

    JsonArray packages(String cityId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : Json.array(mPackages, "packages")) {
            JsonObject item = element.getAsJsonObject();
            if (!cityId.isEmpty() && !cityId.equals(String.valueOf(Json.integer(item, "cityId", -1)))) {
                continue;
            }
            JsonObject entry = Json.obj("pid", Json.integer(item, "pid", -1), "title", Json.str(item, "title", ""),
                    "location", Json.str(item, "location", ""), "price", Json.integer(item, "price", -1),
                    "duration", Json.integer(item, "duration", 0));
            if (item.has("map")) {
                entry.add("map", Json.array(item, "map"));
            }
            list.add(entry);
        }
        return list;
    }

    /**
     * The days of the next sixty on which the package runs: its weekdays within its dates.
     */
    private static List<String> activeDates(JsonObject item) {
        List<String> dates = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        List<Integer> weekdays = new ArrayList<>();
        for (JsonElement weekday : Json.array(item, "weekdays")) {
            weekdays.add(weekday.getAsInt());
        }
        for (int i = 1; i <= 60; i++) {
            day.add(Calendar.DATE, 1);
            String text = BusData.dateFormat().format(day.getTime());
            int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            if (weekdays.contains(weekday) && text.compareTo(Json.str(item, "start_date", "")) >= 0
                    && text.compareTo(Json.str(item, "end_date", "")) <= 0) {
                dates.add(text);
            }
        }
        return dates;
    }

    JsonObject packageDetails(int id) {
        JsonObject item = tourPackage(id);
        if (item == null) {
            return Json.obj("error", "No such package");
        }
        return Json.obj("provider_id", Json.integer(item, "provider_id", -1), "name", Json.str(item, "title", ""),
                "location", Json.str(item, "location", ""), "price", Json.integer(item, "price", -1),
                "duration", Json.integer(item, "duration", 0), "start_date", Json.str(item, "start_date", ""),
                "end_date", Json.str(item, "end_date", ""), "active_dates", Json.list(activeDates(item)),
                "description", Json.array(item, "description"), "price_option", Json.array(item, "price_option"));
    }

    /**
     * An order for a package on one of its days, for a number of people within its price
     * option's limits; the fare is the option's price times the people.
     */
    synchronized JsonObject saveTour(Request request) {
        JsonObject trip = Json.parseObject(request.param("trip"));
        JsonObject item = tourPackage(Json.integer(trip, "pid", -1));
        if (item == null) {
            return Json.obj("success", false, "error", "No such package");
        }
        String day = Json.str(trip, "journeyDate", "");
        if (!activeDates(item).contains(day)) {
            return Json.obj("success", false, "error", "The package does not run on " + day);
        }
        JsonObject option = null;
        for (JsonElement element : Json.array(item, "price_option")) {
            JsonObject candidate = element.getAsJsonObject();
            if (option == null || Json.str(candidate, "name", "").equals(Json.str(trip, "packageCaption", ""))
                    || Json.integer(candidate, "price", -1) == Json.integer(trip, "price", -2)) {
                option = candidate;
            }
        }
        int count = Json.integer(trip, "count", 0);
        if (option == null || count < Math.max(1, Json.integer(option, "min_pax_count", 1)) || count > Json.integer(option, "max_pax_count", 1)) {
            return Json.obj("success", false, "error", "Choose between " + Json.integer(option, "min_pax_count", 1)
                    + " and " + Json.integer(option, "max_pax_count", 1) + " people");
        }
        Bookings.Order order = mBookings.newOrder("tour");
        order.mFare = Json.integer(option, "price", 0) * count;
        order.mName = Json.str(trip, "customerName", "");
        order.mDetails = Json.obj("packageName", Json.str(item, "title", ""), "doj", day,
                "duration", String.valueOf(Json.integer(item, "duration", 0)), "paxCount", String.valueOf(count),
                "cancellationPolicy", Json.array(item, "cancellationPolicy"));
        return Json.obj("success", true, "data", Json.obj("order_id", order.mId, "token", order.mToken));
    }
}
