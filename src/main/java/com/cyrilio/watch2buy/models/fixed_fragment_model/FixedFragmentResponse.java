/*
 * The reply of a static page: a status flag and a FixedData holding its HTML, which is null when
 * the "data" key is missing.
 */
package com.cyrilio.watch2buy.models.fixed_fragment_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixedFragmentResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private FixedData data;

    public Boolean getStatus() {
        return status;
    }

    public FixedData getData() {
        return data;
    }
}
