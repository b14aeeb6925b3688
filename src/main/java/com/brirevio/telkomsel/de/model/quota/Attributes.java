/*
 * Holds one set of quota attributes that Gson reads from a JSON object, with each field bound to a
 * snake_case key through @SerializedName and reached through plain getters and setters. Every
 * value, including limits, volumes, intervals and expiry data, is kept as a String. Any arithmetic
 * or comparison therefore needs the caller to parse the value, and a missing key leaves the field
 * null. @Expose only matters for a Gson built with excludeFieldsWithoutExposeAnnotation; a plain
 * new Gson() reads and writes these fields either way.
 */
package com.brirevio.telkomsel.de.model.quota;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attributes {

    /**
     * Kept as text rather than a number, so a value such as "1024" needs parsing before use, and a
     * non-numeric string is stored as it is.
     */
    @SerializedName("quota_limit")
    @Expose
    private String quotaLimit;
    @SerializedName("quota_limit_threshold")
    @Expose
    private String quotaLimitThreshold;
    @SerializedName("interval")
    @Expose
    private String interval;
    @SerializedName("characteristic_name")
    @Expose
    private String characteristicName;
    @SerializedName("characteristic_type")
    @Expose
    private String characteristicType;
    @SerializedName("subscriber_type")
    @Expose
    private String subscriberType;
    /**
     * Download and upload volumes are separate strings; nothing here adds them or checks their
     * units.
     */
    @SerializedName("dl_volume")
    @Expose
    private String dlVolume;
    @SerializedName("ul_volume")
    @Expose
    private String ulVolume;
    /**
     * The previous expiry pair arrives as two independent strings, and the class does not check
     * that both are present together.
     */
    @SerializedName("previous_expiry_time")
    @Expose
    private String previousExpiryTime;
    @SerializedName("previous_expiry_volume")
    @Expose
    private String previousExpiryVolume;
    @SerializedName("reset_period")
    @Expose
    private String resetPeriod;

    public String getSubscriberType() {
        return subscriberType;
    }

    public void setSubscriberType(String subscriberType) {
        this.subscriberType = subscriberType;
    }

    public String getQuotaLimit() {
        return quotaLimit;
    }

    public void setQuotaLimit(String quotaLimit) {
        this.quotaLimit = quotaLimit;
    }

    public String getQuotaLimitThreshold() {
        return quotaLimitThreshold;
    }

    public void setQuotaLimitThreshold(String quotaLimitThreshold) {
        this.quotaLimitThreshold = quotaLimitThreshold;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getCharacteristicName() {
        return characteristicName;
    }

    public void setCharacteristicName(String characteristicName) {
        this.characteristicName = characteristicName;
    }

    public String getCharacteristicType() {
        return characteristicType;
    }

    public void setCharacteristicType(String characteristicType) {
        this.characteristicType = characteristicType;
    }

    public String getDlVolume() {
        return dlVolume;
    }

    public void setDlVolume(String dlVolume) {
        this.dlVolume = dlVolume;
    }

    public String getUlVolume() {
        return ulVolume;
    }

    public void setUlVolume(String ulVolume) {
        this.ulVolume = ulVolume;
    }

    public String getPreviousExpiryTime() {
        return previousExpiryTime;
    }

    public void setPreviousExpiryTime(String previousExpiryTime) {
        this.previousExpiryTime = previousExpiryTime;
    }

    public String getPreviousExpiryVolume() {
        return previousExpiryVolume;
    }

    public void setPreviousExpiryVolume(String previousExpiryVolume) {
        this.previousExpiryVolume = previousExpiryVolume;
    }

    public String getResetPeriod() {
        return resetPeriod;
    }

    public void setResetPeriod(String resetPeriod) {
        this.resetPeriod = resetPeriod;
    }

}
