/*
 * The reply that lists the menu's static pages; data is null, not an empty list, when its key is
 * missing, so check it before looping.
 */
package com.cyrilio.watch2buy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaticPagesModel {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private List<StaticPagesModelData> data = null;

    public Boolean getStatus() {
        return status;
    }

    public List<StaticPagesModelData> getData() {
        return data;
    }
}
