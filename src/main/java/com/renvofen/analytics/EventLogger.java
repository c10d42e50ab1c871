/*
 * Fans out each analytics event to a static list of sinks through static methods, so callers never
 * hold a logger instance. Each public method fetches the list via getLoggers and forwards its
 * arguments unchanged to the same-named method of every sink, in list order. The list is filled
 * lazily: the first call that finds it empty creates one RemoteEventLogger, and every later call
 * reuses that instance.
 */
package com.renvofen.analytics;

import java.util.ArrayList;
import java.util.List;

public class EventLogger {

    /**
     * The list starts empty, and only getLoggers adds to it, so the remote sink is built on the
     * first event rather than when the class loads.
     */
    private static List<BaseEventLogger> loggers = new ArrayList<>();

    public static void logDeviceTokenEvent(final String appId, final String deviceId, final String deviceToken) {
        // The loop runs on the caller's thread, but the remote sink only schedules its request, so
        // the call returns without waiting for the network.
        for (BaseEventLogger logger : getLoggers()) {
            logger.logDeviceTokenEvent(appId, deviceId, deviceToken);
        }
    }

    public static void logUpdateUserInfoEvent(final String appId, final String deviceId, final String name, final String mobile, final String email, final int appVersionCode) {
        for (BaseEventLogger logger : getLoggers()) {
            logger.logUpdateUserInfoEvent(appId, deviceId, name, mobile, email, appVersionCode);
        }
    }

    public static void logSearchPageEvent(final String appId, final String deviceId, final String dateOfJourney
            , final String city1, final String city2, final int busesFound) {
        for (BaseEventLogger logger : getLoggers()) {
            logger.logSearchPageEvent(appId, deviceId, dateOfJourney, city1, city2, busesFound);
        }
    }

    public static void logSeatChartPageEvent(final String appId, final String deviceId, final String dateOfJourney
            , final String city1, final String city2, final String operatorCode, final double totalFare, final int availableSeatCount) {
        for (BaseEventLogger logger : getLoggers()) {
            logger.logSeatChartPageEvent(appId, deviceId, dateOfJourney, city1, city2, operatorCode, totalFare, availableSeatCount);
        }
    }

    /**
     * payableAmount and success are passed by position into the sink's totalFare and totalPax
     * parameters, so the value given as success arrives as the passenger count.
     */
    public static void logCheckoutEvent(final String appId, final String deviceId, final String mobile, final String email, final String orderId, final String dateOfJourney
            , final String city1, final String city2, final String operatorCode
            , final double payableAmount, final int success) {
        for (BaseEventLogger logger : getLoggers()) {
            logger.logCheckoutEvent(appId, deviceId, mobile, email, orderId, dateOfJourney, city1, city2, operatorCode, payableAmount, success);
        }
    }

    public static void logCouponPageEvent(final String appId, final String deviceId, final String couponCode,final double discount, final int success) {
        for (BaseEventLogger logger : getLoggers()) {
            logger.logCouponPageEvent(appId, deviceId, couponCode, discount, success);
        }
    }

    public static void logHoldEvent(final String appId, final String deviceId, final String orderId, final String dateOfJourney, final String city1, final String city2, final String operatorCode, final double totalFare, final String paymentGatewayName, final String paymentType, final int success) {
        for (BaseEventLogger logger : getLoggers()) {
            logger.logHoldEvent(appId,deviceId,orderId,dateOfJourney,city1,city2,operatorCode,totalFare,paymentGatewayName,paymentType,success);
        }
    }

    public static void logSuccessEvent(final String appId, final String deviceId,final String orderId, final String mobile, final String email, final String paymentMode, final String dateOfJourney, final String city1, final String city2, final String operatorCode, final double totalFare, final String paymentGatewayName, final String paymentType,final int success) {
        for (BaseEventLogger logger : getLoggers()) {
            logger.logSuccessEvent(appId,deviceId,orderId,mobile,email,paymentMode,dateOfJourney,city1,city2,operatorCode,totalFare,paymentGatewayName,paymentType,success);
        }
    }

    /**
     * A null list and an empty list are handled the same way: either is replaced with a new list
     * holding one RemoteEventLogger. Once that list exists the check fails, so the same instance
     * and its HTTP client are returned on every call rather than rebuilt per event.
     */
    private static List<BaseEventLogger> getLoggers() {
        if (loggers == null || loggers.size() == 0) {
            loggers = new ArrayList<>();
            loggers.add(new RemoteEventLogger());
        }
        return loggers;
    }

}
