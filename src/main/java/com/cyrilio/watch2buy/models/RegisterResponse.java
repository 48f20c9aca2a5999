/*
 * Maps the registration reply: a status flag, a list of error messages and the new advertiser id,
 * each left null when its key is absent from the JSON.
 */
package com.cyrilio.watch2buy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("errors")
    @Expose
    private List<String> errors = null;
    @SerializedName("advertiser_id")
    @Expose
    private Integer advertiser_id;

    public Boolean getStatus() {
        return status;
    }

    public List<String> getErrors() {
        return errors;
    }

    public Integer getAdvertiser_id() {
        return advertiser_id;
    }
}
