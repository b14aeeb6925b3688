/*
 * Robolectric tests of the help screen's three-level navigation: topics in rvData (formStep1),
 * articles of a topic in rvContent (formStep2), and an article page with a WebView (formStep3).
 * open() waits until formContent is visible, that is, the topics have loaded. tap() waits until
 * the wanted row is laid out before clicking it. Each back press climbs one level, and the last
 * one finishes the activity.
 */
package com.brirevio.telkomsel.de.feature.main.account.help;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.helper.LoopHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.inboxUrl;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private static HelpActivity open() {
        HelpActivity a = launch(HelpActivity.class, HelpActivity::start);
        TestApp.waitFor(() -> a.findViewById(R.id.formContent).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Rows are bound only after layout, so the wait polls until the view holder exists.
     */
    private static void tap(HelpActivity a, int list, int position) {
        RecyclerView rows = (RecyclerView) a.findViewById(list);
        TestApp.waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static boolean shown(HelpActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void topicThenArticleThenBackStepByStep() {
        HelpActivity a = open();
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rvData)).getAdapter().getItemCount());

        tap(a, R.id.rvData, 1);
        assertTrue(shown(a, R.id.formStep2));
        assertEquals("Paket dan Kuota", ((TextView) a.findViewById(R.id.formStep2).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rvContent)).getAdapter().getItemCount());

        tap(a, R.id.rvContent, 0);
        assertTrue(shown(a, R.id.formStep3));
        assertEquals("Cara membeli paket", text(a, R.id.tvTitleStep3));
        // The Robolectric WebView shadow records the html passed to loadDataWithBaseURL, so the
        // article body is checked there.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data
                .contains("<p>Pilih menu Beli Paket, pilih paket, lalu konfirmasi pembelian.</p>"));
        // btnNo hides formButton.
        a.findViewById(R.id.btnNo).performClick();
        assertFalse(shown(a, R.id.formButton));

        // Back steps from article to topic, then to the topic list, then closes the screen.
        a.onBackPressed();
        assertTrue(shown(a, R.id.formStep2));
        a.onBackPressed();
        assertTrue(shown(a, R.id.formStep1));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void addQuotaOpensTheBuyPage() {
        HelpActivity a = open();
        // btnAddQuota2 starts MainActivity with LoopHelper.BUY_PACKAGE as the url that inboxUrl
        // reads.
        a.findViewById(R.id.btnAddQuota2).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(LoopHelper.BUY_PACKAGE, inboxUrl(main));
    }
}
