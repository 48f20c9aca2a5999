package com.cyrilio.watch2buy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The common reply of the write calls. Each field is null when its key is missing from the JSON;
 * unboxing a null status throws. data is text: a message to show, or the user id sent back by
 * reset-password.
 */
public class StatusMessageResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private String data;
    /**
     * The payment page opened after a new ad is saved.
     */
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("errors")
    @Expose
    private List<String> errors = null;
    @SerializedName("logout")
    @Expose
    private Boolean logout;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getLink() {
        return link;
    }

    public List<String> getErrors() {
        return errors;
    }

    public Boolean getLogout() {
        return logout;
    }
}
