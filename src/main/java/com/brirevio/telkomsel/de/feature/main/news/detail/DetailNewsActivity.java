/*
 * Shows one news article, taken either from a JSON News in the "news" extra or, when opened from a
 * link, fetched by a keyword read from the link. presenter.onCreate calls back initView and
 * initListener, so the views exist before showData fills them. Related articles are requested by
 * keyword in both cases and arrive in showDataOthers or noDataOthers. Bookmarks are kept in
 * PreferenceHelper twice: as a per-article int flag and as a shared ".BOOKMARK" list of
 * SearchResult entries, which are toggled together. Static DataStorage flags set by start and by
 * search decide where back navigation leads.
 */
package com.brirevio.telkomsel.de.feature.main.news.detail;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.news.news.NewsAdapter;
import com.brirevio.telkomsel.de.helper.AnimationHelper;
import com.brirevio.telkomsel.de.helper.FontHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.SearchResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DetailNewsActivity extends BaseActivity implements DetailNewsView, View.OnClickListener{
    private DetailNewsPresenter presenter;

    private RecyclerView rvData;
    private LinearLayoutManager mLayoutManager;
    private NewsAdapter adapter;

    private TextView tvTitle;
    private TextView tvAuthor;
    private WebView webContent;
    private ImageView imgFeatured;
    private ImageButton ibBookmark;
    private ImageButton ibShare;
    private TextView tvLabelOthers;

    private PreferenceHelper preferences;

    private News news;
    /** The from_main_act flag as it was when this screen opened; back reads this copy. */
    private boolean fromMainAct;

    /**
     * Sets the shared from_main_act flag before launching, so the new screen captures true in
     * onCreate; data must be a News serialised as JSON.
     */
    public static void start(Context context, String data) {
        DataStorage.setFrom_main_act(true);

        Intent intent = new Intent(context, DetailNewsActivity.class);
        intent.putExtra("news", data);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_news);
        setDisplayHome(true);

        preferences = new PreferenceHelper(this);
        // Read before anything else because the shared flag can be reset by another instance's
        // onDestroy, for example when a related-item click finishes this screen after starting the
        // next one.
        fromMainAct = DataStorage.isFrom_main_act();
        presenter = new DetailNewsPresenter(this);
        adapter = new NewsAdapter(this, false, 101);

        // Must follow the adapter's creation, because initView attaches the adapter to the list,
        // and must precede showData, which writes into the views found here.
        presenter.onCreate(this);

        String data = getIntent().getStringExtra("news");
        Gson gson = new Gson();
        if(data == null) {
            // Opened from a link: the last path segment is the article keyword
            String url = getIntent().getData().toString().replace("/index.php","");
            String id = url.split("/")[url.split("/").length-1];
            news = new News();
            news.setKeyword(id);
            // Until the detail arrives, news holds only the keyword and no id or title; showData
            // later replaces it with the fetched article.
            presenter.getDetailArticle(news);
        } else {
            news  = gson.fromJson(data, News.class);
            showData(news);
        }

        // Both paths send the keyword, so the related list loads at the same time as the detail,
        // not after it.
        presenter.getRelatedNews(news);
    }

    private void animPreLoaded() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFormContent(true);
            }
        }, 500);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void initView() {
        rvData = (RecyclerView) findViewById(R.id.rvData);
        // Nested scrolling is turned off so the list moves with its enclosing scroll container
        // instead of scrolling on its own.
        rvData.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAuthor = (TextView) findViewById(R.id.tvAuthor);
        webContent = (WebView) findViewById(R.id.webContent);
        imgFeatured = (ImageView) findViewById(R.id.imgFeatured);
        tvLabelOthers = (TextView) findViewById(R.id.tvLabelOthers);

        // On tablets the featured image gets a taller fixed height from a dimension resource.
        if (getResources().getBoolean(R.bool.isTablet)){
            double heightImg = getResources().getDimension(R.dimen.imageview_height_two);
            imgFeatured.getLayoutParams().height = (int) heightImg;
        }

        tvTitle.setTypeface(FontHelper.fontBold(this));
        tvLabelOthers.setTypeface(FontHelper.fontBold(this));

        ibBookmark = (ImageButton) findViewById(R.id.ibBookmark);
        ibShare = (ImageButton) findViewById(R.id.ibShare);

        webContent.setScrollbarFadingEnabled(true);
        // JavaScript and DOM storage are enabled so scripts and embedded frames inside the article
        // HTML can run.
        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.getSettings().setDomStorageEnabled(true);
        webContent.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webContent.setLongClickable(true);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // never starts.
        webContent.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void initBookmark() {
        // The key is built from the article id; for id 42 it is ".BOOKMARKED42_news". A value of 1
        // means bookmarked, and any other value shows the empty icon.
        int status = preferences.getInt(".BOOKMARKED"+ news.getId()+"_news");
        setBookmark(status);
    }

    private void updateBookmark() {
        int status = preferences.getInt(".BOOKMARKED"+ news.getId()+"_news");
        // The flag, the icon and the shared list are changed in one step so that they stay in
        // agreement.
        if (status == 1) {
            preferences.putInt(".BOOKMARKED"+ news.getId()+"_news", 0);
            setBookmark(0);
            addOrRemoveBookmark(0);
        } else {
            preferences.putInt(".BOOKMARKED"+ news.getId()+"_news", 1);
            setBookmark(1);
            addOrRemoveBookmark(1);
        }
    }

    private void setBookmark(int status) {
        if (status == 1) {
            ibBookmark.setBackground(getResources().getDrawable(R.drawable.ic_bookmark));
        } else {
            ibBookmark.setBackground(getResources().getDrawable(R.drawable.ic_unbookmark));
        }
    }

    private void showLoadProgress(boolean show){
        if (show){
            findViewById(R.id.loadProgress).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.loadProgress).setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // onClick handles both buttons; they only act once formContent is shown.
        ibBookmark.setOnClickListener(this);
        ibShare.setOnClickListener(this);

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Gson gson = new Gson();
                // The tapped item is serialised back to JSON and opened through start, and this
                // screen finishes, so the back stack holds one detail screen.
                DetailNewsActivity.start(DetailNewsActivity.this, gson.toJson(adapter.getItem(position)));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        View form = findViewById(R.id.formContent);
        // Before showData runs, news may hold only a keyword, so acting on it could bookmark or
        // share an article without an id or title.
        if (form.getVisibility() == View.GONE) return;

        switch (v.getId()) {
            case R.id.ibBookmark:
                updateBookmark();
                break;
            case R.id.ibShare:
                sharingToSocialMedia("", true);
                break;
        }
    }

    private void addOrRemoveBookmark(int status) {
        List<SearchResult> list_news = new ArrayList<>();
        // A null result means nothing has been stored yet, so the list starts empty.
        if (preferences.getList(".BOOKMARK", SearchResult[].class) != null) {
            list_news.addAll(preferences.getList(".BOOKMARK", SearchResult[].class));
        }

        boolean found = false;
        SearchResult temp = new SearchResult();
        // Type 0 marks a news entry; only such entries are compared by news id below.
        temp.setType(0);
        temp.setNews(news);

        if (list_news.size() != 0) {

            for (SearchResult tmp : list_news) {
                if (tmp.getType() != 1) {
                    if (tmp.getNews().getId().equals(news.getId())) {
                        // The loop breaks right after the removal, because continuing a for-each
                        // loop after removing from the list would throw
                        // ConcurrentModificationException.
                        list_news.remove(tmp);
                        found = true;
                        break;
                    }
                }
            }

            // The list is toggled by whether a match was found, not by status: a matching entry is
            // removed, otherwise the new entry is appended.
            if(!found){
                list_news.add(temp);
            }

            preferences.putList(".BOOKMARK", list_news);
        } else {
            list_news.add(temp);
            preferences.putList(".BOOKMARK", list_news);
        }

        // The toast text depends on status alone, not on what happened to the list.
        if (status == 1) {
            infoToast("Telah ditambahkan ke bookmark");
        } else {
            infoToast("Telah dihapus dari bookmark");
        }
    }

    @Override
    public void showDataOthers(List<News> data) {
        showLoadProgress(false);
        // The progress indicator is hidden either way; the "others" label stays hidden when no
        // related items come back.
        if (data.size() > 0) {
            tvLabelOthers.setVisibility(View.VISIBLE);
            adapter.addAll(data);
            adapter.notifyDataSetChanged();
            AnimationHelper.runLayoutAnimation(rvData, "from_bottom");
        }
    }

    @Override
    public void noDataOthers() {
        showLoadProgress(false);
    }

    @Override
    public void showData(News news) {
        // Tracking uses the article passed in. The field is then replaced so that bookmarks and
        // sharing work on the full article, including the id that a link-opened screen lacked.
        presenter.initTracking(news);
        this.news = news;
        initBookmark();

        Picasso.with(this)
                .load(news.getMainImage())
                .placeholder(R.drawable.loop_logo_placeholder)
                .into(imgFeatured);

        imgFeatured.setPadding(0,0,0,0);

        tvTitle.setText(news.getTitle());
        tvAuthor.setText(news.getAuthor()+" - "+news.getPublished());

        // The CSS scales images to the page width, fixes iframes at height 200 and sets the text,
        // background and link colours.
        String head = "<HTML><head><style  type=\"text/css\">" +
                "body,h1{color: #292929;background-color: #f2f2f2;  }" +
                "img{display: inline;height: auto;max-width: 100%;}" +
                "iframe{height: 200;max-width: 100%;}" +
                "a{color: #be1c25;}" +
                "</style></head><body>";
        String body = head+news.getContext()+"</body></HTML>";

        // The article HTML is loaded as UTF-8 with an empty base URL.
        webContent.loadDataWithBaseURL("", body, "text/html", "utf-8", null);

        showFormContent(true);
    }

    private void showFormContent(boolean show){
        if(show){
            findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            findViewById(R.id.formProgress).setVisibility(View.GONE);
        } else {
            findViewById(R.id.formContent).setVisibility(View.GONE);
            findViewById(R.id.formProgress).setVisibility(View.VISIBLE);
        }
    }

    public void sharingToSocialMedia (String pkgName,  boolean all) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The shared text is the title, a blank line, then the article URL.
        String shareBodyText = news.getTitle()+"\n\n"+news.getUrl();
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(intent, "Bagikan artikel"));
    }

    private boolean checkAppInstall(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected boolean isActivityRunning(Class activityClass) {
        ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();

        // The search flag is cleared as soon as it is read, so it affects only one back press.
        if (DataStorage.isFrom_search()) {
            DataStorage.setFrom_search(false);
            finish();
        } else {
            // A screen opened without start, such as from a link, sends the user to MainActivity;
            // one opened through start just closes.
            if (!fromMainAct) {
                MainActivity.start(this);
            } else {
                finish();
            }
        }
    }



    @Override
    public void onDestroy(){
        super.onDestroy();

        // The flag is cleared so that a later launch that does not go through start reads false.
        DataStorage.setFrom_main_act(false);
    }
}
