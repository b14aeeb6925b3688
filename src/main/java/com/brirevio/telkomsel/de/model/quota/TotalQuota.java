/*
 * Gson model for the summed totals, where data is a Double while voice and sms are Integer, so a
 * fractional voice or sms value fails parsing. All three are boxed, so an absent key stays null,
 * and unboxing it throws NullPointerException.
 */
package com.brirevio.telkomsel.de.model.quota;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalQuota {

    @SerializedName("data")
    @Expose
    private Double data;
    @SerializedName("voice")
    @Expose
    private Integer voice;
    @SerializedName("sms")
    @Expose
    private Integer sms;

    public Double getData() {
        return data;
    }

    public void setData(Double data) {
        this.data = data;
    }

    public Integer getVoice() {
        return voice;
    }

    public void setVoice(Integer voice) {
        this.voice = voice;
    }

    public Integer getSms() {
        return sms;
    }

    public void setSms(Integer sms) {
        this.sms = sms;
    }

}
