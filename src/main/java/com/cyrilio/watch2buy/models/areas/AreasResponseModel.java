package com.cyrilio.watch2buy.models.areas;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Used for both the areas and the cities of one area.
 */
public class AreasResponseModel {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private List<SingleArea> data = null;

    public Boolean getStatus() {
        return status;
    }

    public List<SingleArea> getData() {
        return data;
    }
}
