/*
 * Builds RequestPayload objects for checkout, ticket, loyalty and payment-method calls. Four base
 * builders put the same session data on every request: app version, a push-token header, user
 * token, session id, source, Android release and, only when one is stored, the referrer type. The
 * V2 pair insert "v2/" after the base URL read from the property reader, while the other pair
 * append the path directly. Endpoint methods pick one base builder, add their own values tagged
 * "params", "headers" or "form_data", and some attach an OkHttp CacheControl. Stored values are
 * read from AppLocalStore at build time.
 */
package com.renvofen.business.checkout;

import android.os.Build;
import android.os.Bundle;

import com.renvofen.AppLocalStore;
import com.renvofen.business.common.RequestPayload;
import com.renvofen.business.common.SMSTicketTypeVO;
import com.renvofen.refund.SearchArguments;
import com.renvofen.tycorelib.CoreLib;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

public final class PayloadHelper {


	/**
	 * Uses getTYAPIURL, so a path "x" resolves to the ty_api property followed by "v2/x". A
	 * missing stored string is sent as an empty string, because each lookup defaults to "".
	 */
	public static RequestPayload getCommonPayLoadV2(String aURL) {

		RequestPayload requestPayLoad = new RequestPayload(getTYAPIURL(aURL));
		requestPayLoad.addValue("app_version_code",""+ CoreLib.getAppVersionCode(),"params");
		// The header value is "gcmid " followed by the push token, or just "gcmid " when no token
		// is stored. The same token is also sent as comm_id.
		requestPayLoad.addValue("user-token","gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN",""),"headers");
		requestPayLoad.addValue("usertoken",AppLocalStore.getString("user_token",""),"params");
		requestPayLoad.addValue("session_id",AppLocalStore.getString("SESSION_ID", ""),"params");
		requestPayLoad.addValue("comm_id",AppLocalStore.getString("GCM_PUSH_TOKEN",""),"params");
		requestPayLoad.addValue("_src","app","params");
		requestPayLoad.addValue("android_os" ,Build.VERSION.RELEASE,"params");
		// referrer_type is added only when a non-empty value is stored, so requests built before
		// one is saved carry no such key.
		if(!AppLocalStore.getString("REFERRER_TYPE","").isEmpty()) requestPayLoad.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE",""), "params");
		return requestPayLoad;
	}

	/**
	 * Adds the same values as getCommonPayLoadV2, but targets the checkout_root_url base plus
	 * "v2/".
	 */
	public static RequestPayload getCheckoutPayLoadV2(String aURL) {

		RequestPayload requestPayLoad = new RequestPayload(getCheckoutAPIURL(aURL));
		requestPayLoad.addValue("app_version_code",""+ CoreLib.getAppVersionCode(),"params");
		requestPayLoad.addValue("user-token","gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN",""),"headers");
		requestPayLoad.addValue("usertoken",AppLocalStore.getString("user_token",""),"params");
		requestPayLoad.addValue("session_id",AppLocalStore.getString("SESSION_ID", ""),"params");
		requestPayLoad.addValue("_src","app","params");
		requestPayLoad.addValue("android_os" ,Build.VERSION.RELEASE,"params");
		requestPayLoad.addValue("comm_id",AppLocalStore.getString("GCM_PUSH_TOKEN",""),"params");
		if(!AppLocalStore.getString("REFERRER_TYPE","").isEmpty()) requestPayLoad.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE",""), "params");
		return requestPayLoad;

	}

    /**
     * Unlike the V2 builder, this appends the path straight after the ty_api base, so callers that
     * need the v2 prefix must put it in aURL, as getCheckEpayLaterMobile does.
     */
    public static RequestPayload getCommonPayLoad(String aURL) {

        RequestPayload requestPayLoad = new RequestPayload(CoreLib.getmPropertyReader().readProperty("ty_api") + aURL);
        requestPayLoad.addValue("app_version_code",""+ CoreLib.getAppVersionCode(),"params");
        requestPayLoad.addValue("user-token","gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN",""),"headers");
        requestPayLoad.addValue("usertoken",AppLocalStore.getString("user_token",""),"params");
        requestPayLoad.addValue("session_id",AppLocalStore.getString("SESSION_ID", ""),"params");
        requestPayLoad.addValue("comm_id",AppLocalStore.getString("GCM_PUSH_TOKEN",""),"params");
		requestPayLoad.addValue("_src","app","params");
        requestPayLoad.addValue("android_os" ,Build.VERSION.RELEASE,"params");
        if(!AppLocalStore.getString("REFERRER_TYPE","").isEmpty()) requestPayLoad.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE",""), "params");
        return requestPayLoad;
    }

	/**
	 * Checkout-base counterpart of getCommonPayLoad: no "v2/" is inserted between
	 * checkout_root_url and aURL.
	 */
	public static RequestPayload getCheckoutPayload(String aURL) {

		RequestPayload requestPayLoad = new RequestPayload(CoreLib.getmPropertyReader().readProperty("checkout_root_url") + aURL);
		requestPayLoad.addValue("app_version_code",""+ CoreLib.getAppVersionCode(),"params");
		requestPayLoad.addValue("user-token","gcmid " + AppLocalStore.getString("GCM_PUSH_TOKEN",""),"headers");
		requestPayLoad.addValue("usertoken",AppLocalStore.getString("user_token",""),"params");
		requestPayLoad.addValue("session_id",AppLocalStore.getString("SESSION_ID", ""),"params");
		requestPayLoad.addValue("_src","app","params");
		requestPayLoad.addValue("comm_id",AppLocalStore.getString("GCM_PUSH_TOKEN",""),"params");
		requestPayLoad.addValue("android_os" ,Build.VERSION.RELEASE,"params");
		if(!AppLocalStore.getString("REFERRER_TYPE","").isEmpty()) requestPayLoad.addValue("referrer_type", AppLocalStore.getString("REFERRER_TYPE",""), "params");
		return requestPayLoad;

	}

    public static final String getTYAPIURL(String aURL) {
        return CoreLib.getmPropertyReader().readProperty("ty_api") + "v2/" + aURL;
    }

    public static final String getCheckoutAPIURL(String aURL) {
        return CoreLib.getmPropertyReader().readProperty("checkout_root_url") + "v2/" + aURL;
    }

    /**
     * Adds a one-day max-age CacheControl to a V2 common payload, so a repeated identical request
     * may be answered from the HTTP cache for up to a day.
     */
    static final RequestPayload getCommonPayloadWithCaching(String aURL) {
        RequestPayload payload = getCommonPayLoadV2(aURL);
        CacheControl lCacheControl = new CacheControl.Builder().maxAge(1, TimeUnit.DAYS).build();
        payload.setCacheControl(lCacheControl);
        return payload;
    }

    /**
     * Checkout-base twin of getCommonPayloadWithCaching, with the same one-day max-age.
     */
    static final RequestPayload getCheckoutPayloadWithCaching(String aURL) {
        RequestPayload payload = getCheckoutPayLoadV2(aURL);
        CacheControl lCacheControl = new CacheControl.Builder().maxAge(1, TimeUnit.DAYS).build();
        payload.setCacheControl(lCacheControl);
        return payload;
    }

    /**
     * This uses the checkout V2 base, while getBookingDetailsPayLoad below uses the common V2
     * base. Both cache for a day.
     */
    static RequestPayload getOrderDetailsPayLoad(String aBookingId) {
        return getCheckoutPayloadWithCaching("transactions/orderDetails/" + aBookingId);
    }

    static RequestPayload getBookingDetailsPayLoad(String aBookingId) {
        return getCommonPayloadWithCaching("transactions/bookingDetailsV2/" + aBookingId);
    }

    static RequestPayload getCouponApplyPayLoad(String aCouponCode, Bundle params, boolean apply) throws Exception {
        RequestPayload requestPayLoad ;

        if(apply)
            requestPayLoad = getCheckoutPayload("transaction/removeCoupon");
        else
            requestPayLoad = getCheckoutPayload("transaction/applyCoupon");

        // The coupon code is always sent as the "cc" param. Every Bundle entry is then copied into
        // form data under its own key, read with getString.
        requestPayLoad.addValue("cc", aCouponCode, "params");

        for (String key : params.keySet()) {
            requestPayLoad.addValue(key,
                    params.getString(key),
                    "form_data");
        }

        return requestPayLoad;
    }

    /**
     * Starts from the payload that the bus package's getGDSPayLoad builds for "bookingdetails",
     * then adds PNR, TicketNo and Attachments=true as params.
     */
    static RequestPayload getGDSticketPayload(String aPNRNumber,String aTicketNo) throws Exception {
        RequestPayload requestPayLoad = com.renvofen.business.bus.PayloadHelper.getGDSPayLoad("bookingdetails");

        //append data to the payload
        requestPayLoad.addValue("PNR",aPNRNumber,"params");
        requestPayLoad.addValue("TicketNo",aTicketNo,"params");
        requestPayLoad.addValue("Attachments","true","params");
        return requestPayLoad;
    }

	/**
	 * Case-insensitive matching maps REFUND_STATUS to refund, VIEW_BOOKING to view and anything
	 * else to cancel; BUS maps to bus, HOTEL to hotel and anything else to tour. For
	 * REFUND_STATUS, HOTEL and inputs a and b, the path is "ticket/infoV2/refund/hotel/a/b" on the
	 * cached common V2 base. Both type getters must return non-null values.
	 */
	static RequestPayload getTicketDetailsPayLoad(SearchArguments aSearchArguments) {

		String operationType = "cancel";

		if(aSearchArguments.getmOperationType().equalsIgnoreCase("REFUND_STATUS"))
			operationType = "refund";
		else if(aSearchArguments.getmOperationType().equalsIgnoreCase("VIEW_BOOKING"))
			operationType = "view";

		String productType = "tour";

		if(aSearchArguments.getmBookingType().equalsIgnoreCase("BUS"))
			productType = "bus";
		else if(aSearchArguments.getmBookingType().equalsIgnoreCase("HOTEL"))
			productType = "hotel";


		return  getCommonPayloadWithCaching("ticket/infoV2/" + operationType + "/" + productType + "/" + aSearchArguments.getmFirstInput() + "/" + aSearchArguments.getmSecondInput());

	}

	static final RequestPayload getPaymentRequestPayload(Bundle params){

		RequestPayload requestPayLoad;
		// A loyaltyToken entry switches the request to loyalty/confirmPayment on the unversioned
		// checkout base. Otherwise the V2 transactions/checkout endpoint is used. The token itself
		// is still forwarded with the other entries.
		if(params.containsKey("loyaltyToken"))
			requestPayLoad = getCheckoutPayload("loyalty/confirmPayment");
		else
			requestPayLoad = getCheckoutPayLoadV2("transactions/checkout");

		for (String key : params.keySet()) {

			// HAS_PG_CHARGE, in any letter case, is skipped and never sent. Every other key goes
			// into form data as its string value.
			if(key.equalsIgnoreCase("HAS_PG_CHARGE"))
				continue;

			requestPayLoad.addValue(key,
					params.getString(key),
					"form_data");
		}

		return requestPayLoad;

	}

	static final RequestPayload getSavedCardPayload(){

		RequestPayload requestPayLoad = getCheckoutPayload("dortarix/getCards");
		// A five-second max-age lets card lookups made in quick succession reuse a cached
		// response, while limiting how stale the list can be.
		CacheControl lCacheControl = new CacheControl.Builder().maxAge(5, TimeUnit.SECONDS).build();
		requestPayLoad.setCacheControl(lCacheControl);

		return  requestPayLoad;

	}

	static final RequestPayload getCheckUpiVPAPayload(String aVPA, String aOrderId){

		RequestPayload requestPayLoad = getCheckoutPayload("upi/checkVPA");
		requestPayLoad.addValue("virtualAddress", aVPA, "form_data");
		requestPayLoad.addValue("orderId", aOrderId, "form_data");

		return  requestPayLoad;

	}

	static final RequestPayload getCheckEpayLaterMobile(String aMobile){

		// The path already carries "v2/", so with the unversioned builder the URL is ty_api +
		// "v2/transactions/isEpayUserExist".
		RequestPayload requestPayLoad = getCommonPayLoad("v2/transactions/isEpayUserExist");
		requestPayLoad.addValue("mobile", aMobile, "form_data");

		return  requestPayLoad;

	}

	static final RequestPayload getCheckOlaMoneyRegistered(String aToken){

		// As above, the "v2/" prefix is written into the path, and the token goes as form data.
		RequestPayload requestPayLoad = getCommonPayLoad("v2/transactions/checkPgEligibility/olamoney");
		requestPayLoad.addValue("token", aToken, "form_data");

		return  requestPayLoad;

	}

	static final RequestPayload getCheckUpiTransactionStatusPayload(String aVPA, String aOrderId){

		RequestPayload requestPayLoad = getCheckoutPayload("upi/transactionStatus");

		// The virtual address is optional: a null or empty value is left out, while orderId is
		// always sent.
		if(aVPA != null && !aVPA.isEmpty())
			requestPayLoad.addValue("virtualAddress", aVPA, "form_data");
		requestPayLoad.addValue("orderId", aOrderId, "form_data");

		return  requestPayLoad;

	}

	static final RequestPayload getLoyaltyBalancePayload(Bundle params){

		RequestPayload requestPayLoad = getCheckoutPayload("loyalty/checkBalance");

		// Copies every Bundle entry to form data, then applies the same five-second max-age used
		// for saved cards.
		for (String key : params.keySet()) {
			requestPayLoad.addValue(key,
					params.getString(key),
					"form_data");
		}
		CacheControl lCacheControl = new CacheControl.Builder().maxAge(5, TimeUnit.SECONDS).build();
		requestPayLoad.setCacheControl(lCacheControl);

		return  requestPayLoad;

	}

	static final RequestPayload getInitLoyaltyPayPayload(Bundle params){

		RequestPayload requestPayLoad = getCheckoutPayload("loyalty/initPayment");

		// Uses the same copy-then-cache steps as getLoyaltyBalancePayload, aimed at
		// loyalty/initPayment.
		for (String key : params.keySet()) {
			requestPayLoad.addValue(key,
					params.getString(key),
					"form_data");
		}
		CacheControl lCacheControl = new CacheControl.Builder().maxAge(5, TimeUnit.SECONDS).build();
		requestPayLoad.setCacheControl(lCacheControl);

		return  requestPayLoad;

	}

    public static RequestPayload getSMSTicketPayLoad(SMSTicketTypeVO aSMSTicketTypeVO) {

        // The endpoint and the first three key/value pairs come from the VO and are always added.
        RequestPayload requestPayLoad = getCommonPayLoadV2(aSMSTicketTypeVO.getmEndPoint());
        requestPayLoad.addValue(aSMSTicketTypeVO.getmFirstKey(), aSMSTicketTypeVO.getmFirstValue(),"form_data");
        requestPayLoad.addValue(aSMSTicketTypeVO.getmSecondKey(), aSMSTicketTypeVO.getmSecondValue(),"form_data");

        requestPayLoad.addValue(aSMSTicketTypeVO.getmThirdKey(), aSMSTicketTypeVO.getmThirdValue(),"form_data");

        // The fourth pair is added only when its value is non-null, so a three-field request
        // simply leaves it out.
        if(aSMSTicketTypeVO.getmFourthValue() != null)
            requestPayLoad.addValue(aSMSTicketTypeVO.getmFourthKey(), aSMSTicketTypeVO.getmFourthValue(),"form_data");

        return requestPayLoad;

    }

    public static RequestPayload getBusTicketCancelPayLoad(String aPNRNo,String aTicketNo,String aOrderId,String aSeatNo) {

        // Sends the four identifiers as form data to ticket/cancel on the common V2 base. Unlike
        // the detail lookups, no cache control is set.
        RequestPayload requestPayLoad = getCommonPayLoadV2("ticket/cancel");
        requestPayLoad.addValue("pnrNo",aPNRNo,"form_data");

        requestPayLoad.addValue("ticketNo",aTicketNo,"form_data");

        requestPayLoad.addValue("order_id",aOrderId,"form_data");

        requestPayLoad.addValue("seatNos",aSeatNo,"form_data");

        return requestPayLoad;
    }

}
