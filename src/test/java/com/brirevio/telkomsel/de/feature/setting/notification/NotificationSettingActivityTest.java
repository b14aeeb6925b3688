/*
 * Robolectric test for the notification settings screen: each of its three switches shows its
 * stored setting when the screen opens and writes the new value when clicked, with 0 meaning on
 * and 1 off.
 */
package com.brirevio.telkomsel.de.feature.setting.notification;

import android.support.v7.widget.SwitchCompat;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    @Test
    public void switchesShowAndWriteTheirSettings() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.putInt(".SWITCH_PROMO", 1);   // 1 = off
        NotificationSettingActivity a = launch(NotificationSettingActivity.class, NotificationSettingActivity::start);
        SwitchCompat promo = (SwitchCompat) a.findViewById(R.id.switchPromo);
        SwitchCompat information = (SwitchCompat) a.findViewById(R.id.switchInformation);
        SwitchCompat push = (SwitchCompat) a.findViewById(R.id.switchPush);
        assertFalse(promo.isChecked());
        // Information and push were never written in this test yet open checked, so a missing
        // setting reads as on.
        assertTrue(information.isChecked());
        assertTrue(push.isChecked());

        promo.performClick();
        information.performClick();
        push.performClick();
        // Each click flips its switch: promo goes from off to on (0), and the other two go from on
        // to off (1).
        assertEquals(0, prefs.getInt(".SWITCH_PROMO"));
        assertEquals(1, prefs.getInt(".SWITCH_INFORMATION"));
        assertEquals(1, prefs.getInt(".SWITCH_PUSH"));
    }
}
