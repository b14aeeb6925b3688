// Stand-in for RemoteMessage (com.google.firebase:firebase-messaging), which no registry serves for the support library: only what the app calls.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A push message: its sender and its data payload. Made with {@link Builder}. */
public final class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    private RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static final class Builder {
        private final String from;
        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder(String from) {
            this.from = from;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(from, data);
        }
    }
}
