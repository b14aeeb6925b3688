package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the search and bookmark lists: type 0 holds a News, type 1 a Video.
 */
public class SearchResult {

    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("news")
    @Expose
    private News news;
    @SerializedName("video")
    @Expose
    private Video video;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
}
