/*
 * Gson model of one home section: a key, a display name, a visibility flag and an order.
 */
package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Home section switch, sorted by order.
 */
public class Section {

    @SerializedName("section")
    @Expose
    private String section;
    @SerializedName("is_shown")
    @Expose
    private boolean isShown;
    @SerializedName("section_name")
    @Expose
    private String section_name;
    @SerializedName("order")
    @Expose
    private Integer order;

    public String getSection() {
        return section;
    }

    /**
     * Primitive boolean, so a missing is_shown key reads as false.
     */
    public boolean getIsShown() {
        return isShown;
    }

    public String getSection_name() {
        return section_name;
    }

    /**
     * Boxed, so a missing order is null, and sorting by it with unboxing would throw.
     */
    public Integer getOrder() {
        return order;
    }
}
