/*
 * Static parsers that turn the JSON bodies of checkout calls into value objects: payment starts,
 * loyalty points, coupons, order and ticket details, payment options with their offers, saved
 * cards and short status replies. Most entry points take the raw response string, build a
 * JSONObject and read fields either with get* calls, which throw JSONException when a key is
 * absent or has the wrong type, or with opt* calls, which fall back to a default. The
 * payment-options path runs parsePaymentOptionsJSON, then parsePayment, then parsePaymentMethod
 * and getPaymentOptions for each method, then parsePaymentOptions and parseOffer, with combine and
 * getStringArray merging and ranking option groups. Order and ticket parsers share
 * parseCustomerDetails, parseBusBookingJSON, parsePaxJSON and parseFareDetailJSON. The class keeps
 * no state; its only outside write is a flag put into AppLocalStore while options are ranked.
 */
package com.renvofen.business.checkout;

import com.renvofen.AppLocalStore;
import com.renvofen.R;
import com.renvofen.business.bus.vo.BusPassengerVO;
import com.renvofen.business.bus.vo.OfferVO;
import com.renvofen.business.checkout.vo.BusBookingVO;
import com.renvofen.business.checkout.vo.CouponResponseVO;
import com.renvofen.business.checkout.vo.Discount;
import com.renvofen.business.checkout.vo.FareDetailsVO;
import com.renvofen.business.checkout.vo.GroupIds;
import com.renvofen.business.checkout.vo.HotelBookingVO;
import com.renvofen.business.checkout.vo.OfferV2;
import com.renvofen.business.checkout.vo.OrderDetailVO;
import com.renvofen.business.checkout.vo.OtherCharges;
import com.renvofen.business.checkout.vo.PackageBookingVO;
import com.renvofen.business.checkout.vo.PaxVO;
import com.renvofen.business.checkout.vo.PaymentMethodVO;
import com.renvofen.business.checkout.vo.PaymentOfferVO;
import com.renvofen.business.checkout.vo.PaymentOptionVO;
import com.renvofen.business.checkout.vo.PaymentResultVO;
import com.renvofen.business.checkout.vo.PaymentVO;
import com.renvofen.business.checkout.vo.PickupDetailVO;
import com.renvofen.business.common.SMSResponseVO;
import com.renvofen.business.hotels.Utils;
import com.renvofen.common.checkout.payment.amazonpay.AmazonPayFragment;
import com.renvofen.common.checkout.payment.amazonpay.AmazonPayResponse;
import com.renvofen.common.checkout.payment.carddetail.SavedCardVO;
import com.renvofen.common.checkout.payment.loyaltypoints.BalanceResponseVO;
import com.renvofen.common.checkout.payment.loyaltypoints.InitResponseVO;
import com.renvofen.common.checkout.payment.loyaltypoints.LoyaltyPayResponseVO;
import com.renvofen.common.checkout.payment.upi.ResponseVO;
import com.renvofen.common.checkout.pdbf.CouponVO;
import com.renvofen.common.checkout.pdbf.OfferCouponVO;
import com.renvofen.tycorelib.CoreLib;
import com.renvofen.tycorelib.ultlils.ArrayUtils;
import com.renvofen.utils.UtilMethods;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only three members are public (parseCheckoutOffersJSON, parseTravelMeasures and getStringArray);
 * the rest are package-private or private, so most parsers can be called only from this package.
 */
public final class JSONUtils {



    /**
     * Builds one PaymentResultVO from three response shapes: a failure with an error object, a
     * gateway-form success, or a UPI-style success carrying an order id and a countdown. The
     * caller's gateway method name, charge flag and charge amount are not in the JSON; they are
     * copied onto the result at the end in all three cases.
     */
    static final PaymentResultVO parsePaymentResponse(String response, String pgMethodName,
                                                      boolean hasPgCharge, double pgCharge) throws JSONException {
        PaymentResultVO paymentResultVO;
        JSONObject jsonResponse = new JSONObject(response);
        boolean success = jsonResponse.getBoolean("success");
        if (success) {
            JSONObject data = jsonResponse.getJSONObject("data");
            // The upi flag defaults to false; when the data has no separate tez key, tez takes the
            // upi value, so a bare upi:true sends the response down the countdown branch.
            boolean upi = data.optBoolean("upi", false);
            boolean tez = false;
            if (data.has("tez")) {
                tez = data.getBoolean("tez");
            } else {
                tez = upi;
            }
            // Gateway-form branch: pgData and its api endpoint are required, while params is
            // optional.
            if (!tez) {
                JSONObject gatewayData = data.getJSONObject("pgData");
                JSONObject paramsJSON = gatewayData.optJSONObject("params");
                // An absent params object is replaced by an empty one so the optString reads below
                // yield empty strings, and the post data becomes "{}" instead of failing.
                if (paramsJSON == null) {
                    paramsJSON = new JSONObject();
                }
                String successURL = paramsJSON.optString("furl");
                String errorURL = paramsJSON.optString("touturl");
                String customNote = paramsJSON.optString("custom_note");
                String endPoint = gatewayData.getString("api");
                // The third constructor argument is passed as null; success and error URLs come
                // from the furl and touturl params, and the endpoint from pgData.api.
                paymentResultVO = new PaymentResultVO(success, successURL, null, errorURL, customNote, endPoint);
                paymentResultVO.setmContent(data.getString("pgFormData"));
                // The whole params object is kept as its JSON text for the post body, while txnid,
                // merchantid and amount are also pulled out one by one; amount falls back to 0
                // when absent or not numeric.
                paymentResultVO.setmPostData(paramsJSON.toString());
                paymentResultVO.setmTxnId(paramsJSON.optString("txnid"));
                paymentResultVO.setmMerchantId(paramsJSON.optString("merchantid"));
                paymentResultVO.setmAmount(paramsJSON.optInt("amount"));
                // orderData is optional, but once present both id and token must be there or a
                // JSONException is thrown.
                JSONObject mOrderData = data.optJSONObject("orderData");
                if (mOrderData != null) {
                    paymentResultVO.setmOrderId(mOrderData.getString("id"));
                    paymentResultVO.setmOrderToken(mOrderData.getString("token"));
                }
            } else {
                // Countdown branch: orderId, time and token are required; redirectUrl,
                // merchant_data and amount are optional.
                paymentResultVO = new PaymentResultVO();
                paymentResultVO.setSuccess(true);
                paymentResultVO.setmOrderId(data.getString("orderId"));
                String timer = data.getString("time");
                // time is split on the colon into minutes and seconds and turned into total
                // seconds, e.g. "02:30" gives 2 * 60 + 30 = 150. A value without a colon throws
                // ArrayIndexOutOfBoundsException and a non-numeric part throws
                // NumberFormatException, neither of which is a JSONException.
                int counterTime = Integer.valueOf(timer.split(":")[0]) * 60 + Integer.valueOf(timer.split(":")[1]);
                paymentResultVO.setmOrderToken(data.getString("token"));
                // The redirect path is appended to the root_url property; when the root ends with
                // ".com/" and the path starts with "/", the doubled slash is reduced to one.
                if (data.has("redirectUrl")) {
                    paymentResultVO.setmSuccessURL((CoreLib.getmPropertyReader().readProperty("root_url") +
                            data.getString("redirectUrl")).replace(".com//", ".com/"));
                }
                if (data.has("merchant_data")) {
                    paymentResultVO.setmPostData(data.getString("merchant_data"));
                }
                paymentResultVO.setmAmount(data.optInt("amount"));
                paymentResultVO.setmCounterTime(counterTime);
            }

        } else {
            // Failure branch: the error object with type, code and message is required, so a false
            // success without it throws.
            paymentResultVO = new PaymentResultVO();
            paymentResultVO.setSuccess(success);
            JSONObject error = jsonResponse.getJSONObject("error");
            paymentResultVO.setmErrorType(error.getString("type"));
            paymentResultVO.setmErrorCode(error.getInt("code"));
            paymentResultVO.setmErrorMessage(error.getString("message"));
        }
        // These three values come from the caller's arguments, not from the response, and are set
        // whichever branch ran.
        paymentResultVO.setHasPgCharge(hasPgCharge);
        paymentResultVO.setPgMethodName(pgMethodName);
        paymentResultVO.setPgCharge(pgCharge);
        return paymentResultVO;
    }

    /**
     * Two success flags exist: the outer one says whether the request was handled, and
     * loyalty.success says whether the points payment itself went through. A PaymentResultVO is
     * attached in both outer cases, carrying order data and redirect on outer success or the error
     * details on outer failure.
     */
    static final LoyaltyPayResponseVO parseLoyaltyPaymentResponse(String response) throws JSONException {
        LoyaltyPayResponseVO loyaltyPayResponseVO;
        JSONObject jsonResponse = new JSONObject(response);
        boolean success = jsonResponse.getBoolean("success");
        if (success) {
            JSONObject data = jsonResponse.getJSONObject("data");
            JSONObject loyaltyPayResponse = data.getJSONObject("loyalty");
            // The inner flag decides the result's own success; program name and amount are read
            // only when it is true, otherwise loyalty.errMsg becomes the message.
            boolean successLoyalty = loyaltyPayResponse.getBoolean("success");
            loyaltyPayResponseVO = new LoyaltyPayResponseVO(successLoyalty);
            if (successLoyalty) {
                JSONObject innerData = loyaltyPayResponse.getJSONObject("data");
                loyaltyPayResponseVO.setmProgramName(innerData.getString("ProgramName"));
                // Amount arrives as a string and is parsed as a double and truncated, e.g.
                // "150.75" becomes 150.
                loyaltyPayResponseVO.setmAmount(Double.valueOf(innerData.getString("Amount")).intValue());
            } else {
                loyaltyPayResponseVO.setmMessage(loyaltyPayResponse.getString("errMsg"));
            }
            // This PaymentResultVO is filled only with order id, token and the redirect path as
            // its endpoint; the redirect is stored as given, without the root_url prefix used
            // elsewhere.
            PaymentResultVO paymentResultVO = new PaymentResultVO();
            if (data.has("orderData")) {
                JSONObject orderData = data.optJSONObject("orderData");
                paymentResultVO.setmOrderId(orderData.getString("id"));
                paymentResultVO.setmOrderToken(orderData.getString("token"));
            }
            if (data.has("redirectUrl")) {
                paymentResultVO.setmEndPoint(data.getString("redirectUrl"));
            }
            loyaltyPayResponseVO.setmPaymentResultVO(paymentResultVO);
        } else {
            // On outer failure the error object with type, code and message is required, and the
            // loyalty result takes the same false flag.
            PaymentResultVO paymentResultVO = new PaymentResultVO();
            paymentResultVO.setSuccess(success);
            JSONObject error = jsonResponse.getJSONObject("error");
            paymentResultVO.setmErrorType(error.getString("type"));
            paymentResultVO.setmErrorCode(error.getInt("code"));
            paymentResultVO.setmErrorMessage(error.getString("message"));
            loyaltyPayResponseVO = new LoyaltyPayResponseVO(success);
            loyaltyPayResponseVO.setmPaymentResultVO(paymentResultVO);
        }
        return loyaltyPayResponseVO;
    }

    /**
     * Reads the overall coupon result and, when a discounts breakup is present, the split of the
     * discount into coupon, exclusive-offer, privilege and coin parts.
     */
    static final CouponResponseVO parseCouponResponse(String response) throws JSONException {
        JSONObject jsonResponse = new JSONObject(response);
        CouponResponseVO couponResponseVO = new CouponResponseVO();
        couponResponseVO.setmSuccess(jsonResponse.getBoolean("success"));
        couponResponseVO.setmMessage(jsonResponse.optString("errorMsg"));
        // The top-level discountAmount is stored first but is overwritten by breakup.coupons
        // whenever discounts is present, so the breakup value wins.
        couponResponseVO.setmCouponDiscountAmount(jsonResponse.optInt("discountAmount"));
        couponResponseVO.setmDiscountReason(jsonResponse.optString("discountReason"));
        if (jsonResponse.has("discounts")) {
            JSONObject breakup = jsonResponse.getJSONObject("discounts").getJSONObject("breakup");
            // When discounts exists, its breakup and the exclusiveOffers, coupons and previlege
            // keys are all required.
            int eOffers = breakup.getInt("exclusiveOffers");
            int couponDiscount = breakup.getInt("coupons");
            int privilegedDiscount = breakup.getInt("previlege");
            int tyDiscount = 0;
            // coinsRedeem is optional and counts as 0 when absent.
            if (breakup.has("coinsRedeem")) {
                tyDiscount = breakup.getInt("coinsRedeem");
            }
            couponResponseVO.setmCouponDiscountAmount(couponDiscount);
            couponResponseVO.setmExclusiveDiscount(eOffers);
            couponResponseVO.setmPrivilegeDiscount(privilegedDiscount);
            couponResponseVO.setmTyCoinsDisoount(tyDiscount);
        }
        return couponResponseVO;
    }

    /**
     * Returns an empty list when success is false. Otherwise coupons of type GDS are folded into
     * one summed entry placed first, and every other coupon becomes its own OfferCouponVO with a
     * display title built from its details.
     */
    static final List<CouponVO> parseSuggestCouponResponse(String response) throws JSONException {
        JSONObject jsonResponse = new JSONObject(response);
        List<CouponVO> couponVOList = new ArrayList<>();
        // The code string starts with a "|" marker so each GDS code can be appended with a leading
        // comma and the marker plus first comma removed in one replace, e.g. codes A and B give
        // "|,A,B" and then "A,B".
        String couponCode = "|";
        int discountAmount = 0;
        if (jsonResponse.getBoolean("success")) {
            JSONArray coupons = jsonResponse.getJSONObject("data").getJSONArray("Coupons");
            for (int i = 0; i < coupons.length(); i++) {
                OfferCouponVO couponVO;
                JSONObject couponJSON = coupons.getJSONObject(i);
                String couponType = couponJSON.getString("CouponType");
                // GDS coupons only add to the running code string and total; they get no entry of
                // their own here.
                if (couponType.equals(CouponVO.CouponType.GDS.name())) {
                    couponCode += "," + couponJSON.getString("CouponCode");
                    discountAmount += couponJSON.getInt("DiscountAmount");

                } else {
                    // valueOf throws IllegalArgumentException for a CouponType string that is not
                    // a constant of the enum, which ends the whole parse.
                    couponVO = new OfferCouponVO(CouponVO.CouponType.valueOf(couponType));
                    couponVO.setmCouponCode(couponJSON.getString("CouponCode"));
                    couponVO.setmDiscount(couponJSON.getInt("DiscountAmount"));
                    JSONObject details = couponJSON.getJSONObject("CouponDetails");
                    int discount = couponVO.getmDiscount();
                    boolean isPerc = details.optInt("IsPercentage", 0) == 1;
                    double percentage = details.optDouble("DiscountPct", 0);
                    double amount = details.optDouble("MaxDiscountAmount", 0);
                    // The title prefers the flat discount; when it is 0 it uses the percentage if
                    // IsPercentage is 1, else the max amount, e.g. discount 0, IsPercentage 1 and
                    // DiscountPct 10 give "10.0% off", while IsPercentage 0 and MaxDiscountAmount
                    // 100 give "Flat ₹100.0 off" because both values are doubles.
                    couponVO.setmTitle(discount > 0 ? "Flat ₹" + discount + " off" :
                            isPerc ? percentage + "% off" : "Flat ₹" + amount + " off");
                    couponVO.setmDesc(details.optString("CouponType", ""));
                    couponVO.setmDiscPerc(percentage);
                    couponVOList.add(couponVO);
                }
            }
            // The combined GDS entry is added only when the summed discount is above zero, e.g. 50
            // and 30 give one entry worth 80 at index 0. GDS coupons that add up to 0 produce no
            // entry even though their codes were gathered.
            if (discountAmount > 0) {
                CouponVO couponVO = new CouponVO(CouponVO.CouponType.GDS);
                couponVO.setmDiscount(discountAmount);
                couponVO.setmCouponCode(couponCode.replace("|,", ""));
                couponVOList.add(0, couponVO);
            }
        }
        return couponVOList;
    }

    /**
     * Like parseCouponResponse, but the error message is read only when no discounts object is
     * present, and the top-level discountAmount and discountReason are not read.
     */
    static final CouponResponseVO parsePdbfCouponResponse(String response) throws JSONException {
        JSONObject jsonResponse = new JSONObject(response);
        CouponResponseVO couponResponseVO = new CouponResponseVO();
        couponResponseVO.setmSuccess(jsonResponse.getBoolean("success"));
        if (jsonResponse.has("discounts")) {
            JSONObject breakup = jsonResponse.getJSONObject("discounts").getJSONObject("breakup");
            int eOffers = breakup.getInt("exclusiveOffers");
            int couponDiscount = breakup.getInt("coupons");
            int privilegedDiscount = breakup.getInt("previlege");
            int tyDiscount = 0;
            if (breakup.has("coinsRedeem")) {
                tyDiscount = breakup.getInt("coinsRedeem");
            }
            couponResponseVO.setmCouponDiscountAmount(couponDiscount);
            couponResponseVO.setmExclusiveDiscount(eOffers);
            couponResponseVO.setmPrivilegeDiscount(privilegedDiscount);
            couponResponseVO.setmTyCoinsDisoount(tyDiscount);
        } else {
            couponResponseVO.setmMessage(jsonResponse.optString("errorMsg"));
        }

        return couponResponseVO;
    }

    /**
     * A status key takes precedence: any status other than NOT_FOUND counts as success. Without
     * it, success must read as the string "1"; optString turns a numeric 1 into "1", while a
     * boolean true reads as "true" and counts as failure.
     */
    static final Boolean parseDortarixOrderUpdateResponse(String response) throws JSONException {
        JSONObject jsonResponse = new JSONObject(response);
        if (jsonResponse.has("status")) {
            return !jsonResponse.optString("status").equals("NOT_FOUND");
        } else {
            return jsonResponse.optString("success").equals("1");
        }
    }
    /**
     * Returns false when the deleted key is missing or cannot be read as a boolean.
     */
    static final Boolean parseDortarixDeleteCardResponse(String response) throws JSONException {
        JSONObject jsonResponse = new JSONObject(response);
        return jsonResponse.optBoolean("deleted");
    }

    /**
     * On success the payload string is a query-style string that the fragment's decoder splits
     * into iv, key and payload values. A key missing from that string gives null from the map.
     * Without success or without payload all three stay empty strings.
     */
    static final AmazonPayResponse parseAmazonPayResponse(String response) throws JSONException, UnsupportedEncodingException {
        JSONObject jsonResponse = new JSONObject(response);
        boolean success = jsonResponse.getBoolean("success");
        String payload = "";
        String iv = "";
        String key = "";
        if (success && jsonResponse.has("payload")) {
            Map<String, String> params = AmazonPayFragment.getDecodedQueryParameters(jsonResponse.getString("payload"));
            iv = params.get("iv");
            key = params.get("key");
            payload = params.get("payload");
        }
        AmazonPayResponse amazonPayResponse = new AmazonPayResponse(success);
        amazonPayResponse.setIv(iv);
        amazonPayResponse.setKey(key);
        amazonPayResponse.setPayload(payload);
        // The redirect is kept only on failure and is joined to root_url with the same
        // double-slash reduction used in parsePaymentResponse.
        if (!success && jsonResponse.has("redirectUrl")) {
            amazonPayResponse.setRedirectUrl((CoreLib.getmPropertyReader().readProperty("root_url") +
                    jsonResponse.getString("redirectUrl")).replace(".com//", ".com/"));
        }
        return amazonPayResponse;
    }
    /**
     * Same shape as the inner loyalty object in parseLoyaltyPaymentResponse, but here errMsg sits
     * at the top level and is required on failure.
     */
    static final BalanceResponseVO parseLoyaltyBalanceResponse(String response) throws JSONException {
        JSONObject jsonResponse = new JSONObject(response);
        boolean success = jsonResponse.getBoolean("success");
        BalanceResponseVO balanceResponseVO = new BalanceResponseVO(success);
        if (success) {
            JSONObject data = jsonResponse.getJSONObject("data");
            balanceResponseVO.setmProgramName(data.getString("ProgramName"));
            // The amount string goes through a double and is truncated, e.g. "99.9" gives 99.
            balanceResponseVO.setmAmount(Double.valueOf(data.getString("Amount")).intValue());
        } else {
            balanceResponseVO.setmMessage(jsonResponse.getString("errMsg"));
        }
        return balanceResponseVO;
    }

    /**
     * On success all five data fields are required; on failure errMsg is required.
     */
    static final InitResponseVO parseInitLoyaltyPayResponse(String response) throws JSONException {
        JSONObject jsonResponse = new JSONObject(response);
        boolean success = jsonResponse.getBoolean("success");
        InitResponseVO initResponseVO = new InitResponseVO(success);
        if (success) {
            JSONObject data = jsonResponse.getJSONObject("data");
            initResponseVO.setmProgramName(data.getString("ProgramName"));
            initResponseVO.setmAmount(Double.valueOf(data.getString("Amount")).intValue());
            // Unlike Amount, ApprovedAmount is parsed straight as an int, so a value such as
            // "100.50" throws NumberFormatException where Amount would be truncated.
            initResponseVO.setmApprovedAmount(Integer.parseInt(data.getString("ApprovedAmount")));
            initResponseVO.setmToken(data.getString("TokenNumber"));
            initResponseVO.setmId(data.getString("id"));
        } else {
            initResponseVO.setmMessage(jsonResponse.getString("errMsg"));
        }
        return initResponseVO;
    }

    /**
     * Fills an OrderDetailVO already created by the caller, choosing between a hotel room booking
     * and a package booking by the presence of hotel_desc. It reads the success flag from the VO,
     * so the caller must set it first; when it is false only the error text is copied.
     */
    static final void parseHotelTourTicketDetails(JSONObject jsonObject, OrderDetailVO orderDetailVO) throws JSONException {
        orderDetailVO.setmErrorMsg(jsonObject.optString("error"));
        // The error text is copied before the success check, so it is kept even on failure;
        // optString gives "" when there is none.
        if (orderDetailVO.ismSuccess()) {
            JSONObject jsonObject1 = jsonObject.getJSONObject("details");
            // A details object with hotel_desc is treated as a room booking; any other details
            // object as a package.
            if (jsonObject1.has("hotel_desc")) {
                orderDetailVO.setmType(OrderDetailVO.ROOM);
                HotelBookingVO bookingVO = new HotelBookingVO();
                orderDetailVO.setmId(jsonObject1.getString("order_id"));
                bookingVO.setmRequestId(jsonObject1.getString("order_id"));
                bookingVO.setmCheckInDate(jsonObject1.getString("checkin_date"));
                bookingVO.setmCheckOutDate(jsonObject1.getString("checkout_date"));
                // Guest and room counts arrive as strings and go through Integer.parseInt, so a
                // non-integer such as "2.0" throws NumberFormatException.
                bookingVO.setmAdult(Integer.parseInt(jsonObject1.getString("adults")));
                bookingVO.setmRooms(Integer.parseInt(jsonObject1.getString("rooms")));
                bookingVO.setmChildren(Integer.parseInt(jsonObject1.getString("child")));
                orderDetailVO.setmCustomerEmail(jsonObject1.getString("customer_email"));
                orderDetailVO.setmCustomerPhoneNumber(jsonObject1.getString("customer_mobile"));
                orderDetailVO.setmCustomerName(jsonObject1.getString("customer_name"));
                JSONObject hotelDesc = jsonObject1.getJSONObject("hotel_desc");
                bookingVO.setmHotelName(hotelDesc.getString("Name"));
                bookingVO.setmSmallAddress(hotelDesc.getString("SmallAddress"));
                bookingVO.setmPolicy(Utils.getStringArray(hotelDesc, "cancellation_policy"));
                FareDetailsVO fareDetailsVO = new FareDetailsVO();
                // Only the total fare is filled on this FareDetailsVO; the other fare fields stay
                // at their defaults.
                fareDetailsVO.setmTotalFare(Integer.parseInt(jsonObject1.getString("total_amount")));
                bookingVO.setmFareDetail(fareDetailsVO);
                orderDetailVO.setmBookingVO(bookingVO);
            } else {
                // Package branch: the same finalAmount is kept both as text on the booking and as
                // an int total fare, so it must be an integer string.
                orderDetailVO.setmType(OrderDetailVO.PACKAGE);
                orderDetailVO.setmId(jsonObject1.getString("bookingID"));
                orderDetailVO.setmCustomerEmail(jsonObject1.getString("email"));
                PackageBookingVO packageBookingVO = new PackageBookingVO();
                packageBookingVO.setmPackageName(jsonObject1.getString("packageName"));
                packageBookingVO.setmJourneyDate(jsonObject1.getString("doj"));
                packageBookingVO.setmDuration(jsonObject1.getString("duration"));
                packageBookingVO.setmCount(jsonObject1.getString("paxCount"));
                packageBookingVO.setmFare(jsonObject1.getString("finalAmount"));
                FareDetailsVO fareDetailsVO = new FareDetailsVO();
                fareDetailsVO.setmTotalFare(Integer.parseInt(jsonObject1.getString("finalAmount")));
                packageBookingVO.setmFareDetail(fareDetailsVO);
                packageBookingVO.setmCancellationPolicy(Utils.getStringArray(jsonObject1, "cancellationPolicy"));
                // cancel_info and refund_info are read from the outer response object, not from
                // details, and both are required in this branch.
                JSONObject cInfo = jsonObject.getJSONObject("cancel_info");
                orderDetailVO.setmCancelled(cInfo.getBoolean("isCancelled"));
                orderDetailVO.setmCancellable(cInfo.getBoolean("isCancellable"));
                JSONObject rInfo = jsonObject.getJSONObject("refund_info");
                orderDetailVO.setmRefunded(rInfo.getBoolean("isRefunded"));
                orderDetailVO.setmRefundStatus(rInfo.getString("refund_status"));
                orderDetailVO.setmCustomerName(jsonObject1.getString("customerName"));
                orderDetailVO.setmBookingVO(packageBookingVO);

            }
        }
    }

    /**
     * Email, name and contactNo are required; the login and registration flags default to false
     * when absent.
     */
    static final void parseCustomerDetails(JSONObject jsonObject, OrderDetailVO orderDetailVO) throws JSONException {
        orderDetailVO.setmCustomerEmail(jsonObject.getString("email"));
        orderDetailVO.setmCustomerName(jsonObject.getString("name"));
        orderDetailVO.setmCustomerPhoneNumber(jsonObject.getString("contactNo"));
        orderDetailVO.setmLoggedIn(jsonObject.optBoolean("isLoggedIn"));
        orderDetailVO.setmRegistered(jsonObject.optBoolean("isRegistered"));
    }

    /**
     * Reads a booking wrapper whose order type picks the booking kind; only a bus booking gets a
     * BusBookingVO, so other types leave the booking unset.
     */
    static final OrderDetailVO parseBookingDetailsJSON(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONObject booking = json.getJSONObject("booking");
        JSONObject order = booking.getJSONObject("order");
        OrderDetailVO detailVO = new OrderDetailVO();
        detailVO.setmId(order.getString("id"));
        // Type 1 maps to BUS and 2 to ROOM; any other number, such as 0 or 3, maps to PACKAGE.
        detailVO.setmType(order.getInt("type") == 1 ? OrderDetailVO.BUS : order.getInt("type") == 2 ? OrderDetailVO.ROOM : OrderDetailVO.PACKAGE);
        if (booking.has("customer_details")) {
            JSONObject customerDetail = booking.getJSONObject("customer_details");
            parseCustomerDetails(customerDetail, detailVO);
        }
        // This bus reader reads discount amount and reason with opt defaults and does not read
        // pax, pickup or city ids, unlike parseBusBookingJSON.
        if (detailVO.getmType() == OrderDetailVO.BUS) {
            JSONObject bus_booking = order.getJSONObject("bus_booking");
            BusBookingVO bookingVO = new BusBookingVO();
            bookingVO.setmMode(bus_booking.getString("mode"));
            bookingVO.setmFinalDiscountAmount(bus_booking.optInt("finalTYDiscountAmount"));
            bookingVO.setmFinalDiscountReason(bus_booking.optString("finalTYDiscountReason"));
            JSONObject onward = bus_booking.getJSONObject("onwards");
            bookingVO.setmToCity(UtilMethods.capitalize(onward.getString("toCity")));
            bookingVO.setmFromCity(UtilMethods.capitalize(onward.getString("fromCity")));
            bookingVO.setmJourneyDate(onward.getString("journeyDate"));
            bookingVO.setmDepartureTime(onward.getString("departureTime"));
            bookingVO.setmArrivalTime(onward.getString("arrivalTime"));
            bookingVO.setmSeats(onward.getString("seats"));
            bookingVO.setmCompanyName(onward.getString("CompanyName"));
            bookingVO.setmBusType(onward.getString("BusType"));
            bookingVO.setmTicketNo(onward.getString("ticketNo"));
            bookingVO.setmPnrNo(onward.getString("pnr"));
            bookingVO.setmFareDetail(parseFareDetailJSON(onward.getJSONObject("fareDetails")));
            detailVO.setmBookingVO(bookingVO);
        }
        return detailVO;
    }

    /**
     * Reads the order shown before payment: identity and type, the last payment method used,
     * customer care contacts, customer details, the bus booking, applicable offers, the discount
     * breakup and currency and commission values.
     */
    static final OrderDetailVO parseOrderDetailsJSON(String response) throws JSONException {
        JSONObject json = new JSONObject(response);

        JSONObject order = json.getJSONObject("order");
        OrderDetailVO detailVO = new OrderDetailVO();
        detailVO.setmId(order.getString("id"));
        detailVO.setmType(order.getInt("type") == 1 ? OrderDetailVO.BUS : order.getInt("type") == 2 ? OrderDetailVO.ROOM : OrderDetailVO.PACKAGE);
        detailVO.setmLastUsedPgMethod(order.getString("lastUsedPgMethod"));
        detailVO.setmLastUsedPgProvider(order.getString("lastUsedPgProvider"));
        detailVO.setmCustomerCareCity(order.getString("localCustomerCareCity"));
        detailVO.setmCustomerCareNumber(order.getString("localCustomerCareNumber"));
        if (order.has("customer_details")) {
            JSONObject customerDetail = order.getJSONObject("customer_details");
            parseCustomerDetails(customerDetail, detailVO);
        }
        // order_summary is required; the booking VO is created from it only for bus orders, and
        // the code after it reads that booking VO.
        JSONObject orderSummary = order.getJSONObject("order_summary");
        if (detailVO.getmType() == OrderDetailVO.BUS) {
            detailVO.setmBookingVO(parseBusBookingJSON(orderSummary.getJSONObject("bus_booking")));
        }
        // The offer helper is on only when offer_helper_enabled is 1; a missing key counts as 0.
        detailVO.getmBookingVO().setmOfferHelperEnabled(orderSummary.optInt("offer_helper_enabled", 0) == 1);
        if (orderSummary.has("applicable_offers")) {

            detailVO.getmBookingVO().setmOfferList(parseCheckoutOffersJSON(orderSummary.getJSONArray("applicable_offers")));
        }
        // Runs after parseBusBookingJSON has filled the fare detail, so these breakup values
        // overwrite the coupon discount it took from fareDetails.discountAmount.
        if (detailVO.getmType() == OrderDetailVO.BUS) {
            JSONObject breakup = orderSummary.getJSONObject("discounts").getJSONObject("breakup");
            int eOffers = breakup.getInt("exclusiveOffers");
            int privilegedDiscount = breakup.getInt("previlege");
            int couponDiscount = breakup.getInt("coupons");
            int tyDiscount = 0;
            if (breakup.has("coinsRedeem")) {
                tyDiscount = breakup.getInt("coinsRedeem");
            }
            detailVO.getmBookingVO().getmFareDetail().setmCouponDiscountAmount(couponDiscount);
            detailVO.getmBookingVO().getmFareDetail().setmExclusiveDiscount(eOffers);
            detailVO.getmBookingVO().getmFareDetail().setmPrivilegeDiscount(privilegedDiscount);
            detailVO.getmBookingVO().getmFareDetail().setmTyCoinsDisoount(tyDiscount);
        }
        // The two rates default to 0 when absent, but the last two values use getDouble, so the
        // order must carry paypalComm and paypalGst or a JSONException is thrown.
        detailVO.getmBookingVO().setmConversionRate(order.optDouble("cr", 0));
        detailVO.getmBookingVO().setmFUC(order.optDouble("fuc", 0));
        detailVO.getmBookingVO().setPayPalComm(order.getDouble("paypalComm"));
        detailVO.getmBookingVO().setPaypalGst(order.getDouble("paypalGst"));
        return detailVO;
    }

    /**
     * Entries that are not JSON objects are skipped. For object entries, active, sub, cc and t1 to
     * t4 are required while vf, vt and tnc are optional.
     */
    public static List<OfferVO> parseCheckoutOffersJSON(JSONArray offers) throws JSONException {
        List<OfferVO> offersVOList = new ArrayList<>();
        for (int i = 0; i < offers.length(); i++) {
            OfferVO offer = new OfferVO();
            JSONObject offerInner = offers.optJSONObject(i);
            if (offerInner != null) {
                offer.setmValidFrom(offerInner.optString("vf"));
                offer.setmValidTo(offerInner.optString("vt"));
                // Only an active value of exactly 1 marks the offer active; 0, 2 or any other
                // number leave it inactive.
                offer.setmActive(offerInner.getInt("active") == 1 ? true : false);
                offer.setmSubtitle(offerInner.getString("sub"));
                offer.formatAndSetTnC(offerInner.optString("tnc", ""));
                offer.setmCouponCode(offerInner.getString("cc"));
                offer.setmText1(offerInner.getString("t1"));
                offer.setmText2(offerInner.getString("t2"));
                offer.setmText3(offerInner.getString("t3"));
                offer.setmText4(offerInner.getString("t4"));
                // Offers whose coupon code is empty are parsed but left out of the list.
                if (offer.getmCouponCode() != null && !offer.getmCouponCode().isEmpty())
                    offersVOList.add(offer);
            }

        }
        return offersVOList;
    }

    /**
     * Strict bus booking reader: flags, discount, city names and ids, pax, times, seats, operator,
     * pickup and fare detail are read with get* calls and must all be present.
     */
    static final BusBookingVO parseBusBookingJSON(JSONObject jsonObject) throws JSONException {
        BusBookingVO bookingVO = new BusBookingVO();
        bookingVO.setmMode(jsonObject.getString("mode"));
        bookingVO.setmShowCoupon(jsonObject.getBoolean("showCoupon"));
        bookingVO.setmShowSuperReliability(jsonObject.getBoolean("showSuperReliability"));
        bookingVO.setmFinalDiscountAmount(jsonObject.getInt("finalTYDiscountAmount"));
        bookingVO.setmFinalDiscountReason(jsonObject.getString("finalTYDiscountReason"));
        JSONObject onward = jsonObject.getJSONObject("onwards");
        // City names pass through UtilMethods.capitalize before storing, while ids are read as
        // ints.
        bookingVO.setmToCity(UtilMethods.capitalize(onward.getString("toCity")));
        bookingVO.setmToCityId(onward.getInt("toCityId"));
        bookingVO.setmFromCity(UtilMethods.capitalize(onward.getString("fromCity")));
        bookingVO.setPaxVO(parsePaxJSON(onward.getJSONObject("pax")));
        bookingVO.setmFromCityId(onward.getInt("fromCityId"));
        bookingVO.setmJourneyDate(onward.getString("journeyDate"));
        bookingVO.setmDepartureTime(onward.getString("departureTime"));
        bookingVO.setmArrivalTime(onward.getString("arrivalTime"));
        bookingVO.setmSeats(onward.getString("seats"));
        bookingVO.setmCompanyName(onward.getString("CompanyName"));
        bookingVO.setmBusType(onward.getString("BusType"));
        bookingVO.setmCompanyId(onward.getInt("CompanyId"));
        // The route schedule id and the pickup address are the only optional fields, defaulting to
        // "".
        bookingVO.setmRSID(onward.optString("routeScheduleId", ""));
        PickupDetailVO pickupDetails = new PickupDetailVO();
        JSONObject pickupDetailsJSON = onward.getJSONObject("pickupDetails");
        pickupDetails.setmAddress(pickupDetailsJSON.optString("Address"));
        pickupDetails.setmPickupId(pickupDetailsJSON.getString("PickupId"));
        pickupDetails.setmPickupName(pickupDetailsJSON.getString("PickupName"));
        pickupDetails.setmPickupTime(pickupDetailsJSON.getString("PickupTime"));
        pickupDetails.setmLandmark(pickupDetailsJSON.getString("Landmark"));
        bookingVO.setmPickupDetails(pickupDetails);
        bookingVO.setmFareDetail(parseFareDetailJSON(onward.getJSONObject("fareDetails")));
        return bookingVO;
    }

    /**
     * Every value in the pax object must itself be an object carrying seat, fare, passenger and
     * otherCharges fields, all read with get* except primary, which defaults to 0.
     */
    static final PaxVO parsePaxJSON(JSONObject jsonObject) throws JSONException {
        PaxVO paxVO = new PaxVO();
        Iterator<String> itr = jsonObject.keys();

        while (itr.hasNext()) {
            JSONObject pax = jsonObject.getJSONObject(itr.next());
            for (int i = 0; i < pax.length(); i++) {
                paxVO.setmSeatNumber(pax.getString("seatNo"));
                paxVO.setmFare(pax.getInt("fare"));
                paxVO.setmBaseFare(pax.getInt("baseFare"));
                paxVO.setSleeper(pax.getBoolean("isSleeper"));
                paxVO.setmSeatTypeId(pax.getInt("seatTypeId"));
                paxVO.setAc(pax.getBoolean("isAC"));
                paxVO.setGender(pax.getString("gender"));
                paxVO.setName(pax.getString("name"));
                paxVO.setAge(pax.getInt("age"));
                paxVO.setmServiceTax(pax.getInt("serviceTax"));
                paxVO.setmConcession(pax.getInt("concession"));
                paxVO.setPrimary(pax.optInt("primary"));
                JSONObject otherChargesJSON = new JSONObject();
                OtherCharges otherCharges = new OtherCharges();
                otherChargesJSON = pax.getJSONObject("otherCharges");
                otherCharges.setmReservationFee(otherChargesJSON.getInt("reservationFee"));
                otherCharges.setmLeavyFee(otherChargesJSON.getInt("leavyFee"));
                otherCharges.setmTollFee(otherChargesJSON.getInt("tollFee"));
                paxVO.setOtherCharges(otherCharges);
            }

        }
        return paxVO;
    }

    /**
     * Parses a ticket lookup. A details object sends it to the hotel and package reader; otherwise
     * it is read as a bus ticket with ticket, refund, cancellation-charge and passenger data. The
     * success flag is set first because both paths depend on it.
     */
    static final OrderDetailVO parseTicketDetailsJSON(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        OrderDetailVO detailVO = new OrderDetailVO();
        detailVO.setmSuccess(jsonObject.getBoolean("success"));
        // parseHotelTourTicketDetails reads the success flag set just above, which is why
        // setmSuccess must come before this call.
        if (jsonObject.has("details")) {
            parseHotelTourTicketDetails(jsonObject, detailVO);
        } else {
            // error_msg is stored first and then replaced by error when that key exists, so error
            // wins when both are present.
            detailVO.setmErrorMsg(jsonObject.optString("error_msg"));
            if (jsonObject.has("error")) {
                detailVO.setmErrorMsg(jsonObject.optString("error"));
            }
            detailVO.setmType(OrderDetailVO.BUS);
            detailVO.setmValidTicket(jsonObject.optBoolean("isValidTicket"));
            detailVO.setmCancelled(jsonObject.optBoolean("isCancelled"));
            // Bus ticket fields are read only on success; ticketDetails is then read with
            // optJSONObject and most of its fields with opt defaults.
            if (detailVO.ismSuccess()) {
                JSONObject order = jsonObject.optJSONObject("ticketDetails");
                detailVO.setmId(order.optString("id", ""));
                detailVO.setmCustomerName(order.optString("customerName"));
                detailVO.setmCustomerEmail(order.optString("email"));
                detailVO.setmCustomerPhoneNumber(order.optString("mobile"));
                BusBookingVO bookingVO = new BusBookingVO();
                bookingVO.setmFromCity(order.optString("fromCity"));
                bookingVO.setmToCity(order.optString("toCity"));
                bookingVO.setmCompanyName(order.optString("operatorName"));
                bookingVO.setmDepartureTimeWithDayddMMMYYYY(order.optString("journeyDate"));
                bookingVO.setmStartingTime(order.optString("departureTime"));
                bookingVO.setmBusType(order.optString("busType"));
                bookingVO.setmPnrNo(order.optString("pnrNo"));
                bookingVO.setmTicketNo(order.optString("ticketNo"));
                // Cancel date comes from the nested cancellationInfo, while refund data sits at
                // the top level of the response.
                if (order.has("cancellationInfo")) {
                    JSONObject cancellationInfo = order.optJSONObject("cancellationInfo");
                    detailVO.setmCancelDate(cancellationInfo.optString("cancelDate"));
                }
                if (jsonObject.has("refund_info")) {
                    JSONObject refundInfo = jsonObject.optJSONObject("refund_info");
                    detailVO.setmRefunded(refundInfo.optBoolean("IsRefunded"));
                    detailVO.setmRefundAmount(refundInfo.optInt("RefundAmount"));
                    detailVO.setmRefundStatus(refundInfo.optString("TYStatus"));
                    detailVO.formatAndSetmRefundDate(refundInfo.optString("RefundDate"));
                }
                FareDetailsVO fareDetailsVO = new FareDetailsVO();
                fareDetailsVO.setmTotalFare(order.optInt("bookingTotalFare"));
                bookingVO.setmFareDetail(fareDetailsVO);
                // Cancellation charges become one display string: each key and value pair is
                // written as " • key : value", with "<br>" between pairs but not after the last,
                // e.g. {"A":"10","B":"20"} gives " • A : 10<br> • B : 20". No charges object
                // leaves it empty.
                JSONObject cancellationChargesObj = order.optJSONObject("cancellationCharges");
                String charges = "";
                if (cancellationChargesObj != null) {
                    Iterator<String> keys = cancellationChargesObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (cancellationChargesObj.getString(key) != null) {
                            charges += " • ";
                            charges += key + " : ";
                            charges += cancellationChargesObj.getString(key);
                            if (keys.hasNext()) {
                                charges += "<br>";
                            }
                        }
                    }
                }
                bookingVO.setmCancellationCharges(charges);
                ArrayList<BusPassengerVO> passengerList = new ArrayList<>();
                // passengerList is required and each passenger needs Name, Age, Gender, SeatNo and
                // Fare, unlike the opt reads used for the ticket fields.
                JSONArray passengers = order.getJSONArray("passengerList");
                for (int i = 0; i < passengers.length(); i++) {
                    JSONObject onward = passengers.getJSONObject(i);
                    BusPassengerVO passengerVO = new BusPassengerVO();
                    passengerVO.setmName(onward.getString("Name"));
                    passengerVO.setmAge(onward.getInt("Age"));
                    passengerVO.setmGender(onward.getString("Gender"));
                    passengerVO.setmSeatNo(onward.getString("SeatNo"));
                    passengerVO.setmFare(onward.getInt("Fare"));
                    passengerList.add(passengerVO);
                }
                bookingVO.setmPassengerList(passengerList);

                detailVO.setmBookingVO(bookingVO);
                // When cancel_info is present, its error and success values replace the ones set
                // earlier, after the booking is already built, so a parsed ticket can still end
                // with success false.
                if (jsonObject.has("cancel_info")) {
                    JSONObject cancel_info = jsonObject.getJSONObject("cancel_info");
                    detailVO.setmErrorMsg(cancel_info.getString("error"));
                    detailVO.setmSuccess(cancel_info.getBoolean("success"));
                }
            }
        }
        return detailVO;
    }

    /**
     * Reads a GDS-style ticket where the ticket fields sit either under data.onward or directly
     * under data. It fills a BusBookingVO with route, operator, fare breakup, coins, pickup
     * person, contact email, traveller measures, passengers and pickup info, and attaches it to a
     * fresh OrderDetailVO.
     */
    static final OrderDetailVO parseGDSTicketDetailsJSON(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        JSONObject onward;
        OrderDetailVO orderDetailVO = new OrderDetailVO();
        JSONObject dataObject = jsonObject.optJSONObject("data");
        // data must be present as an object; when it has an onward object that is used, otherwise
        // data itself holds the ticket fields.
        if(dataObject.has("onward")) {
            onward = dataObject.optJSONObject("onward");
        }else{
            onward = jsonObject.optJSONObject("data");
        }
        BusBookingVO bookingVO = new BusBookingVO();
        bookingVO.setmFromCity(onward.optString("FromCityName"));
        bookingVO.setmToCity(onward.optString("ToCityName"));
        bookingVO.setmCompanyName(onward.optString("CompanyName"));
        bookingVO.setCancelled(onward.optBoolean("IsCancelled"));
        bookingVO.setGdsTotalFare(onward.optString("TotalFare"));
        bookingVO.setPdfLink(onward.optString("PdfUrl"));
        bookingVO.setmPnrNo(onward.optString("PNRNo"));
        bookingVO.setmTicketNo(onward.optString("SubAgentTicketNo"));
        // FareBreakup is required and passes through parseFareDetailJSON, which reads TotalFare
        // when the lowercase totalFare key is absent; TotalFare and Insurance are then read from
        // it again.
        JSONObject fareBreakup = onward.getJSONObject("FareBreakup");
        bookingVO.setmFareDetail(parseFareDetailJSON(fareBreakup));
        if (fareBreakup != null) {
            String fare = fareBreakup.optString("TotalFare");
            bookingVO.setGdsTotalFare(fare);
            bookingVO.setmTySure(fareBreakup.optInt("Insurance"));
        }else{
            bookingVO.setmTySure(0);
        }
        bookingVO.setmDepartureTimeWithDayddMMMYYYY(onward.optString("DepartureDateTime"));
        bookingVO.setmStartingTime(onward.optString("DepartureDateTime"));
        bookingVO.setmBusType(onward.optString("BusTypeName"));
        bookingVO.setmArrivalTime(onward.optString("ArrivalDateTime"));
        bookingVO.setBusNumber(onward.optString("BusNumber"));
        // Earned and redeemed coins are both set to 0 when TYCoins is absent.
        if(onward.has("TYCoins")){
            JSONObject tyCoins = onward.optJSONObject("TYCoins");
            bookingVO.setmEarnCoins(tyCoins.optInt("EarnCoins"));
            bookingVO.setmRedeemCoins(tyCoins.optInt("RedeemCoins"));
        }else{
            bookingVO.setmEarnCoins(0);
            bookingVO.setmRedeemCoins(0);
        }
        JSONObject pickupMan = onward.optJSONObject("PickupMan");
        bookingVO.setPickupManContact(pickupMan.optString("Contact"));
        bookingVO.setPickupManName(pickupMan.optString("Name"));
        JSONObject contactInfo = new JSONObject();
        // ContactInfo and its Email are required, unlike most ticket fields here, which use opt
        // defaults.
        contactInfo = onward.getJSONObject("ContactInfo");
        bookingVO.setEmail(contactInfo.getString("Email"));
        // Traveller measures are set only when the array is present.
        JSONArray travelMeasures = onward.optJSONArray("TravellerMeasures");
        if(travelMeasures != null)
        bookingVO.setmTravelMeasures(parseTravelMeasures(travelMeasures));
        ArrayList<BusPassengerVO> passengerList = new ArrayList<>();
        JSONArray passengers = onward.getJSONArray("Passengers");
        // Seat numbers are gathered into one string, each followed by a comma, and stored as the
        // booking's seats.
        StringBuilder seats = new StringBuilder();

        for (int i = 0; i < passengers.length(); i++) {
            JSONObject passengerJSON = passengers.getJSONObject(i);
            BusPassengerVO passengerVO = new BusPassengerVO();
            passengerVO.setmName(passengerJSON.optString("Name"));
            passengerVO.setmAge(passengerJSON.optInt("Age"));
            passengerVO.setmGender(passengerJSON.optString("Gender"));
            passengerVO.setmSeatNo(passengerJSON.optString("SeatNo"));
            seats.append(passengerJSON.optString("SeatNo"));
            seats.append(",");
            passengerList.add(passengerVO);
        }
        bookingVO.setmSeats(String.valueOf(seats));
        PickupDetailVO pickupDetails = new PickupDetailVO();
        JSONObject pickupDetailsJSON = onward.getJSONObject("PickupInfo");
        pickupDetails.setmAddress(pickupDetailsJSON.getString("Address"));
        pickupDetails.setmPickupName(pickupDetailsJSON.getString("PickupName"));
        // The pickup time is stored both on the booking and on the pickup details; PickupInfo with
        // Address, PickupName, PickupTime and Landmark is required.
        bookingVO.setPickupTime(pickupDetailsJSON.getString("PickupTime"));
        pickupDetails.setmLandmark(pickupDetailsJSON.getString("Landmark"));
        pickupDetails.setmPickupTime(pickupDetailsJSON.getString("PickupTime"));
        bookingVO.setmPickupDetails(pickupDetails);
        // The raw passengers array is also kept as JSON text beside the parsed passenger list.
        bookingVO.setPassengerListString(passengers.toString());
        bookingVO.setmPassengerList(passengerList);
        orderDetailVO.setmBookingVO(bookingVO);
        return orderDetailVO;
    }

    /**
     * Copies each element as a string in array order; the list is presized to the array length.
     */
    public static List<String> parseTravelMeasures(JSONArray travelMeasures) throws JSONException {
        List<String> searchResultsMeasures = new ArrayList<>(travelMeasures.length());
        for (int i = 0; i < travelMeasures.length(); i++) {
            searchResultsMeasures.add(travelMeasures.getString(i));
        }
        return searchResultsMeasures;
    }
    /**
     * Reads whichever fare keys are present in either camelCase or capitalised spelling; absent
     * keys leave the VO defaults. Several amounts arrive as strings and go through
     * Integer.parseInt, so "450" works but "450.5" throws. The catch then zeroes the fee fields
     * and returns the partly filled object instead of failing the caller.
     */
    private static FareDetailsVO parseFareDetailJSON(JSONObject jsonObject) throws JSONException {
        FareDetailsVO fareDetailsVO = new FareDetailsVO();
        try {
            // totalFare takes precedence over TotalFare; only the capitalised key also sets the
            // final amount, read again as an int.
            if (jsonObject.has("totalFare")) {
                String totalFare = jsonObject.getString("totalFare");
                fareDetailsVO.setmTotalFare(Integer.parseInt(totalFare));
            }else if(jsonObject.has("TotalFare")){
                String totalFare = jsonObject.getString("TotalFare");
                fareDetailsVO.setmTotalFare(Integer.parseInt(totalFare));
                fareDetailsVO.setFinalAmount(jsonObject.getInt("TotalFare"));
            }
            if (jsonObject.has("discountAmount")) {
                String couponDiscount = jsonObject.getString("discountAmount");
                fareDetailsVO.setmCouponDiscountAmount(Integer.parseInt(couponDiscount));
            }
            if (jsonObject.has("serviceFee"))
                fareDetailsVO.setmServiceFee(jsonObject.getInt("serviceFee"));
            if (jsonObject.has("transactionFees")) {
                String transactionFee = jsonObject.getString("transactionFees");
                fareDetailsVO.setmTransactionFee(Integer.parseInt(transactionFee));
            }
            if (jsonObject.has("insuranceFees")) {
                String insuranceFee = jsonObject.getString("insuranceFees");
                fareDetailsVO.setmInsuranceFee(Integer.parseInt(insuranceFee));
            }
            // When both spellings exist, the later check wins: lowercase reservationFee over
            // ReservationFee, but capitalised TollFee and LevyFee over their lowercase forms.
            if (jsonObject.has("ReservationFee"))
                fareDetailsVO.setmReservationFee(jsonObject.getInt("ReservationFee"));
            if (jsonObject.has("reservationFee"))
                fareDetailsVO.setmReservationFee(jsonObject.getInt("reservationFee"));
            if (jsonObject.has("tollFee"))
                fareDetailsVO.setmTollFee(jsonObject.getInt("tollFee"));
            if(jsonObject.has("TollFee"))
                fareDetailsVO.setmTollFee(jsonObject.getInt("TollFee"));
            if (jsonObject.has("levyFee"))
                fareDetailsVO.setmLevyFee(jsonObject.getInt("levyFee"));
            if(jsonObject.has("LevyFee"))
                fareDetailsVO.setmLevyFee(jsonObject.getInt("LevyFee"));
            if (jsonObject.has("otherCharges"))
                fareDetailsVO.setmOtherCharges(jsonObject.getInt("otherCharges"));
            if (jsonObject.has("pgFees")) {
                String pgFee = jsonObject.getString("pgFees");
                fareDetailsVO.setmPgFee(Integer.parseInt(pgFee));
            }
            if (jsonObject.has("serviceTax")) {
                String serviceTax = jsonObject.getString("serviceTax");
                fareDetailsVO.setmServiceTax(Integer.parseInt(serviceTax));
            }
            if (jsonObject.has("discountPer"))
                fareDetailsVO.setmDiscountPer(jsonObject.getString("discountPer"));
            if (jsonObject.has("discountReason"))
                fareDetailsVO.setmDiscountReason(jsonObject.getString("discountReason"));
            if (jsonObject.has("insuranceFeesPerSeat")) {
                fareDetailsVO.setmInsuranceFeePerSeat(jsonObject.getInt("insuranceFeesPerSeat"));
            }
            if (jsonObject.has("concession")) {
                fareDetailsVO.setConcessionCharges(jsonObject.getInt("concession"));
            }
            if (jsonObject.has("coinEarning")) {
                fareDetailsVO.setmTyCoinsEarned(jsonObject.getInt("coinEarning"));
            }
        } catch (Exception e) {
            fareDetailsVO.setmCouponDiscountAmount(0);
            fareDetailsVO.setmServiceFee(0);
            fareDetailsVO.setmTransactionFee(0);
            fareDetailsVO.setmInsuranceFee(0);
            fareDetailsVO.setmTyCoinsEarned(0);
            fareDetailsVO.setmReservationFee(0);
            fareDetailsVO.setmTollFee(0);
            fareDetailsVO.setmLevyFee(0);
            fareDetailsVO.setmOtherCharges(0);
            fareDetailsVO.setmPgFee(0);
            fareDetailsVO.setFinalAmount(0);
        }
        return fareDetailsVO;
    }

    /**
     * The payment object is required and always produces a PaymentVO; offerV2 and images are
     * optional. Trust image and tag are overwritten for each entry in images, so the values kept
     * are from the last key the iterator yields.
     */
    static PaymentVO parsePaymentOptionsJSON(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONObject paymentObj = json.getJSONObject("payment");
        JSONObject offerV2JSON = json.optJSONObject("offerV2");
        PaymentVO paymentVO = parsePayment(paymentObj);
        OfferV2 offerV2 = offerV2JSON != null ? parseOfferV2(offerV2JSON) : null;
        if (paymentVO != null && json.optJSONObject("images") != null) {
            JSONObject images = json.getJSONObject("images");
            Iterator<String> itr = images.keys();
            while (itr.hasNext()) {
                JSONObject arrJson = images.getJSONObject(itr.next());
                paymentVO.setmTrustImage(arrJson.getString("img_url"));
                paymentVO.setmTrustTag(arrJson.getString("alt_tag"));
            }
        }
        // offerV2 is attached only when it was present in the response.
        if(offerV2 != null && paymentVO != null) {
            paymentVO.setOfferV2(offerV2);
        }
        return paymentVO;
    }

    /**
     * Returns false when applicable is missing or not readable as a boolean.
     */
    static boolean parseDortarixApplicableJSON(String response) throws JSONException {
        JSONObject dortarixJSON = new JSONObject(response);
        return dortarixJSON.optBoolean("applicable");
    }

    /**
     * discounts must be present as an array, since its length is read directly; each element
     * becomes a Discount in array order, and group ids are attached only when groupIds is an
     * object.
     */
    private static final OfferV2 parseOfferV2(JSONObject JSON) throws JSONException {
        String couponCodeId = JSON.optString("couponCodeId");
        JSONArray paymentDiscounts = JSON.optJSONArray("discounts");
        JSONObject groupIdJSON = JSON.optJSONObject("groupIds");
        OfferV2 offerV2 = new OfferV2();
        offerV2.setCouponCodeId(couponCodeId);
        List<Discount> discounts = new ArrayList<Discount>(paymentDiscounts.length());
        GroupIds groupIds = new GroupIds();
        for (int i = 0; i < paymentDiscounts.length(); i++) {
            JSONObject discountjSON = paymentDiscounts.optJSONObject(i);
            Discount discount = parsePaymentDiscount(discountjSON);
            discounts.add(discount);
        }
        if (groupIdJSON != null) {
            groupIds = parseGroupId(groupIdJSON);
            offerV2.setGroupIds(groupIds);
        }
        offerV2.setDiscounts(discounts);
        return offerV2;
    }

    /**
     * Copies every key with its raw value, whatever its JSON type, into the GroupIds additional
     * properties.
     */
    private static final GroupIds parseGroupId(JSONObject groupIdJSON) {
        GroupIds groupIds = new GroupIds();
        Iterator<String> keys = groupIdJSON.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            groupIds.setAdditionalProperty(key, groupIdJSON.opt(key));
        }
        return groupIds;
    }

    /**
     * groupIdsAll and tnc must both be arrays because their lengths are read directly; their
     * elements are copied as strings. valReqrd defaults to false and groupId to 0, while the
     * string fields default to "".
     */
    private static final Discount parsePaymentDiscount(JSONObject discountjSON) throws JSONException {
        Discount discount = new Discount();
        Boolean valReqrd = discountjSON.optBoolean("valReqrd");
        String seoTitle = discountjSON.optString("seoTitle");
        String code = discountjSON.optString("code");
        JSONArray groupsArray = discountjSON.optJSONArray("groupIdsAll");
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < groupsArray.length(); i++) {
            groups.add(groupsArray.optString(i));
        }
        JSONArray tncArray = discountjSON.optJSONArray("tnc");
        List<String> tnc = new ArrayList<>();
        for (int j = 0; j < tncArray.length(); j++) {
            tnc.add(tncArray.optString(j));
        }
        discount.setGroupIdsAll(groups);
        discount.setCode(code);
        discount.setTnc(tnc);
        discount.setQualifier(discountjSON.optString("qualifier"));
        discount.setCaption(discountjSON.optString("caption"));
        discount.setSeoTitle(seoTitle);
        discount.setValReqrd(valReqrd);
        discount.setAttachCouponCode(discountjSON.optString("attachedCouponCode"));
        discount.setValTypeLabel(discountjSON.optString("valTypeLabel"));
        discount.setValRefId(discountjSON.optString("valRefId"));
        discount.setValType(discountjSON.optString("valType"));
        discount.setPgName(discountjSON.optString("pgName"));
        discount.setPgCode(discountjSON.optString("pgCode"));
        discount.setPgType(discountjSON.optString("pgType"));
        discount.setId(discountjSON.optString("id"));
        discount.setGroupId(discountjSON.optInt("groupId"));
        return discount;
    }

    /**
     * Each entry in methods must be an object with code and label. The methods keep their array
     * order, and getPaymentOptions fills each method's options from the same payment object right
     * after it is created.
     */
    private static final PaymentVO parsePayment(JSONObject json) throws JSONException {
        JSONArray methods = json.getJSONArray("methods");
        JSONObject subtitle = json.optJSONObject("subtitle");
        PaymentVO paymentVO = new PaymentVO();
        List<PaymentMethodVO> paymentMethodVOList = new ArrayList<PaymentMethodVO>(methods.length());
        for (int i = 0; i < methods.length(); i++) {
            JSONObject methodJSON = methods.getJSONObject(i);
            // The shared subtitle map is keyed by method code, so each method looks up its own
            // subtitle.
            PaymentMethodVO methodVO = parsePaymentMethod(methodJSON, subtitle);
            paymentMethodVOList.add(methodVO);
            getPaymentOptions(methodVO, json);
        }
        paymentVO.setmPaymentMethodList(paymentMethodVOList);
        return paymentVO;
    }

    /**
     * The code becomes the method type used as the key into the subtitle, options and offers maps;
     * a code with no subtitle gets "".
     */
    private static final PaymentMethodVO parsePaymentMethod(JSONObject json, JSONObject subtitle) throws JSONException {
        PaymentMethodVO paymentMethodVO = new PaymentMethodVO(json.getString("code"), json.getString("label"));
        if (subtitle != null) {
            paymentMethodVO.setmSubtitle(subtitle.optString(paymentMethodVO.getmType()));
        }
        return paymentMethodVO;
    }

    /**
     * options is required for every method, and offers is required when options has an entry for
     * the method. Options come from parsePaymentOptions with the offers for this method code.
     */
    private static void getPaymentOptions(PaymentMethodVO paymentMethodVO, JSONObject json) throws JSONException {
        JSONObject options = json.getJSONObject("options");
        if (options.has(paymentMethodVO.getmType())) {
            paymentMethodVO.setmPaymentOptions(parsePaymentOptions(options.getJSONObject(paymentMethodVO.getmType()), json.getJSONObject("offers").optJSONObject(paymentMethodVO.getmType())));
        }
        // For these two method codes any parsed list is replaced by a single option built from the
        // method itself and marked true for both flags, whose offer is looked up by the method
        // code in the top-level offers object.
        if(paymentMethodVO.getmType().equals("amazonpay")){
            JSONObject methodPaymentOffers = json.getJSONObject("offers");

            List<PaymentOptionVO> paymentOptions = new ArrayList<>();
            PaymentOptionVO paymentOptionVO = new PaymentOptionVO(paymentMethodVO.getmType(), paymentMethodVO.getmName(), true, true);
            parseOffer(paymentOptionVO, methodPaymentOffers);
            paymentOptions.add(paymentOptionVO);
            paymentMethodVO.setmPaymentOptions(paymentOptions);

        }
        if(paymentMethodVO.getmType().equals("epay")){
            JSONObject methodPaymentOffers = json.getJSONObject("offers");

            List<PaymentOptionVO> paymentOptions = new ArrayList<>();
            PaymentOptionVO paymentOptionVO = new PaymentOptionVO(paymentMethodVO.getmType(), paymentMethodVO.getmName(), true, true);
            parseOffer(paymentOptionVO, methodPaymentOffers);
            paymentOptions.add(paymentOptionVO);
            paymentMethodVO.setmPaymentOptions(paymentOptions);

        }
    }

    /**
     * Merges the option groups of one method into one key-to-label object and builds a
     * PaymentOptionVO per key, marking which keys came from the ranked groups. Three layouts are
     * handled: popular plus all, others with optional previlaged and top groups, and popular
     * alone; any other layout leaves the JSON as it is with no ranking.
     */
    private static List<PaymentOptionVO> parsePaymentOptions(JSONObject json, JSONObject methodPaymentOffers) throws JSONException {
        String[] translationMap = null;
        String[] top = null;
        List<PaymentOptionVO> paymentOptions;
        boolean hasAll = json.has("all") ? true : false;

        // Popular plus all: keys of all that popular lacks are copied into popular, and popular's
        // keys become the ranked list, e.g. popular {a} and all {a, b} give options a and b, with
        // only a ranked. A popular key that is not an object makes getJSONObject throw.
        if (hasAll) {
            translationMap = getStringArray(json, "popular");
            JSONObject popularJSON = json.getJSONObject("popular");
            JSONObject allJSON = json.getJSONObject("all");
            combine(popularJSON, allJSON);
            json = popularJSON;
            top = translationMap;
            // translationMap becomes an empty array only so the ranked loop below runs; with it
            // empty, isTop is false for every key and only membership in top marks an option.
            translationMap = top != null ? new String[0] : null;

        } else if (json.has("others")) {
            JSONObject others = json.getJSONObject("others");
            if (json.has("previlaged")) {
                translationMap = getStringArray(json, "previlaged");
                JSONObject privilegedJSON = json.getJSONObject("previlaged");
                combine(others, privilegedJSON);
            } else
                translationMap = new String[0];
            // When a top group exists its keys are merged into others and the AppLocalStore flag
            // is set to true; a JSONException here stores false instead and the other groups still
            // count.
            if (json.has("top")) {
                try {
                    top = getStringArray(json, "top");
                    JSONObject topJSON = json.getJSONObject("top");
                    combine(others, topJSON);
                    if(top != null){
                        AppLocalStore.put("NO_TOP_OFFER_WALLET", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLocalStore.put("NO_TOP_OFFER_WALLET", false);
                }
            } else {
                top = new String[0];
            }
            json = others;
        }
        else if (json.has("popular")) {
            translationMap = getStringArray(json, "popular");
            json = json.getJSONObject("popular");
            top = translationMap;
            translationMap = top != null ? new String[0] : null;

        }
        Iterator<String> itr = json.keys();
        paymentOptions = new ArrayList<PaymentOptionVO>();
        // getStringArray returns null for an empty or missing group, so an empty popular object
        // gives no ranking and every option goes through the unranked loop below.
        if (translationMap != null || top != null) {
            while (itr.hasNext()) {

                String key = itr.next();
                // translationMap holds previlaged keys in the others layout, so isTop is true only
                // for those; isPrivileged is true for keys in either list.
                if (translationMap != null) {
                    boolean isTop = ArrayUtils.contains(translationMap, key);
                    if(top == null)
                    top = new String[0];
                    boolean isPrivileged = ArrayUtils.contains(top, key) || ArrayUtils.contains(translationMap, key);
                    PaymentOptionVO paymentOptionVO = new PaymentOptionVO(key, json.getString(key), isPrivileged, isTop);
                    // Options whose isPopular() reports true go to index 0, so several of them end
                    // up in reverse of the order they were read.
                    if (paymentOptionVO.isPopular()) {
                        paymentOptions.add(0, paymentOptionVO);
                    } else {
                        paymentOptions.add(paymentOptionVO);
                    }
                    if (methodPaymentOffers != null) {
                        parseOffer(paymentOptionVO, methodPaymentOffers);
                    }
                }

            }
        } else {
            // Without any ranked group every option is built with the flags true and false, in key
            // order.
            while (itr.hasNext()) {

                String key = itr.next();
                PaymentOptionVO paymentOptionVO = new PaymentOptionVO(key, json.getString(key), true, false);
                paymentOptions.add(paymentOptionVO);
                if (methodPaymentOffers != null) {
                    parseOffer(paymentOptionVO, methodPaymentOffers);
                }
            }

        }
        return paymentOptions;
    }

    /**
     * Only the first offer in the array stored under the option's type is used; later entries are
     * ignored. A missing or empty array leaves the option without an offer.
     */
    private static final void parseOffer(PaymentOptionVO paymentOptionVO, JSONObject methodPaymentOffers) throws JSONException {
        JSONArray methodPaymentOffer = methodPaymentOffers.optJSONArray(paymentOptionVO.getmType());
        // When an offer is used, msg defaults to "" and the subtitle and validity dates to ""; tnc
        // and validFor go through the hotels Utils string-array helper.
        if (methodPaymentOffer != null && methodPaymentOffer.length() > 0) {
            JSONObject optionOffer = methodPaymentOffer.getJSONObject(0);
            PaymentOfferVO paymentOfferVO = new PaymentOfferVO();
            paymentOfferVO.setmTitle(optionOffer.optString("msg"));
            paymentOfferVO.setmSubTitle(optionOffer.optString("subtitle", ""));
            paymentOfferVO.setmValidFrom(optionOffer.optString("validFrom", ""));
            paymentOfferVO.setmValidTo(optionOffer.optString("validTill", ""));
            paymentOfferVO.setmTermsAndConditions(Utils.getStringArray(optionOffer, "tnc"));
            paymentOfferVO.setmValidProducts(Utils.getStringArray(optionOffer, "validFor"));
            paymentOptionVO.setmOffer(paymentOfferVO);


        }

    }

    /**
     * Returns the keys, not the values, of the named child object, grown one key at a time with
     * ArrayUtils.concat. It returns null when the child is missing or not an object, and also when
     * it is an empty object, since the array is never started.
     */
    public static String[] getStringArray(JSONObject json, String name) throws JSONException {
        String[] stringList = null;
        if (json.optJSONObject(name) == null) {
            return null;
        } else {
            JSONObject object = json.optJSONObject(name);
            Iterator<String> keys = object.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                stringList = ArrayUtils.concat(stringList, new String[]{key});
            }
        }
        return stringList;

    }

    /**
     * Copies into obj1 only the keys it lacks, so on a clash obj1's value is kept, e.g. obj1
     * {a:"1"} and obj2 {a:"2", b:"3"} give {a:"1", b:"3"}. obj2 is left unchanged.
     */
    private static void combine(JSONObject obj1, JSONObject obj2) throws JSONException {
        Iterator keysObject2 = obj2.keys();
        while (keysObject2.hasNext()) {
            String keyObject2 = (String) keysObject2.next();
            if (!obj1.has(keyObject2)) {
                obj1.put(keyObject2, obj2.getString(keyObject2));
            }
        }
    }

    /**
     * The response is a top-level JSON array; each card needs all listed string fields and the
     * expired flag, or the whole parse throws.
     */
    static List<SavedCardVO> parseSavedCardResponseJSON(String response) throws JSONException {
        List<SavedCardVO> savedCardVOS = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(response);
        for (int i = 0; i < jsonArray.length(); i++) {
            SavedCardVO savedCardVO = new SavedCardVO();
            JSONObject cardJSON = jsonArray.getJSONObject(i);

            savedCardVO.setmCardToken(cardJSON.getString("card_token"));
            savedCardVO.setmCardReference(cardJSON.getString("card_reference"));
            savedCardVO.setmCardNumber(cardJSON.getString("card_number"));
            savedCardVO.setmCardIsIn(cardJSON.getString("card_isin"));
            savedCardVO.setmCardExpYear(cardJSON.getString("card_exp_year"));
            savedCardVO.setmCardExpMonth(cardJSON.getString("card_exp_month"));
            savedCardVO.setmCardType(cardJSON.getString("card_type"));
            savedCardVO.setmCardIssuer(cardJSON.getString("card_issuer"));
            savedCardVO.setmCardBrand(cardJSON.getString("card_brand"));
            savedCardVO.setmNickName(cardJSON.getString("nickname"));
            savedCardVO.setmNameOnCard(cardJSON.getString("name_on_card"));
            savedCardVO.setmExpired(cardJSON.getBoolean("expired"));
            savedCardVO.setmCardFingerPrint(cardJSON.getString("card_fingerprint"));

            // The brand is matched ignoring case, so "visa" and "Visa" both get the visa drawable;
            // any brand outside the six listed gets the generic icon.
            if (savedCardVO.getmCardBrand().equalsIgnoreCase("VISA")) {
                savedCardVO.setmCardImageRes(R.drawable.bt_ic_visa);
            } else if (savedCardVO.getmCardBrand().equalsIgnoreCase("MASTERCARD")) {
                savedCardVO.setmCardImageRes(R.drawable.bt_ic_mastercard);
            } else if (savedCardVO.getmCardBrand().equalsIgnoreCase("MAESTRO")) {
                savedCardVO.setmCardImageRes(R.drawable.bt_ic_maestro);
            } else if (savedCardVO.getmCardBrand().equalsIgnoreCase("AMEX")) {
                savedCardVO.setmCardImageRes(R.drawable.bt_ic_amex);
            } else if (savedCardVO.getmCardBrand().equalsIgnoreCase("JCB")) {
                savedCardVO.setmCardImageRes(R.drawable.bt_ic_jcb);
            } else if (savedCardVO.getmCardBrand().equalsIgnoreCase("RUPAY")) {
                savedCardVO.setmCardImageRes(R.drawable.ic_rupay_card);
            } else {
                savedCardVO.setmCardImageRes(R.drawable.bt_ic_unknown);
            }

            savedCardVOS.add(savedCardVO);
        }
        return savedCardVOS;
    }

    /**
     * Success defaults to false and output to "". The error may be an object with a message or a
     * plain value, and both forms fill the same error message.
     */
    static SMSResponseVO parseSMSResponseJSON(String response) throws JSONException {
        JSONObject smsResponse = new JSONObject(response);
        SMSResponseVO smsResponseVO = new SMSResponseVO();
        smsResponseVO.setmSuccess(smsResponse.optBoolean("success", false));
        smsResponseVO.setmOutput(smsResponse.optString("output"));
        if (smsResponse.has("error")) {
            JSONObject errorObject = smsResponse.optJSONObject("error");
            if (errorObject != null) {
                smsResponseVO.setmErrorMessage(errorObject.getString("message"));
            } else {
                smsResponseVO.setmErrorMessage(smsResponse.getString("error"));
            }
        }
        return smsResponseVO;
    }

    /**
     * errorMsg is read only on failure and must then be present.
     */
    static ResponseVO parseCheckUpiVpaJSON(String response) throws JSONException {
        JSONObject vpaJSON = new JSONObject(response);
        ResponseVO responseVO = new ResponseVO(vpaJSON.getBoolean("success"));
        if (!responseVO.ismSuccess()) {
            responseVO.setmMessage(vpaJSON.getString("errorMsg"));
        }
        return responseVO;
    }
    /**
     * Same as parseCheckUpiVpaJSON except that the failure text is under error_msg.
     */
    static ResponseVO parseVerifyTezSignResponseJSON(String response) throws JSONException {
        JSONObject vpaJSON = new JSONObject(response);
        ResponseVO responseVO = new ResponseVO(vpaJSON.getBoolean("success"));
        if (!responseVO.ismSuccess()) {
            responseVO.setmMessage(vpaJSON.getString("error_msg"));
        }
        return responseVO;
    }
    /**
     * Failure text is under errorMsg, the same key as parseCheckUpiVpaJSON.
     */
    static ResponseVO parseVerifyEpayLaterMobileResponseJson(String response) throws JSONException {
        JSONObject vpaJSON = new JSONObject(response);
        ResponseVO responseVO = new ResponseVO(vpaJSON.getBoolean("success"));
        if (!responseVO.ismSuccess()) {
            responseVO.setmMessage(vpaJSON.getString("errorMsg"));
        }
        return responseVO;
    }
    /**
     * Failure text is under error_msg, the same key as parseVerifyTezSignResponseJSON.
     */
    static ResponseVO parseOlaMoneyResponse(String response) throws JSONException {
        JSONObject vpaJSON = new JSONObject(response);
        ResponseVO responseVO = new ResponseVO(vpaJSON.getBoolean("success"));
        if (!responseVO.ismSuccess()) {
            responseVO.setmMessage(vpaJSON.getString("error_msg"));
        }
        return responseVO;
    }
    /**
     * status is required and becomes the message whether or not the call succeeded; on failure an
     * optional redirectUrl is joined to root_url with the same double-slash reduction used by the
     * payment parsers.
     */
    static ResponseVO parseUpiTransactionStatusVpaJSON(String response) throws JSONException {
        JSONObject vpaJSON = new JSONObject(response);
        ResponseVO responseVO = new ResponseVO(vpaJSON.getBoolean("success"));
        responseVO.setmMessage(vpaJSON.getString("status"));
        if (!responseVO.ismSuccess()) {
            if (vpaJSON.has("redirectUrl")) {
                responseVO.setmRedirectUrl((CoreLib.getmPropertyReader().readProperty("root_url") +
                        vpaJSON.getString("redirectUrl")).replace(".com//", ".com/"));
            }
        }
        return responseVO;
    }

}
