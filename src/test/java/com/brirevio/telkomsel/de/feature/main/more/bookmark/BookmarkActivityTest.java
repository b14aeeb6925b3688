/*
 * Robolectric tests for BookmarkActivity's list. Bookmarks are made by tapping the bookmark button
 * on article screens opened through DetailNewsActivityTest.open, which saves them under
 * ".BOOKMARK" in preferences; the list screen then reads them from there. setUp clears from_search
 * and the custom preferences, so each case starts with no bookmarks.
 */
package com.brirevio.telkomsel.de.feature.main.more.bookmark;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.SearchResult;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    @Before
    public void setUp() {
        // A true value left by an earlier case would make the check below pass without the tap.
        DataStorage.setFrom_search(false);
        // The splash screen clears the cache this way before this screen can open.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).clearCustom();
    }

    @Test
    public void bookmarksOfTheArticleScreenShowNewestFirstAndOpen() {
        // Article 101 is bookmarked first and 102 second, so the newest-first list shows 102 at
        // row 0.
        open("tips-hemat-kuota-saat-liburan").findViewById(R.id.ibBookmark).performClick();
        open("lima-game-mobile-terbaru-bulan-ini").findViewById(R.id.ibBookmark).performClick();

        BookmarkActivity a = launch(BookmarkActivity.class, BookmarkActivity::start);
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.rvData);
        BookmarkAdapter adapter = (BookmarkAdapter) rows.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(102, (int) adapter.getItem(0).getNews().getId());
        assertEquals(101, (int) adapter.getItem(1).getNews().getId());
        assertEquals(View.GONE, a.findViewById(R.id.tvNoBookmark).getVisibility());

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The article screen gets the News as JSON in its "news" extra, and from_search is set
        // before it starts.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(101, (int) new Gson().fromJson(detail.getStringExtra("news"), News.class).getId());
        assertTrue(DataStorage.isFrom_search());
    }

    @Test
    public void theArticleAtRow100OfALongListShowsAsAnArticle() {
        open("tips-hemat-kuota-saat-liburan").findViewById(R.id.ibBookmark).performClick();
        PreferenceHelper preferences = new PreferenceHelper(RuntimeEnvironment.getApplication());
        SearchResult article = preferences.getList(".BOOKMARK", SearchResult[].class).get(0);
        // The one saved bookmark is stored 101 times, so position 100 is the last row and is
        // reached only after scrolling.
        preferences.putList(".BOOKMARK", Collections.nCopies(101, article));

        BookmarkActivity a = launch(BookmarkActivity.class, BookmarkActivity::start);
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.rvData);
        rows.scrollToPosition(100);
        // Scrolling lays out rows on the main looper, so the looper is idled before the holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View row = rows.findViewHolderForAdapterPosition(100).itemView;
        // The row shows the stored published text as it is, not reformatted.
        assertEquals(article.getNews().getPublished(), ((TextView) row.findViewById(R.id.tvDateTime)).getText().toString());
    }

    @Test
    public void noBookmarkShowsTheMessage() {
        BookmarkActivity a = launch(BookmarkActivity.class, BookmarkActivity::start);
        // With the bookmarks cleared in setUp, the adapter holds nothing and the empty message
        // shows.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rvData)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoBookmark).getVisibility());
    }
}
