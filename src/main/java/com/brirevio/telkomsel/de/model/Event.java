package com.brirevio.telkomsel.de.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Calendar event. Start and end dates are "yyyy-MM-dd". formatedDate and color are filled on
 * the client and cached with the list.
 */
public class Event {

    @SerializedName("event_start_date")
    @Expose
    private String eventStartDate;
    @SerializedName("event_end_date")
    @Expose
    private String eventEndDate;
    @SerializedName("formated_date")
    @Expose
    private String formatedDate;
    @SerializedName("color")
    @Expose
    private int color;

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setFormatedDate(String formatedDate) {
        this.formatedDate = formatedDate;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
