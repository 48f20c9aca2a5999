/*
 * Holds the reply to a contact-details request as Gson fills it: a status flag plus a list of
 * entries, each with a name, address, phone and fax numbers, an email, a logo value and several
 * social handles, all as plain strings. The class has only getters, so its values come solely from
 * deserialization.
 */
package com.cyrilio.watch2buy.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactUsResponse {

    /**
     * A Boolean wrapper, so a reply without a status key leaves null here, and unboxing that into
     * a boolean throws a NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Filled from the JSON key data; when the key is missing or null the list stays null rather
     * than empty, so callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ContactUsInfo> contactUsInfos = null;

    public Boolean getStatus() {
        return status;
    }

    public List<ContactUsInfo> getContactUsInfos() {
        return contactUsInfos;
    }

    /**
     * Every field is a String except id, and none is validated or parsed, so an absent key gives
     * null from that getter.
     */
    public class ContactUsInfo {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("fax")
        @Expose
        private String fax;
        @SerializedName("e_mail")
        @Expose
        private String e_mail;
        @SerializedName("logo")
        @Expose
        private String logo;
        @SerializedName("whatsapp")
        @Expose
        private String whatsapp;
        @SerializedName("twitter")
        @Expose
        private String twitter;
        @SerializedName("instagram")
        @Expose
        private String instagram;
        @SerializedName("snap")
        @Expose
        private String snap;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getFax() {
            return fax;
        }

        public String getE_mail() {
            return e_mail;
        }

        public String getLogo() {
            return logo;
        }

        public String getWhatsapp() {
            return whatsapp;
        }

        public String getTwitter() {
            return twitter;
        }

        public String getInstagram() {
            return instagram;
        }

        public String getSnap() {
            return snap;
        }
    }
}
