/*
 * Checks the feedback form against the backend replacement. With the phone row shown, a rating and
 * text but no phone are refused with a toast and no dialog. A typed phone, or a logged-in user
 * whose phone row is hidden, lets the form be sent; the case then waits for the thank-you sheet,
 * whose Next button finishes the screen. sendAndClose holds the submit-and-close path that both
 * successful cases share.
 */
package com.brirevio.telkomsel.de.feature.feedback;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brirevio.telkomsel.de.feature.main.account.edit.EditAccountActivityTest.logIn;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static FeedbackActivity open() {
        return launch(FeedbackActivity.class, FeedbackActivity::start);
    }

    /** Sends the form and waits for the thank-you sheet, which closes the screen. */
    private static void sendAndClose(FeedbackActivity a) {
        a.findViewById(R.id.btnStar4).performClick();
        ((EditText) a.findViewById(R.id.etFeedback)).setText("Aplikasinya bagus");
        a.findViewById(R.id.btnSubmit).performClick();
        // The sheet comes only after the request's answer runs on the main looper, so waitFor
        // idles the looper until the latest dialog has a Next button. A dialog without that button
        // does not end the wait.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnNext) != null);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        thanks.findViewById(R.id.btnNext).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefused() {
        FeedbackActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewPhone).getVisibility());
        a.findViewById(R.id.btnStar4).performClick();
        ((EditText) a.findViewById(R.id.etFeedback)).setText("Aplikasinya bagus");
        a.findViewById(R.id.btnSubmit).performClick();

        assertEquals("Nomor HP tidak boleh kosong", ShadowToast.getTextOfLatestToast());
        // A null latest dialog shows the refusal stops the form before any sheet is built.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void goodFormIsSent() {
        FeedbackActivity a = open();
        ((EditText) a.findViewById(R.id.etPhone)).setText("081234567890");
        sendAndClose(a);
    }

    @Test
    public void loggedInUserSendsWithoutTypingAPhone() {
        // logIn stores a user for this number, which hides the phone row, so the form is sent
        // without a typed phone.
        logIn("6281300000005");
        FeedbackActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.viewPhone).getVisibility());
        sendAndClose(a);
    }
}
