/*
 * Gson model of a help topic that holds a list of help Content articles; values come only from
 * JSON.
 */
package com.brirevio.telkomsel.de.model.help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Help topic with its articles.
 */
public class Help {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The getter never returns null.
     */
    @SerializedName("icon_url")
    @Expose
    private String iconUrl;
    @SerializedName("content")
    @Expose
    private List<Content> content;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Turning null into an empty string means callers need no null check; description and content
     * have no such fallback.
     */
    public String getIconUrl() {
        if (iconUrl == null) {
            return "";
        }
        return iconUrl;
    }

    /**
     * Returns the stored list itself, or null when the JSON has no content key.
     */
    public List<Content> getContent() {
        return content;
    }
}
