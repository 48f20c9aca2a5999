/*
 * One black list match; only its "name" key is read, and the rest of the entry is ignored.
 */
package com.cyrilio.watch2buy.models.blacklist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlackListItem {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
