// Stand-in for FirebaseDatabase (com.google.firebase:firebase-database), which no registry serves for the support library: only what the app calls.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An in-memory JSON tree in place of the realtime database. Values are written with
 * {@link DatabaseReference#setValue}; listeners get the current value of their node on the main
 * thread when they are added and again after every write that touches that node.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final JsonObject root = new JsonObject();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        for (String s : Arrays.asList(path.split("/"))) {
            if (!s.isEmpty())
                segments.add(s);
        }
        return segments;
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        dispatch(registration);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.path.equals(path))
                registrations.remove(i);
        }
    }

    /** Puts value at path (a null or JSON null value removes the node) and tells the listeners. */
    synchronized void write(List<String> path, JsonElement value) {
        boolean remove = value == null || value.isJsonNull();
        if (path.isEmpty()) {
            for (String key : new ArrayList<>(root.keySet()))
                root.remove(key);
            if (!remove && value.isJsonObject()) {
                for (String key : value.getAsJsonObject().keySet())
                    root.add(key, value.getAsJsonObject().get(key).deepCopy());
            }
        } else {
            JsonObject node = root;
            for (int i = 0; i < path.size() - 1; i++) {
                JsonElement next = node.get(path.get(i));
                if (next == null || !next.isJsonObject()) {
                    if (remove)
                        break;
                    next = new JsonObject();
                    node.add(path.get(i), next);
                }
                node = next.getAsJsonObject();
            }
            String last = path.get(path.size() - 1);
            if (remove)
                node.remove(last);
            else
                node.add(last, value.deepCopy());
        }

        for (Registration r : registrations) {
            if (isPrefix(r.path, path) || isPrefix(path, r.path))
                dispatch(r);
        }
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String segment : path) {
            if (node == null || !node.isJsonObject())
                return null;
            node = node.getAsJsonObject().get(segment);
        }
        return node == null ? null : node.deepCopy();
    }

    private void dispatch(final Registration registration) {
        final DataSnapshot snapshot = new DataSnapshot(read(registration.path));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!registrations.contains(registration))
                        return;
                }
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
