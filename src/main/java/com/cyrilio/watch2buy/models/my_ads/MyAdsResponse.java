/*
 * The reply of the user's own ads: a status and a list of Datum rows, null rather than empty when
 * "data" is absent.
 */
package com.cyrilio.watch2buy.models.my_ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyAdsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public Boolean getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }
}
