/*
 * Gson model of a top-up method with a name, description, icon, url and an optional list of topup
 * Content sub-entries, getters only.
 */
package com.brirevio.telkomsel.de.model.topup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-up method. With no content list the dialog opens url instead.
 */
public class TopupInfo {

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
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("content")
    @Expose
    private List<Content> content;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        if (iconUrl == null) {
            return "";
        }
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns null when the JSON has no content key, so callers must check for both null and an
     * empty list before iterating.
     */
    public List<Content> getContent() {
        return content;
    }
}
