/*
 * Opens the standalone notification screen and checks its title. It then checks that its first
 * fragment, an InboxFragment, fills a list with broadcast messages from the test backend.
 */
package com.brirevio.telkomsel.de.feature.notification;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.main.inbox.InboxFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void promoTabListsTheBroadcastMessages() {
        NotificationActivity a = launch(NotificationActivity.class, NotificationActivity::start);
        assertEquals("Notifikasi", text(a, R.id.toolbarTitle));
        // The first fragment the manager holds is taken as the Promo page.
        Fragment promo = a.getSupportFragmentManager().getFragments().get(0);
        assertEquals(InboxFragment.class, promo.getClass());
        RecyclerView rows = (RecyclerView) promo.getView().findViewById(R.id.rvData);
        // The list fills asynchronously, and any row at all ends the wait.
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Expected at index 1 of the row texts, the same title the notification tab shows in Promo
        // row 1.
        assertEquals("Promo Kuota Kilat", TestApp.texts(rows).get(1));
    }
}
