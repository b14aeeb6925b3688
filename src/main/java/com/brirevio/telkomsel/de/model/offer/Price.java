package com.brirevio.telkomsel.de.model.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Price of a package.
 */
public class Price {

    /**
     * Number as text, e.g. "25000.0".
     */
    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
