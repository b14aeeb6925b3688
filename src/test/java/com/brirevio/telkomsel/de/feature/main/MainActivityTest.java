/*
 * Exercises MainActivity: the bottom navigation and buy button swapping the fragment in flContent,
 * back returning home and then exiting, the search button, the bell icon tracking unread inbox
 * counts, the promo popup, and the update dialog for a newer version code. Fragment commits and
 * local broadcasts are applied on the main looper, so shown and bell idle it before reading. Icons
 * are compared by the resource id they were created from.
 */
package com.brirevio.telkomsel.de.feature.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.TestMainApplication;
import com.brirevio.telkomsel.de.feature.main.account.AccountFragment;
import com.brirevio.telkomsel.de.feature.main.buy.BuyFragmentTwo;
import com.brirevio.telkomsel.de.feature.main.home.HomeFragment;
import com.brirevio.telkomsel.de.feature.main.news.NewsHolderFragment;
import com.brirevio.telkomsel.de.feature.main.notification.NotificationFragment;
import com.brirevio.telkomsel.de.feature.search.SearchActivity;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.inboxUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private PreferenceHelper prefs;

    @Before
    public void setUp() {
        // The splash, from_notif and showing_dialog flags are cleared so a dialog or notification
        // flag left by an earlier case does not change what the screen shows.
        DataStorage.setSplash(false);
        DataStorage.setFrom_notif(false);
        DataStorage.setShowing_dialog(false);
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    /** Answers that came after the case had ended would run in the next case's setup. */
    @After
    public void tearDown() {
        TestApp.waitForRequests();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /**
     * A tab change commits its fragment later on the main looper, so the looper is idled before
     * the fragment in flContent is looked up.
     */
    private static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    private static BottomNavigationViewEx nav(MainActivity main) {
        return (BottomNavigationViewEx) main.findViewById(R.id.bottomNavigation);
    }

    /**
     * getCreatedFromResId returns the resource the drawable was loaded from, which lets icons be
     * compared with R.drawable ids.
     */
    private static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Index 3 is the notification tab's icon. Idling first lets a pending broadcast or tab change
     * update it.
     */
    private static int bell(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return drawableOf(nav(main).getIconAt(3));
    }

    @Test
    public void bottomNavigationAndFabSwitchTabs() {
        MainActivity main = start();
        assertTrue(shown(main) instanceof HomeFragment);
        BottomNavigationMenuView items = (BottomNavigationMenuView) nav(main).getChildAt(0);
        Class<?>[] tabs = {HomeFragment.class, NewsHolderFragment.class, BuyFragmentTwo.class,
                NotificationFragment.class, AccountFragment.class};
        int[] ids = {R.id.navigation_home, R.id.navigation_news, R.id.navigation_buy,
                R.id.navigation_notification, R.id.navigation_account};
        ImageView fab = (ImageView) main.findViewById(R.id.fabBuy);
        // The order 1, 2, 3, 4, 0 leaves home first, so every click changes the tab, and ends back
        // on home. The buy button shows its active icon only when index 2, the buy tab, is
        // selected.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            items.getChildAt(i).performClick();
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(shown(main)));
            assertEquals(ids[i], nav(main).getSelectedItemId());
            assertEquals(i == 2 ? R.drawable.ic_buy_active : R.drawable.ic_buy_off, drawableOf(fab));
        }

        // The floating buy button is a second way into the buy tab and selects the same menu item.
        fab.performClick();
        assertTrue(shown(main) instanceof BuyFragmentTwo);
        assertEquals(R.id.navigation_buy, nav(main).getSelectedItemId());
        assertEquals(R.drawable.ic_buy_active, drawableOf(fab));
    }

    @Test
    public void backReturnsHomeThenExitsOnASecondPressWithinTwoSeconds() {
        MainActivity main = start();
        nav(main).setSelectedItemId(R.id.navigation_news);
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
        assertFalse(main.isFinishing());

        // On home, a first back only shows the exit toast. After idling 2000 ms that press has
        // expired, so the next press warns again, and only the press right after it finishes the
        // activity.
        main.onBackPressed();
        assertEquals("Tekan sekali lagi untuk keluar", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.onBackPressed();
        assertFalse("the first press has expired", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchButtonOpensSearch() {
        MainActivity main = start();
        main.findViewById(R.id.ibSearch).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bellShowsUnreadMessages() {
        // With size 3 and read 3, nothing is unread and the bell is off. Raising size to 4 and
        // sending one NEW_NOTIF broadcast leaves one unread and gives ic_bell_ring_on_two.
        prefs.putInt(".INBOX_SIZE", 3);
        prefs.putInt(".INBOX_READ", 3);
        MainActivity main = start();
        assertEquals(R.drawable.ic_bell_ring_off, bell(main));

        prefs.putInt(".INBOX_SIZE", 4);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("NEW_NOTIF"));
        assertEquals(R.drawable.ic_bell_ring_on_two, bell(main));

        // While the notification tab is selected, its bell is ic_bell_ring_on, and a further
        // broadcast with size 5 does not change it.
        nav(main).setSelectedItemId(R.id.navigation_notification);
        shown(main);
        assertEquals(R.drawable.ic_bell_ring_on, bell(main));
        prefs.putInt(".INBOX_SIZE", 5);
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("NEW_NOTIF"));
        assertEquals("the notification tab keeps its selected bell", R.drawable.ic_bell_ring_on, bell(main));
    }

    /** The backend's version equals the app's, so no update dialog; its running event pops up. */
    @Test
    public void backendDataGivesNoUpdateDialogButThePromo() {
        MainActivity main = start();
        // Idling 3000 ms lets the splash leave. getShownDialogs counts every dialog shown in the
        // case, so a count of 1 proves that no update dialog appeared before or after the promo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(main.findViewById(R.id.splash).isShown());
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("only the promo", 1, ShadowDialog.getShownDialogs().size());
        Dialog promo = ShadowDialog.getLatestDialog();
        // Showing the promo stores today's date in LAST_POPUP, which is what limits it to once a
        // day.
        assertEquals(DateFormaterHelper.getDateTimeToday(), prefs.getString(".LAST_POPUP"));

        // Tapping the image dismisses the popup and restarts MainActivity, with the event link
        // carried in its inbox extra; inboxUrl reads that link back.
        promo.findViewById(R.id.imgLogo).performClick();
        assertFalse(promo.isShowing());
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("https://portal.example/event/festival-akhir-tahun", inboxUrl(event));
    }

    @Test
    public void promoShowsOncePerDayAndNotOnAnOpenedLink() {
        MainActivity main = start();
        // An empty image URL shows no dialog.
        main.showPromo("", "https://portal.example/e");
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        String image = TestMainApplication.backend().baseUrl() + "/img/event-festival.png";
        // A past date in LAST_POPUP lets the first call show the popup. The second call on the
        // same day adds none.
        prefs.putString(".LAST_POPUP", "Senin, 01 Januari 2024");
        main.showPromo(image, "https://portal.example/e");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        main.showPromo(image, "https://portal.example/e");
        assertEquals("once a day", 1, ShadowDialog.getShownDialogs().size());

        // Clearing LAST_POPUP would allow a popup, yet a screen opened with an inbox link shows
        // none, so the count stays at 1.
        prefs.putString(".LAST_POPUP", null);
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("inbox", "{\"url\":\"https://portal.example/x\"}");
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        opened.showPromo(image, "https://portal.example/e");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** MainCallback reads check_version; a newer version_code asks for an update once a day. */
    @Test
    public void newerVersionAsksForUpdateOncePerDay() {
        MainActivity main = start();
        // The presenter and callback are built by hand so version answers can be passed straight
        // to onRequestSuccess, without a request.
        MainPresenter presenter = new MainPresenter(main);
        presenter.onCreate(main);
        MainCallback callback = new MainCallback(presenter);

        // version_code 1 is not newer, and a non-numeric "x" is ignored; neither shows a dialog.
        callback.onRequestSuccess(403, "{\"version_code\":1,\"version_name\":\"1.0\"}");
        callback.onRequestSuccess(403, "{\"version_code\":\"x\",\"version_name\":\"?\"}");
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // version_code 10 is newer, so the dialog's message names version_name. A repeat on the
        // same day shows nothing more.
        callback.onRequestSuccess(403, "{\"version_code\":10,\"version_name\":\"1.0.5\"}");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .contains("Perbaharui aplikasi kamu ke 1.0.5 "));
        callback.onRequestSuccess(403, "{\"version_code\":10,\"version_name\":\"1.0.5\"}");
        assertEquals("once a day", 1, ShadowDialog.getShownDialogs().size());

        // The positive button opens the store page for this package and finishes the activity.
        // After that, no other activity has been started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
