/*
 * The slider reply: a status and the list of slides, which is null, not empty, when "data" is
 * missing.
 */
package com.cyrilio.watch2buy.models.sliders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SlidersResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private List<Slide> data = null;

    public Boolean getStatus() {
        return status;
    }

    public List<Slide> getData() {
        return data;
    }
}
