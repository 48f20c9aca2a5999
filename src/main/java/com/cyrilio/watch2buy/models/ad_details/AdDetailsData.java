package com.cyrilio.watch2buy.models.ad_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ad as the details screen shows it. The advertiser id and rating are text and are parsed by
 * the caller: the id as an int (0 for a visitor's ad), the rating as a float.
 */
public class AdDetailsData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("details")
    @Expose
    private String details;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("advertiser_name")
    @Expose
    private String advertiserName;
    @SerializedName("advertiser_id")
    @Expose
    private String advertiserId;
    /**
     * Null when the advertiser has no rating yet.
     */
    @SerializedName("advertiser_rating")
    @Expose
    private String advertiserRating;
    @SerializedName("is_favorite")
    @Expose
    private Boolean isFavorite;
    /**
     * Typed Object like edit_ad_data.Data's link; null when the ad has no video.
     */
    @SerializedName("link")
    @Expose
    private Object link;
    @SerializedName("base_url")
    @Expose
    private String baseUrl;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("adv_date")
    @Expose
    private String advDate;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getAdvertiserRating() {
        return advertiserRating;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public Object getLink() {
        return link;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdvDate() {
        return advDate;
    }
}
