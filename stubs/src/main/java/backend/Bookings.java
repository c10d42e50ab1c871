// Stand-in for the company's backend: orders, coupons, tickets and cancellations.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Orders kept in memory. A bus order is made from the app's saved trip (seats checked against
 * the seat chart, fares worked out again here), holds its seats for twenty minutes and becomes a
 * ticket with a PNR once {@link Payments} confirms it. Coupons from offers.json are checked
 * against the order and taken off its fare. Tickets can be looked up, sent by SMS and cancelled
 * under the operator's cancellation slabs. Hotel and tour orders from {@link Catalog} live here
 * too.
 */
final class Bookings {

    static final String PENDING = "PENDING";
    static final String CONFIRMED = "CONFIRMED";
    static final String CANCELLED = "CANCELLED";

    /** One order of the app: a bus trip, a hotel stay or a tour. */
    static final class Order {
        int mId;
        String mToken;
        String mType;
        String mStatus = PENDING;
        String mName = "";
        String mEmail = "";
        String mMobile = "";
        String mGstin = "";
        String mGstCompany = "";
        String mCoupon = "";
        int mDiscount;
        String mLastPgMethod = "";
        String mLastPgProvider = "";
        String mPnr = "";
        String mTicketNo = "";
        String mCancelDate = "";
        String mRefundTime = "";
        int mRefund;
        int mFare;
        int mInsurance;
        BusData.Service mService;
        String mDay;
        JsonObject mPickup;
        JsonObject mDrop;
        final Map<String, String> mSeatGenders = new LinkedHashMap<>();
        final JsonObject mPax = new JsonObject();
        int mServiceTax;
        int mConcession;
        int mCharges;
        JsonObject mDetails = new JsonObject();

        int payable() {
            return Math.max(0, mFare - mDiscount) + mInsurance;
        }
    }

    private final BusData mBus;
    private final Accounts mAccounts;
    private final List<JsonObject> mCoupons = new ArrayList<>();
    private final Map<String, Order> mByToken = new HashMap<>();
    private final Map<Integer, Order> mById = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private int mNextId = 100001;

    Bookings(BusData bus, Accounts accounts) {
        mBus = bus;
        mAccounts = accounts;
        for (JsonElement coupon : Json.resource("offers.json").getAsJsonArray("coupons")) {
            mCoupons.add(coupon.getAsJsonObject());
        }
    }

    synchronized Order newOrder(String type) {
        Order order = new Order();
        order.mId = mNextId++;
        order.mType = type;
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        order.mToken = token.toString();
        mByToken.put(order.mToken, order);
        mById.put(order.mId, order);
        return order;
    }

    synchronized Order order(String tokenOrId) {
        if (tokenOrId == null || tokenOrId.isEmpty()) {
            return null;
        }
        Order order = mByToken.get(tokenOrId);
        if (order == null && tokenOrId.matches("\\d+")) {
            order = mById.get(Integer.parseInt(tokenOrId));
        }
        if (order == null) {
            for (Order candidate : mById.values()) {
                if (tokenOrId.equalsIgnoreCase(candidate.mPnr) || tokenOrId.equalsIgnoreCase(candidate.mTicketNo)) {
                    return candidate;
                }
            }
        }
        return order;
    }

    /**
     * The order named by any of the fields that the app's calls use for it.
     */
    Order findOrder(Request request) {
        for (String name : new String[]{"token", "hash", "orderToken", "orderId", "order_id", "orderid", "bookingId", "id"}) {
            Order order = order(request.param(name));
            if (order != null) {
                return order;
            }
        }
        return null;
    }

    /** Fills the customer's contact details from a call that carries them. */
    synchronized void updateCustomer(Order order, Request request) {
        String name = request.firstParam("customerName", "name");
        String email = request.firstParam("email", "emailId");
        String mobile = Accounts.mobile(request.firstParam("mobile", "mobileNo"));
        if (!name.isEmpty()) {
            order.mName = name;
        }
        if (!email.isEmpty()) {
            order.mEmail = email;
        }
        if (mobile.length() == 10) {
            order.mMobile = mobile;
        }
        if (!request.param("Gstin").isEmpty()) {
            order.mGstin = request.param("Gstin");
            order.mGstCompany = request.param("GstCompany");
        }
        if (request.param("insuranceFee").matches("\\d+")) {
            order.mInsurance = Integer.parseInt(request.param("insuranceFee"));
        }
    }

    JsonObject updateCustomerDetails(Request request) {
        Order order = findOrder(request);
        if (order == null) {
            return Json.obj("success", false, "error", "Order not found");
        }
        String email = request.param("email").trim();
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Json.obj("success", false, "error", "Please enter a valid email");
        }
        updateCustomer(order, request);
        return Json.obj("success", true);
    }

    private static JsonObject saveError(String type, String message) {
        return Json.obj("success", false, "errorType", type, "errorMsg", message);
    }

    /**
     * Makes a bus order from the app's trip: the bus must still run, the boarding point belong to
     * it, each traveller have a name, an age and a gender, each seat be free for them and its fare
     * be the one the chart gave. The seats are then held for the order.
     */
    synchronized JsonObject saveBus(Request request) {
        JsonObject trip = Json.parseObject(request.param("trip"));
        if (trip == null) {
            return saveError("BAD_REQUEST", "The trip could not be read");
        }
        JsonObject onward = Json.object(trip, "onward");
        BusData.Service service = mBus.service(Json.integer(Json.object(onward, "route"), "RouteScheduleId", -1));
        String day = Json.str(onward, "journeyDate", "");
        if (service == null || BusData.parseDay(day) == null) {
            return saveError("NO_BUS", "This bus does not run on that day");
        }
        if (mBus.departure(service, day).getTime() <= System.currentTimeMillis()) {
            return saveError("NO_BUS", "This bus has already left");
        }
        JsonObject pickup = mBus.point(service.mRoute.mPickups, Json.str(Json.object(onward, "pickup"), "PickupId", ""));
        if (pickup == null) {
            return saveError("BAD_PICKUP", "Choose a boarding point of this bus");
        }
        JsonObject drop = service.mRoute.mDrops.get(service.mRoute.mDrops.size() - 1).getAsJsonObject();
        if (onward.has("dropoff")) {
            drop = mBus.point(service.mRoute.mDrops, Json.str(Json.object(onward, "dropoff"), "DropoffCode", ""));
            if (drop == null) {
                return saveError("BAD_DROPOFF", "Choose a dropping point of this bus");
            }
        }
        JsonObject seats = Json.object(onward, "seats");
        int maxSeats = Json.integer(service.mOperator, "maxSeats", 6);
        if (seats.size() == 0) {
            return saveError("NO_SEATS", "No seat selected");
        }
        if (seats.size() > maxSeats) {
            return saveError("TOO_MANY_SEATS", "You can book at most " + maxSeats + " seats");
        }
        int concessionId = Json.integer(onward, "concessionId", -1);
        Order order = new Order();
        boolean primaryFound = false;
        for (Map.Entry<String, JsonElement> entry : seats.entrySet()) {
            JsonObject sent = entry.getValue().getAsJsonObject();
            String seatNo = Json.str(sent, "seatNo", entry.getKey());
            BusData.Seat seat = mBus.seat(service, seatNo);
            String name = Json.str(sent, "name", "").trim();
            int age = Json.integer(sent, "age", 0);
            String gender = Json.str(sent, "gender", "").trim().toUpperCase(Locale.US);
            if (seat == null) {
                return saveError("NO_SEAT", "Seat " + seatNo + " does not exist on this bus");
            }
            if (name.isEmpty()) {
                return saveError("BAD_PASSENGER", "Enter the name of the traveller on seat " + seatNo);
            }
            if (age < 1 || age > 120) {
                return saveError("BAD_PASSENGER", "Enter the age of the traveller on seat " + seatNo);
            }
            if (!gender.startsWith("M") && !gender.startsWith("F")) {
                return saveError("BAD_PASSENGER", "Choose the gender of the traveller on seat " + seatNo);
            }
            gender = gender.startsWith("F") ? "FEMALE" : "MALE";
            boolean child = service.isRtc() && age < 13;
            int[] fare = mBus.fare(service, seat, concessionId, child);
            if (Json.integer(sent, "fare", -1) != fare[0]) {
                return saveError("FARE_CHANGED", "The fare of seat " + seatNo + " is now Rs." + fare[0] + "; please choose the seats again");
            }
            int[] charges = mBus.charges(service);
            boolean primary = Json.integer(sent, "primary", 0) == 1;
            if (primary) {
                order.mName = name;
                primaryFound = true;
            }
            order.mSeatGenders.put(seat.mName, gender);
            order.mPax.add(seat.mName, Json.obj("seatNo", seat.mName, "fare", fare[0], "baseFare", fare[1],
                    "isSleeper", seat.mHeight > 1 || seat.mWidth > 1, "seatTypeId", seat.mType,
                    "isAC", Json.bool(service.mData, "ac", false), "gender", Json.str(sent, "gender", ""), "name", name,
                    "age", age, "serviceTax", fare[2], "concession", fare[7], "primary", primary ? 1 : 0,
                    "otherCharges", Json.obj("reservationFee", charges[0], "leavyFee", charges[2], "tollFee", charges[1])));
            order.mFare += fare[0];
            order.mServiceTax += fare[2];
            order.mConcession += fare[7];
            order.mCharges += charges[0] + charges[1] + charges[2];
            if (!primaryFound && order.mName.isEmpty()) {
                order.mName = name;
            }
        }
        Order saved = newOrder("bus");
        String problem = mBus.hold(service, day, order.mSeatGenders, request.holder(), saved.mToken, BusData.ORDER_HOLD_MILLIS);
        if (problem != null) {
            mByToken.remove(saved.mToken);
            mById.remove(saved.mId);
            return saveError("SEAT_UNAVAILABLE", problem);
        }
        saved.mService = service;
        saved.mDay = day;
        saved.mPickup = pickup;
        saved.mDrop = drop;
        saved.mSeatGenders.putAll(order.mSeatGenders);
        for (Map.Entry<String, JsonElement> pax : order.mPax.entrySet()) {
            saved.mPax.add(pax.getKey(), pax.getValue());
        }
        saved.mName = order.mName;
        saved.mFare = order.mFare;
        saved.mServiceTax = order.mServiceTax;
        saved.mConcession = order.mConcession;
        saved.mCharges = order.mCharges;
        Accounts.User user = mAccounts.userByToken(request.param("usertoken"));
        if (user != null) {
            saved.mMobile = user.mMobile;
            saved.mEmail = user.mEmail;
        }
        boolean pgCharge = Json.bool(service.mOperator, "pgCharges", false);
        JsonObject onwards = Json.obj("hasPgCharge", pgCharge);
        return Json.obj("success", true, "data", Json.obj("order_id", saved.mId, "token", saved.mToken,
                "order", Json.obj("order_summary", Json.obj("bus_booking", Json.obj("onwards", onwards)))));
    }

    /**
     * Makes the order a ticket: a bus order's held seats become booked and it gets a PNR. False
     * when its seats were let go in the meantime.
     */
    synchronized boolean confirm(Order order) {
        if (CONFIRMED.equals(order.mStatus)) {
            return true;
        }
        if (!PENDING.equals(order.mStatus)) {
            return false;
        }
        if ("bus".equals(order.mType)) {
            if (!mBus.book(order.mService, order.mDay, order.mSeatGenders, order.mToken)) {
                return false;
            }
            String[] words = Json.str(order.mService.mOperator, "name", "X").split(" ");
            StringBuilder initials = new StringBuilder();
            for (String word : words) {
                initials.append(word.charAt(0));
            }
            order.mPnr = initials.toString().toUpperCase(Locale.US) + order.mService.mId + order.mId;
        } else {
            order.mPnr = order.mType.toUpperCase(Locale.US).charAt(0) + "R" + order.mId;
        }
        order.mTicketNo = "TY" + order.mId;
        order.mStatus = CONFIRMED;
        return true;
    }

    /** Whether an unpaid bus order still holds its seats. */
    synchronized boolean isLive(Order order) {
        if (!"bus".equals(order.mType) || !PENDING.equals(order.mStatus)) {
            return PENDING.equals(order.mStatus) || CONFIRMED.equals(order.mStatus);
        }
        return mBus.isHeldFor(order.mService, order.mDay, order.mSeatGenders.keySet(), order.mToken);
    }

    private boolean usedBy(String code, String mobile) {
        for (Order order : mById.values()) {
            if (CONFIRMED.equals(order.mStatus) && code.equalsIgnoreCase(order.mCoupon) && !mobile.isEmpty() && mobile.equals(order.mMobile)) {
                return true;
            }
        }
        return false;
    }

    JsonObject coupon(String code) {
        for (JsonObject coupon : mCoupons) {
            if (Json.str(coupon, "code", "").equalsIgnoreCase(code.trim())) {
                return coupon;
            }
        }
        return null;
    }

    static boolean isCurrent(JsonObject coupon) {
        String today = BusData.dateFormat().format(new Date());
        return today.compareTo(Json.str(coupon, "validFrom", "")) >= 0 && today.compareTo(Json.str(coupon, "validTo", "")) <= 0;
    }

    /**
     * What the coupon takes off a fare: a flat amount, or a percentage up to its maximum, never
     * more than the fare.
     */
    static int discount(JsonObject coupon, int fare) {
        int value = Json.integer(coupon, "value", 0);
        int discount = "percent".equals(Json.str(coupon, "kind", "")) ? Math.min(Math.round(fare * value / 100f), Json.integer(coupon, "max", value)) : value;
        return Math.min(discount, fare);
    }

    /**
     * Why the coupon cannot be used on the order, or null when it can. A card offer also needs the
     * card number (its first digits) it was made for; a UPI offer takes a UPI id only when one is
     * sent, as the app's offer screen applies it by its code.
     */
    private String couponProblem(JsonObject coupon, Order order, Request request) {
        String code = Json.str(coupon, "code", "");
        if (!isCurrent(coupon)) {
            return "The coupon " + code + " has expired";
        }
        boolean vertical = false;
        for (JsonElement element : Json.array(coupon, "verticals")) {
            vertical |= element.getAsString().equals(order.mType);
        }
        if (!vertical) {
            return "The coupon " + code + " is not valid on this booking";
        }
        if (order.mFare < Json.integer(coupon, "minFare", 0)) {
            return "The coupon " + code + " needs a fare of at least Rs." + Json.integer(coupon, "minFare", 0);
        }
        if (coupon.has("operators") && order.mService != null) {
            boolean found = false;
            for (JsonElement element : Json.array(coupon, "operators")) {
                found |= element.getAsInt() == Json.integer(order.mService.mOperator, "id", 0);
            }
            if (!found) {
                return "The coupon " + code + " is not valid on this operator";
            }
        }
        if (Json.bool(coupon, "oncePerMobile", false) && usedBy(code, order.mMobile)) {
            return "The coupon " + code + " was already used with this mobile number";
        }
        String valType = Json.str(coupon, "valType", "");
        if (valType.equals("bin")) {
            String bin = request.param("bin").replaceAll("[^0-9]", "");
            boolean found = false;
            for (JsonElement element : Json.array(coupon, "bins")) {
                found |= !bin.isEmpty() && bin.startsWith(element.getAsString());
            }
            if (!found) {
                return "This offer is only for " + Json.str(coupon, "pgName", "some cards");
            }
        } else if (valType.equals("vpa") && !request.param("vpa").isEmpty() && !Payments.isVpa(request.param("vpa"))) {
            return "This offer needs a valid UPI id";
        }
        return null;
    }

    private JsonObject breakup(Order order) {
        return Json.obj("breakup", Json.obj("exclusiveOffers", 0, "coupons", order.mDiscount, "previlege", 0, "coinsRedeem", 0));
    }

    /**
     * Applies the coupon named by cc, coupon, prov or ty to the order of the token, or takes the
     * applied one off. The contact details that come along are kept on the order.
     */
    synchronized JsonObject applyCoupon(Request request, boolean remove) {
        Order order = order(request.param("token"));
        if (order == null || !isLive(order) || !PENDING.equals(order.mStatus)) {
            return Json.obj("success", false, "errorMsg", "This booking has expired; please book again");
        }
        updateCustomer(order, request);
        if (remove) {
            order.mCoupon = "";
            order.mDiscount = 0;
            return Json.obj("success", true, "discountAmount", 0, "discountReason", "", "discounts", breakup(order));
        }
        String code = request.firstParam("cc", "coupon", "prov", "ty");
        JsonObject coupon = coupon(code);
        if (coupon == null) {
            return Json.obj("success", false, "errorMsg", code.isEmpty() ? "Enter a coupon code" : "The coupon " + code + " does not exist");
        }
        String problem = couponProblem(coupon, order, request);
        if (problem != null) {
            return Json.obj("success", false, "errorMsg", problem);
        }
        order.mCoupon = Json.str(coupon, "code", "");
        order.mDiscount = discount(coupon, order.mFare);
        String reason = "Coupon " + order.mCoupon + " applied: Rs." + order.mDiscount + " off";
        return Json.obj("success", true, "discountAmount", order.mDiscount, "discountReason", reason, "discounts", breakup(order));
    }

    /**
     * The coupons that fit the seats in the app's suggestion body, with what each takes off.
     */
    synchronized JsonObject suggestCoupons(Request request) {
        JsonObject body = request.jsonObject();
        if (body == null) {
            JsonElement any = request.json();
            body = any != null && any.isJsonObject() ? any.getAsJsonObject() : new JsonObject();
        }
        BusData.Service service = mBus.service(Json.integer(body, "BusId", -1));
        Order probe = new Order();
        probe.mType = "bus";
        probe.mService = service;
        probe.mMobile = Accounts.mobile(Json.str(Json.object(body, "CustomerDetails"), "Mobile", ""));
        for (JsonElement pax : Json.array(body, "Pax")) {
            probe.mFare += Json.integer(pax.getAsJsonObject(), "Fare", 0);
        }
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : mCoupons) {
            if (coupon.has("valType") || couponProblem(coupon, probe, request) != null) {
                continue;
            }
            boolean percent = "percent".equals(Json.str(coupon, "kind", ""));
            coupons.add(Json.obj("CouponType", Json.str(coupon, "couponType", "CRS"), "CouponCode", Json.str(coupon, "code", ""),
                    "DiscountAmount", discount(coupon, probe.mFare),
                    "CouponDetails", Json.obj("IsPercentage", percent ? 1 : 0, "DiscountPct", percent ? Json.integer(coupon, "value", 0) : 0,
                            "MaxDiscountAmount", Json.integer(coupon, "max", 0), "CouponType", Json.str(coupon, "sub", ""))));
        }
        return Json.obj("success", true, "data", Json.obj("Coupons", coupons));
    }

    /**
     * An offer of offers.json as the offer lists show it: t3 is the amount or percentage off.
     */
    static JsonObject offerJson(JsonObject coupon) {
        boolean percent = "percent".equals(Json.str(coupon, "kind", ""));
        return Json.obj("vertical", Json.array(coupon, "verticals"), "vf", Json.str(coupon, "validFrom", ""),
                "vt", Json.str(coupon, "validTo", ""), "active", isCurrent(coupon) ? 1 : 0, "sub", Json.str(coupon, "sub", ""),
                "tnc", Json.str(coupon, "tnc", ""), "cc", Json.str(coupon, "code", ""), "t1", Json.str(coupon, "t1", ""),
                "t2", Json.str(coupon, "t2", ""), "t3", Json.integer(coupon, "value", 0) + (percent ? "%" : ""),
                "t4", Json.str(coupon, "t4", ""));
    }

    /** The offers that are running now. */
    JsonArray offers() {
        JsonArray offers = new JsonArray();
        for (JsonObject coupon : mCoupons) {
            if (isCurrent(coupon) && !coupon.has("valType")) {
                offers.add(offerJson(coupon));
            }
        }
        return offers;
    }

    List<JsonObject> coupons() {
        return mCoupons;
    }

    /**
     * The order as the booking summary reads it: route, travellers, fare breakup, discounts and
     * the offers that fit it.
     */
    synchronized JsonObject orderDetails(String token, Request request) {
        Order order = order(token);
        if (order == null || !"bus".equals(order.mType)) {
            return Json.obj("success", false, "error", "Order not found");
        }
        BusData.Service service = order.mService;
        Accounts.User user = mAccounts.userByToken(request.param("usertoken"));
        JsonArray offers = new JsonArray();
        for (JsonObject coupon : mCoupons) {
            if (!coupon.has("valType") && couponProblem(coupon, order, request) == null) {
                offers.add(offerJson(coupon));
            }
        }
        // The app adds tax and the fees below to totalFare, so it is the fare without them.
        JsonObject fareDetails = Json.obj("totalFare", String.valueOf(order.mFare - order.mServiceTax - order.mCharges + order.mConcession), "discountAmount", String.valueOf(order.mDiscount),
                "serviceFee", 0, "transactionFees", "0", "insuranceFees", String.valueOf(order.mInsurance),
                "reservationFee", mBus.charges(service)[0] * order.mSeatGenders.size(),
                "tollFee", mBus.charges(service)[1] * order.mSeatGenders.size(),
                "levyFee", mBus.charges(service)[2] * order.mSeatGenders.size(), "pgFees", "0",
                "serviceTax", String.valueOf(order.mServiceTax), "discountPer", String.valueOf(Json.integer(service.mOperator, "discountPct", 0)),
                "discountReason", order.mCoupon.isEmpty() ? "" : "Coupon " + order.mCoupon, "insuranceFeesPerSeat", 0,
                "concession", order.mConcession, "coinEarning", order.payable() / 100);
        JsonObject onwards = Json.obj("toCity", service.mRoute.mTo.mName, "toCityId", service.mRoute.mTo.mId,
                "fromCity", service.mRoute.mFrom.mName, "fromCityId", service.mRoute.mFrom.mId, "pax", order.mPax,
                "journeyDate", order.mDay, "departureTime", BusData.tripTimeFormat().format(mBus.departure(service, order.mDay)),
                "arrivalTime", BusData.tripTimeFormat().format(mBus.arrival(service, order.mDay)),
                "seats", String.join(",", order.mSeatGenders.keySet()), "CompanyName", Json.str(service.mOperator, "name", ""),
                "BusType", Json.str(service.mData, "label", ""), "CompanyId", Json.integer(service.mOperator, "id", 0),
                "routeScheduleId", String.valueOf(service.mId),
                "pickupDetails", Json.obj("Address", Json.str(order.mPickup, "address", ""), "PickupId", Json.str(order.mPickup, "code", ""),
                        "PickupName", Json.str(order.mPickup, "name", ""), "PickupTime", mBus.pointTime(service, order.mDay, order.mPickup, true),
                        "Landmark", Json.str(order.mPickup, "landmark", "")),
                "fareDetails", fareDetails);
        JsonObject busBooking = Json.obj("mode", "oneway", "showCoupon", true, "showSuperReliability", Json.bool(service.mOperator, "surety", false),
                "finalTYDiscountAmount", order.mDiscount, "finalTYDiscountReason", order.mCoupon.isEmpty() ? "" : "Coupon " + order.mCoupon,
                "onwards", onwards);
        JsonObject summary = Json.obj("bus_booking", busBooking, "offer_helper_enabled", offers.size() > 0 ? 1 : 0,
                "applicable_offers", offers, "discounts", breakup(order));
        JsonObject order1 = Json.obj("id", String.valueOf(order.mId), "type", 1, "status", order.mStatus,
                "lastUsedPgMethod", order.mLastPgMethod, "lastUsedPgProvider", order.mLastPgProvider,
                "localCustomerCareCity", service.mRoute.mFrom.mName, "localCustomerCareNumber", Json.str(service.mOperator, "contact", ""),
                "customer_details", Json.obj("email", order.mEmail, "name", order.mName, "contactNo", order.mMobile,
                        "isLoggedIn", user != null, "isRegistered", mAccounts.userByMobile(order.mMobile) != null),
                "order_summary", summary, "cr", 1.0, "fuc", 0, "paypalComm", 0.0, "paypalGst", 0.0);
        return Json.obj("order", order1);
    }

    /**
     * A paid bus ticket in the operator's (GDS) form, as the ticket screens read it.
     */
    synchronized JsonObject gdsTicket(Order order) {
        if (order == null || !"bus".equals(order.mType) || PENDING.equals(order.mStatus)) {
            return Json.obj("success", false, "error", order == null ? "No such ticket" : "This booking is not paid yet");
        }
        BusData.Service service = order.mService;
        JsonArray passengers = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : order.mPax.entrySet()) {
            JsonObject pax = entry.getValue().getAsJsonObject();
            passengers.add(Json.obj("Name", Json.str(pax, "name", ""), "Age", Json.integer(pax, "age", 0),
                    "Gender", Json.str(pax, "gender", ""), "SeatNo", entry.getKey(), "Fare", Json.integer(pax, "fare", 0)));
        }
        int[] charges = mBus.charges(service);
        int seats = order.mSeatGenders.size();
        JsonObject onward = Json.obj("FromCityName", service.mRoute.mFrom.mName, "ToCityName", service.mRoute.mTo.mName,
                "CompanyName", Json.str(service.mOperator, "name", ""), "IsCancelled", CANCELLED.equals(order.mStatus),
                "TotalFare", String.valueOf(order.payable()), "PdfUrl", "", "PNRNo", order.mPnr, "SubAgentTicketNo", order.mTicketNo,
                "FareBreakup", Json.obj("TotalFare", order.payable(), "serviceTax", String.valueOf(order.mServiceTax),
                        "discountAmount", String.valueOf(order.mDiscount), "Insurance", order.mInsurance,
                        "ReservationFee", charges[0] * seats, "TollFee", charges[1] * seats, "LevyFee", charges[2] * seats,
                        "concession", order.mConcession),
                "DepartureDateTime", BusData.dateTimeFormat().format(mBus.departure(service, order.mDay)),
                "ArrivalDateTime", BusData.dateTimeFormat().format(mBus.arrival(service, order.mDay)),
                "BusTypeName", Json.str(service.mData, "label", ""), "BusNumber", "KA-01-" + service.mId,
                "TYCoins", Json.obj("EarnCoins", order.payable() / 100, "RedeemCoins", 0),
                "PickupMan", Json.obj("Contact", Json.str(service.mOperator, "contact", ""), "Name", Json.str(service.mOperator, "crew", "")),
                "ContactInfo", Json.obj("Email", order.mEmail, "Mobile", order.mMobile),
                "Passengers", passengers,
                "PickupInfo", Json.obj("Address", Json.str(order.mPickup, "address", ""), "PickupName", Json.str(order.mPickup, "name", ""),
                        "PickupTime", mBus.pointTime(service, order.mDay, order.mPickup, true), "Landmark", Json.str(order.mPickup, "landmark", "")));
        return Json.obj("success", true, "data", Json.obj("onward", onward));
    }

    JsonObject gdsTicket(Request request) {
        Order order = order(request.firstParam("PNR", "TicketNo"));
        if (order != null && !request.param("TicketNo").isEmpty() && !request.param("TicketNo").equalsIgnoreCase(order.mTicketNo)) {
            order = null;
        }
        return gdsTicket(order);
    }

    /**
     * The cancellation slabs of the operator as text, e.g. "Before 48 hrs" : "10%".
     */
    private static JsonObject slabsText(JsonArray slabs) {
        JsonObject text = new JsonObject();
        for (int i = 0; i < slabs.size(); i++) {
            JsonObject slab = slabs.get(i).getAsJsonObject();
            int hours = Json.integer(slab, "Mins", 0) / 60;
            String when = i == slabs.size() - 1 ? "Before " + hours + " hrs"
                    : "From " + hours + " hrs to " + Json.integer(slabs.get(i + 1).getAsJsonObject(), "Mins", 0) / 60 + " hrs";
            int pct = Json.integer(slab, "Pct", 0);
            int amount = Json.integer(slab, "Amt", 0);
            text.addProperty(when, (amount > 0 ? "Rs." + amount : "") + (amount > 0 && pct > 0 ? " + " : "") + (pct > 0 || amount == 0 ? pct + "%" : ""));
        }
        return text;
    }

    /**
     * What cancelling costs now: the slab whose time before departure has been reached, applied
     * to the fare.
     */
    private int cancellationCharge(Order order, int fare) {
        long minutesLeft = (mBus.departure(order.mService, order.mDay).getTime() - System.currentTimeMillis()) / 60000L;
        JsonObject applied = null;
        for (JsonElement slab : Json.array(order.mService.mOperator, "cancellation")) {
            if (Json.integer(slab.getAsJsonObject(), "Mins", 0) <= minutesLeft) {
                applied = slab.getAsJsonObject();
            }
        }
        if (applied == null) {
            return fare;
        }
        return Math.min(fare, Math.round(fare * Json.integer(applied, "Pct", 0) / 100f) + Json.integer(applied, "Amt", 0));
    }

    private String whyNotCancellable(Order order) {
        if (CANCELLED.equals(order.mStatus)) {
            return "This ticket is already cancelled";
        }
        if (!CONFIRMED.equals(order.mStatus)) {
            return "This booking was not paid";
        }
        if ("bus".equals(order.mType) && mBus.departure(order.mService, order.mDay).getTime() <= System.currentTimeMillis()) {
            return "The bus has already left";
        }
        return null;
    }

    /**
     * Cancels some or all seats of a paid bus ticket and refunds the fare less the slab's charge;
     * the seats go back on sale.
     */
    synchronized JsonObject cancel(Request request) {
        Order order = order(request.firstParam("pnrNo", "ticketNo", "order_id"));
        if (order == null || !"bus".equals(order.mType) || (!request.param("ticketNo").isEmpty() && !request.param("ticketNo").equalsIgnoreCase(order.mTicketNo))) {
            return Json.obj("success", false, "error", Json.obj("message", "No ticket matches these details"));
        }
        String problem = whyNotCancellable(order);
        if (problem != null) {
            return Json.obj("success", false, "error", Json.obj("message", problem));
        }
        List<String> seats = new ArrayList<>();
        for (String seat : request.param("seatNos").split(",")) {
            if (order.mSeatGenders.containsKey(seat.trim())) {
                seats.add(seat.trim());
            }
        }
        if (seats.isEmpty()) {
            seats.addAll(order.mSeatGenders.keySet());
        }
        int fare = 0;
        for (String seat : seats) {
            fare += Json.integer(order.mPax.getAsJsonObject(seat), "fare", 0);
        }
        if (seats.size() == order.mSeatGenders.size()) {
            fare -= order.mDiscount;
        }
        int charge = cancellationCharge(order, fare);
        mBus.release(order.mService, order.mDay, seats, order.mToken);
        for (String seat : seats) {
            order.mSeatGenders.remove(seat);
            order.mPax.remove(seat);
        }
        order.mRefund += fare - charge;
        order.mCancelDate = BusData.dateFormat().format(new Date());
        order.mRefundTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        if (order.mSeatGenders.isEmpty()) {
            order.mStatus = CANCELLED;
        }
        return Json.obj("success", true, "cancelledSeats", String.join(",", seats), "cancellationCharge", charge,
                "refundAmount", fare - charge, "output", "Rs." + (fare - charge) + " will be refunded");
    }

    /**
     * A ticket looked up by its PNR, ticket number or booking id and the traveller's mobile or
     * email: for viewing, for cancelling (whether it still can be) or for its refund.
     */
    synchronized JsonObject ticketInfo(String operation, String product, String first, String second) {
        Order order = order(first);
        String type = product.equals("bus") ? "bus" : product.equals("hotel") ? "hotel" : "tour";
        if (order == null || !type.equals(order.mType) || PENDING.equals(order.mStatus)
                || !(second.equalsIgnoreCase(order.mEmail) || (!Accounts.mobile(second).isEmpty() && Accounts.mobile(second).equals(order.mMobile)))) {
            return Json.obj("success", false, "isValidTicket", false, "error", "No booking matches these details");
        }
        String problem = whyNotCancellable(order);
        JsonObject refundInfo = Json.obj("IsRefunded", order.mRefund > 0, "RefundAmount", order.mRefund,
                "TYStatus", order.mRefund > 0 ? "Refund processed" : "No refund", "RefundDate", order.mRefundTime);
        if (!type.equals("bus")) {
            JsonObject details = order.mDetails.deepCopy();
            if (type.equals("hotel")) {
                details.addProperty("order_id", String.valueOf(order.mId));
                details.addProperty("customer_email", order.mEmail);
                details.addProperty("customer_mobile", order.mMobile);
                details.addProperty("customer_name", order.mName);
                details.addProperty("total_amount", String.valueOf(order.payable()));
            } else {
                details.addProperty("bookingID", String.valueOf(order.mId));
                details.addProperty("email", order.mEmail);
                details.addProperty("customerName", order.mName);
                details.addProperty("finalAmount", String.valueOf(order.payable()));
            }
            JsonObject answer = Json.obj("success", true, "details", details,
                    "cancel_info", Json.obj("isCancelled", CANCELLED.equals(order.mStatus), "isCancellable", problem == null),
                    "refund_info", Json.obj("isRefunded", order.mRefund > 0, "refund_status", order.mRefund > 0 ? "Refund processed" : "No refund"));
            return answer;
        }
        BusData.Service service = order.mService;
        JsonArray passengers = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : order.mPax.entrySet()) {
            JsonObject pax = entry.getValue().getAsJsonObject();
            passengers.add(Json.obj("Name", Json.str(pax, "name", ""), "Age", Json.integer(pax, "age", 0),
                    "Gender", Json.str(pax, "gender", ""), "SeatNo", entry.getKey(), "Fare", Json.integer(pax, "fare", 0)));
        }
        JsonObject details = Json.obj("id", String.valueOf(order.mId), "customerName", order.mName, "email", order.mEmail,
                "mobile", order.mMobile, "fromCity", service.mRoute.mFrom.mName, "toCity", service.mRoute.mTo.mName,
                "operatorName", Json.str(service.mOperator, "name", ""),
                "journeyDate", BusData.dateTimeFormat().format(mBus.departure(service, order.mDay)),
                "departureTime", BusData.dateTimeFormat().format(mBus.departure(service, order.mDay)),
                "busType", Json.str(service.mData, "label", ""), "pnrNo", order.mPnr, "ticketNo", order.mTicketNo,
                "bookingTotalFare", order.payable(), "cancellationCharges", slabsText(Json.array(service.mOperator, "cancellation")),
                "passengerList", passengers);
        if (!order.mCancelDate.isEmpty()) {
            details.add("cancellationInfo", Json.obj("cancelDate", order.mCancelDate));
        }
        JsonObject answer = Json.obj("success", true, "isValidTicket", true, "isCancelled", CANCELLED.equals(order.mStatus),
                "ticketDetails", details);
        if (operation.equals("refund") || order.mRefund > 0) {
            answer.add("refund_info", refundInfo);
        }
        if (operation.equals("cancel")) {
            answer.add("cancel_info", Json.obj("success", problem == null, "error", problem == null ? "" : problem));
        }
        return answer;
    }

    /**
     * Sends the ticket by SMS when the details name a paid booking.
     */
    synchronized JsonObject sms(Request request) {
        Order order = order(request.firstParam("pnrNo", "bookingId", "ticketNo"));
        String mobile = Accounts.mobile(request.firstParam("mobileNo", "mobile"));
        if (order == null || PENDING.equals(order.mStatus)) {
            return Json.obj("success", false, "error", Json.obj("message", "No booking matches these details"));
        }
        if (!request.param("ticketNo").isEmpty() && !request.param("ticketNo").equalsIgnoreCase(order.mTicketNo)) {
            return Json.obj("success", false, "error", Json.obj("message", "The ticket number does not match the PNR"));
        }
        if (mobile.length() != 10) {
            mobile = order.mMobile;
        }
        if (mobile.length() != 10) {
            return Json.obj("success", false, "error", "Enter a valid mobile number");
        }
        return Json.obj("success", true, "output", "Ticket " + (order.mPnr.isEmpty() ? order.mId : order.mPnr) + " sent by SMS to " + mobile);
    }
}
