/*
 * Gson model for a notification item, plus three local flags (read, is_date, hideunderline) that
 * have no Expose annotation and are normally set through setters. Most string getters return an
 * empty string in place of null, so callers can use the result directly. getPackage_name,
 * getNominal and getMasa_aktif are the exceptions and return null when their field is unset.
 */
package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    /**
     * A primitive int, so a missing id key leaves 0 rather than null.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("second_title")
    @Expose
    private String second_title;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("html")
    @Expose
    private String html;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("package_name")
    @Expose
    private String package_name;
    @SerializedName("extra_message")
    @Expose
    private String extra_message;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("trx_id")
    @Expose
    private String trx_id;
    @SerializedName("nominal")
    @Expose
    private String nominal;
    @SerializedName("masa_aktif")
    @Expose
    private String masa_aktif;
    /**
     * Lacks Expose, so a Gson instance that excludes unannotated fields never fills these flags
     * and they stay false unless a setter changes them.
     */
    private boolean read;
    private boolean is_date;
    private boolean hideunderline;

    public boolean isHideunderline() {
        return hideunderline;
    }

    public void setHideunderline(boolean hideunderline) {
        this.hideunderline = hideunderline;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the raw field and may be null, unlike the title and body getters.
     */
    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * No empty-string fallback here, so the result may be null.
     */
    public String getNominal() {
        return nominal;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    /**
     * Also returns null when unset.
     */
    public String getMasa_aktif() {
        return masa_aktif;
    }

    public void setMasa_aktif(String masa_aktif) {
        this.masa_aktif = masa_aktif;
    }

    public String getTrx_id() {
        // Swaps null for "", so a notification without trx_id yields an empty string and isEmpty()
        // can be tested without a null check.
        if(trx_id == null){
            return "";
        }
        return trx_id;
    }

    public void setTrx_id(String trx_id) {
        this.trx_id = trx_id;
    }

    public String getExtra_message() {
        if(extra_message == null){
            return "";
        }

        return extra_message;
    }

    public void setExtra_message(String extra_message) {
        this.extra_message = extra_message;
    }

    public String getThumbnail() {
        if(thumbnail == null){
            return "";
        }
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Builds an empty notification: strings null, flags false, id 0.
     */
    public Notification(){ }

    public boolean isIs_date() {
        return is_date;
    }

    public void setIs_date(boolean is_date) {
        this.is_date = is_date;
    }

    public String getUrl() {
        // Example: with no url key in the JSON, this returns "", and the stored field itself stays
        // null.
        if(url == null){
            return "";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        if(body == null){
            return "";
        }
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTimestamp() {
        if(timestamp == null){
            return "";
        }
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getImage() {
        if(image == null){
            return "";
        }
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        if(title == null){
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The fallback applies to the getter only; the stored html field stays null.
     */
    public String getHtml() {
        if(html == null){
            return "";
        }
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * Same fallback: null becomes "", so setting null and setting "" read back identically.
     */
    public String getSecond_title() {
        if(second_title == null){
            return "";
        }
        return second_title;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }
}
