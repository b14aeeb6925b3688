/*
 * Gson model of a video result. Title is the only field with a setter; the others come from JSON.
 */
package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Video item of the search results.
 */
public class Video {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("main_image")
    @Expose
    private String mainImage;
    @SerializedName("views")
    @Expose
    private Integer views;
    @SerializedName("published")
    @Expose
    private String published;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainImage() {
        return mainImage;
    }

    /**
     * Boxed view count, null when the JSON omits views.
     */
    public Integer getViews() {
        return views;
    }

    /**
     * The publish time is kept as raw text; no parsing happens here.
     */
    public String getPublished() {
        return published;
    }
}
