/*
 * Top-level quota response model that Gson fills with one summary object and three lists of Datum
 * entries, under the data, sms and voice keys. The lists start as null, so a missing or null key
 * leaves null rather than an empty list, and callers must check before iterating.
 */
package com.brirevio.telkomsel.de.model.quota;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Quota {

    @SerializedName("total_quota")
    @Expose
    private TotalQuota totalQuota;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    @SerializedName("sms")
    @Expose
    private List<Datum> sms = null;
    @SerializedName("voice")
    @Expose
    private List<Datum> voice = null;

    public List<Datum> getSms() {
        return sms;
    }

    public void setSms(List<Datum> sms) {
        this.sms = sms;
    }

    public List<Datum> getVoice() {
        return voice;
    }

    public void setVoice(List<Datum> voice) {
        this.voice = voice;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public TotalQuota getTotalQuota() {
        return totalQuota;
    }

    public void setTotalQuota(TotalQuota totalQuota) {
        this.totalQuota = totalQuota;
    }

}
