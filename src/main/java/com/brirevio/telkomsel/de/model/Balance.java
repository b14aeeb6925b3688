/*
 * Gson model for a balance record. Each field is read from the JSON key named in its
 * SerializedName annotation. Every value, including the dates, is kept as a raw string with no
 * parsing or validation.
 */
package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Balance {

    /**
     * A field stays null when its key is absent. Expose matters only if the Gson instance is built
     * to exclude unannotated fields.
     */
    @SerializedName("pulsa")
    @Expose
    private String pulsa;
    @SerializedName("charging_mode")
    @Expose
    private String chargingMode;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    @SerializedName("cancel_date")
    @Expose
    private String cancelDate;

    public String getPulsa() {
        return pulsa;
    }

    public void setPulsa(String pulsa) {
        this.pulsa = pulsa;
    }

    public String getChargingMode() {
        return chargingMode;
    }

    public void setChargingMode(String chargingMode) {
        this.chargingMode = chargingMode;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }
}
