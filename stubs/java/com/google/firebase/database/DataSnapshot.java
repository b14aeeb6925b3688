// Stand-in for DataSnapshot (com.google.firebase:firebase-database), which no registry serves for the support library: only what the app calls.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** A copy of one node of the tree at the time of the event. */
public class DataSnapshot {

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The child nodes, ordered by key. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            JsonObject object = value.getAsJsonObject();
            for (String childKey : new TreeSet<>(object.keySet()))
                children.add(new DataSnapshot(object.get(childKey)));
        } else if (value != null && value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++)
                children.add(new DataSnapshot(array.get(i)));
        }
        return children;
    }

    /** The node read into an object of the given class by field name; null for an empty node. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isJsonNull())
            return null;
        return new Gson().fromJson(value, valueType);
    }
}
