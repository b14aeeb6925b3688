/*
 * Robolectric tests of the top-up info screen. open() waits until formContent is visible, which
 * means the info list has loaded. Tapping a row opens a dialog. A row with items lists them in the
 * dialog. Tapping an item loads its page, hides that list and shows a back icon, and back returns
 * to the list. A row without items opens its page directly, and btnNext closes it.
 */
package com.brirevio.telkomsel.de.feature.main.account.topup;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.helper.LoopHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.inboxUrl;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopupBalanceActivityTest {

    private static TopupBalanceActivity open() {
        TopupBalanceActivity a = launch(TopupBalanceActivity.class, TopupBalanceActivity::start);
        TestApp.waitFor(() -> a.findViewById(R.id.formContent).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Taps a row once the list has been laid out; returns the dialog the tap opened, if any. */
    private static Dialog tap(RecyclerView list, int position) {
        // Each poll idles the looper for 20 ms so the RecyclerView can lay out the row.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the latest dialog overall, which is an earlier one if this tap opened none.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void infoWithItemsListsThemAndOpensEachPage() {
        TopupBalanceActivity a = open();
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.rvData);
        // The screen lists three info rows.
        assertEquals(3, rows.getAdapter().getItemCount());

        // The first row has items, so its dialog opens on a list of two.
        Dialog dialog = tap(rows, 0);
        TextView title = (TextView) dialog.findViewById(R.id.tvTitle);
        RecyclerView items = (RecyclerView) dialog.findViewById(R.id.rvData);
        WebView web = (WebView) dialog.findViewById(R.id.webContent);
        assertEquals("Mobile Banking", title.getText().toString());
        assertEquals(2, items.getAdapter().getItemCount());

        // Tapping an item replaces the title, loads its url into the WebView and hides the item
        // list.
        tap(items, 1);
        assertEquals("Bank Dua", title.getText().toString());
        assertEquals("https://portal.example/isi-pulsa/bank-dua", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, items.getVisibility());
        ImageView back = (ImageView) dialog.findViewById(R.id.btnBack);
        // getCreatedFromResId shows which drawable resource the back icon was built from.
        assertEquals(R.drawable.ic_arrow_back_dark, shadowOf(back.getDrawable()).getCreatedFromResId());

        // Back restores the row title and the item list and hides the page.
        back.performClick();
        assertEquals("Mobile Banking", title.getText().toString());
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void infoWithoutItemsShowsItsPageAndNextCloses() {
        TopupBalanceActivity a = open();
        // Row 2 has no items, so its dialog shows its page at once.
        Dialog dialog = tap((RecyclerView) a.findViewById(R.id.rvData), 2);
        assertEquals("https://portal.example/isi-pulsa/minimarket",
                shadowOf((WebView) dialog.findViewById(R.id.webContent)).getLastLoadedUrl());
        dialog.findViewById(R.id.btnNext).performClick();
        assertFalse(dialog.isShowing());

        // As on the help screen, btnAddQuota2 opens MainActivity carrying LoopHelper.BUY_PACKAGE.
        a.findViewById(R.id.btnAddQuota2).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(LoopHelper.BUY_PACKAGE, inboxUrl(main));
    }
}
