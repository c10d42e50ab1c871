package com.renvofen.notifications.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one entry of a notification payload's "actions": the action's name and its
 * button label.
 */
public class Action {

    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("title")
    @Expose
    private String title;

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }
}
