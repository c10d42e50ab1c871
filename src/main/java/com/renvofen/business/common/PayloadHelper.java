/*
 * Builds RequestPayload objects for account requests. Each starts from the common payload for the
 * request type and adds values from the request's Bundle, plus the checkout token stored under
 * ORDER_TOKEN_FOR_LOGIN. The account payload sends each Bundle entry as form data. The other
 * payload parses each entry as a JSON array and sends its first object as the body value DATA.
 */
package com.renvofen.business.common;

import com.renvofen.AppLocalStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadHelper {
    static RequestPayload getPostAccountRequestPayload(AccountRequest
                                                               accountRequest) {
        RequestPayload mRequestPayload = com.renvofen.business.bus
                .PayloadHelper.getCommonPayLoad(accountRequest
                .getmRequestType());
        // Entries whose string value is null are skipped, so non-string Bundle values are never
        // sent.
        for (String key : accountRequest.getmBundle().keySet())
            if (accountRequest.getmBundle().getString(key) != null)
                mRequestPayload.addValue(key, accountRequest.getmBundle()
                        .getString(key), "form_data");
        // The checkout token is always added, as "" when none is stored.
        mRequestPayload.addValue("checkOutToken", AppLocalStore
                .getString("ORDER_TOKEN_FOR_LOGIN", ""), "form_data");

        return mRequestPayload;
    }

    static RequestPayload getPostTrueCallerPayload(AccountRequest
                                                           accountRequest) {
        RequestPayload mRequestPayload = com.renvofen.business.bus.PayloadHelper.getCommonPayLoad(accountRequest
                .getmRequestType());
        for (String key : accountRequest.getmBundle().keySet()) {
            String dataBody = accountRequest.getmBundle().getString(key);
            JSONObject jsonObject = null;
            try {
                // If the entry does not parse as an array with an object first, jsonObject stays
                // null and nothing is added for that key.
                JSONArray jsonArray = new JSONArray(dataBody);

                jsonObject = jsonArray.getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The checkout token is put into the body object only when a non-empty one is stored.
            if (AppLocalStore.getString("ORDER_TOKEN_FOR_LOGIN", "") != null
                    && !AppLocalStore.getString("ORDER_TOKEN_FOR_LOGIN", "").isEmpty() && jsonObject != null) {
                try {
                    jsonObject.put("checkOutToken", AppLocalStore
                            .getString("ORDER_TOKEN_FOR_LOGIN", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jsonObject != null)
                mRequestPayload.addValue("DATA", jsonObject.toString(), "body");
        }
        return mRequestPayload;
    }
}
