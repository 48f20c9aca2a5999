/*
 * Gson fills the signed-in user from the login reply's data, one field per JSON key named in its
 * @SerializedName.
 */
package com.cyrilio.watch2buy.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user that UserInfo stores on login. id is unboxed when stored, so it must be present.
 */
public class UserData {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("e_mail")
    @Expose
    private String eMail;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("api_token")
    @Expose
    private String apiToken;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEMail() {
        return eMail;
    }

    public String getImg() {
        return img;
    }

    public String getApiToken() {
        return apiToken;
    }
}
