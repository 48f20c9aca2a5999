/*
 * One image of an ad; Gson fills its single field from the "img_url" key.
 */
package com.cyrilio.watch2buy.models.ad_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Img {

    @SerializedName("img_url")
    @Expose
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
