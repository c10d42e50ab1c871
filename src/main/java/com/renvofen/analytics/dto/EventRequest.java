/*
 * Builds the JSON body for one analytics event: an event_name string plus an Arguments object
 * serialized under the key kwargs. The constructor is private, so every instance comes from a
 * static factory that fixes the event name and picks the matching Arguments constructor. Several
 * factories also fill in values the caller cannot choose, such as the mode oneway and the
 * lastVisitedPage values HOME or SUCCESS.
 */
package com.renvofen.analytics.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventRequest {

    @Expose
    @SerializedName("event_name") private String eventName;
    @Expose
    @SerializedName("kwargs") private Arguments arguments;

    private EventRequest(String eventName, Arguments arguments) {
        this.eventName = eventName;
        this.arguments = arguments;
    }

    public static EventRequest deviceTokenEvent(String appId, String userId, String token) {
        return new EventRequest("update_device_token", new Arguments(appId, userId, token));
    }

    public static EventRequest updateUserInfoEvent(String appId, String userId,
                                                   String name, String email, String mobile,
                                                   int appVersionCode) {
        // lastVisitedPage is always HOME for this event, whatever screen the caller is on.
        return new EventRequest("update_user_info",
                new Arguments(appId, userId, name, email, mobile, appVersionCode, "HOME"));
    }

    public static EventRequest searchPageEvent(String appId, String userId,
                                               String doj, String fromCity, String toCity,
                                               int status) {
        // The mode is fixed at oneway here and in the seat chart, checkout, hold and success
        // factories, so none of them can report another trip mode.
        return new EventRequest("search_page",
                new Arguments(appId, userId, doj, fromCity, toCity, "oneway", status));
    }

    public static EventRequest seatChartPageEvent(String appId, String userId,
                                                  String doj, String fromCity, String toCity,
                                                  String operator, double minimumFare,
                                                  int status) {
        return new EventRequest("seatchart_page",
                new Arguments(appId, userId, doj, fromCity, toCity, "oneway",
                        operator, minimumFare, status));
    }

    public static EventRequest checkoutEvent(String appId, String userId,
                                             String mobile, String email, String orderId,
                                             String doj, String fromCity, String toCity,
                                             String operator, double fare, int status) {
        // Passes mobile before email, matching this Arguments constructor's parameter order.
        return new EventRequest("checkout_page",
                new Arguments(appId, userId, mobile, email, orderId,
                        doj, fromCity, toCity, "oneway", operator, fare, status));
    }

    public static EventRequest couponPageEvent(String appId, String userId,
                                               String coupon,
                                               double discount,
                                               int status) {
        // The ternary's type is Double, so the null branch is never unboxed. With status 0 and
        // discount 25.0, discount is null and Gson's defaults omit it. With status 1 and discount
        // 25.0, the JSON carries 25.0.
        return new EventRequest("coupon_page",
                new Arguments(appId, userId, coupon,
                        status == 0 ? null : discount,
                        status));
    }

    public static EventRequest holdEvent(String appId, String userId,
                                         String orderId,
                                         String doj, String fromCity, String toCity,
                                         String operator,
                                         double fare, String pgMethod,
                                         String pgType, int status) {
        // The pgMethod and pgType values are passed through unchanged, and mobile and email are
        // not sent for this event.
        return new EventRequest("hold_info",
                new Arguments(appId, userId, orderId,
                        doj, fromCity, toCity, "oneway", operator, fare, pgMethod, pgType, status));
    }

    public static EventRequest successEvent(String appId, String userId,
                                            String email, String mobile, String arrivalTime, String departureTime,
                                            String doj, String fromCity, String toCity,
                                            String operator,
                                            double fare, String pnrNo,
                                            String ticketNo, int seats) {
        // Passes email before mobile, matching that constructor's order, and fixes lastVisitedPage
        // at SUCCESS.
        return new EventRequest("success_page",
                new Arguments(appId, userId, email, mobile, arrivalTime, departureTime,
                        doj, fromCity, toCity, "oneway", operator, fare, pnrNo, ticketNo, seats, "SUCCESS"));
    }

    /**
     * Exposes the wrapped arguments so callers can read appId and userId back.
     */
    public Arguments getArguments() {
        return arguments;
    }
}
