package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Article category. selected is a client-side highlight flag (1 = highlighted, anything else
 * not); it is kept in the cached list, so it is not transient.
 */
public class Category {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("selected")
    @Expose
    private int selected;

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
