/*
 * Checks that the profile detail screen shows the user the backend returns for a logged-in number,
 * and that the stored login is left intact. It logs in through the edit-account test's helper,
 * launches the screen with the shared launch helper, then compares each text view with the
 * returned UserData.
 */
package com.brirevio.telkomsel.de.feature.main.profile.detail;


import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brirevio.telkomsel.de.feature.main.account.edit.EditAccountActivityTest.logIn;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfileDetailActivityTest {

    @Test
    public void showsTheProfileTheBackendAnswers() {
        UserData user = logIn("6281234567890");
        ProfileDetailActivity a = launch(ProfileDetailActivity.class, ProfileDetailActivity::start);
        // The name stays empty until the profile arrives, so the wait ends once it is filled.
        TestApp.waitFor(() -> !text(a, R.id.tvName).isEmpty());

        assertEquals(user.getFullName(), text(a, R.id.tvName));
        assertEquals(user.getUsername(), text(a, R.id.tvUsername));
        assertEquals(user.getEmail(), text(a, R.id.tvEmail));
        // The phone is compared with the number used at login rather than with a UserData field.
        assertEquals("6281234567890", text(a, R.id.tvPhone));
        assertEquals(user.getCity(), text(a, R.id.tvDomisili));
        assertEquals(user.getBirthdate(), text(a, R.id.tvBirthDate));
        assertEquals(user.getAboutMe(), text(a, R.id.tvBio));
        UserData stored = new PreferenceHelper(RuntimeEnvironment.getApplication()).getObj(".USER_DATA", UserData.class);
        // The stored user must keep the token from login.
        assertEquals(user.getAuth_token(), stored.getAuth_token());
    }
}
