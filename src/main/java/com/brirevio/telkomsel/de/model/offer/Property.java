/*
 * Gson model of a package property with name, value and unit kept as separate strings. Value is
 * text, not a number, so a caller joins it with the unit or parses it itself.
 */
package com.brirevio.telkomsel.de.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Property of a package, e.g. quota or validity.
 */
public class Property {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("unit")
    @Expose
    private String unit;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
