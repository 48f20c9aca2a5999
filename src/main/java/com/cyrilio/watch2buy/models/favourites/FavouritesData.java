package com.cyrilio.watch2buy.models.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of favourites; the entries are in its own "data" key.
 */
public class FavouritesData {

    @SerializedName("data")
    @Expose
    private List<SingleFavoutite> data = null;

    public List<SingleFavoutite> getData() {
        return data;
    }
}
