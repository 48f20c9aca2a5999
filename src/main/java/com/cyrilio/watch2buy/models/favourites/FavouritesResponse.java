package com.cyrilio.watch2buy.models.favourites;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * data is one page of favourites. logout is set, with a false status, when the token is no longer
 * valid.
 */
public class FavouritesResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("logout")
    @Expose
    private Boolean logout;
    @SerializedName("data")
    @Expose
    private FavouritesData data;

    public Boolean getStatus() {
        return status;
    }

    public Boolean getLogout() {
        return logout;
    }

    public FavouritesData getData() {
        return data;
    }
}
