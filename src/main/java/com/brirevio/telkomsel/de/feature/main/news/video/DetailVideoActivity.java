/*
 * Shows one news item as either a YouTube video or an embedded web page, with its title, date, an
 * optional banner, a related list, bookmarking and sharing. onCreate takes the item from the
 * "news" JSON extra, or builds one from the last path segment of an opening link, then asks the
 * presenter for it and its extras. The presenter answers through showNews, showBanner and
 * showOthers. Bookmark state lives in PreferenceHelper under a per-item flag and a shared
 * ".BOOKMARK" list. The static DataStorage flags from_main_act and from_search decide where the
 * back button leads.
 */
package com.brirevio.telkomsel.de.feature.main.news.video;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.home.list.VideoListAdapter;
import com.brirevio.telkomsel.de.helper.FontHelper;
import com.brirevio.telkomsel.de.helper.FullscreenHelper;
import com.brirevio.telkomsel.de.helper.AnimationHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Banner;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.model.SearchResult;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DetailVideoActivity extends BaseActivity implements NewsVideoView, View.OnClickListener {

    private NewsVideoPresenter presenter;
    private YouTubePlayerView youTubePlayer;
    private LinearLayoutManager layoutManager;
    private RecyclerView relatedList;

    private VideoListAdapter relatedAdapter;
    private News news;
    private ImageButton shareBannerButton;
    private ImageButton bookmarkButton;
    private ImageView bannerImage;
    /**
     * Set only by showBanner. The banner share and banner image listeners read it, so they depend
     * on showBanner having run first.
     */
    Banner banner;

    private TextView titleView;
    private TextView authorView;

    private WebView webView;
    /**
     * The one address the web view may load by itself. shouldOverrideUrlLoading intercepts every
     * other navigation.
     */
    String currentUrl = "";

    private TextView othersLabel;

    private PreferenceHelper storage;
    /**
     * Copied from DataStorage in onCreate so that later changes to the static flag do not affect
     * this screen's back behaviour.
     */
    private boolean fromMainAct;

    public static void start(Context context, String newsJson) {
        // The screen keeps this flag as it was when it opened, and onBackPressed reads that: while
        // it is set, back finishes instead of starting MainActivity. onDestroy clears it.
        DataStorage.setFrom_main_act(true);
        Intent starter = new Intent(context, DetailVideoActivity.class);
        starter.putExtra("news", newsJson);
        context.startActivity(starter);
    }

    /**
     * Built at field initialisation with this activity, and driven only by the player's fullscreen
     * listener.
     */
    private FullscreenHelper fullscreenHelper = new FullscreenHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_video);

        // Hides the status bar for the whole screen, not only while the player is fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setupToolbar(true);

        storage = new PreferenceHelper(this);
        // When the screen is opened through start, this is true. When it is opened any other way,
        // it holds whatever value was last set, which onDestroy resets to false.
        fromMainAct = DataStorage.isFrom_main_act();

        presenter = new NewsVideoPresenter(this);
        // The adapter must exist before attachView, because initViews attaches it to the list and
        // setListeners registers its item click listener.
        relatedAdapter = new VideoListAdapter(this, false, 101);
        presenter.attachView(this);

        String newsJson = getIntent().getStringExtra("news");
        Gson gson = new Gson();

        // Opened from a link: the last path segment is used as keyword
        if (newsJson == null) {
            // Example: data "a/b/index.php/news/abc" becomes "a/b/news/abc", and the last segment
            // "abc" is the keyword. A trailing slash still yields "abc", because split drops
            // trailing empty strings.
            String url = getIntent().getData().toString().replace("/index.php", "");
            String keyword = url.split("/")[url.split("/").length - 1];
            news = new News();
            news.setKeyword(keyword);
        } else {
            news = gson.fromJson(newsJson, News.class);
        }

        // Both requests use the same item. When only a keyword is known, loadNews is what fills in
        // the rest, through showNews.
        presenter.loadNews(news);
        presenter.loadExtras(news);
    }

    private void setupFullscreen() {
        // Entering fullscreen forces landscape, lets FullscreenHelper take the window fullscreen
        // and hides the toolbar. Exiting reverses all three steps, returning to portrait.
        youTubePlayer.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerExitFullScreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullscreenHelper.exitFullScreen();
                findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            }

            @Override
            public void onYouTubePlayerEnterFullScreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullscreenHelper.enterFullScreen();
                findViewById(R.id.toolbar).setVisibility(View.GONE);
            }
        });
    }

    /**
     * BaseView's setup hooks. The views are set up by initViews and setListeners, which the
     * presenter's attachView runs, so these have nothing left to do.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        youTubePlayer = (YouTubePlayerView) findViewById(R.id.mainPlayer);
        webView = (WebView) findViewById(R.id.webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.equalsIgnoreCase(currentUrl)) {
                    return false;
                }
                // intent:// links are opened in the Instagram app, or in a browser if it is missing
                if (url.contains("intent")) {
                    String parsedUrl = url.split("#")[0];
                    parsedUrl = parsedUrl.replace("intent://", "");
                    if (!(parsedUrl.startsWith("https://") || parsedUrl.startsWith("http://"))) {
                        parsedUrl = "http://".concat(parsedUrl);
                    }

                    Uri webpage = Uri.parse(parsedUrl);
                    Intent app = new Intent(Intent.ACTION_VIEW, webpage);
                    // The target package is set so the link opens in that app. When the app is
                    // missing, ActivityNotFoundException sends the same address to
                    // openExternalUrl.
                    app.setPackage("com.instagram.android");

                    try {
                        startActivity(app);

                    } catch (ActivityNotFoundException e) {
                        openExternalUrl(parsedUrl);
                    }
                }

                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equalsIgnoreCase(currentUrl)) {
                    return false;
                }
                return true;
            }
        });

        // Swallows move events so the embedded page cannot be scrolled
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Uses a cached copy whenever one exists, even an expired one, and goes to the network
        // only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the embedded page start media without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Registered as a lifecycle observer so the player follows the activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayer);

        relatedList = (RecyclerView) findViewById(R.id.rvData);
        // Nested scrolling is off so the list does not handle nested scroll events itself.
        relatedList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        relatedList.setLayoutManager(layoutManager);
        relatedList.setAdapter(relatedAdapter);

        shareBannerButton = (ImageButton) findViewById(R.id.ibShareBanner);

        titleView = (TextView) findViewById(R.id.tvTitle);
        authorView = (TextView) findViewById(R.id.tvAuthor);

        bannerImage = (ImageView) findViewById(R.id.imgBanner);

        othersLabel = (TextView) findViewById(R.id.tvLabelOthers);

        titleView.setTypeface(FontHelper.getTypeface(this));
        othersLabel.setTypeface(FontHelper.getTypeface(this));

        bookmarkButton = (ImageButton) findViewById(R.id.ibBookmark);
    }

    @Override
    public void showBanner(Banner model) {
        banner = model;
        // Picasso fetches the banner image asynchronously into bannerImage. The banner block is
        // made visible only once a banner has been delivered.
        Picasso.with(this).load(banner.getBanner()).into(bannerImage);
        findViewById(R.id.formBanner).setVisibility(View.VISIBLE);
    }

    @Override
    public void showOthers(List<News> results) {
        // The loading indicator is hidden even when the list is empty. The label, items and entry
        // animation appear only when there is at least one result.
        showLoading(false);

        if (results.size() > 0) {
            othersLabel.setVisibility(View.VISIBLE);
            relatedAdapter.setItems(results);
            relatedAdapter.refresh();
            AnimationHelper.runLayoutAnimation(relatedList, "from_bottom");
        }

    }

    @Override
    public void hideLoading() {
        showLoading(false);
    }

    @Override
    public void showNews(News news) {
        // The presenter is told first. this.news is then replaced before loadBookmarkState,
        // because the bookmark key is built from this.news's id.
        presenter.onNewsLoaded(news);
        this.news = news;

        loadBookmarkState();

        titleView.setText(news.getTitle());
        authorView.setText(news.getPublished());

        // Showing the content also enables the share and bookmark buttons, because onClick ignores
        // taps while formContent is GONE.
        showContent(true);

        if (news.getVideos() != null) {
            getLifecycle().addObserver(youTubePlayer);
            youTubePlayer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    // The video id is the text after "v=". For example, "…watch?v=abc123" gives
                    // "abc123".
                    String videoId = news.getVideos().split("v=")[1];
                    // The video starts at 0 seconds and is paused straight away, so it waits for
                    // the user. Fullscreen handling is attached once the player is ready.
                    YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, DetailVideoActivity.this.getLifecycle(), videoId, 0f);
                    youTubePlayer.pause();

                    setupFullscreen();
                }
            });
            youTubePlayer.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            youTubePlayer.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // currentUrl is assigned before loadUrl so that the web view client lets this load
            // through.
            currentUrl = "https://www.instagram.com/p/" + news.getInstagram_code() + "/";
            webView.loadUrl(currentUrl);
        }
    }

    @Override
    public void setListeners() {
        // onClick handles both buttons.
        bookmarkButton.setOnClickListener(this);
        findViewById(R.id.ibShare).setOnClickListener(this);

        relatedAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Gson gson = new Gson();
                // The related item is serialised back to JSON and opened in a fresh instance of
                // this screen, and the current instance is finished.
                DetailVideoActivity.start(DetailVideoActivity.this, gson.toJson(relatedAdapter.getItem(position)));
                DetailVideoActivity.this.finish();
            }
        });

        shareBannerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared text is the banner title, a blank line, then the banner URL.
                shareText("Bagikan Spanduk", banner.getTitle() + "\n\n" + banner.getUrl());
            }
        });

        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the presenter is told, MainActivity is opened with a Notification carrying
                // the banner URL as JSON in the "inbox" extra.
                presenter.onBannerClicked();
                Notification notification = new Notification();
                notification.setUrl(banner.getUrl());

                Gson gson = new Gson();
                Intent _intent = new Intent(DetailVideoActivity.this, MainActivity.class);
                _intent.putExtra("inbox", gson.toJson(notification));
                startActivity(_intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the player is fullscreen, back only leaves fullscreen and the screen stays open.
        if (youTubePlayer.isFullScreen()) {
            youTubePlayer.exitFullScreen();
        } else {
            super.onBackPressed();

            // After super.onBackPressed there are three cases. If the search flag is set, it is
            // cleared and the screen finishes. If the screen was not opened through start,
            // MainActivity is started. Otherwise the screen simply finishes.
            if (DataStorage.isFrom_search()) {
                DataStorage.setFrom_search(false);
            } else if (!fromMainAct) {
                MainActivity.start(this);
                return;
            }

            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until showNews has made the content visible, because news may still
        // hold only a keyword.
        if (findViewById(R.id.formContent).getVisibility() == View.GONE) return;

        switch (view.getId()) {
            case R.id.ibShare:
                shareText("Bagikan Video", news.getTitle() + "\n\n" + news.getUrl());
                break;
            case R.id.ibBookmark:
                toggleBookmark();
                break;
        }
    }

    private void toggleBookmark() {
        // The per-item flag key is built from the item id, so id 42 uses ".BOOKMARKED42_news". A
        // value of 1 means bookmarked, and anything else, including a missing entry, means not
        // bookmarked.
        if (storage.getInt(".BOOKMARKED" + news.getId() + "_news") == 1) {
            storage.putInt(".BOOKMARKED" + news.getId() + "_news", 0);

            setBookmarkIcon(0);
            updateBookmarkList(0);
        } else {
            storage.putInt(".BOOKMARKED" + news.getId() + "_news", 1);

            setBookmarkIcon(1);
            updateBookmarkList(1);
        }
    }

    /**
     * Toggles the item's entry in the ".BOOKMARK" list by matching its id. status only picks the
     * message, so the list stays in step with the per-item flag only while the two already agree.
     */
    private void updateBookmarkList(int status) {
        boolean exists = false;
        List<SearchResult> bookmarks = new ArrayList<>();
        if (storage.getList(".BOOKMARK", SearchResult[].class) != null) {
            bookmarks.addAll(storage.getList(".BOOKMARK", SearchResult[].class));
        }

        SearchResult searchResult = new SearchResult();
        searchResult.setType(0);
        searchResult.setNews(news);

        if (bookmarks.size() != 0) {
            for (SearchResult bookmark : bookmarks) {
                // Entries of type 1 are skipped, so their getNews is never read. Only type-0
                // entries, which hold news, are compared by id.
                if (bookmark.getType() != 1) {
                    if (bookmark.getNews().getId().equals(news.getId())) {
                        // The loop breaks right after the removal, so iteration never continues
                        // over the changed list, and only the first match is removed.
                        bookmarks.remove(bookmark);
                        exists = true;
                        break;
                    }
                }
            }

            if (!exists) {
                bookmarks.add(searchResult);
            }

        } else {
            bookmarks.add(searchResult);
        }

        // The whole list is written back, replacing the stored one, even when it was empty before.
        storage.putList(".BOOKMARK", bookmarks);

        showMessage(status == 1 ? "Telah ditambahkan ke bookmark" : "Telah dihapus dari bookmark");
    }

    private void loadBookmarkState() {
        if (storage.getInt(".BOOKMARKED" + news.getId() + "_news") == 1) {
            setBookmarkIcon(1);
        } else {
            setBookmarkIcon(0);
        }
    }

    /**
     * Any status other than 1 shows the unbookmarked icon.
     */
    private void setBookmarkIcon(int status) {
        if (status == 1) {
            bookmarkButton.setBackground(getResources().getDrawable(R.drawable.ic_bookmark));
        } else {
            bookmarkButton.setBackground(getResources().getDrawable(R.drawable.ic_unbookmark));
        }
    }

    /**
     * Swaps the whole content block against the full-screen progress view. The smaller
     * loadProgress indicator is controlled separately by showLoading.
     */
    private void showContent(boolean show) {
        if (show) {
            findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            findViewById(R.id.formProgress).setVisibility(View.GONE);
        } else {
            findViewById(R.id.formContent).setVisibility(View.GONE);
            findViewById(R.id.formProgress).setVisibility(View.VISIBLE);
        }
    }

    private void showLoading(boolean show) {
        if (show) {
            findViewById(R.id.loadProgress).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.loadProgress).setVisibility(View.GONE);
        }
    }

    public void openExternalUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task. When no app can open the
            // address, a toast is shown and the exception is logged instead of being thrown.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application can handle this request." +
                    " Please install a web browser or check your URL.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public void shareText(String title, String textToShare) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, textToShare);
        // A chooser is always shown with the given title, even when only one app can receive plain
        // text.
        startActivity(Intent.createChooser(intent, title));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Closes the player's menu on every configuration change, such as a rotation when
        // fullscreen is entered or left.
        youTubePlayer.getPlayerUiController().getMenu().dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released when the screen is destroyed.
        youTubePlayer.release();

        // The static flag is cleared so that a later instance not opened through start sees false.
        DataStorage.setFrom_main_act(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
