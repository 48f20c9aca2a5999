package com.cyrilio.watch2buy.models.ad_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ad, its images and its related ads come as three keys side by side. Both lists are null,
 * not empty, when their keys are missing.
 */
public class AdDetailsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private AdDetailsData data;
    @SerializedName("imgs")
    @Expose
    private List<Img> imgs = null;
    @SerializedName("same_advs")
    @Expose
    private List<SameAdv> sameAdvs = null;

    public Boolean getStatus() {
        return status;
    }

    public AdDetailsData getData() {
        return data;
    }

    public List<Img> getImgs() {
        return imgs;
    }

    public List<SameAdv> getSameAdvs() {
        return sameAdvs;
    }
}
