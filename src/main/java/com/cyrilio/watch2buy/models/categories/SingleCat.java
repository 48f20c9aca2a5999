package com.cyrilio.watch2buy.models.categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A section or a sub-section. The search dialog also builds its placeholder entry (id 0) with the
 * setters.
 */
public class SingleCat {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An ArrayAdapter shows its items by toString, so a spinner of these shows the names.
     */
    @Override
    public String toString() {
        return name;
    }
}
