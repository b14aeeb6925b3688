/*
 * Tests the account tab inside MainActivity against the backend replacement. openAccountTab
 * selects the bottom item, waits until AccountFragment fills flContent and keeps its view for the
 * text helper. The cases check number detection and the two login buttons, the profile, balance
 * and quota of a logged-in user, a profile answer without data leaving the stored user unchanged,
 * and that destroying the screen stops the quota retries.
 */
package com.brirevio.telkomsel.de.feature.main.account;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.login.LoginActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;


import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.logIn;
import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.resetShared;
import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.started;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab, logged out (the detected number and the two ways to log in) and logged in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

    private MainActivity main;
    private View view;
    private PreferenceHelper prefs;

    @Before
    public void setUp() {
        // resetShared clears shared state left by earlier cases before preferences are opened.
        resetShared();
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    /** Answers that came after the case had ended would run in the next case's setup. */
    @After
    public void tearDown() {
        TestApp.waitForRequests();
    }

    @Test
    public void loggedOutOffersTheDetectedNumberOrAnotherOne() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home tab detects the number too: wait for it, then forget it
        TestApp.waitFor(() -> prefs.getString(".MISISDN") != null);
        // Once the home tab's value is cleared, a number appearing again must come from the
        // account tab's own detection.
        prefs.putString(".MISISDN", null);
        openAccountTab();
        TestApp.waitFor(() -> prefs.getString(".MISISDN") != null);
        assertEquals("081234567890", prefs.getString(".MISISDN"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.formNotLoggedIn).getVisibility());
        // The button groups the number 4-4-4: 081234567890 becomes 0812 3456 7890.
        assertEquals("MASUK SEBAGAI 0812 3456 7890", text(R.id.btnLogin));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnLogin2).getVisibility());

        started(null);
        view.findViewById(R.id.btnLogin).performClick();
        // btnLogin leaves the empty-number flag off, so the login screen prefills the detected
        // number. btnLogin2 sets the flag, so the field starts empty.
        assertFalse(DataStorage.isEmpty_msidsn());
        assertEquals("081234567890", numberOnLoginScreen(started(LoginActivity.class)));

        view.findViewById(R.id.btnLogin2).performClick();
        assertTrue(DataStorage.isEmpty_msidsn());
        assertEquals("", numberOnLoginScreen(started(LoginActivity.class)));
    }

    @Test
    public void loggedInShowsTheProfileBalanceAndQuota() {
        logIn("081299990004");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openAccountTab();
        // The wait needs both the quota shimmer gone and the greeting set, so every field checked
        // below has been filled.
        TestApp.waitFor(() -> view.findViewById(R.id.shimmerQuota).getVisibility() == View.GONE
                && "Hi, Loopers!".equals(text(R.id.tvName)));
        assertEquals(View.VISIBLE, view.findViewById(R.id.formLoggedIn).getVisibility());
        // The stored 081299990004 is shown grouped as 0812 9999 0004.
        assertEquals("0812 9999 0004", text(R.id.tvPhone));
        assertEquals("5.000", text(R.id.tvBalance));
        assertEquals("31/01/2030", text(R.id.tvDateTime));
        assertEquals("1 GB", text(R.id.tvQuota));
        assertEquals("0 MIN", text(R.id.tvCall));
        assertEquals("0 SMS", text(R.id.tvSms));
    }

    @Test
    public void profileAnswerWithoutDataKeepsTheStoredUser() {
        UserData user = logIn("081299990014");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openAccountTab();
        TestApp.waitForRequests();
        // The presenter is built on the shown fragment so a profile answer can be passed in by
        // hand, without a request.
        AccountPresenter presenter = new AccountPresenter((AccountFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent));
        presenter.onAttach(main);
        // A profile answer that carries no user.
        presenter.onGetDataSuccess("{\"status\":true,\"data\":null}", 203);
        // The stored auth token is unchanged and the greeting stays as it was.
        assertEquals(user.getAuth_token(), prefs.getObj(".USER_DATA", UserData.class).getAuth_token());
        assertEquals("Hi, Loopers!", text(R.id.tvName));
    }

    @Test
    public void leavingTheTabEndsTheQuotaRetries() {
        UserData user = logIn("081299990024");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the splash leaves, the promos load
        TestApp.waitForRequests();
        // The session ends elsewhere, so the quota request fails and is retried 2 s later.
        fetch(cb -> RequestManager.logout(cb, 207, Arrays.asList("", user.getAuth_token())));
        openAccountTab();
        // This wait lets the first failing quota request end before the screen is destroyed.
        TestApp.waitForRequests();
        screen.pause().stop().destroy();

        // requestsDuring counts how often the shared client goes idle over 3 s, longer than the 2
        // s retry delay. Zero means no retry was sent after the screen was destroyed.
        assertEquals(0, TestApp.requestsDuring(Duration.ofSeconds(3)));
    }

    private void openAccountTab() {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_account);
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof AccountFragment);
        view = main.getSupportFragmentManager().findFragmentById(R.id.flContent).getView();
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds a login screen from the intent the tab started and returns what its phone field holds
     * after setup.
     */
    private static String numberOnLoginScreen(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        return ((EditText) login.findViewById(R.id.etPhone)).getText().toString();
    }
}
