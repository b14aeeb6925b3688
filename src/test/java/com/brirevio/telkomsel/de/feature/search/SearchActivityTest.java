/*
 * Robolectric tests for the search screen: each test opens SearchActivity, submits a keyword
 * through the toolbar's search view, and checks the result label, the adapter's rows, and what a
 * click or scroll starts. The search helper is the shared entry point and returns only once the
 * result form is visible. setUp resets the shared from-search flag and clears cached content
 * first, so each test starts where the screen would start after the splash. Recent results survive
 * that clearing, and the last test relies on this.
 */
package com.brirevio.telkomsel.de.feature.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private PreferenceHelper prefs;

    @Before
    public void setUp() {
        // A news click sets this static flag to true, so it must be reset here or a later test
        // would find it already set.
        DataStorage.setFrom_search(false);
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        // The splash screen clears the cache this way before this screen can open.
        prefs.clearCustom();
    }

    private static SearchActivity search(String keyword) {
        SearchActivity a = launch(SearchActivity.class, SearchActivity::start);
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(keyword, true);
        // Results arrive asynchronously and the form stays hidden until they are shown, so
        // returning any earlier would leave the adapter empty.
        TestApp.waitFor(() -> a.findViewById(R.id.formContent).getVisibility() == View.VISIBLE);
        return a;
    }

    private static RecyclerView rows(SearchActivity a) {
        return (RecyclerView) a.findViewById(R.id.rvData);
    }

    @Test
    public void resultsListNewsThenVideosAndOpenNews() {
        SearchActivity a = search("game");
        assertEquals("5 search result for \"game\"", text(a, R.id.tvLabelResult));
        SearchAdapter adapter = (SearchAdapter) rows(a).getAdapter();
        // "game" yields five rows, with news rows (type 0) before video rows (type 1), so index 0
        // is news and index 4, the last, is a video.
        assertEquals(5, adapter.getItemCount());
        assertEquals(0, adapter.getItem(0).getType());
        assertEquals(1, adapter.getItem(4).getType());
        assertEquals("Video: Review Ponsel Gaming Terbaru", adapter.getItem(4).getVideo().getTitle());

        rows(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailNewsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the news as JSON in the "news" extra, and its id must match
        // the clicked row.
        assertEquals(adapter.getItem(0).getNews().getId(), new Gson().fromJson(detail.getStringExtra("news"), News.class).getId());
        assertTrue(DataStorage.isFrom_search());
    }

    @Test
    public void scrollingToTheBottomAppendsTheNextPage() {
        SearchActivity a = search("dan");   // 8 articles, 5 a page
        assertEquals(5, rows(a).getAdapter().getItemCount());

        NestedScrollView scroll = (NestedScrollView) a.findViewById(R.id.formContent);
        // The largest scroll offset is the content height minus the viewport height, so this
        // reaches the very bottom, which asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // With 5 rows a page, the second page brings the remaining 3 of the 8 articles.
        TestApp.waitFor(() -> rows(a).getAdapter().getItemCount() == 8);
        assertEquals(View.GONE, a.findViewById(R.id.loadProgress).getVisibility());
        // The recent searches keep the first page only.
        assertEquals(5, prefs.getList(".RECENT_SEARCH", SearchResult[].class).size());
    }

    /** A long list lays out a news row at position 100 as news, like any other. */
    @Test
    public void aNewsRowAtPosition100ShowsAsNews() {
        SearchActivity a = search("dan");
        SearchAdapter adapter = (SearchAdapter) rows(a).getAdapter();
        // A copy, so appending to the adapter does not also grow the list being appended.
        List<SearchResult> page = new ArrayList<>(adapter.getItemAll());
        // Appends the five-row page until the count passes 100: 5, 10, …, 100, then 105. Position
        // 100 then exists and, since 100 is a multiple of 5, holds a copy of row 0.
        while (adapter.getItemCount() <= 100) {
            adapter.addAll(page);
        }
        // Runs pending main-thread work so the RecyclerView lays out the new rows before a view
        // holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getItem(100).getType());
        // The row at position 100 must carry tvDateTime, as every news row does.
        assertNotNull(rows(a).findViewHolderForAdapterPosition(100).itemView.findViewById(R.id.tvDateTime));
    }

    /** An answer without its totals reports the failure instead of leaving the screen silent. */
    @Test
    public void anIncompleteAnswerShowsTheFailureMessage() {
        SearchActivity a = launch(SearchActivity.class, SearchActivity::start);
        // Feeds the callback directly an answer that has both section lists but no totals; the
        // expected result is the connection toast rather than no feedback at all.
        new SearchCallback(new SearchPresenter(a)).onRequestSuccess(701, "{\"newsections\":[],\"videosections\":[]}");
        assertEquals("Tolong periksa koneksi internet kamu", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastResultsShowAsRecentOnTheNextVisit() {
        search("batik");
        // Opened with no query, the screen shows the stored recent results instead of searching.
        SearchActivity again = launch(SearchActivity.class, SearchActivity::start);
        assertEquals("Recent", text(again, R.id.tvLabelResult));
        List<SearchResult> shown = ((SearchAdapter) rows(again).getAdapter()).getItemAll();
        assertEquals(2, shown.size());
        assertEquals(107, (int) shown.get(0).getNews().getId());
        assertEquals("Video: Tutorial Membatik untuk Pemula", shown.get(1).getVideo().getTitle());
    }
}
