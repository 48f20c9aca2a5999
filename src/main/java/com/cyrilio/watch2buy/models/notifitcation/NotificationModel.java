/*
 * Holds one notification as Gson reads it: its id, text, the related ad's id and title, the
 * advertiser id, a type, a reading flag and the creation date and hour. Every field has a setter,
 * so a caller can change a value locally; nothing in this class sends such a change back.
 */
package com.cyrilio.watch2buy.models.notifitcation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationModel {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * adv_id and advertiser_id are kept as Strings, unlike id, so comparing them with Integer ids
     * needs a conversion first.
     */
    @SerializedName("adv_id")
    @Expose
    private String adv_id;
    @SerializedName("advertiser_id")
    @Expose
    private String advertiser_id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("adv_title")
    @Expose
    private String adv_title;
    /**
     * Also a String rather than a Boolean, so checks against it must compare text.
     */
    @SerializedName("is_reading")
    @Expose
    private String is_reading;
    /**
     * Date and hour arrive as two separate strings and are not parsed here; combining them into
     * one time is up to the caller.
     */
    @SerializedName("created_date")
    @Expose
    private String created_date;
    @SerializedName("created_hour")
    @Expose
    private String created_hour;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdv_id() {
        return adv_id;
    }

    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }

    public String getAdvertiser_id() {
        return advertiser_id;
    }

    public void setAdvertiser_id(String advertiser_id) {
        this.advertiser_id = advertiser_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdv_title() {
        return adv_title;
    }

    public void setAdv_title(String adv_title) {
        this.adv_title = adv_title;
    }

    public String getIs_reading() {
        return is_reading;
    }

    public void setIs_reading(String is_reading) {
        this.is_reading = is_reading;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getCreated_hour() {
        return created_hour;
    }

    public void setCreated_hour(String created_hour) {
        this.created_hour = created_hour;
    }
}
