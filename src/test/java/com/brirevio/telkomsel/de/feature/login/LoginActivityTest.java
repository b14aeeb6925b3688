/*
 * Drives the login flow against the backend replacement. A number stored as detected fills the
 * phone field, and Next requests a code and passes the number to VerifyActivity. Typing the code
 * the backend recorded then stores the user, marks the session logged in, uses up the code and
 * registers the device's FCM id. Other cases cover the local form of a detected number, a number
 * the server rejects, leaving during the request, and the offline sheet. setUp resets the
 * DataStorage flags these screens read, so no case depends on values left by an earlier one.
 */
package com.brirevio.telkomsel.de.feature.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.TestMainApplication;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.verify.VerifyActivity;
import com.brirevio.telkomsel.de.feature.verify.VerifyActivityTest;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private PreferenceHelper prefs;

    @Before
    public void setUp() {
        // Clearing the splash, empty-number and login flags and the redirect URL makes every case
        // start logged out, with a detected number used if one is stored.
        DataStorage.setSplash(false);
        DataStorage.setEmpty_msidsn(false);
        DataStorage.setUrl_redirect(null);
        DataStorage.setIs_login(false);
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    private static String phoneField(LoginActivity login) {
        return ((EditText) login.findViewById(R.id.etPhone)).getText().toString();
    }

    @Test
    public void detectedNumberGetsACodeAndTheCodeLogsIn() {
        // The detected number and FCM id must be stored before the activity is built, because the
        // phone field is filled during setup.
        prefs.putString(".MISISDN", "081234567890");
        prefs.putString(".FCM_ID", "fcm-of-login");
        DataStorage.setToken_update(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("081234567890", phoneField(login));

        login.findViewById(R.id.btnNext).performClick();
        // The code request answers asynchronously, so the next activity exists only after that
        // answer has run on the main looper.
        TestApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("081234567890", next.getStringExtra("msisdn"));
        assertTrue(login.isFinishing());
        // lastOtp gives the code the backend replacement issued for this number, and the same
        // value is typed below, so the test does not depend on how codes are made.
        String code = TestMainApplication.backend().lastOtp("081234567890");
        assertNotNull(code);

        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, next).setup().get();
        // Only the ending is compared, the number without its leading 0, so any prefix or spacing
        // the label adds in front does not matter.
        assertTrue(((TextView) verify.findViewById(R.id.tvPhoneLabel)).getText().toString().endsWith("81234567890"));
        VerifyActivityTest.type(verify, code);
        TestApp.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent main = shadowOf(verify).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(verify.isFinishing());
        UserData user = prefs.getObj(".USER_DATA", UserData.class);
        assertTrue(user.getAuth_token().length() > 0);
        assertEquals("081234567890", user.getPhoneNumber());
        assertTrue(DataStorage.isIs_login());
        // After a successful verification, lastOtp returns null for the number, so a code works
        // only once.
        assertNull("the code is used up", TestMainApplication.backend().lastOtp("081234567890"));
        assertEquals("fcm-of-login", TestMainApplication.backend().fcmIdOf(DeviceHelper.getDeviceID()));
    }

    @Test
    public void detectedNumberInLocalFormOrNoneWhenTheUserTypesAnother() {
        // A detected number in the 62 form is shown in local form: 6281234567890 becomes
        // 081234567890.
        prefs.putString(".MISISDN", "6281234567890");
        assertEquals("081234567890", phoneField(Robolectric.buildActivity(LoginActivity.class).setup().get()));

        // With the empty-number flag set, the detected number is ignored and the field starts
        // empty.
        DataStorage.setEmpty_msidsn(true);
        assertEquals("", phoneField(Robolectric.buildActivity(LoginActivity.class).setup().get()));
    }

    @Test
    public void rejectedNumberShowsTheServersMessage() {
        DataStorage.setEmpty_msidsn(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("12345");
        login.findViewById(R.id.btnNext).performClick();
        TextView status = (TextView) login.findViewById(R.id.tvStatus);
        TestApp.waitFor(status::isShown);
        assertEquals("Nomor tidak valid", status.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Leaving the screen while the code is requested closes the loading dialog with it. */
    @Test
    public void leavingDuringTheRequestClosesTheLoadingDialog() {
        DataStorage.setEmpty_msidsn(true);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("12345");
        login.findViewById(R.id.btnNext).performClick();
        // Right after the click, before the answer runs, the latest dialog is the loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Destroying the screen must dismiss the loading dialog; waitForRequests then lets the
        // pending request finish so its answer cannot reach a later case.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
        TestApp.waitForRequests();
    }

    /**
     * The offline sheet closed with the back key shows again on the next screen opened offline,
     * and Try Again closes it before the screen restarts.
     */
    @Test
    public void offlineSheetClosedWithBackShowsAgainOnTheNextScreen() {
        // Clearing showing_dialog lets the offline sheet show. With no active network, the screen
        // shows the sheet during setup.
        DataStorage.setShowing_dialog(false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LoginActivity.class).setup();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet.findViewById(R.id.btnTryAgain));
        // Back, followed by an idle, dismisses the sheet. The next screen built offline must then
        // show a new sheet instance, checked with assertNotSame.
        sheet.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog next = ShadowDialog.getLatestDialog();
        assertNotSame(sheet, next);
        assertTrue(next.isShowing());
        // Try Again dismisses the sheet and finishes the activity.
        next.findViewById(R.id.btnTryAgain).performClick();
        assertFalse(next.isShowing());
        assertTrue(again.isFinishing());
    }
}
