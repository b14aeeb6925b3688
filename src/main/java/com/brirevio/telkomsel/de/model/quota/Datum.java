package com.brirevio.telkomsel.de.model.quota;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quota item of Quota.data, sms or voice.
 */
public class Datum {

    @SerializedName("quota_name")
    @Expose
    private String quotaName;
    /**
     * ISO date-time, "yyyy-MM-dd'T'HH:mm:ss...".
     */
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;
    /**
     * Bytes for data, seconds for voice, a count for sms.
     */
    @SerializedName("quota_value")
    @Expose
    private Long quotaValue;

    public String getQuotaName() {
        return quotaName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDescription() {
        return description;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public Long getQuotaValue() {
        return quotaValue;
    }
}
