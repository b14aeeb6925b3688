/*
 * Gson model of a post whose fields all map to JSON keys, so it goes through Gson in both
 * directions with every field kept. Only keyword has a setter; every other value comes from
 * deserialization. The boxed counters like and comment stay null when the JSON omits them, so a
 * caller that unboxes them must check for null first.
 */
package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Article or video post. It is also cached in prefs and passed between screens as JSON.
 */
public class News {

    /**
     * Boxed: callers compare ids with equals.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Slug sent as articleKeyword.
     */
    @SerializedName("keyword")
    @Expose
    private String keyword;
    /**
     * HTML. The getter never returns null.
     */
    @SerializedName("excerpt")
    @Expose
    private String excerpt;
    /**
     * Article body HTML.
     */
    @SerializedName("context")
    @Expose
    private String context;
    @SerializedName("main_image")
    @Expose
    private String mainImage;
    @SerializedName("featured")
    @Expose
    private String featured;
    /**
     * Date and time as "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("published")
    @Expose
    private String published;
    @SerializedName("author")
    @Expose
    private String author;
    @SerializedName("like")
    @Expose
    private Integer like;
    @SerializedName("comment")
    @Expose
    private Integer comment;
    @SerializedName("categories")
    @Expose
    private List<Category> categories;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * YouTube URL containing "v=", or null for an Instagram post.
     */
    @SerializedName("videos")
    @Expose
    private String videos;
    @SerializedName("instagram_code")
    @Expose
    private String instagram_code;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns an empty string in place of null, so callers can hand the excerpt straight to text
     * or HTML rendering; a missing excerpt and an explicitly empty one look the same from here.
     */
    public String getExcerpt() {
        if (excerpt == null) {
            return "";
        }
        return excerpt;
    }

    public String getContext() {
        return context;
    }

    public String getMainImage() {
        return mainImage;
    }

    public String getFeatured() {
        return featured;
    }

    public String getPublished() {
        return published;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Null when the JSON has no like key; unboxing it directly would throw.
     */
    public Integer getLike() {
        return like;
    }

    public Integer getComment() {
        return comment;
    }

    /**
     * May be null when the JSON lacks categories; unlike the excerpt, there is no empty fallback
     * here.
     */
    public List<Category> getCategories() {
        return categories;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Together with instagram_code this tells the post kind: a non-null value is the video link,
     * and a null one means the post's code is read from instagram_code.
     */
    public String getVideos() {
        return videos;
    }

    public String getInstagram_code() {
        return instagram_code;
    }
}
