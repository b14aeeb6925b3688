/*
 * Covers the video detail screen opened from the video list and from a link, checking the embedded
 * YouTube player, related items, bookmarking and sharing. It reuses fetch, launch, text and the
 * back-press check from the news detail test, so both detail screens are held to the same launch
 * and back behaviour. open picks video 201 out of a related-video answer and passes it through
 * DetailVideoActivity.start as JSON, as the list does.
 */
package com.brirevio.telkomsel.de.feature.main.news.video;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.SearchResult;
import com.brirevio.telkomsel.de.network.RequestManager;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.backOnTheFirstRelatedRowFinishesWithoutOpeningMain;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.fetch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailVideoActivityTest {

    /** Answers that came after the case had ended would run in the next case's setup. */
    @After
    public void tearDown() {
        TestApp.waitForRequests();
    }

    /** Video 201 as the video list gives it, opened with DetailVideoActivity.start. */
    private static DetailVideoActivity open() {
        // Stays null when no item in the answer has id 201. Gson then writes "null", and the
        // screen gets no video to show.
        News video = null;
        // The related-video request serves here as the source of a list item.
        for (News n : new Gson().fromJson(fetch(cb -> RequestManager.getRelatedVideo(cb, 102,
                Arrays.asList("video", "", ""))), News[].class)) {
            // If the id appears more than once, the last match is kept.
            if (n.getId() == 201) video = n;
        }
        String json = new Gson().toJson(video);
        DetailVideoActivity a = launch(DetailVideoActivity.class, c -> DetailVideoActivity.start(c, json));
        // Same loading signal as the article screen: once the spinner is gone, its requests have
        // answered.
        TestApp.waitFor(() -> a.findViewById(R.id.loadProgress).getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void playerCuesTheItemsVideoAndRelatedItemsAreAsked() {
        DetailVideoActivity a = open();
        YouTubePlayerView player = (YouTubePlayerView) a.findViewById(R.id.mainPlayer);
        // The player takes the id asynchronously, so it is polled before it is compared.
        TestApp.waitFor(() -> player.getVideoId() != null);
        assertEquals("aaaaaaaaaaa", player.getVideoId());
        // The video is cued, not started: its id is loaded while playback stays off.
        assertFalse(player.isPlaying());
        // The web view stays hidden for an item whose content is a video.
        assertEquals(View.GONE, a.findViewById(R.id.webView).getVisibility());
        assertEquals("Video: Review Ponsel Gaming Terbaru", text(a, R.id.tvTitle));
        // Related items share its category and leave it out: the data has no other video there.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rvData)).getAdapter().getItemCount());
        // With no related items, the "others" label is hidden too.
        assertEquals(View.GONE, a.findViewById(R.id.tvLabelOthers).getVisibility());
    }

    @Test
    public void openedFromALinkLoadsTheVideoByItsKeyword() {
        DetailVideoActivity a = openFromLink();
        YouTubePlayerView player = (YouTubePlayerView) a.findViewById(R.id.mainPlayer);
        TestApp.waitFor(() -> player.getVideoId() != null);
        assertEquals("aaaaaaaaaaa", player.getVideoId());
        assertEquals("Video: Review Ponsel Gaming Terbaru", text(a, R.id.tvTitle));
    }

    private static DetailVideoActivity openFromLink() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://portal.example/video/video-review-ponsel-gaming/index.php"));
        return Robolectric.buildActivity(DetailVideoActivity.class, link).setup().get();
    }

    @Test
    public void backOnARelatedVideoFinishesWithoutOpeningMain() {
        // Only a screen opened from a link has related videos: the data has one video per category.
        backOnTheFirstRelatedRowFinishesWithoutOpeningMain(openFromLink());
    }

    @Test
    public void bookmarkAndShare() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        DetailVideoActivity a = open();
        a.findViewById(R.id.ibBookmark).performClick();
        // Same flag scheme as articles: id 201 gives ".BOOKMARKED201_news", and the entry is
        // stored with type 0 like an article.
        assertEquals(1, prefs.getInt(".BOOKMARKED201_news"));
        SearchResult saved = prefs.getList(".BOOKMARK", SearchResult[].class).get(0);
        assertEquals(0, saved.getType());
        assertEquals(201, (int) saved.getNews().getId());
        assertEquals("Telah ditambahkan ke bookmark", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ibBookmark).performClick();
        // The second click removes the entry again.
        assertTrue(prefs.getList(".BOOKMARK", SearchResult[].class).isEmpty());

        a.findViewById(R.id.ibShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("Bagikan Video", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The shared link ends at the slug, without the file name the link case opens with.
        assertEquals("Video: Review Ponsel Gaming Terbaru\n\nhttps://portal.example/video/video-review-ponsel-gaming",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
