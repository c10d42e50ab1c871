/*
 * Declares the contract every analytics sink fulfils: one method per app event, each taking the
 * app id and device id first and then that event's own fields. Implementations here either print
 * the fields to the debug log or send them to a remote endpoint, and a static dispatcher forwards
 * each call to its sinks.
 */
package com.renvofen.analytics;

/**
 * Success flags and counts are plain ints, while fares and discounts are doubles, so each
 * implementation decides how to round or render them.
 */
public interface BaseEventLogger {
    void logDeviceTokenEvent(final String appId, final String deviceId, final String deviceToken);
    void logUpdateUserInfoEvent(final String appId, final String deviceId, final String name, final String mobile, final String email, final int appVersionCode);
    void logSearchPageEvent(final String appId, final String deviceId, final String dateOfJourney, final String city1, final String city2, final int busesFound);
    void logSeatChartPageEvent(final String appId, final String deviceId, final String dateOfJourney, final String city1, final String city2, final String operatorCode, final double totalFare, final int availableSeatCount);
    void logCheckoutEvent(final String appId, final String deviceId, final String mobile, final String email, final String orderId, final String dateOfJourney, final String city1, final String city2, final String operatorCode, final double totalFare, final int totalPax);
    void logCouponPageEvent(final String appId, final String deviceId, final String couponCode, final double discount, final int success);
    void logHoldEvent(final String appId, final String deviceId,final String orderId, final String dateOfJourney, final String city1, final String city2, final String operatorCode, final double totalFare, final String paymentGatewayName, final String paymentType,final int success);
    void logSuccessEvent(final String appId, final String deviceId,final String orderId, final String mobile, final String email, final String paymentMode, final String dateOfJourney, final String city1, final String city2, final String operatorCode, final double totalFare, final String paymentGatewayName, final String paymentType,final int success);

}
