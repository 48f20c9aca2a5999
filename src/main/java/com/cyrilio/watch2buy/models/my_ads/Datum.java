/*
 * Gson builds one of the user's ads from six keys; any key missing from the reply leaves its field
 * null.
 */
package com.cyrilio.watch2buy.models.my_ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of the user's own ads. city and quality are display text, not ids.
 */
public class Datum {

    /**
     * An Integer rather than an int, so a missing id stays null and unboxing it throws where the
     * caller expects a number.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("quality")
    @Expose
    private String quality;
    /**
     * Kept as the text the server sends; nothing here parses it as a date.
     */
    @SerializedName("created_date")
    @Expose
    private String createdDate;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCity() {
        return city;
    }

    public String getQuality() {
        return quality;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
