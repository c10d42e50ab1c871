/*
 * Holds the keyword arguments of one analytics event as a Gson-mapped object. Each field has
 * @Expose and a @SerializedName key, and some keys differ from the field names: seat_fare maps to
 * minimumFare and app_version to appVersionCode. Every constructor is package-private and sets
 * appId, userId and one event's subset of fields, leaving the rest null. There are no setters, so
 * values are fixed at construction, and only appId and userId can be read back through getters.
 */
package com.renvofen.analytics.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Arguments {

    @Expose
    @SerializedName("app_id") private String appId;
    @Expose
    @SerializedName("user_id") private String userId;
    @Expose
    @SerializedName("token") private String token;
    @Expose
    @SerializedName("coupon") private String coupon;
    /**
     * Boxed so it can hold null. The coupon constructor takes a Double and receives null when
     * status is 0, and Gson's default settings leave null fields out of the JSON.
     */
    @Expose
    @SerializedName("discount") private Double discount;
    @Expose
    @SerializedName("status") private Integer status;
    @Expose
    @SerializedName("name") private String name;
    @Expose
    @SerializedName("email") private String email;
    @Expose
    @SerializedName("mobile") private String mobile;
    /**
     * Serialized under app_version; the constructor that sets it takes a primitive int, so on that
     * path it is never null.
     */
    @Expose
    @SerializedName("app_version") private Integer appVersionCode;
    @Expose
    @SerializedName("last_visited_page") private String lastVisitedPage;
    @Expose
    @SerializedName("doj") private String doj;
    @Expose
    @SerializedName("from_city") private String fromCity;
    @Expose
    @SerializedName("to_city") private String toCity;
    @Expose
    @SerializedName("mode") private String mode;
    @Expose
    @SerializedName("operator") private String operator;
    /**
     * Written under the key seat_fare. Renaming the field keeps the JSON key as long as this
     * annotation stays.
     */
    @Expose
    @SerializedName("seat_fare") private Double minimumFare;
    @Expose
    @SerializedName("order_id") private String orderId;
    @Expose
    @SerializedName("fare") private Double fare;
    @Expose
    @SerializedName("pg_method") private String pgMethod;
    @Expose
    @SerializedName("pg_type") private String pgType;
    @Expose
    @SerializedName("arrival_time") private String arrivalTime;
    @Expose
    @SerializedName("departure_time") private String departureTime;
    @Expose
    @SerializedName("pnr_no") private String pnrNo;
    @Expose
    @SerializedName("ticket_no") private String ticketNo;
    @Expose
    @SerializedName("seats") private Integer seats;

    /**
     * Device-token arguments: only app, user and token are set, and every other field stays null
     * and is omitted by Gson's defaults.
     */
    Arguments(String appId, String userId, String token) {
        this.appId = appId;
        this.userId = userId;
        this.token = token;
    }

    /**
     * Profile arguments. The int version code and the page name are boxed or stored as given,
     * while route, fare and order fields stay null.
     */
    Arguments(String appId, String userId,
              String name, String email, String mobile, int appVersionCode, String lastVisitedPage) {
        this.appId = appId;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.appVersionCode = appVersionCode;
        this.lastVisitedPage = lastVisitedPage;
    }

    /**
     * Told apart from the next constructor only by arity. It leaves operator and minimumFare null,
     * so those keys drop out of the serialized search event.
     */
    Arguments(String appId, String userId,
              String doj, String fromCity, String toCity, String mode,
              int status) {
        this.appId = appId;
        this.userId = userId;
        this.doj = doj;
        this.fromCity = fromCity;
        this.toCity = toCity;
        this.mode = mode;
        this.status = status;
    }

    /**
     * Same route fields as the previous constructor, plus operator and the lowest fare, which is
     * stored in minimumFare and sent as seat_fare.
     */
    Arguments(String appId, String userId,
              String doj, String fromCity, String toCity, String mode,
              String operator, double minimumFare, int status) {
        this.appId = appId;
        this.userId = userId;
        this.doj = doj;
        this.fromCity = fromCity;
        this.toCity = toCity;
        this.mode = mode;
        this.operator = operator;
        this.minimumFare = minimumFare;
        this.status = status;
    }

    /**
     * Takes mobile before email, while the last constructor takes email before mobile. Both are
     * Strings, so swapping them at a call site compiles and silently puts each value under the
     * other key.
     */
    Arguments(String appId, String userId,
              String mobile, String email, String orderId,
              String doj, String fromCity, String toCity, String mode,
              String operator, double fare, int status) {
        this.appId = appId;
        this.userId = userId;
        this.mobile = mobile;
        this.email = email;
        this.orderId = orderId;
        this.doj = doj;
        this.fromCity = fromCity;
        this.toCity = toCity;
        this.mode = mode;
        this.operator = operator;
        this.fare = fare;
        this.status = status;
    }

    /**
     * The only constructor whose discount parameter is a boxed Double, so a caller can pass null
     * and have the key omitted.
     */
    Arguments(String appId, String userId,
              String coupon, Double discount, int status) {
        this.appId = appId;
        this.userId = userId;
        this.coupon = coupon;
        this.discount = discount;
        this.status = status;
    }

    /**
     * Payment-hold arguments: adds pgMethod and pgType to the order and route fields, and leaves
     * mobile and email null.
     */
    Arguments(String appId, String userId,
              String orderId,
              String doj, String fromCity, String toCity, String mode,
              String operator, double fare, String pgMethod, String pgType, int status) {
        this.appId = appId;
        this.userId = userId;
        this.orderId = orderId;
        this.doj = doj;
        this.fromCity = fromCity;
        this.toCity = toCity;
        this.mode = mode;
        this.operator = operator;
        this.fare = fare;
        this.pgMethod = pgMethod;
        this.pgType = pgType;
        this.status = status;
    }

    /**
     * Booking-success arguments, the widest set. The int seat count is boxed into seats, and
     * lastVisitedPage is whatever the caller passes.
     */
    Arguments(String appId, String userId,
              String email, String mobile, String arrivalTime, String departureTime,
              String doj, String fromCity, String toCity, String mode,
              String operator, double fare, String pnrNo,
              String ticketNo, int seats, String lastVisitedPage) {
        this.appId = appId;
        this.userId = userId;
        this.email = email;
        this.mobile = mobile;
        this.arrivalTime = arrivalTime;
        this.departureTime = departureTime;
        this.doj = doj;
        this.fromCity = fromCity;
        this.toCity = toCity;
        this.mode = mode;
        this.operator = operator;
        this.fare = fare;
        this.pnrNo = pnrNo;
        this.ticketNo = ticketNo;
        this.seats = seats;
        this.lastVisitedPage = lastVisitedPage;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }
}
