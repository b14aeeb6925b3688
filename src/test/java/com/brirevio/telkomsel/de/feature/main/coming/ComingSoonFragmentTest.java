package com.brirevio.telkomsel.de.feature.main.coming;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.main.more.aboutus.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ComingSoonFragmentTest {

    @Test
    public void emptyAdviceIsRefusedAndAGoodOneIsSent() {
        AboutUsActivity host = launch(AboutUsActivity.class, AboutUsActivity::start);
        ComingSoonFragment fragment = ComingSoonFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.btnNext).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.etPhone)).setText("081234567890");

        form.findViewById(R.id.btnSave).performClick();
        TextView refusal = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Saran tidak boleh kosong", refusal.getText().toString());
        assertTrue(form.isShowing());

        ((EditText) form.findViewById(R.id.etUserId1)).setText("Tambah paket malam");
        form.findViewById(R.id.btnSave).performClick();
        assertFalse(form.isShowing());
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnNext) != null);   // the thank-you sheet
    }
}
