/*
 * Robolectric tests for the splash screen's timed hand-over. It shows the version, waits about a
 * second on the main looper, then starts the main screen as a fresh task and clears the shared
 * splash flag. The tests advance the looper's clock by hand to check that timing. They also check
 * that Back cancels the hand-over and that the offline dialog is held back while the flag is set.
 */
package com.brirevio.telkomsel.de.feature.splashscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.feature.login.LoginActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.model.DataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // These static flags outlive a single test, so each test resets them to the state of a
        // fresh app start.
        DataStorage.setSplash(true);
        DataStorage.setShowing_dialog(false);
    }

    @Test
    public void showsVersionThenHandsOverToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("LOOPKita Mobile App 1.0",
                ((TextView) splash.findViewById(R.id.tvVersionName)).getText().toString());

        // At 900 ms nothing has started yet; the next 100 ms reach the one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull("the splash stays about a second", shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags must match exactly: new task plus clear task and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertFalse(DataStorage.isSplash());
    }

    /** Back during the splash leaves the app: the main screen does not open a second later. */
    @Test
    public void backDuringTheSplashOpensNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Idles for the full second the delayed hand-over needs, so any pending start would have
        // run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Once the splash has handed over, a screen opened offline shows the connection dialog. */
    @Test
    public void offlineDialogShowsAfterTheSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to any screen that checks
        // connectivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull("no dialog while the splash runs", ShadowDialog.getLatestDialog());

        // After a second the splash hands over and clears its flag, so the next screen is free to
        // show the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Robolectric.buildActivity(LoginActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btnTryAgain));
    }
}
