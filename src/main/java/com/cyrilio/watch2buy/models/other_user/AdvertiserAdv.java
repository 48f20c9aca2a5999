/*
 * Gson reads one ad of another advertiser's page into the same six keys and types as my_ads.Datum,
 * so both lists can be drawn by the same row.
 */
package com.cyrilio.watch2buy.models.other_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ad of the advertiser's page, shown in the same row as the user's own ads.
 */
public class AdvertiserAdv {

    /**
     * Null when the key is missing, and unboxing it to open the ad would then throw.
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
     * Text as the server sends it; it is not parsed here.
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
