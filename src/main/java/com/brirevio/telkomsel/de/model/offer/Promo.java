/*
 * Gson model of a package offer: image, link, end time, badge, name, a properties list and two
 * Price objects. It has only getters, so every value comes from JSON.
 */
package com.brirevio.telkomsel.de.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Package or promo of the home sections.
 */
public class Promo {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Date and time as "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("badge")
    @Expose
    private String badge;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    /**
     * Index 0 is the quota, index 1 the validity.
     */
    @SerializedName("properties")
    @Expose
    private List<Property> properties;
    @SerializedName("starting_price")
    @Expose
    private Price startingPrice;
    @SerializedName("crossed_price")
    @Expose
    private Price crossedPrice;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getBadge() {
        return badge;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Callers reading index 0 and 1 must check the size first, because a null list or one with
     * fewer than two entries makes get(1) fail.
     */
    public List<Property> getProperties() {
        return properties;
    }

    public Price getStartingPrice() {
        return startingPrice;
    }

    /**
     * May be null if the JSON omits crossed_price. Price.value is text, so it has to be parsed
     * before any arithmetic.
     */
    public Price getCrossedPrice() {
        return crossedPrice;
    }
}
