package com.brirevio.telkomsel.de;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevio.telkomsel.de.network.ApiClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: wait for the app's requests to the backend replacement, read what a screen shows. */
public final class TestApp {

    private TestApp() {
    }

    /** Runs the main looper until the condition holds (answers arrive on it), for 15 s at most. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until no request of the shared client is queued or running. */
    public static void waitForRequests() {
        final Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        waitFor(() -> {
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
        });
    }

    /** Runs the main looper for the given time and counts the shared client's requests that end meanwhile. */
    public static int requestsDuring(Duration time) {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        AtomicInteger requests = new AtomicInteger();
        dispatcher.setIdleCallback(requests::incrementAndGet);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(time);
            waitForRequests();
        } finally {
            dispatcher.setIdleCallback(null);
        }
        return requests.get();
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
