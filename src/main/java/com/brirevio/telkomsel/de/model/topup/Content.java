package com.brirevio.telkomsel.de.model.topup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sub-entry of a top-up method, opened as a web page.
 */
public class Content {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The getter never returns null.
     */
    @SerializedName("icon_url")
    @Expose
    private String iconUrl;
    @SerializedName("url")
    @Expose
    private String url;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        if (iconUrl == null) {
            return "";
        }
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }
}
