package com.cyrilio.watch2buy.models.areas;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An area or a city. The spinners keep id 0 for their placeholder, so a real one never has id 0.
 */
public class SingleArea {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
