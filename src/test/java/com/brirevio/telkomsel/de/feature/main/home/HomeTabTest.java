/*
 * Robolectric tests for HomeFragment as MainActivity's first screen. startHome builds the activity
 * and waits until every section list, the offers, the game button and the offer picker hold data,
 * then waits for open requests so a late answer can't change what a tap shows. The view helpers
 * read from the fragment's root view, kept in the view field. The public static helpers are also
 * used by BuyTabTest. The shared DataStorage flags are cleared before each case, while preferences
 * such as the logged-in user or a cached section list are written by the cases that need them.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.TestMainApplication;
import com.brirevio.telkomsel.de.feature.game.GameActivity;
import com.brirevio.telkomsel.de.feature.instantview.InstantViewActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.account.myquota.MyQuotaActivity;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.model.offer.Promo;
import com.brirevio.telkomsel.de.network.RequestManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;


import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab as MainActivity opens it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * These are set by start() and read by every helper that finds a view.
     */
    private MainActivity main;
    private HomeFragment home;
    private View view;

    @Before
    public void setUp() {
        resetShared();
    }

    /** Answers that came after the case had ended would run in the next case's setup. */
    @After
    public void tearDown() {
        TestApp.waitForRequests();
    }

    @Test
    public void showsTheListedSectionsInOrderEachWithItsData() {
        // This collects the resource entry names of the section containers in their on-screen
        // order. With no cached section list, the expected order is these eight.
        startHome();
        ViewGroup sections = (ViewGroup) view.findViewById(R.id.formSection);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < sections.getChildCount(); i++) {
            ids.add(main.getResources().getResourceEntryName(sections.getChildAt(i).getId()));
        }
        assertEquals(Arrays.asList("formOffer", "formGame", "formArticle", "formPromo", "formPackage",
                "formKepoin", "formComic", "formEdu"), ids);

        // offers that have not ended, with the countdown of the centred one
        assertEquals(2, home.offerPromo.size());
        // left is the time until the centred offer ends, in milliseconds. The check runs only with
        // more than 2 s left, so the countdown cannot reach zero while it is read.
        long left = DateFormaterHelper.printDifference(home.offerPromo.get(home.positionInDataSet).getEndTime());
        if (left > 2000) {
            TestApp.waitFor(() -> !text(R.id.tvHours).isEmpty());
            long hours = Long.parseLong(text(R.id.tvHours));
            // The hours shown and left are read at different moments, so a difference of 1 is
            // allowed. For example, 10,799,000 ms gives toHours 2, while a display that is one
            // tick behind may still show 3.
            assertTrue(hours + " h shown, " + left + " ms left", Math.abs(hours - TimeUnit.MILLISECONDS.toHours(left)) <= 1);
            // Minutes and seconds are shown as two digits from 00 to 59.
            assertTrue(text(R.id.tvMinutes).matches("[0-5]\\d") && text(R.id.tvSeconds).matches("[0-5]\\d"));
        }

        assertEquals("Main Tebak Kata", text(R.id.tvBtnGame));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnGame).getVisibility());
        // The counts are adapter item counts, not laid-out rows, so items scrolled off screen
        // still count.
        assertEquals(5, count(R.id.rvMenu));
        assertEquals("Tips Hemat Kuota Saat Liburan", title(R.id.rvNews, 1));
        assertEquals(2, count(R.id.rvPromo));
        assertEquals(3, count(R.id.rvPackage));
        assertEquals(2, count(R.id.rvKepoin));
        assertEquals(2, count(R.id.rvComic));
        assertEquals(2, count(R.id.rvEdu));

        // package: the struck-through price is the old (crossed) one, the other the current one
        TextView oldPrice = (TextView) row(R.id.rvPackage, 0).findViewById(R.id.tvPrice1);
        assertEquals("Rp 14.000,-", oldPrice.getText().toString());
        // The old price is drawn struck through by its paint flag, not by text markup.
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("10.000,-", ((TextView) row(R.id.rvPackage, 0).findViewById(R.id.tvPrice2)).getText().toString());
        // A package without an old price hides that view as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(R.id.rvPackage, 1).findViewById(R.id.tvPrice1).getVisibility());
    }

    @Test
    public void tapsOpenTheOfferThePackageTheProgramAndTheGame() {
        startHome();
        // Draining here means each started() below sees only what its own tap opened.
        started(null);
        RecyclerView picker = (RecyclerView) view.findViewById(R.id.picker);
        picker.getChildAt(0).performClick();
        // The first laid-out picker child must open the offer at positionInDataSet, passed as the
        // "url" of the inbox JSON to a new MainActivity.
        assertEquals(home.offerPromo.get(home.positionInDataSet).getUrl(), inboxUrl(started(MainActivity.class)));

        row(R.id.rvPackage, 0).findViewById(R.id.btnBuy).performClick();
        assertEquals("https://portal.example/belipaket/loop-2gb", inboxUrl(started(MainActivity.class)));

        row(R.id.rvPromo, 1).performClick();
        assertEquals("https://portal.example/promo/musik", inboxUrl(started(MainActivity.class)));

        // The program button opens its page in InstantViewActivity, while a program row whose URL
        // is a game opens GameActivity.
        view.findViewById(R.id.btnKepoinFeature).performClick();
        assertEquals("https://portal.example/program/kepoin-kampus", started(InstantViewActivity.class).getStringExtra("url"));
        row(R.id.rvKepoin, 0).performClick();
        assertEquals("https://portal.example/game/tebak-skor", started(GameActivity.class).getStringExtra("url"));

        view.findViewById(R.id.btnGame).performClick();
        assertEquals("https://portal.example/game/tebak-kata", started(GameActivity.class).getStringExtra("url"));
    }

    @Test
    public void tappingACategoryChipShowsThatCategorysArticles() {
        startHome();
        // Tapping the second chip moves the selected flag from the first chip to it and shows its
        // 4 cached articles.
        row(R.id.rvMenu, 1).performClick();
        assertEquals(0, selected(0));
        assertEquals(1, selected(1));
        assertEquals(4, count(R.id.rvNews));
        assertEquals("Lima Game Mobile Terbaru Bulan Ini", title(R.id.rvNews, 0));

        // not cached yet: the chip fetches the category's articles
        new PreferenceHelper(main).putList(".featured103", null);
        row(R.id.rvMenu, 2).performClick();
        // The fetched articles arrive later, so the test waits for the list to hold the 2 answered
        // items.
        TestApp.waitFor(() -> count(R.id.rvNews) == 2);
        assertEquals("Film Indonesia yang Tayang Akhir Tahun", title(R.id.rvNews, 0));
        assertEquals(1, selected(2));
        assertEquals(0, selected(1));
    }

    @Test
    public void refreshRebuildsTheSectionsWithoutCopies() {
        startHome();
        ViewGroup sections = (ViewGroup) view.findViewById(R.id.formSection);
        // The refresh builds new section views, so the test waits until the last child is a
        // different view. It then checks that there are still 8 children and that offers come
        // first.
        View last = sections.getChildAt(sections.getChildCount() - 1);
        pull(view.findViewById(R.id.swipe_container));
        TestApp.waitFor(() -> sections.getChildAt(sections.getChildCount() - 1) != last);
        assertEquals(8, sections.getChildCount());
        assertEquals(R.id.formOffer, sections.getChildAt(0).getId());
    }

    @Test
    public void cachedSectionListKeepsItsOrderTitlesAndHiddenSections() {
        // The cached section list is written before the activity starts, so the home builds from
        // it. The checks below show that shown sections follow "order", titles come from
        // section_name, sections with is_shown false are GONE, and the promo list stays empty.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putString(".menustatus", "["
                + "{\"section\":\"explore_loop\",\"section_name\":\"Explore\",\"order\":1,\"is_shown\":false},"
                + "{\"section\":\"articles\",\"section_name\":\"Bacaan\",\"order\":2,\"is_shown\":true},"
                + "{\"section\":\"limited_offer\",\"section_name\":\"Flash Sale\",\"order\":3,\"is_shown\":true},"
                + "{\"section\":\"promo\",\"section_name\":\"Promo\",\"order\":4,\"is_shown\":false}]");
        start();
        // Only offers and articles are waited for, because the other sections in this list are
        // hidden.
        TestApp.waitFor(() -> home.offerPromo.size() > 0 && count(R.id.rvNews) > 0);
        ViewGroup sections = (ViewGroup) view.findViewById(R.id.formSection);
        assertEquals(R.id.formArticle, sections.getChildAt(0).getId());
        assertEquals(R.id.formOffer, sections.getChildAt(1).getId());
        assertEquals(View.GONE, view.findViewById(R.id.formExplore).getVisibility());
        assertEquals("Bacaan", text(R.id.tvSectionArticle));
        assertEquals("Flash Sale", text(R.id.tvSectionLimited));
        assertEquals(View.GONE, view.findViewById(R.id.formLim1).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.formPromo).getVisibility());
        assertEquals(0, count(R.id.rvPromo));
    }

    @Test
    public void loggedInHeaderShowsTheProfileAndTheQuotaShortcutOpensMyQuota() {
        // logIn stores the user before start(), so the header opens in its logged-in form.
        logIn("081299990001");
        start();
        TestApp.waitFor(() -> "Hi, Loopers!".equals(text(R.id.tvName)) && !text(R.id.tvQuota).isEmpty());
        assertEquals(View.VISIBLE, view.findViewById(R.id.formLoggedIn).getVisibility());
        // The expected forms are the number in groups of 4, the balance with a dot between
        // thousands, and the quota value and unit in separate views.
        assertEquals("0812 9999 0001", text(R.id.tvPhone));
        assertEquals("5.000", text(R.id.tvBalance));
        assertEquals("Aktif Sampai 31/01/2030", text(R.id.tvExpired));
        assertEquals("1 GB", text(R.id.tvQuota) + " " + text(R.id.tvUnit));

        started(null);
        view.findViewById(R.id.formShimmerQuota).performClick();
        assertNotNull(started(MyQuotaActivity.class));
    }

    @Test
    public void offersFetchedAgainReplaceTheShownOnes() {
        startHome();
        // the first offer has ended, so the next answer holds only the second
        List<Promo> left = new ArrayList<>(home.offerPromo.subList(1, 2));
        // Giving showOffer a one-item list replaces the two shown offers rather than adding to
        // them.
        home.showOffer(left);
        assertEquals(1, home.offerPromo.size());
        // The centred position resets to 0 later, so the click waits for it.
        TestApp.waitFor(() -> home.positionInDataSet == 0);
        started(null);
        ((RecyclerView) view.findViewById(R.id.picker)).getChildAt(0).performClick();
        assertEquals(left.get(0).getUrl(), inboxUrl(started(MainActivity.class)));
    }

    @Test
    public void failedQuotaIsNoLongerRetriedOnceTheUserLeavesHome() {
        UserData user = new UserData();
        // The backend does not know this token, so the quota request made at start fails.
        user.setAuth_token("expired");
        user.setPhoneNumber("081299990001");
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putObj(".USER_DATA", user);
        start();
        TestApp.waitForRequests();
        // the splash goes and the quota request, failed, is retried; the next retry is due in 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestApp.waitForRequests();
        view.findViewById(R.id.btnPackage).performClick(); // the buy tab sends no requests
        TestApp.waitForRequests();

        // The count covers requests sent while 3 s pass on the clock; 0 means the retry stopped
        // once home was left.
        assertEquals(0, TestApp.requestsDuring(Duration.ofSeconds(3)));
    }

    // ---------------------------------------------------------------- helpers

    /** Clears the app's shared flags that decide which tab MainActivity opens and what it loads. */
    public static void resetShared() {
        // These flags are static and shared by the app's screens, so one case could otherwise
        // steer the tab or URL another case opens.
        DataStorage.setFrom_notif(false);
        DataStorage.setUrl_update(null);
        DataStorage.setUrl_redirect(null);
        DataStorage.setNotification(null);
        DataStorage.setWebViewBundle(null);
        DataStorage.setEmpty_msidsn(false);
    }

    /**
     * Logs the number in through the backend (send_otp, then login with the code it made) and
     * stores the user with its token as the app does, so screens started next are logged in.
     */
    public static UserData logIn(String msisdn) {
        // Request code 301 asks for an OTP, and the backend records it so lastOtp can read it
        // back.
        fetch(cb -> RequestManager.getOtp(cb, 301, Arrays.asList(msisdn)));
        String otp = TestMainApplication.backend().lastOtp(msisdn);
        // Login sends the number, the OTP, the device id and "fcm" as the push token, and its JSON
        // answer holds auth_token.
        String login = fetch(cb -> RequestManager.sendOtp(cb, 201, Arrays.asList(msisdn, otp, DeviceHelper.getDeviceID(), "fcm")));
        UserData user = new UserData();
        user.setAuth_token(field(login, "auth_token"));
        user.setPhoneNumber(msisdn);
        // The user is stored under the key the screens read, so every activity built afterwards
        // starts logged in.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putObj(".USER_DATA", user);
        return user;
    }

    /** Pulls the list down: runs the refresh listener the screen gave its SwipeRefreshLayout. */
    public static void pull(View swipeLayout) {
        try {
            // The listener is held in SwipeRefreshLayout's private mListener field, so it is read
            // by reflection. setRefreshing(true) puts the layout in the state a real pull leaves
            // it in before onRefresh runs.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout) swipeLayout).setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeLayout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field or a failed access fails the test instead of skipping the refresh.
            throw new AssertionError(e);
        }
    }

    /** Drains the started activities and returns the last, checked against the class (null: any). */
    public static Intent started(Class<?> type) {
        Intent last = null;
        // This loops until the queue is empty, so starts from earlier steps never leak into a
        // later check.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i;
        }
        if (type != null) {
            assertNotNull("nothing started", last);
            assertEquals(type.getName(), last.getComponent().getClassName());
        }
        // With a null type this returns null when nothing started, and it asserts nothing.
        return last;
    }

    /** The "url" of the Notification JSON in the intent's "inbox" extra. */
    public static String inboxUrl(Intent intent) {
        return field(intent.getStringExtra("inbox"), "url");
    }

    public static String field(String json, String name) {
        // Any failure, such as a null string, text that isn't JSON or a missing key, fails the
        // test as an AssertionError.
        try {
            return new JSONObject(json).getString(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void start() {
        // The activity is built without an intent, so it opens on home. The fragment is in the
        // frame right after setup, but its data comes later.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        view = home.getView();
    }

    /** Starts the app's main screen and waits until every section holds its data. */
    private void startHome() {
        start();
        TestApp.waitFor(() -> count(R.id.rvEdu) > 0 && count(R.id.rvNews) > 0 && count(R.id.rvPackage) > 0
                && count(R.id.rvPromo) > 0 && count(R.id.rvKepoin) > 0 && home.offerPromo.size() > 0
                && !text(R.id.tvBtnGame).isEmpty() && ((RecyclerView) view.findViewById(R.id.picker)).getChildCount() > 0);
        TestApp.waitForRequests(); // a late answer would overwrite what a tap shows
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int count(int recyclerId) {
        RecyclerView list = (RecyclerView) view.findViewById(recyclerId);
        // This returns 0 while the list is absent or has no adapter yet, so waitFor conditions can
        // poll before the data arrives.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The laid-out row at the adapter position. */
    private View row(int recyclerId, int position) {
        RecyclerView list = (RecyclerView) view.findViewById(recyclerId);
        // Holders exist only for rows that have been laid out, so the test waits until the one at
        // this position is bound.
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int recyclerId, int position) {
        return ((TextView) row(recyclerId, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    private int selected(int position) {
        // The selected flag is read from the adapter's item; the cases expect 1 for the tapped
        // chip and 0 for the others.
        return ((CategoryAdapter) ((RecyclerView) view.findViewById(R.id.rvMenu)).getAdapter()).getItem(position).getSelected();
    }
}
