/*
 * Request body that Gson writes with the keys api_token and img_ids; it has no getters, so its
 * fields are read only through serialization.
 */
package com.cyrilio.watch2buy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoveImagesModel {

    @SerializedName("api_token")
    @Expose
    private String token;
    @SerializedName("img_ids")
    @Expose
    private List<Integer> removedImags = null;

    public RemoveImagesModel(String token, List<Integer> removedImags) {
        this.token = token;
        this.removedImags = removedImags;
    }
}
