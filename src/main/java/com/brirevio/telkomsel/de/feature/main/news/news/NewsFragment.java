/*
 * Shows a paged news list for the category and request id passed to newInstance. onAttach builds
 * the presenter and adapter. onCreateView inflates the layout and has the presenter call initView
 * and initListener. onViewCreated then shows the list cached under ".regular" plus the request id,
 * or asks for page 1 if there is none. Responses arrive through showData or onNoData, which clear
 * the loading flags; showData also appends items, caches the whole list again and recomputes page.
 * Reaching the bottom of the NestedScrollView loads the next page, and pull to refresh starts
 * again from page 1.
 */
package com.brirevio.telkomsel.de.feature.main.news.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivity;
import com.brirevio.telkomsel.de.helper.AnimationHelper;
import com.brirevio.telkomsel.de.helper.LinearLayoutManagerWrapper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

public class NewsFragment extends BaseFragment implements NewsView, View.OnClickListener {

    private NewsPresenter presenter;

    private RecyclerView rvData;
    private NewsAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private LinearLayoutManagerWrapper mLayoutManager;

    /**
     * Holds the last page asked for or loaded; showData overwrites it from the item count.
     */
    private int page = 1;
    private int page_size = 10;
    private NestedScrollView nestedScrollView;
    /**
     * Set by onNoData when a page after the first comes back empty, and it stops further scroll
     * paging until a refresh or a first page clears it.
     */
    private boolean isNoMoreData = false;
    /**
     * True while a scroll-triggered page request is pending, so repeated bottom scroll events send
     * only one request.
     */
    private boolean requested = false;

    private Context context;
    private int request;
    private String category, cat_name;
    private PreferenceHelper preferenceHelper;

    
    private static String CATEGORY_KEY = "CATEGORY_KEY";
    private static String CATEGORY_NAME = "CATEGORY_NAME";
    private static String REQUEST_KEY = "REQUEST_KEY";

    private View view;

    public static NewsFragment newInstance(String name, String category, int request_id) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_NAME, name);
        bundle.putString(CATEGORY_KEY, category);
        bundle.putInt(REQUEST_KEY, request_id);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The presenter must exist before onCreateView, which calls presenter.onCreateView.
        presenter = new NewsPresenter(this);
        presenter.onAttach(context);
        if(getArguments() != null){
            cat_name = getArguments().getString(CATEGORY_NAME);
            category = getArguments().getString(CATEGORY_KEY);
            request = getArguments().getInt(REQUEST_KEY);

            presenter.initTracking(category, cat_name);
        }

        // Without arguments, request stays 0, so the adapter hides category labels because it
        // shows them only for 101 and 102.
        adapter = new NewsAdapter(context, true, request);
        preferenceHelper = new PreferenceHelper(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated(view);
        adapter.clear();
        // For request id 101 the cache key is ".regular101".
        List<News> origin_data = preferenceHelper.getList(".regular" + request, News[].class);
        if (origin_data == null) {
            presenter.getNews(page, page_size, category, request);
        } else {
            // A cached list is shown without animation and no request is sent; only a swipe
            // refresh or scroll paging fetches from the network.
            showData(preferenceHelper.getList(".regular" + request, News[].class), request, false);
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        this.view = view;
        presenter.onCreateView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        rvData = view.findViewById(R.id.rvData);
        // Nested scrolling is off, so the list scrolls inside the outer NestedScrollView. That is
        // why paging watches the outer view's scroll position instead of the RecyclerView.
        rvData.setNestedScrollingEnabled(false);

        mLayoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);

        nestedScrollView = view.findViewById(R.id.nestedScroll);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, with content 3000 and viewport 1200 it fires only at
                // exactly 1800.
                if(scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() )) {
                    if (isNoMoreData) {
                        return;
                    }
                    if(requested){
                        return;
                    }
                    // page is raised before the request is sent, and showData later recomputes it
                    // from the item count.
                    page++;
                    requested = true;
                    presenter.getNews(page,page_size,category,request);
                    showLoadProgress(true);
                }

            }
        });

        swipeLayout = view.findViewById(R.id.swipe_container);
        swipeLayout.setColorScheme(R.color.colorPrimary, R.color.colorAccent, R.color.colorPrimary, R.color.colorAccent);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh sends no requested flag and shows no load progress; the swipe spinner
                // stops in showData or onNoData.
                page = 1;
                isNoMoreData = false;
                adapter.clear();
                presenter.getNews(page,page_size,category,request);
            }
        });

    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // The tapped item is serialized to JSON with Gson and passed as a string to the
                // detail screen.
                String json_string = new Gson().toJson(adapter.getItem(position));
                DetailNewsActivity.start(context, json_string);
            }
        });
    }

    @Override
    public void showData(List<News> list, int request_id, boolean animate) {
        showLoadProgress(false);
        requested = false;
        swipeLayout.setRefreshing(false);
        // page is 1 on a first load or a refresh, so any earlier items are dropped before the new
        // ones are appended.
        if (page == 1) {
            adapter.clear();
            isNoMoreData = false;
        }
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
        rvData.stopScroll();
        showFormContent(true);
        // The whole list, not only the new page, is cached, so the next onViewCreated restores
        // every loaded page.
        preferenceHelper.putList(".regular" + request_id, adapter.getItemAll());
        // page is recomputed from the item count with page_size 10, counting a short last page:
        // 20 items give 2, 25 give 3, 5 give 1.
        page = (adapter.getItemAll().size() + page_size - 1) / page_size;

        // Animates only when the recomputed page is 1, which with page_size 10 means 1 to 10
        // items.
        if (page == 1 && animate) {
            AnimationHelper.runLayoutAnimation(rvData, "from_bottom");
        }
        
    }

    @Override
    public void onClick(View v) {

    }
    
    /**
     * Uses the root view saved in onCreateView to switch between the content and the full-screen
     * progress.
     */
    private void showFormContent(boolean show){
        if(show){
            view.findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formProgress).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.formContent).setVisibility(View.GONE);
            view.findViewById(R.id.formProgress).setVisibility(View.VISIBLE);
        }
    }

    private void showLoadProgress(boolean show) {
        if (show) {
            view.findViewById(R.id.loadProgress).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.loadProgress).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoData() {
        showLoadProgress(false);
        requested = false;
        swipeLayout.setRefreshing(false);
        // Past page 1, an empty result marks the end of the list. On page 1 it empties the list
        // instead.
        if (page > 1) {
            isNoMoreData = true;
        } else {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoInternetConnection() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void startTask() {
        getdActivity().startTask();
    }

    @Override
    public void finishedTask() {
        getdActivity().finishedTask();
    }

    @Override
    public void failureTask(String message) {
        getdActivity().failureTask(message);
    }

    @Override
    public void info(String message) {
        // Any exception from the activity call is swallowed, so info and infoToast never throw to
        // their caller.
        try {
            getdActivity().info(message);
        } catch (Exception e) { }
    }

    @Override
    public void infoToast(String message) {
        try {
            getdActivity().infoToast(message);
        } catch (Exception e) { }
    }
}
