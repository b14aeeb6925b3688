/*
 * Gson model of four strings read from JSON, with getters only. Any missing key leaves its getter
 * returning null.
 */
package com.brirevio.telkomsel.de.model.loop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dynamic content of the home game button and banner.
 */
public class LoopInfo {

    @SerializedName("url")
    @Expose
    private String url;
    /**
     * The key keeps the button_tittle spelling, and the JSON must match it exactly for the value
     * to load.
     */
    @SerializedName("button_tittle")
    @Expose
    private String button_tittle;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("banner")
    @Expose
    private String banner;

    public String getUrl() {
        return url;
    }

    public String getButton_tittle() {
        return button_tittle;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }
}
