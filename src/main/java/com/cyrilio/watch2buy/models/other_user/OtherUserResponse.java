/*
 * Maps the reply describing another user: a status flag, the user's info under data, a final rate,
 * five numbered rate values, a total and the list of that advertiser's ads. Each field maps to the
 * JSON key named in its annotation and stays null when the key is absent.
 */
package com.cyrilio.watch2buy.models.other_user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherUserResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private OtherUserInfo otherUserInfo;
    /**
     * Typed as Object, so Gson yields a Double for a numeric value, a String for text and null for
     * null; callers must check the type before casting. It has a getter but no setter.
     */
    @SerializedName("final_rate")
    @Expose
    private Object finalRate;
    /**
     * rate1 to rate5 and totalRates are separate values from the reply; nothing here derives
     * totalRates from the five, so they are never checked against each other.
     */
    @SerializedName("rate1")
    @Expose
    private Integer rate1;
    @SerializedName("rate2")
    @Expose
    private Integer rate2;
    @SerializedName("rate3")
    @Expose
    private Integer rate3;
    @SerializedName("rate4")
    @Expose
    private Integer rate4;
    @SerializedName("rate5")
    @Expose
    private Integer rate5;
    @SerializedName("total_rates")
    @Expose
    private Integer totalRates;
    @SerializedName("advertiser_advs")
    @Expose
    private List<AdvertiserAdv> advertiserAdvs = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public OtherUserInfo getOtherUserInfo() {
        return otherUserInfo;
    }

    public void setOtherUserInfo(OtherUserInfo otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }

    public List<AdvertiserAdv> getAdvertiserAdvs() {
        return advertiserAdvs;
    }

    public void setAdvertiserAdvs(List<AdvertiserAdv> advertiserAdvs) {
        this.advertiserAdvs = advertiserAdvs;
    }

    public Integer getRate1() {
        return rate1;
    }

    public void setRate1(Integer rate1) {
        this.rate1 = rate1;
    }

    public Integer getRate2() {
        return rate2;
    }

    public void setRate2(Integer rate2) {
        this.rate2 = rate2;
    }

    public Integer getRate3() {
        return rate3;
    }

    public void setRate3(Integer rate3) {
        this.rate3 = rate3;
    }

    public Integer getRate4() {
        return rate4;
    }

    public void setRate4(Integer rate4) {
        this.rate4 = rate4;
    }

    public Integer getRate5() {
        return rate5;
    }

    public void setRate5(Integer rate5) {
        this.rate5 = rate5;
    }

    public Integer getTotalRates() {
        return totalRates;
    }

    public void setTotalRates(Integer totalRates) {
        this.totalRates = totalRates;
    }

    public Object getFinalRate() {
        return finalRate;
    }
}
