/*
 * Search screen that sends a typed query through the presenter, lists mixed news and video
 * results, and loads further pages when the scroll view reaches its bottom. Before any query it
 * shows the last first-page results saved in preferences, labelled as recent. A submit resets
 * paging to page one, and each later page is requested by the scroll listener after page is
 * incremented. The requested flag is set when a request goes out and cleared in showData, so the
 * scroll listener sends at most one page at a time. For page one, showData clears the adapter and
 * stores the list as the recent results.
 */
package com.brirevio.telkomsel.de.feature.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivity;
import com.brirevio.telkomsel.de.helper.AnimationHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.SearchResult;

import java.util.List;

public class SearchActivity extends BaseActivity implements SearchActView, View.OnClickListener {
    private SearchPresenter presenter;
    private RecyclerView rvData;
    private TextView tvLabelResult;
    private SearchView searchView;
    private NestedScrollView nestedScrollView;
    /**
     * Page number of the last request. It starts at 1 and dataFilter resets it, so showData treats
     * page 1 as a fresh result set.
     */
    private int page = 1;
    private int page_size = 5;
    /**
     * True while a search request is outstanding. It stops the scroll listener from sending
     * another page until showData clears it.
     */
    private boolean requested = false;
    private boolean isNoMoreData = false;
    /**
     * Null until the first submit. While null, showData labels the list as recent and the scroll
     * listener does not page.
     */
    private String keyword;
    private SearchAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private PreferenceHelper preferences;
    /**
     * Set from the counts on page 1 and summed on later pages. For example, counts of 5 and 0
     * followed by 5 and 0 give 10 and 0.
     */
    private int total_news = 0, total_video = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setDisplayHome(true);
        preferences = new PreferenceHelper(this);

        // Presenter, adapter and preferences must exist before presenter.onCreate, because it
        // calls initView, which reads preferences and attaches the adapter, and then initListener,
        // which registers on the adapter.
        presenter = new SearchPresenter(this);
        adapter = new SearchAdapter(this);
        presenter.onCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        rvData = (RecyclerView) findViewById(R.id.rvData);
        rvData.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);

        tvLabelResult = (TextView) findViewById(R.id.tvLabelResult);
        nestedScrollView = (NestedScrollView) findViewById(R.id.formContent);

        // cari di recent search dulu
        if(preferences.getList(".RECENT_SEARCH", SearchResult[].class).size()>0){
            // Counts of -1 mark the stored list. Because page is 1 and keyword is null, showData
            // labels it as recent and writes the same list back to preferences.
            showData(preferences.getList(".RECENT_SEARCH", SearchResult[].class), -1 , -1);
        }
    }

    @Override
    public void initListener() {

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the detail screen as opened from search. The flag is set on every tap,
                // including taps on video rows that open nothing.
                DataStorage.setFrom_search(true);
                Gson gson = new Gson();
                // Only news rows (type 0) open a screen, and the news object is passed to it as a
                // JSON string.
                if (adapter.getItem(position).getType() == 0) {
                    DetailNewsActivity.start(SearchActivity.this, gson.toJson(adapter.getItem(position).getNews()));
                }
            }
        });


        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once scrolled to the bottom
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // The check above is true only at the very bottom. For example, content 2000
                    // px tall in an 800 px viewport fires at scrollY 1200.
                    if (!isNoMoreData) {
                        // Blocks repeat firings at the bottom while a page is still loading.
                        if (!requested) {
                            // The recent list has no keyword, so it never pages.
                            if (keyword != null) {
                                // Page is advanced before the request, so showData sees a value
                                // above 1 and appends instead of clearing.
                                page++;
                                requested = true;
                                presenter.search(keyword, page, page_size);
                                showLoadProgress(true);
                            }
                        }
                    }
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * loadProgress is the paging spinner, while formProgress in showFormContent replaces the whole
     * result area during a fresh search.
     */
    private void showLoadProgress(boolean show) {
        if (show) {
            findViewById(R.id.loadProgress).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.loadProgress).setVisibility(View.GONE);
        }
    }

    private void showFormContent(boolean show) {
        if (show) {
            findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            findViewById(R.id.formProgress).setVisibility(View.GONE);
        } else {
            findViewById(R.id.formContent).setVisibility(View.GONE);
            findViewById(R.id.formProgress).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showData(List<SearchResult> datas, int countNews, int countVideo) {

        showLoadProgress(false);

        // A fresh search or the recent list replaces everything and becomes the saved recent list.
        // Later pages add their counts to the running totals.
        if (page == 1) {
            total_news = countNews;
            total_video = countVideo;

            adapter.clear();
            showFormContent(true);
            preferences.putList(".RECENT_SEARCH", datas);
        } else {
            total_news += countNews;
            total_video += countVideo;
        }

        tvLabelResult.setVisibility(View.VISIBLE);
        if (keyword == null) {
            tvLabelResult.setText("Recent");
        } else {
            // The label uses this page's counts. For example, 5 news and 0 videos give "5 search
            // result for" followed by the quoted keyword.
            tvLabelResult.setText((countNews + countVideo) + " search result for \"" + keyword + "\"");
        }

        // Results are appended. On page 1 the adapter was just cleared, so this becomes the whole
        // list.
        adapter.addAll(datas);
        adapter.notifyDataSetChanged();

        // Cleared only here, so the scroll listener can request the next page once this one is
        // shown.
        requested = false;

        if (page == 1) {
            // The entry animation runs only for a fresh list, not when a page is appended.
            AnimationHelper.runLayoutAnimation(rvData, "from_bottom");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);

        MenuItem menuSearchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuSearchItem.getActionView();

        // The query field inside the support SearchView is reached by its appcompat id so its text
        // and hint can be recolored.
        EditText txtSearch = ((EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text));
        txtSearch.setTextColor(getResources().getColor(R.color.textColorPrimary));
        txtSearch.setHintTextColor(getResources().getColor(R.color.textColorSecondary));

        // Expanded and focused at once, so the user can type without first tapping the search
        // icon.
        searchView.setIconified(false);
        searchView.requestFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                dataFilter(s);

                // The result area is hidden after the request is sent, and showData for page 1
                // shows it again.
                showFormContent(false);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }

        });

        // The close button only empties the query text. The results shown stay until the next
        // submit.
        ImageView close = (ImageView) searchView.findViewById(R.id.search_close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText txtSearch = (EditText) SearchActivity.this.findViewById(android.support.v7.appcompat.R.id.search_src_text);
                txtSearch.setText("");
            }
        });

        return true;
    }

    /**
     * Starts a fresh search: page 1, paging re-enabled, and the keyword kept for later pages and
     * for the result label. Setting requested stops scrolling from sending a page while this
     * request is pending.
     */
    public void dataFilter(String data) {
        page = 1;
        requested = true;
        isNoMoreData = false;
        keyword = data;

        presenter.search(data, page, page_size);

    }

}
