/*
 * Opens the info screen and waits until the loaded content replaces the progress view. It then
 * checks the title, and that the three info buttons open LoopInfoDetailActivity with modes 1, 2
 * and 3 in that order. The rate button must open a link ending in the app's package id.
 */
package com.brirevio.telkomsel.de.feature.loopinfo;

import android.content.Intent;
import android.view.View;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.loopinfo.detail.LoopInfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoopInfoActivityTest {

    @Test
    public void infoIsLoadedAndTheButtonsOpenTheirPages() {
        LoopInfoActivity a = launch(LoopInfoActivity.class, LoopInfoActivity::start);
        // The content only becomes visible after the backend answer runs on the main looper, which
        // waitFor idles.
        TestApp.waitFor(() -> a.findViewById(R.id.formContent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.formProgress).getVisibility());
        assertEquals("Info Loop", text(a, R.id.toolbarTitle));

        int[] buttons = {R.id.btnAboutLoop, R.id.btnGuide, R.id.btnPrivacy};
        // mode counts from 1 while buttons counts from 0, so buttons[mode - 1] must carry extra
        // mode. For example, btnGuide at index 1 carries mode 2.
        for (int mode = 1; mode <= 3; mode++) {
            a.findViewById(buttons[mode - 1]).performClick();
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(LoopInfoDetailActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(mode, page.getIntExtra("mode", 0));
        }
        a.findViewById(R.id.btnRate).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("details?id=" + a.getPackageName()));
    }
}
