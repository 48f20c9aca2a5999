/*
 * A status flag and one Data object of this package, read by Gson from the tax page reply's
 * "status" and "data" keys.
 */
package com.cyrilio.watch2buy.models.Tax;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaxRespons {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
