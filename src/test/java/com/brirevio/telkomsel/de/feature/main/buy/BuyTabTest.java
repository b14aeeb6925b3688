/*
 * Robolectric tests for the buy tab of MainActivity. Each case opens the tab, takes the WebView
 * and its WebViewClient from the BuyFragmentTwo in the content frame, and checks which URL the
 * view loads after links are passed to shouldOverrideUrlLoading or onPageFinished. The static
 * helpers from HomeTabTest clear the shared DataStorage flags, log a number in, drain started
 * activities and read inbox URLs. openBuyTab must run before loaded(), because it sets the webView
 * and client fields that loaded() reads.
 */
package com.brirevio.telkomsel.de.feature.main.buy;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.TestMainApplication;
import com.brirevio.telkomsel.de.feature.game.GameActivity;
import com.brirevio.telkomsel.de.feature.login.LoginActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.home.HomeFragment;
import com.brirevio.telkomsel.de.feature.verify.VerifyActivity;
import com.brirevio.telkomsel.de.feature.verify.VerifyActivityTest;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.inboxUrl;
import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.logIn;
import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.resetShared;
import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buy tab: the buy page in a WebView and the rules for the links it follows. */
@RunWith(RobolectricTestRunner.class)
public class BuyTabTest {

    /**
     * The tests expect these tags after "?" when a rewritten link has no query and after "&" when
     * it has one, and before any session part. For example, ".../kuota?id=7" becomes
     * ".../kuota?id=7&" followed by these tags.
     */
    private static final String TAGS = "utm_source=apps&utm_medium=apps&utm_campaign=belipaket&apps=true";

    /**
     * The activity and its tab's view and client are set by openBuyTab and stay null until it
     * runs.
     */
    private MainActivity main;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        resetShared();
    }

    /**
     * Answers that came after the case had ended would run in the next case's setup, and a page
     * the tab saved must not open in the next test class's buy tab.
     */
    @After
    public void tearDown() {
        TestApp.waitForRequests();
        resetShared();
    }

    @Test
    public void loggedOutTabShowsTheBuyPageTagsLinksAndSendsGameLinksToTheGameScreen() {
        // When logged out, the start page is LoopHelper.BUY_PACKAGE exactly as written, with no
        // query added.
        openBuyTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(LoopHelper.BUY_PACKAGE, loaded());

        // The link is taken over (true) and reloaded with "-loopkita" dropped from the path and
        // the tags added to its existing query.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.example/belipaket-loopkita/kuota?id=7"));
        assertEquals("https://shop.example/belipaket/kuota?id=7&" + TAGS, loaded());

        // Draining here makes the next check see only what the game link starts.
        started(null);
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.example/loop/game/tebak-skor"));
        assertEquals("https://shop.example/loop/game/tebak-skor", started(GameActivity.class).getStringExtra("url"));
        // After the game link the tab loads the buy page again, so the last loaded URL is
        // BUY_PACKAGE rather than the kuota page.
        assertEquals(LoopHelper.BUY_PACKAGE, loaded());

        main.findViewById(R.id.btnLogin).performClick();
        started(LoginActivity.class);
    }

    @Test
    public void loggedOutTabComesBackOnThePageItWasLeftOn() {
        openBuyTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A /loop/belipaket/ link is loaded with the tags added, and that page is recorded in
        // history. The tab is then left for home, and the wait lets the fragment swap finish
        // before the buy tab is opened again.
        client.shouldOverrideUrlLoading(webView, "https://shop.example/loop/belipaket/kuota-5gb");
        shadowOf(webView).pushEntryToHistory(loaded()); // the page shown, as a real WebView records it
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_home);
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof HomeFragment);

        openBuyTab(null);
        // A new fragment is built, so the check uses getUrl, which gives the page the tab
        // restored, rather than a URL passed to loadUrl.
        assertEquals("https://shop.example/loop/belipaket/kuota-5gb?" + TAGS, webView.getUrl());
    }

    @Test
    public void loggedInTabSendsTheSessionToTheBuyPageHostOnly() {
        // The session part is built as the tab is expected to append it:
        // ssid=<token>&device_id=<device id>.
        String session = "ssid=" + logIn("081299990002").getAuth_token() + "&device_id=" + DeviceHelper.getDeviceID();
        openBuyTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(LoopHelper.BUY_PACKAGE + "?" + session, loaded());

        // On shop.example the session follows the tags, but on portal.example only the tags are
        // added.
        client.shouldOverrideUrlLoading(webView, "https://shop.example/loop/belipaket/kuota-5gb");
        assertEquals("https://shop.example/loop/belipaket/kuota-5gb?" + TAGS + "&" + session, loaded());
        client.shouldOverrideUrlLoading(webView, "https://portal.example/loop/belipaket/promo");
        assertEquals("https://portal.example/loop/belipaket/promo?" + TAGS, loaded());
    }

    @Test
    public void loginLinkOpensLoginAndAfterLoginTheTabOpensTheRedirect() {
        openBuyTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        String link = "https://shop.example/login.link?redirect=/loop/belipaket/kilat-5gb";
        // The login link is not taken over (false), so nothing starts yet.
        assertFalse(client.shouldOverrideUrlLoading(webView, link));
        // This drains earlier starts, so the LoginActivity checked next can only come from
        // onPageFinished.
        started(null);
        client.onPageFinished(webView, link);
        Intent login = started(LoginActivity.class);
        // While login is open, the tab falls back to the buy page.
        assertEquals(LoopHelper.BUY_PACKAGE, loaded());

        // the login screens, as the user goes through them
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginScreen.findViewById(R.id.etPhone)).setText("081299990003");
        loginScreen.findViewById(R.id.btnNext).performClick();
        // The lambda can only write through an array, so it stores the intent it polls in this
        // one-element array.
        Intent[] next = new Intent[1];
        TestApp.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, next[0]).setup().get();
        // The code typed is the OTP the backend last made for that number.
        VerifyActivityTest.type(verify, TestMainApplication.backend().lastOtp("081299990003"));
        TestApp.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The redirect path from the login link comes back as a full shop.example URL in the inbox
        // JSON.
        assertEquals("https://shop.example/loop/belipaket/kilat-5gb", inboxUrl(next[0]));

        // The stored user supplies the token the tab must send.
        UserData user = new PreferenceHelper(verify).getObj(".USER_DATA", UserData.class);
        // Starting MainActivity with that intent selects the buy tab and loads the redirect with
        // the session but without the tags.
        MainActivity back = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertEquals(R.id.navigation_buy, ((BottomNavigationView) back.findViewById(R.id.bottomNavigation)).getSelectedItemId());
        BuyFragmentTwo buy = (BuyFragmentTwo) back.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertEquals("https://shop.example/loop/belipaket/kilat-5gb?ssid=" + user.getAuth_token()
                + "&device_id=" + DeviceHelper.getDeviceID(), shadowOf(buy.webView).getLastLoadedUrl());
    }

    @Test
    public void deepLinkAndPromoUrlOpenInTheTab() {
        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/belipaket-loopkita/kuota-12gb"),
                RuntimeEnvironment.getApplication(), MainActivity.class);
        // The deep link loads with "-loopkita" removed and no tags.
        openBuyTab(deepLink);
        assertEquals("https://shop.example/belipaket/kuota-12gb", loaded());
        client.onPageFinished(webView, loaded());
        // Finishing the deep-linked page leaves url_update in DataStorage null.
        assertNull(DataStorage.getUrl_update());

        Intent promo = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("inbox", "{\"url\":\"https://portal.example/belipaket/loop-2gb\"}");
        // An inbox URL containing belipaket opens MainActivity straight on the buy tab and loads
        // that URL unchanged.
        main = Robolectric.buildActivity(MainActivity.class, promo).setup().get();
        BuyFragmentTwo buy = (BuyFragmentTwo) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertEquals("https://portal.example/belipaket/loop-2gb", shadowOf(buy.webView).getLastLoadedUrl());

        started(null);
        Intent game = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("inbox", "{\"url\":\"https://portal.example/game/tebak-skor\"}");
        main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        buy = (BuyFragmentTwo) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        // An inbox game URL leaves the tab on the buy page and starts GameActivity with that URL.
        assertEquals(LoopHelper.BUY_PACKAGE, shadowOf(buy.webView).getLastLoadedUrl());
        assertEquals("https://portal.example/game/tebak-skor", started(GameActivity.class).getStringExtra("url"));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Starts MainActivity with the intent (with none, keeps the one already started) and opens the
     * buy tab from the bottom navigation.
     */
    private void openBuyTab(Intent intent) {
        // A null intent reuses main, for a case that comes back to an activity already open.
        if (intent != null)
            main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_buy);
        // The tab switch commits the fragment later, so the fragment is looked up only after
        // waiting.
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof BuyFragmentTwo);
        webView = ((BuyFragmentTwo) main.getSupportFragmentManager().findFragmentById(R.id.flContent)).webView;
        // The client is the one the fragment set on its view, read from the shadow so tests can
        // call its callbacks directly.
        client = shadowOf(webView).getWebViewClient();
    }

    /**
     * This returns the last URL passed to loadUrl; history pushes do not change it.
     */
    private String loaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }
}
