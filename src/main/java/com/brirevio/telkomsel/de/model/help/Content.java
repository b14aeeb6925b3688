/*
 * Gson model with two read-only string fields from the name and content keys; either is null if
 * its key is missing.
 */
package com.brirevio.telkomsel.de.model.help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Help article: title and HTML body.
 */
public class Content {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("content")
    @Expose
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
