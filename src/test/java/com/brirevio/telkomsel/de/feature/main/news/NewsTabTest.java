/*
 * Drives the news tab of the main screen under Robolectric and checks what its pages show against
 * the test backend. Each case builds MainActivity, switches the bottom navigation to the news tab,
 * then reads the ViewPager's current page and its RecyclerView. Article lists arrive from
 * asynchronous requests, so every read waits through TestApp.waitFor. Two cases first write a LOOP
 * DAILY list into preferences under ".regular102", so the page starts from that cache before
 * scrolling for the next page or pulling to refresh. The static rows, row and title helpers are
 * shared with the notification tab test, which uses the same layout ids.
 */
package com.brirevio.telkomsel.de.feature.main.news;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.TestMainApplication;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.home.HomeTabTest;
import com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivity;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.News;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brirevio.telkomsel.de.feature.main.home.HomeTabTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The news tab: category tabs over article lists paged on scroll and pulled to refresh. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    private MainActivity main;
    /**
     * Set by showNewsTab and dereferenced by currentPage, so a case must call showNewsTab before
     * asking for a page.
     */
    private NewsHolderFragment holder;

    @Before
    public void openNewsTab() {
        HomeTabTest.resetShared();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers that came after the case had ended would run in the next case's setup. */
    @After
    public void tearDown() {
        TestApp.waitForRequests();
    }

    @Test
    public void categoryTabsEachListTheirArticlesAndATapOpensTheArticle() {
        showNewsTab();
        TabLayout tabs = (TabLayout) holder.getView().findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        // Labels are collected in tab order, so the assertion checks their order as well as their
        // text.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("LOOP DAILY", "TECHNO & GAMES", "ENTERTAINMENT", "LIFESTYLE & FASHION", "SPORTTAINMENT"), titles);

        View page = currentPage();
        // Five rows is the first LOOP DAILY page the backend serves. Waiting on the count avoids
        // reading a row before the list is filled.
        TestApp.waitFor(() -> rows(page) == 5);
        assertEquals("Timnas U-23 Lolos ke Semifinal", title(page, 0));

        // Selecting the tab must move the pager too, and the index check on the next line proves
        // the two are linked.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) holder.getView().findViewById(R.id.viewpager)).getCurrentItem());
        View techno = currentPage();
        TestApp.waitFor(() -> rows(techno) == 4);
        assertEquals("Lima Game Mobile Terbaru Bulan Ini", title(techno, 0));

        // started is called with null before the tap and with DetailNewsActivity after it,
        // bracketing the launch this click makes.
        HomeTabTest.started(null);
        row(techno, 1).performClick();
        // The article reaches the detail screen as JSON in the "news" extra, and field pulls one
        // key out of it. Row 1 of TECHNO & GAMES is expected to carry this title.
        String json = HomeTabTest.started(DetailNewsActivity.class).getStringExtra("news");
        assertEquals("Cara Merawat Baterai Ponsel Agar Awet", field(json, "title"));
    }

    @Test
    public void scrollingToTheBottomAsksForTheNextPageWithoutDoubling() {
        // A short first page cached earlier: the next one is page 2, which the server has empty.
        cacheOldArticles(5);
        showNewsTab();
        View page = currentPage();
        TestApp.waitFor(() -> rows(page) == 5);
        NestedScrollView scroll = (NestedScrollView) page.findViewById(R.id.nestedScroll);
        // Worked example: content 1200 px tall in an 800 px viewport gives bottom 400, the last
        // reachable offset. Scrolling there is what asks for the next page.
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        // With bottom at 0 or less the list fits on screen and scrollTo would not move, so no page
        // would be asked for and the case would prove nothing.
        assertTrue("list shorter than the screen", bottom > 0);
        scroll.scrollTo(0, bottom);
        // The spinner is checked right after the scroll, before any answer can arrive.
        assertEquals(View.VISIBLE, page.findViewById(R.id.loadProgress).getVisibility());
        TestApp.waitFor(() -> page.findViewById(R.id.loadProgress).getVisibility() == View.GONE);
        // Page 2 is empty, so the count stays 5 and the first row is still the cached one. A
        // doubled request or a re-added first page would change either.
        assertEquals(5, rows(page));
        assertEquals("Berita Lama", title(page, 0));
    }

    @Test
    public void pullToRefreshReplacesTheCachedListWithTheServersFirstPage() {
        cacheOldArticles(1);
        showNewsTab();
        View page = currentPage();
        assertEquals(1, rows(page));
        assertEquals("Berita Lama", title(page, 0));

        // Pulling the swipe container asks for the first page again, in place of the one cached
        // row.
        HomeTabTest.pull(page.findViewById(R.id.swipe_container));
        TestApp.waitFor(() -> rows(page) == 5);
        assertEquals("Timnas U-23 Lolos ke Semifinal", title(page, 0));
        // The refreshed list is written back under the same key, so a later visit starts from the
        // server's five articles rather than the one old entry.
        List<News> cached = new PreferenceHelper(main).getList(".regular102", News[].class);
        assertEquals(5, cached.size());
    }

    // ---------------------------------------------------------------- helpers

    /** The LOOP DAILY list as an earlier visit cached it: count copies of an old article. */
    private static void cacheOldArticles(int count) {
        // The image URL is built from the test backend's base URL, so loading it goes to the test
        // server.
        String article = "{\"title\":\"Berita Lama\",\"author\":\"Redaksi\",\"published\":\"2026-01-01 10:00:00\",\"excerpt\":\"Lama\","
                + "\"main_image\":\"" + TestMainApplication.backend().baseUrl() + "/img/old.png\",\"like\":1,\"comment\":0,\"categories\":[{\"name\":\"Loop Daily\",\"slug\":\"loop-daily\"}]}";
        String[] list = new String[count];
        // Fills the array with count equal copies. Count 1 gives "[a]" and count 5 gives
        // "[a,a,a,a,a]"; 0 would store "[]".
        Arrays.fill(list, article);
        // Writes through the application context, so it works before MainActivity exists.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putString(".regular102", "[" + String.join(",", list) + "]");
    }

    private void showNewsTab() {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_news);
        // The fragment is looked up only after this wait, because selecting the item need not
        // place it at once.
        TestApp.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof NewsHolderFragment);
        holder = (NewsHolderFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    private View currentPage() {
        ViewPager pager = (ViewPager) holder.getView().findViewById(R.id.viewpager);
        NewsHolderAdapter pages = (NewsHolderAdapter) pager.getAdapter();
        // A page fragment's view stays null until the pager has created it. The wait covers that
        // before getView is returned.
        TestApp.waitFor(() -> pages.getItem(pager.getCurrentItem()).getView() != null);
        return pages.getItem(pager.getCurrentItem()).getView();
    }

    /** Rows of the page's list (R.id.rvData). */
    public static int rows(View page) {
        // Counts adapter items, not laid-out views, so rows off screen are included.
        return ((RecyclerView) page.findViewById(R.id.rvData)).getAdapter().getItemCount();
    }

    public static View row(View page, int position) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rvData);
        // A view holder exists only for a position that has been laid out. The wait lets layout
        // catch up before the row is read.
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String title(View page, int position) {
        // Relies on each row layout holding R.id.tvTitle; the notification pages use the same id.
        return ((TextView) row(page, position).findViewById(R.id.tvTitle)).getText().toString();
    }
}
