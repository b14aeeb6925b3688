/*
 * Gson model of an interest with an id, a name and an icon read from JSON. The selected flag is
 * also annotated for Gson, so writing the object back out with Gson includes the choice.
 */
package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Interest entry. selected is a client-side flag for the edit screen.
 */
public class Minat {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("selected")
    @Expose
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the only mutator; id, name and icon stay as parsed.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
