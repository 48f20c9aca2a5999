/*
 * Holds one commission entry read from the JSON keys id, tax_explain and tax_percent, with the
 * percentage as a Double ready for arithmetic.
 */
package com.cyrilio.watch2buy.models.commission_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommissionData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tax_explain")
    @Expose
    private String taxExplain;
    @SerializedName("tax_percent")
    @Expose
    private Double taxPercent;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTaxExplain() {
        return taxExplain;
    }

    public void setTaxExplain(String taxExplain) {
        this.taxExplain = taxExplain;
    }

    /**
     * There is no setter for taxPercent, so it only changes through deserialization, and an absent
     * key returns null here.
     */
    public Double getTaxPercent() {
        return taxPercent;
    }

}
