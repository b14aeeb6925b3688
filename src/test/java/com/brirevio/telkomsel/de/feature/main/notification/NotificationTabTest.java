/*
 * Exercises the notification tab of MainActivity: its Promo and Informasi pages, paging on scroll,
 * what opening a message does and the stored read counters. openTab switches the bottom navigation
 * only when the tab is not already showing, and returns the requested page from the pager.
 * recordRequests and intercept swap the static OkHttp client inside ApiClient by reflection,
 * keeping the replaced client in the static field original. Each case that swaps the client
 * restores it in a finally block, so later cases get the plain client. Login state, the promo
 * switch and user data are set through PreferenceHelper before or during a case.
 */
package com.brirevio.telkomsel.de.feature.main.notification;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.buy.BuyFragmentTwo;
import com.brirevio.telkomsel.de.feature.main.inbox.detail.InboxDetailActivity;
import com.brirevio.telkomsel.de.feature.main.news.NewsHolderAdapter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.field;
import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.inboxUrl;
import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.logIn;
import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.resetShared;
import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.started;
import static com.brirevio.telkomsel.de.feature.main.news.NewsTabTest.row;
import static com.brirevio.telkomsel.de.feature.main.news.NewsTabTest.rows;
import static com.brirevio.telkomsel.de.feature.main.news.NewsTabTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification tab: "Promo" and "Informasi" inbox lists, opening a message and the read count. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTabTest {

    /**
     * Built inside each case, after any login or preference change that case depends on.
     */
    private MainActivity main;
    private PreferenceHelper prefs;

    @Before
    public void setUp() {
        resetShared();
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    /** Answers that came after the case had ended would run in the next case's setup. */
    @After
    public void tearDown() {
        TestApp.waitForRequests();
    }

    @Test
    public void listsBothTabsAndOpeningAMessageCountsItReadOnce() {
        // Logged in, so Informasi has messages to list, unlike in the logged-out case below.
        logIn("6281234567890");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening page 0 also switches to the tab, so the TabLayout read next exists.
        View promo = openTab(0);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        assertEquals("Promo", tabs.getTabAt(0).getText().toString());
        assertEquals("Informasi", tabs.getTabAt(1).getText().toString());

        // five messages a page, each under its day; the count holds both tabs' messages
        View info = openTab(1);
        // Each page loads through its own request. Waiting on both counts together avoids
        // asserting while one list is still empty.
        TestApp.waitFor(() -> rows(promo) == 10 && rows(info) == 4);
        assertEquals("Promo Kuota Kilat", title(promo, 1));
        assertEquals("Kuota Hampir Habis", title(info, 1));
        // Read only after both lists have arrived, since the count holds both tabs' messages.
        assertEquals(7 + 2, prefs.getInt(".INBOX_SIZE"));
        NestedScrollView scroll = (NestedScrollView) promo.findViewById(R.id.formContent);
        // Scrolls to content height minus viewport height, the bottom offset that asks for Promo's
        // next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // The next page adds four rows, taking 10 to 14, so row 13 is the last one.
        TestApp.waitFor(() -> rows(promo) == 14);
        assertEquals("Kelas Kreatif Online", title(promo, 13));

        // a message with a link goes to the buy tab, counted once even when opened again
        row(promo, 1).performClick();
        // A message with a link restarts MainActivity with the link in its intent, rather than
        // opening the detail screen.
        Intent toBuy = started(MainActivity.class);
        assertEquals("https://portal.example/belipaket/kilat-5gb", inboxUrl(toBuy));
        // Opening message 1001 sets its own flag and raises ".INBOX_READ".
        assertEquals(1, prefs.getInt(".NOTIFICATION_1001"));
        // The second open still launches MainActivity, but the read count checked below stays 1
        // because the message's flag is already set.
        row(promo, 1).performClick();
        started(MainActivity.class);
        // The recorded intent is replayed to show that the buy tab loads the link into its web
        // view.
        MainActivity buy = Robolectric.buildActivity(MainActivity.class, toBuy).setup().get();
        BuyFragmentTwo tab = (BuyFragmentTwo) buy.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertEquals("https://portal.example/belipaket/kilat-5gb", shadowOf(tab.webView).getLastLoadedUrl());
        assertEquals(1, prefs.getInt(".INBOX_READ"));

        // a message with its own page opens the detail screen
        tabs.getTabAt(1).select();
        // Row 3 of Informasi opens InboxDetailActivity with the message as JSON in "inbox". A
        // second, different message raises the read count to 2.
        row(info, 3).performClick();
        String json = started(InboxDetailActivity.class).getStringExtra("inbox");
        assertEquals("Isi Ulang Berhasil", field(json, "title"));
        assertEquals(2, prefs.getInt(".INBOX_READ"));
    }

    @Test
    public void loggedOutInformasiHasNothingAndSwitchedOffPromoSaysSo() {
        // The promo switch is set before the activity is built, so the page sees it on its first
        // load.
        prefs.putInt(".SWITCH_PROMO", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View promo = openTab(0);
        // The formWhoop panel is the empty state, and its title tells the two empty reasons apart.
        assertEquals(View.VISIBLE, promo.findViewById(R.id.formWhoop).getVisibility());
        assertEquals("Fitur Belum Diaktifkan", ((TextView) promo.findViewById(R.id.tvWhoopTitle)).getText().toString());
        View info = openTab(1);
        assertEquals(View.VISIBLE, info.findViewById(R.id.formWhoop).getVisibility());
        assertEquals("Belum Ada Informasi", ((TextView) info.findViewById(R.id.tvWhoopTitle)).getText().toString());
        // Neither page may list anything in these states.
        assertEquals(0, rows(promo) + rows(info));
    }

    @Test
    public void informasiAsksForTheNumberInItsInternationalForm() throws Exception {
        // Logs in with the local form of the number; the token is reused for the users stored
        // below.
        String token = logIn("081234567890").getAuth_token();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // let the home tab's profile refresh store the user first
        TestApp.waitFor(() -> prefs.getObj(".USER_DATA", UserData.class).getQuota() != null);
        // Recording starts after the profile refresh, so that refresh cannot overwrite the users
        // the loop stores.
        List<String> asked = recordRequests();
        try {
            // Worked example: both the leading-zero form and the bare form must come out as
            // 6281234567890 in the request.
            for (String stored : new String[]{"081234567890", "81234567890"}) {
                UserData user = new UserData();
                user.setAuth_token(token);
                user.setPhoneNumber(stored);
                prefs.putObj(".USER_DATA", user);
                // Cleared each round, so a URL from the previous stored form cannot satisfy this
                // round's check.
                asked.clear();
                // Called each round before the page is read, so the page is reached again after
                // the stored user changed.
                main.gotoNotification();
                View info = openTab(1);
                TestApp.waitFor(() -> rows(info) == 4);
                String query = "";
                // Keeps the last inbox_informasi URL seen. If none was seen, the query stays empty
                // and the assertion message shows the stored form.
                for (String url : asked) if (url.contains("/api/user/inbox_informasi")) query = url;
                // The trailing "&" ensures the parameter ends there, so a longer number with the
                // same leading digits would not pass.
                assertTrue(stored + " asked " + query, query.contains("msisdn=6281234567890&"));
            }
        } finally {
            // With original set, this second call restores the client even when an assertion
            // failed.
            recordRequests();
        }
    }

    @Test
    public void aNextPageLostToTheConnectionStopsTheSpinner() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View promo = openTab(0);
        TestApp.waitFor(() -> rows(promo) == 10);
        // Fails only the Promo list endpoint and lets other requests through.
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("/inbox_broadcast")) throw new IOException("offline");
            return chain.proceed(chain.request());
        });
        try {
            NestedScrollView scroll = (NestedScrollView) promo.findViewById(R.id.formContent);
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
            // The spinner shows as soon as the next page is asked for.
            assertEquals(View.VISIBLE, promo.findViewById(R.id.loadProgress).getVisibility());
            TestApp.waitFor(() -> promo.findViewById(R.id.loadProgress).getVisibility() == View.GONE);
            // The failed page must add nothing and leave the first page's 10 rows.
            assertEquals(10, rows(promo));
        } finally {
            // Restores the client whatever the outcome.
            intercept(null);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the notification tab from the bottom navigation if needed; the view of its page. */
    private View openTab(int index) {
        // A second call while the tab already shows skips the selection, goes straight to the
        // waits and reads the pages already there.
        if (!(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof NotificationFragment)) {
            ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_notification);
        }
        // Waits for both the fragment and its view before the pager is read.
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof NotificationFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.flContent).getView() != null);
        ViewPager pager = (ViewPager) main.getSupportFragmentManager().findFragmentById(R.id.flContent)
                .getView().findViewById(R.id.viewpager);
        // The notification pager uses the same adapter class as the news tab: index 0 is Promo and
        // 1 is Informasi.
        NewsHolderAdapter pages = (NewsHolderAdapter) pager.getAdapter();
        // A page off screen may have no view yet, and the wait covers a page the pager builds
        // later.
        TestApp.waitFor(() -> pages.getItem(index).getView() != null);
        return pages.getItem(index).getView();
    }

    /**
     * Makes the app's HTTP client note the URL of every request into the list it returns; a second
     * call puts the client back as it was.
     */
    private static List<String> recordRequests() throws Exception {
        // Synchronized because requests may run on the HTTP client's threads while the test reads
        // the list.
        List<String> urls = Collections.synchronizedList(new ArrayList<>());
        // original doubles as the on/off state: when it is non-null, recording is on, so this call
        // passes null and restores the client.
        intercept(original != null ? null : chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        return urls;
    }

    /** Puts the interceptor on the app's HTTP client; null puts the client back as it was. */
    private static void intercept(Interceptor interceptor) throws Exception {
        Field client = ApiClient.class.getDeclaredField("okHttpClient");
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        retrofit.setAccessible(true);
        if (interceptor != null) {
            // Saves the client in use so that null can put it back, then builds a new client from
            // it with the interceptor added.
            original = (OkHttpClient) client.get(null);
            client.set(null, original.newBuilder().addInterceptor(interceptor).build());
        } else {
            // Restores the saved client and clears original, which marks interception as off.
            client.set(null, original);
            original = null;
        }
        // Both branches also null the static retrofit field, dropping whatever it held with each
        // swap of the client.
        retrofit.set(null, null);
    }

    /**
     * Shared by both helpers; null while the app's own client is in place.
     */
    private static OkHttpClient original;
}
