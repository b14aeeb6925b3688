/*
 * Gson model of a home program entry with getters only, so every value comes from JSON.
 */
package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Program entry of the home "program" section.
 */
public class Program {

    @SerializedName("url")
    @Expose
    private String url;
    /**
     * The getter never returns null.
     */
    @SerializedName("banner_apps")
    @Expose
    private String banner_apps;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("picture")
    @Expose
    private String picture;

    public String getUrl() {
        return url;
    }

    /**
     * A missing banner_apps becomes an empty string, so a caller can test it with isEmpty() alone;
     * url, title and picture have no such fallback and may be null.
     */
    public String getBanner_apps() {
        if (banner_apps == null) {
            return "";
        }
        return banner_apps;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }
}
