package com.cyrilio.watch2buy.models.main_ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of the ads list and of the search; data is one page of ads.
 */
public class AdsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private AdsData data;

    public Boolean getStatus() {
        return status;
    }

    public AdsData getData() {
        return data;
    }
}
