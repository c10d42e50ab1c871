/*
 * Gson-mapped "data" object inside the notification payload. The service reads activity and
 * redirectUrl, which have no setters and are filled only by Gson's field mapping; @Expose matters
 * only with a Gson built to exclude unannotated fields.
 */
package com.renvofen.notifications.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("campaignId")
    @Expose
    private int campaignId;
    @SerializedName("coupon")
    @Expose
    private String coupon;
    @SerializedName("activity")
    @Expose
    private String activity;
    @Expose
    @SerializedName("redirectUrl")
    private String redirectUrl;

    public int getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(int campaignId) {
        this.campaignId = campaignId;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getActivity() {
        return activity;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
