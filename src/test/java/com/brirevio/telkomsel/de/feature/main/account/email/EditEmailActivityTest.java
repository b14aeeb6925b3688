/*
 * Robolectric tests of the email screen against the backend. Each test logs in its own number, and
 * change() drives the edit flow: open the screen, tap change, type an address, save. storedEmail()
 * reads the address from the user under .USER_DATA. Calling logIn again fetches the profile afresh
 * and stores it, so the tests use it both to read the backend's record and to refresh local state.
 */
package com.brirevio.telkomsel.de.feature.main.account.email;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.brirevio.telkomsel.de.feature.main.account.edit.EditAccountActivityTest.logIn;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.fetch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.text;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EditEmailActivityTest {

    private final PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());

    /**
     * Returns straight after the save tap; callers wait for whatever result they expect.
     */
    private static EditEmailActivity change(String email) {
        EditEmailActivity a = launch(EditEmailActivity.class, EditEmailActivity::start);
        a.findViewById(R.id.btnChange).performClick();
        ((EditText) a.findViewById(R.id.etEmail)).setText(email);
        a.findViewById(R.id.btnSave).performClick();
        return a;
    }

    private String storedEmail() {
        return prefs.getObj(".USER_DATA", UserData.class).getEmail();
    }

    @Test
    public void badEmailIsRefused() {
        logIn("6281300000002");
        EditEmailActivity a = change("budi@mail");
        // A refused address shows tvError and opens no dialog, so nothing is sent.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvError).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", storedEmail());
    }

    @Test
    public void goodEmailIsSentAndStoredUnverified() {
        String msisdn = "6281300000012";
        logIn(msisdn);
        EditEmailActivity a = change("budi@mail.example");
        // Waits until the new address reaches preferences; the verify button and a sheet are then
        // showing.
        TestApp.waitFor(() -> "budi@mail.example".equals(storedEmail()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnVerify).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A fresh login reads the backend's copy: the new address, still unverified.
        UserData atBackend = logIn(msisdn);
        assertEquals("budi@mail.example", atBackend.getEmail());
        assertFalse(atBackend.getEmailVerifiedStatus());

        // A second address replaces the first after the confirmation sheet.
        change("budi.baru@mail.example");
        // A second change on a new screen first shows a confirmation sheet naming the new address;
        // only btnNext sends it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tvDesc)).getText().toString()
                .startsWith("Kamu akan mengubah email menjadi budi.baru@mail.example."));
        confirm.findViewById(R.id.btnNext).performClick();
        TestApp.waitFor(() -> "budi.baru@mail.example".equals(storedEmail()));
        assertEquals("budi.baru@mail.example", logIn(msisdn).getEmail());
    }

    @Test
    public void resendNamesTheStoredEmailEvenAfterAClosedChange() {
        String msisdn = "6281300000022";
        UserData user = logIn(msisdn);
        // Sets an address straight through RequestManager; the following logIn stores it as
        // unverified.
        fetch(cb -> RequestManager.setEmail(cb, 203, Arrays.asList("Bearer " + user.getAuth_token(), "sari@mail.example")));
        logIn(msisdn);   // now stored with an unverified address

        EditEmailActivity a = launch(EditEmailActivity.class, EditEmailActivity::start);
        // An unverified stored address makes the screen open with the verify form visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.formVerify).getVisibility());
        // A new address is typed and saved, but its confirmation sheet is closed.
        a.findViewById(R.id.btnChange).performClick();
        ((EditText) a.findViewById(R.id.etEmail)).setText("sari.baru@mail.example");
        a.findViewById(R.id.btnSave).performClick();
        // Closing the confirmation sheet with btnClose means the typed address is never sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();

        a.findViewById(R.id.btnVerify).performClick();
        // The latest dialog may still be the closed confirmation sheet, so the wait also requires
        // tvEmailDesc from the hint sheet.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvEmailDesc) != null);   // the hint sheet
        // The hint, the stored user and the backend must all still name the first address.
        assertEquals("Ikuti petunjuk dalam pesan yang kami kirim ke sari@mail.example untuk memverifikasi alamat email kamu.",
                text(a, R.id.tvEmailDesc));
        assertEquals("sari@mail.example", storedEmail());
        assertEquals("sari@mail.example", logIn(msisdn).getEmail());
    }
}
