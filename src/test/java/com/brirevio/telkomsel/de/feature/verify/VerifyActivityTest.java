/*
 * Robolectric tests for the OTP screen, started with the phone number in its "msisdn" extra. Codes
 * reach the six one-digit boxes either by typing or through an SMS Retriever broadcast, and a full
 * set of six is sent with no button press. A correct code stores the user and opens the main
 * screen, while a wrong one shows the server's message. The tests also cover the two-minute resend
 * countdown, focus moving back on backspace, and the SMS receiver still working after pause and
 * resume. The backend helper's last issued code makes the correct-code path testable.
 */
package com.brirevio.telkomsel.de.feature.verify;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.TestMainApplication;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.UserData;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    /**
     * The boxes in entry order; both type and boxes depend on this order.
     */
    private static final int[] BOXES = {R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4, R.id.etOtp5, R.id.etOtp6};

    @Before
    public void setUp() {
        // Static flags shared across screens; the verify screen is tested as if the splash had
        // ended and no redirect URL were pending.
        DataStorage.setSplash(false);
        DataStorage.setUrl_redirect(null);
    }

    private static VerifyActivity start(String msisdn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class)
                .putExtra("msisdn", msisdn);
        return Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
    }

    /** Types the code into the six boxes, one digit each. */
    public static void type(VerifyActivity verify, String code) {
        // The code needs at least six characters or substring throws; only the first six are used,
        // one per box.
        for (int i = 0; i < 6; i++) {
            ((EditText) verify.findViewById(BOXES[i])).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Concatenates the boxes' text in order, so empty boxes add nothing: one filled box gives a
     * one-character string, and none gives "".
     */
    private static String boxes(VerifyActivity verify) {
        StringBuilder code = new StringBuilder();
        for (int box : BOXES) {
            code.append(((EditText) verify.findViewById(box)).getText());
        }
        return code.toString();
    }

    /**
     * Null until a successful verification stores the user.
     */
    private static UserData user() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication()).getObj(".USER_DATA", UserData.class);
    }

    /** The retry link comes after the two-minute countdown and asks for a new code that works. */
    @Test
    public void resendAfterTheCountdownGetsAWorkingCode() {
        String msisdn = "081299990002";
        VerifyActivity verify = start(msisdn);
        TextView countDown = (TextView) verify.findViewById(R.id.tvCountDown);
        // The countdown lasts 120 seconds: at 119 the retry link is still hidden, and one more
        // second ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertFalse(verify.findViewById(R.id.btnRetry).isShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00", countDown.getText().toString());
        assertTrue(verify.findViewById(R.id.btnRetry).isShown());
        assertFalse(verify.findViewById(R.id.formCountDown).isShown());

        // Clicking retry hides the link again and restarts the countdown while a new code is
        // requested.
        verify.findViewById(R.id.btnRetry).performClick();
        assertFalse(verify.findViewById(R.id.btnRetry).isShown());
        assertTrue(verify.findViewById(R.id.formCountDown).isShown());
        // Waits until the backend has issued a code for this number; that is the code typed below.
        TestApp.waitFor(() -> TestMainApplication.backend().lastOtp(msisdn) != null);
        TestApp.waitFor(() -> true);
        assertNull("the resend answer logs nobody in", shadowOf(verify).getNextStartedActivity());
        assertNull(user());

        // Typing all six digits is enough to send the code, with no button press.
        type(verify, TestMainApplication.backend().lastOtp(msisdn));
        TestApp.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertEquals(msisdn, user().getPhoneNumber());
    }

    /**
     * SMS Retriever's broadcast reaches MySMSBroadcastReceiver, whose code fills the boxes and is
     * sent. The server never sent this code: it answers 401 with its message, shown in tvStatus.
     */
    @Test
    public void retrievedSmsFillsTheBoxesAndAWrongCodeShowsTheServersMessage() {
        VerifyActivity verify = start("081299990003");
        // The message holds other digits too (a 5 and 2024), yet the boxes are expected to get
        // only the six-digit run, 482913.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Kode OTP kamu 482913, berlaku 5 menit. 2024");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Delivers the broadcast, which is queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", boxes(verify));

        TextView status = (TextView) verify.findViewById(R.id.tvStatus);
        // The filled code is sent by itself, and the status text appears once the server's 401
        // answer has been handled.
        TestApp.waitFor(status::isShown);
        assertEquals("Kode OTP salah", status.getText().toString());
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertNull(user());
        assertFalse(verify.isFinishing());
    }

    /** After the screen is left briefly and shown again, a code retrieved by SMS still fills the boxes. */
    @Test
    public void retrievedSmsFillsTheBoxesAfterPauseAndResume() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class)
                .putExtra("msisdn", "081299990006");
        ActivityController<VerifyActivity> screen = Robolectric.buildActivity(VerifyActivity.class, intent).setup();
        // Pausing and resuming must leave the SMS receiver working, which the filled boxes below
        // prove.
        screen.pause().resume();
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Kode OTP kamu 731064, berlaku 5 menit. 2024");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("731064", boxes(screen.get()));
        // The filled code is sent as well; this lets that request finish before the test ends.
        TestApp.waitForRequests();
    }

    /** One backspace in an empty box clears the box before it and moves there, no further. */
    @Test
    public void oneBackspaceClearsOneDigit() {
        VerifyActivity verify = start("081299990005");
        ((EditText) verify.findViewById(R.id.etOtp1)).setText("4");
        ((EditText) verify.findViewById(R.id.etOtp2)).setText("8");
        View window = verify.findViewById(R.id.etOtp1).getRootView();
        // Filling a box moves focus to the next one, so after two digits the third box has focus.
        assertEquals(R.id.etOtp3, window.findFocus().getId());

        // A full key press, down then up; the result must be one digit cleared, not two.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("4", boxes(verify));
        assertEquals(R.id.etOtp2, window.findFocus().getId());
    }

    /** A failed retrieval carries no message and leaves the boxes alone. */
    @Test
    public void failedRetrievalFillsNothing() {
        VerifyActivity verify = start("081299990004");
        // A timeout status carries no message extra.
        Intent timeout = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.TIMEOUT));
        RuntimeEnvironment.getApplication().sendBroadcast(timeout);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", boxes(verify));
        // The first box's label image is expected to remain visible.
        assertTrue(verify.findViewById(R.id.imgLabel1).isShown());
    }
}
