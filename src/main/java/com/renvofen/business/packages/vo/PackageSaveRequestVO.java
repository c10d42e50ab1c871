/*
 * Collects the details of a package booking through setters and renders them as a JSON object
 * string in toString. The JSON is built once, on the first toString call, and cached, so every
 * setter call has to happen before that first call; later changes do not reach the returned
 * string.
 */
package com.renvofen.business.packages.vo;

import com.renvofen.tycorelib.ultlils.CoreLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageSaveRequestVO {
    int pId;
    String packageName;
    String packageCaption;
    int providerId;
    String cityId;
    String cityName;
    int price;
    int count;
    String customerName;
    String cancelPolicy;
    String inclusion;
    String journeyDate;
    /**
     * Cache for the JSON text; empty means not built yet.
     */
    String jsonString = "";

    public void setpId(int pId) {
        this.pId = pId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageCaption(String packageCaption) {
        this.packageCaption = packageCaption;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String toString() {
        // If a put fails, the exception is logged and jsonString stays empty, so the next call
        // tries again and this call returns an empty string.
        if (jsonString.isEmpty()) {
            JSONObject mainObj = new JSONObject();
            try {
                // pId goes out under the key "pid"; a null string value leaves its key out of the
                // object, as JSONObject.put removes the mapping for null.
                mainObj.put("pid", pId);
                mainObj.put("packageName", packageName);
                mainObj.put("packageCaption", packageCaption);
                mainObj.put("providerId", providerId);
                mainObj.put("cityId", cityId);
                mainObj.put("cityName", cityName);
                // price and count are written as JSON numbers, not strings.
                mainObj.put("price", price);
                mainObj.put("count", count);
                mainObj.put("journeyDate", journeyDate);
                mainObj.put("customerName", customerName);
                mainObj.put("cancelPolicy", cancelPolicy);
                mainObj.put("inclusion", inclusion);
                jsonString = mainObj.toString();
            } catch (JSONException e) {
                CoreLogger.log(getClass().getName(), e.getMessage());
            }
        }
        return jsonString;

    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public void setCancelPolicy(String cancelPolicy) {
        this.cancelPolicy = cancelPolicy;
    }

    public void setInclusion(String inclusion) {
        this.inclusion = inclusion;
    }
}
