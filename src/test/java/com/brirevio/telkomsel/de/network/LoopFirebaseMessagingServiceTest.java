/*
 * Robolectric tests of LoopFirebaseMessagingService and of the token recording the screens do.
 * Data messages go straight to onMessageReceived. Each case then checks the notifications the
 * shadow NotificationManager recorded, the inbox counters in PreferenceHelper and the bell icon of
 * a live MainActivity. The notification's tap intent is then opened as a new MainActivity. Token
 * cases poll the backend with TestApp.waitFor, and setUp resets DataStorage's flags so every case
 * starts from the same values.
 */
package com.brirevio.telkomsel.de.network;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.EditText;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.TestMainApplication;
import com.brirevio.telkomsel.de.feature.login.LoginActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.buy.BuyFragmentTwo;
import com.brirevio.telkomsel.de.feature.main.inbox.detail.InboxDetailActivity;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.google.firebase.messaging.RemoteMessage;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoopFirebaseMessagingServiceTest {

    private PreferenceHelper prefs;

    @Before
    public void setUp() {
        // DataStorage is reached only through static calls, so its values outlive a single case.
        DataStorage.setSplash(false);
        DataStorage.setFrom_notif(false);
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
    }

    /** Answers that came after the case had ended would run in the next case's setup. */
    @After
    public void tearDown() {
        TestApp.waitForRequests();
    }

    /**
     * Only "html" varies between cases. The cases expect an empty value to send the tap to
     * MainActivity and a non-empty one to send it to InboxDetailActivity.
     */
    private static RemoteMessage message(String html) {
        return new RemoteMessage.Builder("/topics/promo").addData("id", "77").addData("title", "Promo Kuota")
                .addData("body", "Diskon 50% hari ini").addData("url", "https://shop.example/belipaket/promo")
                .addData("html", html).build();
    }

    private static List<android.app.Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent tapOf(android.app.Notification notification) {
        // Robolectric's shadow keeps the Intent a PendingIntent was made from, so where a tap
        // leads can be read without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static int bell(MainActivity main) {
        BottomNavigationViewEx nav = (BottomNavigationViewEx) main.findViewById(R.id.bottomNavigation);
        // getCreatedFromResId gives the drawable resource the icon was built from, so the fourth
        // item's image can be compared with R.drawable ids.
        return shadowOf(nav.getIconAt(3).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dataMessageRaisesTheNotificationTheCountAndTheBell() {
        // Size 2 with read 2 means nothing unread, which is expected to show ic_bell_ring_off. One
        // message raises size to 3 with read still 2, which is expected to show
        // ic_bell_ring_on_two.
        prefs.putInt(".INBOX_SIZE", 2);
        prefs.putInt(".INBOX_READ", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.ic_bell_ring_off, bell(main));

        Robolectric.setupService(LoopFirebaseMessagingService.class).onMessageReceived(message(""));
        // Runs what was posted to the main looper, so the open MainActivity can update its bell
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, prefs.getInt(".INBOX_SIZE"));
        assertEquals(R.drawable.ic_bell_ring_on_two, bell(main));
        assertEquals(1, posted().size());
        android.app.Notification shown = posted().get(0);
        assertEquals("Promo Kuota", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("Diskon 50% hari ini", shown.extras.getString(NotificationCompat.EXTRA_TEXT));

        Intent tap = tapOf(shown);
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Opening the tap intent is expected to mark every message read, raising read to the size
        // of 3. It is also expected to store 1 under a key built from the message id 77.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof BuyFragmentTwo);
        assertEquals(3, prefs.getInt(".INBOX_READ"));
        assertEquals(1, prefs.getInt(".NOTIFICATION_77"));
    }

    @Test
    public void pushSwitchOffDropsMessagesAndHtmlOpensTheDetail() {
        // A push switch of 1 is expected to drop the message entirely: nothing is posted and the
        // inbox count does not move.
        prefs.putInt(".SWITCH_PUSH", 1);
        LoopFirebaseMessagingService service = Robolectric.setupService(LoopFirebaseMessagingService.class);
        service.onMessageReceived(message("<p>Isi</p>"));
        assertEquals(0, posted().size());
        assertEquals(0, prefs.getInt(".INBOX_SIZE"));

        prefs.putInt(".SWITCH_PUSH", 0);
        service.onMessageReceived(message("<p>Isi</p>"));
        assertEquals(1, prefs.getInt(".INBOX_SIZE"));
        // posted().get(0) is this message's notification, since the first message was never
        // posted.
        assertEquals(InboxDetailActivity.class.getName(), tapOf(posted().get(0)).getComponent().getClassName());
    }

    @Test
    public void newTokenIsRecordedWithRecordDevice() {
        DataStorage.setToken_update(true);
        Robolectric.setupService(LoopFirebaseMessagingService.class).onNewToken("fcm-refreshed");
        String device = DeviceHelper.getDeviceID();
        // Polls until the backend holds the refreshed id for this device. onNewToken is expected
        // to send the id on, not only store it in ".FCM_ID".
        TestApp.waitFor(() -> "fcm-refreshed".equals(TestMainApplication.backend().fcmIdOf(device)));
        assertEquals("fcm-refreshed", prefs.getString(".FCM_ID"));
        TestApp.waitFor(DataStorage::isToken_update);
    }

    /** BaseActivity records the token once per run, not on every screen. */
    @Test
    public void screensRecordTheTokenOnce() {
        DataStorage.setToken_update(false);
        prefs.putString(".FCM_ID", "fcm-first");
        String device = DeviceHelper.getDeviceID();
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestApp.waitFor(() -> DataStorage.isToken_update());
        assertEquals("fcm-first", TestMainApplication.backend().fcmIdOf(device));

        // A new stored id and a second screen: if that screen recorded the token again, the
        // backend would hold "fcm-second".
        prefs.putString(".FCM_ID", "fcm-second");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("1");
        login.findViewById(R.id.btnNext).performClick();
        // Waiting for the login status to show gives the second screen's requests time to finish
        // before the backend is checked.
        TestApp.waitFor(login.findViewById(R.id.tvStatus)::isShown);
        assertEquals("fcm-first", TestMainApplication.backend().fcmIdOf(device));
    }
}
