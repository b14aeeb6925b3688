/*
 * Robolectric tests for the settings screen. The logout button shows only when a user is stored,
 * and logging out removes the user and restarts the main screen as a new task. After that the
 * backend rejects the old token. Logins come from a helper in another test class, and backend
 * calls go through the fetch helper, which returns the answer as a string.
 */
package com.brirevio.telkomsel.de.feature.setting;

import android.content.Intent;
import android.view.View;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.setting.notification.NotificationSettingActivity;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.brirevio.telkomsel.de.feature.main.account.edit.EditAccountActivityTest.logIn;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.fetch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Reads the same stored preferences the screens use, so the tests can see what logout removed.
     */
    private final PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());

    private static SettingActivity open() {
        return launch(SettingActivity.class, SettingActivity::start);
    }

    @Test
    public void logoutClearsTheUserAndTheBackendDropsTheToken() {
        UserData user = logIn("6281300000004");
        SettingActivity a = open();
        View logout = a.findViewById(R.id.btnLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // Logout completes asynchronously, so this waits until the stored user is gone before
        // checking what was started.
        TestApp.waitFor(() -> prefs.getObj(".USER_DATA", UserData.class) == null);
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the main screen replaces the whole back stack instead of
        // stacking on top of settings.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Uses the token saved before logout; the answer text is also the assertion message, so a
        // failure shows what came back.
        String answer = fetch(cb -> RequestManager.getProfileDetail(cb, 203,
                Collections.singletonList("Bearer " + user.getAuth_token())));
        assertTrue(answer, answer.startsWith("!Unauthorized"));
    }

    @Test
    public void loggedOutShowsNoLogoutAndOpensNotificationSettings() {
        SettingActivity a = open();
        // With no stored user, the logout button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btnLogout).getVisibility());
        assertNull(prefs.getObj(".USER_DATA", UserData.class));

        a.findViewById(R.id.btnNotification).performClick();
        assertEquals(NotificationSettingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewLoginAfterLogoutIsAnswered() {
        UserData first = logIn("6281300000006");
        // Profile edits go through a client built with their token (here: deleting the photo);
        // after logout the next login must be answered for its own token.
        fetch(cb -> RequestManager.deletePhoto(cb, 205, Collections.singletonList("Bearer " + first.getAuth_token())));
        // Logs out through the screen, so the stored user is removed the same way as in the first
        // test.
        open().findViewById(R.id.btnLogout).performClick();
        TestApp.waitFor(() -> prefs.getObj(".USER_DATA", UserData.class) == null);

        // A second login with a different number must succeed and return that number.
        assertEquals("6281300000007", logIn("6281300000007").getPhoneNumber());
    }
}
