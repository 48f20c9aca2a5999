package com.cyrilio.watch2buy.models.categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Used for both the main sections and the sub-sections of one section.
 */
public class CatsResponseModel {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private List<SingleCat> data = null;

    public Boolean getStatus() {
        return status;
    }

    public List<SingleCat> getData() {
        return data;
    }
}
