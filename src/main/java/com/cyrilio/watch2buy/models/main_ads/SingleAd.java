package com.cyrilio.watch2buy.models.main_ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the ads list. HomeAdsAdapter calls methods on image, advertiser_id,
 * advertiser_type and special, so those must not be null: image is the literal
 * "false" when the ad has none, advertiser_id is integer text, special is "1" for a special ad.
 */
public class SingleAd {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("advertiser_name")
    @Expose
    private String advertiserName;
    @SerializedName("advertiser_id")
    @Expose
    private String advertiserId;
    @SerializedName("advertiser_type")
    @Expose
    private String advertiserType;
    @SerializedName("created_date")
    @Expose
    private String createdDate;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("quality")
    @Expose
    private String quality;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("mobile_phone")
    @Expose
    private String mobilePhone;
    @SerializedName("special")
    @Expose
    private String special;
    /**
     * 1 when the ad is among the user's favourites, 0 otherwise.
     */
    @SerializedName("fav")
    @Expose
    private Integer fav;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCity() {
        return city;
    }

    public String getQuality() {
        return quality;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getSpecial() {
        return special;
    }

    public Integer getFav() {
        return fav;
    }

    public void setFav(Integer fav) {
        this.fav = fav;
    }
}
