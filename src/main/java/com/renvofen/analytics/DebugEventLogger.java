/*
 * Writes each analytics event to the debug log under the DebugEvent tag instead of sending it
 * anywhere. Every method builds one multi-line message that starts with the app id, the device id
 * shown as UserId, and the event name, followed by a line of event fields. Timber fills the %s and
 * %d placeholders in order from the trailing arguments, so each argument list must match its
 * placeholders in count, order and type.
 */
package com.renvofen.analytics;

import timber.log.Timber;

public class DebugEventLogger implements BaseEventLogger {

    @Override
    public void logDeviceTokenEvent(String appId, String deviceId, String deviceToken) {
        Timber.tag("DebugEvent").d("\n"
                +"AppId : %s\n"
                +"UserId : %s\n"
                +"Event : DeviceTokenEvent\n"
                +"Token : %s"
                ,appId,deviceId,deviceToken);
    }

    @Override
    public void logUpdateUserInfoEvent(String appId, String deviceId, String name, String mobile, String email, int appVersionCode) {
        // AppVersionCode uses %d because appVersionCode is an int, while the name and contact
        // fields are written as text into the debug log.
        Timber.tag("DebugEvent").d("\n"
                +"AppId : %s\n"
                +"UserId : %s\n"
                +"Event : UpdateUserInfo\n"
                +"Name : %s, Email : %s, Mobile : %s, AppVersionCode: %d"
                ,appId,deviceId,name,mobile,email,appVersionCode);
    }

    @Override
    public void logSearchPageEvent(String appId, String deviceId, String dateOfJourney, String city1, String city2, int busesFound) {
        // The Status placeholder prints busesFound, which is the number of buses the search
        // returned, not a success flag.
        Timber.tag("DebugEvent").d("\n"
                +"AppId : %s\n"
                +"UserId : %s\n"
                +"Event : SearchPage\n"
                +"DOJ : %s, From : %s, To : %s, Status : %d"
                ,appId,deviceId,dateOfJourney,city1,city2,busesFound);
    }

    @Override
    public void logSeatChartPageEvent(String appId, String deviceId, String dateOfJourney, String city1, String city2, String operatorCode, double totalFare, int availableSeatCount) {
        // totalFare is cast to int because %d rejects a double with an
        // IllegalFormatConversionException. The cast truncates, so a fare of 849.75 prints as
        // MinFare : 849.
        Timber.tag("DebugEvent").d("\n"
                + "AppId : %s\n"
                +"UserId : %s\n"
                +"Event : SeatChartPage\n"
                +"DOJ : %s, From : %s, To : %s, Operator : %s, MinFare : %d, Status : %d"
                ,appId,deviceId,dateOfJourney,city1,city2,operatorCode,(int) totalFare,availableSeatCount);    }

    @Override
    public void logCheckoutEvent(String appId, String deviceId, String mobile, String email, String orderId, String dateOfJourney, String city1, String city2, String operatorCode, double totalFare, int totalPax) {
        // Here the Status value is totalPax, the passenger count, and Fare is truncated to an int
        // in the same way.
        Timber.tag("DebugEvent").d("\n"
                +"AppId : %s\n"
                +"UserId : %s\n"
                +"Event : Checkout\n"
                +"Mobile : %s, Email : %s, OrderId : %s, DOJ : %s, From : %s, To : %s, Operator : %s, Fare : %d, Status : %d"
                ,appId,deviceId,mobile,email,orderId,dateOfJourney,city1,city2,operatorCode,(int) totalFare,totalPax);
    }

    @Override
    public void logCouponPageEvent(String appId, String deviceId, String couponCode, double discount, int success) {
        // Discount is truncated the same way, so 12.9 prints as 12, while success is printed
        // unchanged under Status.
        Timber.tag("DebugEvent").d("\n"
                +"AppId : %s\n"
                +"UserId : %s\n"
                +"Event : CouponPage\n"
                +"Coupon : %s, Discount : %d, Status : %d"
                ,appId,deviceId,couponCode,(int) discount,success);
    }

    @Override
    public void logHoldEvent(String appId, String deviceId, String orderId, String dateOfJourney, String city1, String city2, String operatorCode, double totalFare, String paymentGatewayName, String paymentType, int success) {
        // PgMethod carries paymentGatewayName and PgType carries paymentType, and Fare is again
        // the truncated int.
        Timber.tag("DebugEvent").d("\n"
                        +"AppId : %s\n"
                        +"UserId : %s\n"
                        +"Event : Hold\n"
                        +"OrderId : %s, DOJ : %s, From : %s, To : %s, Operator : %s, Fare : %d, PgMethod : %s, PgType : %s, Status : %d"
                ,appId,deviceId,orderId,dateOfJourney,city1,city2,operatorCode,(int) totalFare,paymentGatewayName,paymentType,success);
    }

    @Override
    public void logSuccessEvent(String appId, String deviceId, String orderId, String mobile, String email, String paymentMode, String dateOfJourney, String city1, String city2, String operatorCode, double totalFare, String paymentGatewayName, String paymentType, int success) {
        // Only the journey date and the two cities are printed. The order, contact, fare and
        // payment arguments are accepted but do not appear in the message.
        Timber.tag("DebugEvent").d("\n"
                        +"AppId : %s\n"
                        +"UserId : %s\n"
                        +"Event : Success\n"
                        +"DOJ : %s, From : %s, To : %s"
                ,appId,deviceId,dateOfJourney,city1,city2);
    }
}
