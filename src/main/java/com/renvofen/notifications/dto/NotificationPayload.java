package com.renvofen.notifications.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for the "payload" JSON of a push message: its text, picture and large icon URLs,
 * its action buttons and its "data" object; missing fields stay null.
 */
public class NotificationPayload {

    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("actions")
    @Expose
    private List<Action> actions;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public List<Action> getActions() {
        return actions;
    }

    public Data getData() {
        return data;
    }
}
