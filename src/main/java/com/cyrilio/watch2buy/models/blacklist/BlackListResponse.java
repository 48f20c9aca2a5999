package com.cyrilio.watch2buy.models.blacklist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * status is true when the searched name or number is on the black list; data then holds the
 * matching entries.
 */
public class BlackListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private List<BlackListItem> data = null;

    public Boolean getStatus() {
        return status;
    }

    public List<BlackListItem> getData() {
        return data;
    }
}
