package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Banner shown under a video: image URL, share title and target URL.
 */
public class Banner {

    @SerializedName("banner")
    @Expose
    private String banner;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;

    public String getBanner() {
        return banner;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
