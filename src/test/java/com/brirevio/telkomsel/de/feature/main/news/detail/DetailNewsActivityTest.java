/*
 * Opens the news detail screen the way the app's lists and links do, then checks the article, its
 * related list, bookmarking and sharing. open fetches the article from the test backend through
 * RequestManager, hands it to DetailNewsActivity.start as JSON, and waits for the load spinner to
 * go before any check. launch, fetch, text and the back-press check are public static and reused
 * by the video, profile and notification tests, so any change to their behaviour reaches those
 * cases too.
 */
package com.brirevio.telkomsel.de.feature.main.news.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.SearchResult;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailNewsActivityTest {

    /**
     * Slug of the article used by every case. The link test puts it as the last path segment, and
     * the share text ends with it.
     */
    private static final String KEYWORD = "lima-game-mobile-terbaru-bulan-ini";

    /** Answers that came after the case had ended would run in the next case's setup. */
    @After
    public void tearDown() {
        TestApp.waitForRequests();
    }

    /** Opens a screen as the app does: start runs on a calling screen, whose Intent is then started. */
    public static <T extends Activity> T launch(Class<T> type, Consumer<Activity> start) {
        // A bare Activity acts as the caller, so start only needs a Context that can start
        // activities.
        Activity caller = Robolectric.setupActivity(Activity.class);
        start.accept(caller);
        // Robolectric records the launch instead of running it, and the recorded Intent is
        // replayed below.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Fails fast when start targets another screen, before a wrong activity gets built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The answer of one app request as its callback gets it ("!" + message on failure). */
    public static String fetch(Consumer<CallbackInterface> request) {
        // A one-element array lets the anonymous callback pass its result out, since a lambda
        // cannot assign a local.
        final String[] out = new String[1];
        request.accept(new CallbackInterface() {
            public void onRequestSuccess(int id, String json) { out[0] = json; }
            // Failures come back prefixed with "!", which a JSON answer does not start with, so
            // callers can tell them apart.
            public void onRequestNotFound(int id) { out[0] = "!404"; }
            public void onRequestFailure(int id, RequestManager.RequestFailureType t, String c, String m) { out[0] = "!" + m; }
        });
        // Blocks until one of the three callbacks has set out[0].
        TestApp.waitFor(() -> out[0] != null);
        return out[0];
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens an article, as the lists hand it over, and waits for its related articles. */
    public static DetailNewsActivity open(String keyword) {
        // The detail request takes the keyword as a one-element list, and its JSON answer is
        // parsed into News.
        News news = new Gson().fromJson(fetch(cb -> RequestManager.getDetailArticle(cb, 101,
                Collections.singletonList(keyword))), News.class);
        // Serialising the parsed News again gives the extra in the form the lists pass it.
        DetailNewsActivity a = launch(DetailNewsActivity.class, c -> DetailNewsActivity.start(c, new Gson().toJson(news)));
        // A hidden spinner is the sign used here that the related articles have arrived.
        TestApp.waitFor(() -> a.findViewById(R.id.loadProgress).getVisibility() == View.GONE);
        return a;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheArticleAndItsRelatedArticles() {
        DetailNewsActivity a = open(KEYWORD);
        assertEquals("Lima Game Mobile Terbaru Bulan Ini", text(a, R.id.tvTitle));
        // Author and publish time are joined with " - " in one view.
        assertEquals("Bayu Saputra - 2026-12-14 10:00:00", text(a, R.id.tvAuthor));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvLabelOthers).getVisibility());
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.rvData);
        List<News> others = ((BaseListAdapter<News, ?>) rows.getAdapter()).getItemAll();
        assertFalse(others.isEmpty());
        // The opened article has id 102, as the bookmark case shows, so no related row may be the
        // article itself.
        for (News n : others) assertNotEquals(102, (int) n.getId());

        // A related article opens in its place.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tapped row's start intent carries that row's News as JSON, matched here by id.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(others.get(0).getId(), new Gson().fromJson(next.getStringExtra("news"), News.class).getId());
        // The current screen finishes, so the related article replaces it instead of stacking on
        // top.
        assertTrue(a.isFinishing());
    }

    @Test
    public void backOnARelatedArticleFinishesWithoutOpeningMain() {
        backOnTheFirstRelatedRowFinishesWithoutOpeningMain(open(KEYWORD));
    }

    /**
     * Taps the first related row of a detail screen, and presses back on the screen that opens:
     * it finishes and opens nothing.
     */
    public static void backOnTheFirstRelatedRowFinishesWithoutOpeningMain(Activity a) {
        // Takes any Activity, so the video test can pass its own screen; both screens must use
        // R.id.rvData for the related list.
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.rvData);
        TestApp.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Builds the next screen from the intent the tap recorded, using a's own class, so the
        // check works for article and video screens alike.
        Activity b = Robolectric.buildActivity(a.getClass(), shadowOf(a).getNextStartedActivity()).setup().get();
        // Lets b's own requests finish before its back press.
        TestApp.waitForRequests();
        // The system destroys the finished screen once the new one shows.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        b.onBackPressed();
        assertTrue(b.isFinishing());
        // A null next started activity means the back press launched nothing at all, the main
        // screen included.
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void linkWithoutExtraLoadsTheArticleByItsKeyword() {
        // A view link with no "news" extra, as an external link would arrive; the keyword is
        // carried only in the path.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/artikel/" + KEYWORD));
        DetailNewsActivity a = Robolectric.buildActivity(DetailNewsActivity.class, link).setup().get();
        // Waits for the content form rather than the spinner, because here the article itself must
        // load before anything shows.
        TestApp.waitFor(() -> a.findViewById(R.id.formContent).getVisibility() == View.VISIBLE);
        assertEquals("Lima Game Mobile Terbaru Bulan Ini", text(a, R.id.tvTitle));
    }

    @Test
    public void bookmarkTogglesTheFlagAndTheList() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        View bookmark = open(KEYWORD).findViewById(R.id.ibBookmark);
        // The drawable is compared by the resource it was created from. The unbookmarked icon is
        // the starting state of an article never saved.
        assertEquals(R.drawable.ic_unbookmark, shadowOf(bookmark.getBackground()).getCreatedFromResId());

        bookmark.performClick();
        // The flag key joins the article id and "_news": id 102 gives ".BOOKMARKED102_news".
        assertEquals(1, prefs.getInt(".BOOKMARKED102_news"));
        List<SearchResult> list = prefs.getList(".BOOKMARK", SearchResult[].class);
        // One click adds exactly one SearchResult to ".BOOKMARK", holding the article with type 0.
        assertEquals(1, list.size());
        assertEquals(0, list.get(0).getType());
        assertEquals(102, (int) list.get(0).getNews().getId());
        assertEquals(R.drawable.ic_bookmark, shadowOf(bookmark.getBackground()).getCreatedFromResId());
        assertEquals("Telah ditambahkan ke bookmark", ShadowToast.getTextOfLatestToast());

        // A second click reverses both: the flag returns to 0 and the entry is removed, leaving an
        // empty list rather than a stale copy.
        bookmark.performClick();
        assertEquals(0, prefs.getInt(".BOOKMARKED102_news"));
        assertTrue(prefs.getList(".BOOKMARK", SearchResult[].class).isEmpty());
        assertEquals("Telah dihapus dari bookmark", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTitleAndLink() {
        DetailNewsActivity a = open(KEYWORD);
        a.findViewById(R.id.ibShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("Bagikan artikel", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the title, a blank line, then the article link ending in the keyword.
        assertEquals("Lima Game Mobile Terbaru Bulan Ini\n\nhttps://portal.example/artikel/" + KEYWORD,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
