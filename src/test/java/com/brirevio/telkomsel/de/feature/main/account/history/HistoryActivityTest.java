/*
 * Robolectric tests of the transaction history screen. open() logs in a fixed number, launches the
 * screen and waits for formProgress to hide. rows() gives the adapter's list, which mixes date
 * header entries (isIs_date) with transactions. The second test calls showData with a hand-built
 * list to check ordering, grouping and underlines without the backend.
 */
package com.brirevio.telkomsel.de.feature.main.account.history;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.main.inbox.detail.InboxDetailActivity;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.model.Notification;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brirevio.telkomsel.de.feature.main.account.edit.EditAccountActivityTest.logIn;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * Waits until the progress view is gone, which is when the loaded list has been shown.
     */
    private static HistoryActivity open() {
        logIn("6281234567890");
        HistoryActivity a = launch(HistoryActivity.class, HistoryActivity::start);
        TestApp.waitFor(() -> a.findViewById(R.id.formProgress).getVisibility() == View.GONE);
        return a;
    }

    private static List<Notification> rows(HistoryActivity a) {
        return ((HistoryAdapter) ((RecyclerView) a.findViewById(R.id.rvData)).getAdapter()).getItemAll();
    }

    @Test
    public void showsTheUsersTransactionsOldestFirstAndOpensOne() {
        HistoryActivity a = open();
        List<String> trx = new ArrayList<>();
        // Header entries are skipped so only transaction ids are compared, in the order the
        // adapter holds them.
        for (Notification n : rows(a)) if (!n.isIs_date()) trx.add(n.getTrx_id());
        assertEquals(Arrays.asList("TRX-3002", "TRX-3001"), trx);
        assertTrue(rows(a).get(0).isIs_date());
        // TestApp.texts gathers the text shown in the list, where an amount appears formatted as
        // "Rp 25.000".
        assertTrue(TestApp.texts(a.findViewById(R.id.rvData)).contains("Rp 25.000"));

        RecyclerView list = (RecyclerView) a.findViewById(R.id.rvData);
        // The last row holds TRX-3001, the entry checked in the started intent at 476.
        int last = rows(a).size() - 1;
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(last) != null);
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(InboxDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole Notification as JSON in the "inbox" extra.
        assertEquals("TRX-3001", new Gson().fromJson(detail.getStringExtra("inbox"), Notification.class).getTrx_id());

        // ibHint opens a dialog.
        a.findViewById(R.id.ibHint).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void entriesAreGroupedUnderOneHeaderPerPeriod() {
        HistoryActivity a = open();
        // As the server sends them: newest first. Old dates read as month and year.
        Notification[] sent = new Gson().fromJson("["
                + "{'trx_id':'C','timestamp':'2020-03-01 09:00:00','nominal':'5000','html':''},"
                + "{'trx_id':'B','timestamp':'2020-01-20 09:00:00','nominal':'5000','html':''},"
                + "{'trx_id':'A','timestamp':'2020-01-05 09:00:00','nominal':'5000','html':''}]", Notification[].class);
        // Worked example: the list arrives newest first as C, B, A. It is shown oldest first, with
        // one header for January 2020 above A and B and another for March above C, so 3 entries
        // plus 2 headers give 5 rows.
        a.showData(new ArrayList<>(Arrays.asList(sent)));

        List<Notification> shown = rows(a);
        assertEquals(5, shown.size());
        assertTrue(shown.get(0).isIs_date());
        assertEquals("A", shown.get(1).getTrx_id());
        assertEquals("B", shown.get(2).getTrx_id());
        assertTrue(shown.get(3).isIs_date());
        assertEquals("C", shown.get(4).getTrx_id());
        // The header's timestamp is compared through formateddate7, so only its formatted period
        // has to match C's.
        assertEquals(DateFormaterHelper.formateddate7("2020-03-01 09:00:00"), DateFormaterHelper.formateddate7(shown.get(3).getTimestamp()));
        // hideunderline is set only on the last entry of a group: B ends January, while A does
        // not.
        assertFalse(shown.get(1).isHideunderline());
        assertTrue(shown.get(2).isHideunderline());   // last of its group
    }
}
