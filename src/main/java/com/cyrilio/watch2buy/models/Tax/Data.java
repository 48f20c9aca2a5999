/*
 * Mutable holder for one tax entry read from JSON: an id, an explanation text and the percentage.
 */
package com.cyrilio.watch2buy.models.Tax;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tax_explain")
    @Expose
    private String tax_explain;
    /**
     * Kept as a String, unlike CommissionData which maps the same key to Double, so callers must
     * parse it before any arithmetic.
     */
    @SerializedName("tax_percent")
    @Expose
    private String tax_percent;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTax_explain() {
        return tax_explain;
    }

    public void setTax_explain(String tax_explain) {
        this.tax_explain = tax_explain;
    }

    public String getTax_percent() {
        return tax_percent;
    }

    public void setTax_percent(String tax_percent) {
        this.tax_percent = tax_percent;
    }
}
