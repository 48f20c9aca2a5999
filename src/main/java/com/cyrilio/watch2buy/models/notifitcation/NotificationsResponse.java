/*
 * Carries status, message and the list of notifications from one reply; data is null, not an empty
 * list, when its key is missing, so check it before iterating.
 */
package com.cyrilio.watch2buy.models.notifitcation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<NotificationModel> data = null;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationModel> getData() {
        return data;
    }
}
