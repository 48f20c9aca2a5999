/*
 * Gson fills one favourite row from six keys, each read as text, so the caller can show the fields
 * directly and converts only the id.
 */
package com.cyrilio.watch2buy.models.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is text. adv_id is parsed to an int before it opens or removes the ad.
 */
public class SingleFavoutite {

    /**
     * Gson's string reading also accepts a JSON number here, so a bad id shows up only when the
     * caller parses it, not while the reply is read.
     */
    @SerializedName("adv_id")
    @Expose
    private String advId;
    @SerializedName("adv_title")
    @Expose
    private String advTitle;
    @SerializedName("adv_image")
    @Expose
    private String advImage;
    @SerializedName("adv_date")
    @Expose
    private String advDate;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("quality")
    @Expose
    private String quality;

    public String getAdvId() {
        return advId;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public String getAdvImage() {
        return advImage;
    }

    public String getAdvDate() {
        return advDate;
    }

    public String getArea() {
        return area;
    }

    public String getQuality() {
        return quality;
    }
}
