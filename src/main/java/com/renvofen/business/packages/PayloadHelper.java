/*
 * Builds RequestPayload objects for the package endpoints on top of the bus PayloadHelper. Read
 * requests use its caching builder, and the booking post uses plain getCommonPayLoad.
 */
package com.renvofen.business.packages;

import com.renvofen.business.common.RequestPayload;

public final class PayloadHelper {

    static final RequestPayload getPackageListPayload(String city_id) {
        RequestPayload requestPayload = com.renvofen.business.bus.PayloadHelper
                .getCommonPayLoadWithCaching(ActivityTourAPI.APIList.PACKAGE_LIST);
        // A null or empty city id leaves out the cityid param, which gives the unfiltered list.
        if (city_id != null && !city_id.isEmpty())
            requestPayload.addValue("cityid", city_id, "params");
        return requestPayload;
    }

    static final RequestPayload getPackageDetailsPayload(String id) {
        return com.renvofen.business.bus.PayloadHelper.getCommonPayLoadWithCaching
                (ActivityTourAPI.APIList.PACKAGE_DETAILS + "/" + id);
    }

    static RequestPayload getBookRequestPayload(String jsonString) {
        RequestPayload payload = com.renvofen.business.bus.PayloadHelper.getCommonPayLoad
                (ActivityTourAPI.APIList.BOOK_PACKAGE);
        // The whole trip JSON goes in as one form_data field.
        payload.addValue("trip", jsonString, "form_data");
        return payload;

    }
}
