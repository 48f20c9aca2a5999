/*
 * The body of a static page.
 */
package com.cyrilio.watch2buy.models.fixed_fragment_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A static page; content is HTML.
 */
public class FixedData {

    /**
     * The caller renders this HTML text.
     */
    @SerializedName("content")
    @Expose
    private String content;

    public String getContent() {
        return content;
    }
}
