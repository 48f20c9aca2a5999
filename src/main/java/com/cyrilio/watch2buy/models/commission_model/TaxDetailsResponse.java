package com.cyrilio.watch2buy.models.commission_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The same tax-page reply as Tax.TaxRespons, read with the numeric percent of CommissionData.
 */
public class TaxDetailsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private CommissionData data;

    public Boolean getStatus() {
        return status;
    }

    public CommissionData getData() {
        return data;
    }
}
