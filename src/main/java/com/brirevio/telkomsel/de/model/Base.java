package com.brirevio.telkomsel.de.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response envelope whose "data" is a JSON array. Only data is read: it is kept as a raw
 * JsonElement so that re-serialising it gives back the server's JSON unchanged (numbers are not
 * turned into doubles).
 */
public class Base {

    @SerializedName("data")
    @Expose
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
