/*
 * Robolectric run that builds SplashActivity, then advances the main looper one second so the
 * splash can start its next activity, and builds MainActivity from that intent. It waits until the
 * home fragment in flContent has at least one section view, idles three more seconds for late
 * content, and prints every text TestApp.texts finds under the home view.
 */
package com.brirevio.telkomsel.de;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.splashscreen.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the backend replacement, launches SplashActivity, goes on
 * into MainActivity and prints what the home tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("Backend replacement at " + TestMainApplication.backend().baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.tvVersionName)).getText());
        // One simulated second on the main looper; if the splash waits longer before starting the
        // next activity, the next line gets null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestApp.waitFor(() -> {
            Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.flContent);
            // The fragment or its view can still be null early on, so the check returns false
            // until both exist and sections are added.
            ViewGroup sections = home == null || home.getView() == null ? null
                    : (ViewGroup) home.getView().findViewById(R.id.formSection);
            return sections != null && sections.getChildCount() > 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        TestApp.waitFor(() -> true);
        View home = main.getSupportFragmentManager().findFragmentById(R.id.flContent).getView();
        System.out.println("Home tab of " + main.getClass().getSimpleName() + ":");
        for (String text : TestApp.texts(home)) {
            System.out.println("  " + text);
        }
    }
}
