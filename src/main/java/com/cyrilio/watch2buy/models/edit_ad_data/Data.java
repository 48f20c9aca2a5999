/*
 * Carries one ad's stored values as the server returns them, with a setter for each field so a
 * caller can change them in place. Gson fills the fields through the JSON keys in the annotations;
 * a missing or null key leaves its field null, since every field, numeric ones included, is an
 * object type. The adv_imgs list holds the ad's AdvImg entries.
 */
package com.cyrilio.watch2buy.models.edit_ad_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * area and city are Integer wrappers, so an absent value stays null; unboxing either into an
     * int throws a NullPointerException.
     */
    @SerializedName("area")
    @Expose
    private Integer area;
    @SerializedName("city")
    @Expose
    private Integer city;
    @SerializedName("advertiser_id")
    @Expose
    private Integer advertiserId;
    /**
     * Typed as Object, so Gson picks the Java type from the JSON value: a string becomes String, a
     * number Double, an object a map, and null stays null; callers must check the type before
     * casting.
     */
    @SerializedName("visitor_name")
    @Expose
    private Object visitorName;
    /**
     * mainSection, subSection and internalSection are read independently; nothing here checks that
     * they agree with each other.
     */
    @SerializedName("main_section")
    @Expose
    private Integer mainSection;
    @SerializedName("sub_section")
    @Expose
    private Integer subSection;
    @SerializedName("internal_section")
    @Expose
    private Integer internalSection;
    /**
     * Held as a String, so it is returned exactly as the server sent it, with no parsing or range
     * check.
     */
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("details")
    @Expose
    private String details;
    /**
     * agree, allowComment, quality and special are plain Integer values with no range check in
     * this class; any number the server sends is kept.
     */
    @SerializedName("agree")
    @Expose
    private Integer agree;
    @SerializedName("allow_comment")
    @Expose
    private Integer allowComment;
    @SerializedName("quality")
    @Expose
    private Integer quality;
    /**
     * Same Object typing as visitorName, so a numeric link arrives as a Double and a text link as
     * a String.
     */
    @SerializedName("link")
    @Expose
    private Object link;
    @SerializedName("special")
    @Expose
    private Integer special;
    @SerializedName("adv_imgs")
    @Expose
    private List<AdvImg> advImgs = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public Integer getCity() {
        return city;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public Integer getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(Integer advertiserId) {
        this.advertiserId = advertiserId;
    }

    public Object getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(Object visitorName) {
        this.visitorName = visitorName;
    }

    public Integer getMainSection() {
        return mainSection;
    }

    public void setMainSection(Integer mainSection) {
        this.mainSection = mainSection;
    }

    public Integer getSubSection() {
        return subSection;
    }

    public void setSubSection(Integer subSection) {
        this.subSection = subSection;
    }

    public Integer getInternalSection() {
        return internalSection;
    }

    public void setInternalSection(Integer internalSection) {
        this.internalSection = internalSection;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }


    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public Integer getAgree() {
        return agree;
    }

    public void setAgree(Integer agree) {
        this.agree = agree;
    }

    public Integer getAllowComment() {
        return allowComment;
    }

    public void setAllowComment(Integer allowComment) {
        this.allowComment = allowComment;
    }

    public Integer getQuality() {
        return quality;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public Object getLink() {
        return link;
    }

    public void setLink(Object link) {
        this.link = link;
    }

    public Integer getSpecial() {
        return special;
    }

    public void setSpecial(Integer special) {
        this.special = special;
    }

    public List<AdvImg> getAdvImgs() {
        return advImgs;
    }

    /**
     * Stores the given list reference without copying, so later changes to the caller's list show
     * through getAdvImgs.
     */
    public void setAdvImgs(List<AdvImg> advImgs) {
        this.advImgs = advImgs;
    }
}
