package com.cyrilio.watch2buy.models.main_ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of ads. next_page_url is null on the last page.
 */
public class AdsData {

    @SerializedName("data")
    @Expose
    private List<SingleAd> data = null;
    @SerializedName("next_page_url")
    @Expose
    private String nextPageUrl;

    public List<SingleAd> getData() {
        return data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }
}
