/*
 * Gson model carrying two lists of Edugrafi items, taken from the comic_strip and edugrafis JSON
 * keys.
 */
package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComicEdu {

    /**
     * Both lists start null and remain null when their key is missing, so callers must check them
     * before iterating.
     */
    @SerializedName("comic_strip")
    @Expose
    private List<Edugrafi> comicStrip = null;
    @SerializedName("edugrafis")
    @Expose
    private List<Edugrafi> edugrafis = null;

    public List<Edugrafi> getComicStrip() {
        return comicStrip;
    }

    public void setComicStrip(List<Edugrafi> comicStrip) {
        this.comicStrip = comicStrip;
    }

    public List<Edugrafi> getEdugrafis() {
        return edugrafis;
    }

    public void setEdugrafis(List<Edugrafi> edugrafis) {
        this.edugrafis = edugrafis;
    }
}
