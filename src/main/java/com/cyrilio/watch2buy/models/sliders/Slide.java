/*
 * One slider picture; Gson fills it from the "img" key.
 */
package com.cyrilio.watch2buy.models.sliders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slide {

    @SerializedName("img")
    @Expose
    private String img;

    public String getImg() {
        return img;
    }
}
