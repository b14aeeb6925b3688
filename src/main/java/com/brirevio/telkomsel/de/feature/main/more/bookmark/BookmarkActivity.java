/*
 * Shows the bookmarked news and video entries saved in preferences as a list, newest first, and
 * opens the news detail screen when a news entry is tapped. onResume reads the stored ".BOOKMARK"
 * array each time the screen returns to the front and hands it to showData. showData refills the
 * adapter, runs the entry animation and shows or hides the empty-list message. The adapter is
 * created in onCreate before presenter.onCreate, and initView attaches that same adapter to the
 * RecyclerView, so showData fills the list that is on screen.
 */
package com.brirevio.telkomsel.de.feature.main.more.bookmark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.Collections;
import java.util.List;

public class BookmarkActivity extends BaseActivity implements BookmarkView, View.OnClickListener {

    private BookmarkPresenter presenter;
    private BookmarkAdapter adapter;
    private LinearLayoutManager mLayoutManager;

    private RecyclerView rvData;
    private PreferenceHelper preferences;

    private TextView toolbarTitle;

    /**
     * Static entry point, so callers with any Context can open this screen without building the
     * Intent themselves.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BookmarkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        setDisplayHome(true);

        preferences = new PreferenceHelper(this);
        presenter = new BookmarkPresenter(this);
        adapter = new BookmarkAdapter(this);

        presenter.onCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the list here rather than in onCreate means bookmarks added or removed on other
        // screens appear when the user comes back.
        List<SearchResult> res = preferences.getList(".BOOKMARK", SearchResult[].class);
        showData(res);
    }
    @Override
    public void initView() {
        toolbarTitle = (TextView)findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Bookmark     ");

        // recycler view
        rvData = findViewById(R.id.rvData);
        rvData.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The flag is set on every tap, before the type check, so tapping a video entry
                // sets it too but opens nothing. Only type 0 (news) entries start
                // DetailNewsActivity, which receives the news object as a JSON string.
                DataStorage.setFrom_search(true);
                Gson gson = new Gson();
                if (adapter.getItem(position).getType() == 0)
                    DetailNewsActivity.start(BookmarkActivity.this, gson.toJson(adapter.getItem(position).getNews()));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }



    @Override
    public void showData(List<SearchResult> data) {
        // A null list leaves the current rows and the empty message as they were.
        if (data == null) {
            return;
        }

        // newest bookmarks first
        Collections.reverse(data);
        // Clearing before addAll replaces the rows instead of appending them, so repeated onResume
        // calls do not duplicate entries.
        adapter.clear();
        adapter.addAll(data);
        adapter.notifyDataSetChanged();

        AnimationHelper.runLayoutAnimation(rvData, "from_bottom");

        // The count is read from the adapter after the refill: an empty stored array gives size 0
        // and shows tvNoBookmark, while one or more entries hide it.
        if (adapter.getItemAll().size() == 0 ) {
            // empty list - show message
            findViewById(R.id.tvNoBookmark).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tvNoBookmark).setVisibility(View.GONE);
        }

    }


}
