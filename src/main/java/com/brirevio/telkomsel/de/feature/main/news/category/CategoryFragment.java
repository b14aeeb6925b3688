/*
 * Shows one news category in three sections: an auto-advancing slider, a horizontal row of chosen
 * items, and a vertical list loaded four items per page by scrolling to the bottom.
 * Pull-to-refresh reloads page 1 of the list. CategoryPresenter sends the requests and calls back
 * into showData, showDataChoosen, showDataSlider or onNoData. Each delivery is cached in
 * PreferenceHelper, and onResume shows the cached chosen row and first page instead of requesting
 * them again. The slider timer is posted in onStart and removed in onStop, and every item click
 * opens DetailNewsActivity with the News serialized to JSON.
 */
package com.brirevio.telkomsel.de.feature.main.news.category;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.news.NewsHolderSliderAdapter;
import com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivity;
import com.brirevio.telkomsel.de.helper.AnimationHelper;
import com.brirevio.telkomsel.de.helper.FontHelper;
import com.brirevio.telkomsel.de.helper.LinearLayoutManagerWrapper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.helper.ClickableViewPager;

import java.util.List;

public class CategoryFragment extends BaseFragment implements CategoryView, View.OnClickListener {

    public static final String TAG = "CategoryFragment";

    private View view;
    /**
     * Bundle keys that newInstance writes and onAttach reads back.
     */
    private static String CATEGORY_KEY = "CATEGORY_KEY";
    private static String REQUEST_KEY = "REQUEST_KEY";

    private String category;
    /**
     * The request code passed to getNews, and the value onViewCreated uses to pick the header
     * text.
     */
    private int request;
    private CategoryPresenter presenter;
    private Context context;
    private CategoryAdapter adapter;
    private ChosenAdapter chosenAdapter;
    private RecyclerView rvChosen;
    private RecyclerView rvData;
    private TextView tvCategory;

    /**
     * The page number is 1-based, and each list request asks for page_size items.
     */
    private int page = 1;
    private int page_size = 4;
    /**
     * Set when a later page comes back empty. It blocks further bottom-scroll loads until a
     * refresh or a resume resets it.
     */
    private boolean isNoMoreData = false;

    private SwipeRefreshLayout swipeLayout;
    private LinearLayoutManagerWrapper mLayoutManager;
    private NestedScrollView nestedScrollView;
    /**
     * True while a next-page request is pending, so repeated bottom-scroll events fire only one
     * request. Only showData and onNoData clear it.
     */
    private boolean requested = false;


    private NewsHolderSliderAdapter homeSliderAdapter;
    private PreferenceHelper preferenceHelper;

    /**
     * Each CategoryFragment has its own pager, slide counter and slide count.
     */
    private ClickableViewPager mPager;
    private int currentPage = 0;
    private int NUM_PAGES = 0;
    private Handler m_Handler;
    private Runnable m_Runnable;


    public CategoryFragment() {
    }

    /**
     * Stores the category and the request code as arguments so they are restored when the system
     * recreates the fragment.
     */
    public static CategoryFragment newInstance(String category, int request) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_KEY, category);
        args.putInt(REQUEST_KEY, request);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The arguments are read here so that category and request are set before any presenter
        // request is made.
        if (getArguments() != null) {
            category = getArguments().getString(CATEGORY_KEY);
            request = getArguments().getInt(REQUEST_KEY);
        }

        this.context = context;

        // The presenter and both adapters must exist before onCreateView, because that method goes
        // through the presenter to initView, which attaches the adapters.
        presenter = new CategoryPresenter(this);
        presenter.onAttach(context);

        adapter = new CategoryAdapter(context);
        chosenAdapter = new ChosenAdapter(context);
        preferenceHelper = new PreferenceHelper(context);

        m_Handler = new Handler();




    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated(view);

        // Request codes 201 to 206 and 208 to 210 each set a header text, and any other code
        // leaves the layout's own text. tvCategory is already bound here because onCreateView has
        // run initView.
        if(request==202){
            tvCategory.setText("PC GAMES PILIHAN");
        }else if(request==201){
            tvCategory.setText("MOBILE GAMES PILIHAN");
        }else if(request==203){
            tvCategory.setText("REVIEW PILIHAN");
        }else if(request==204){
            tvCategory.setText("GADGET & TECH PILIHAN");
        }else if(request==205){
            tvCategory.setText("EVENTS PILIHAN");
        }else if(request==206){
            tvCategory.setText("JUST FOR FUN PILIHAN");
        }else if(request==208){
            tvCategory.setText("TIPS & TRICKS PILIHAN");
        }else if(request==209){
            tvCategory.setText("ANIME PILIHAN");
        }else if(request==210){
            tvCategory.setText("ESPORTS PILIHAN");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept because showFormContent and showLoadProgress look up their
        // children in it.
        view = inflater.inflate(R.layout.fragment_category, container, false);
        // The presenter calls initView and then initListener, so the views exist before listeners
        // are attached to them.
        presenter.onCreateView(view);
        return view;
    }

    @Override
    public void initView(View view) {

        tvCategory = (TextView) view.findViewById(R.id.tvCategory);
        tvCategory.setTypeface(FontHelper.fontBold(context));

        rvData = view.findViewById(R.id.rvData);
        // Nested scrolling is turned off on both lists so that the outer NestedScrollView does all
        // the scrolling, and its listener detects the bottom.
        rvData.setNestedScrollingEnabled(false);

        mLayoutManager = new LinearLayoutManagerWrapper(context,RecyclerView.VERTICAL, false);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);

        rvChosen = view.findViewById(R.id.rvChosen);
        rvChosen.setNestedScrollingEnabled(false);
        rvChosen.setLayoutManager(new LinearLayoutManagerWrapper(context,RecyclerView.HORIZONTAL, false));
        rvChosen.setAdapter(chosenAdapter);
        rvChosen.setHasFixedSize(true);

        nestedScrollView = view.findViewById(R.id.nestedScroll);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once scrolled to the very bottom
                if (scrollY == ( v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() )) {
                    // The bottom test uses exact equality: with a 3000 px child in an 1800 px
                    // viewport it fires only at scrollY 1200. The flags stop a second request
                    // while one is pending or after the list has ended. The page is incremented
                    // first, so the later showData call sees page > 1 and appends.
                    if(!isNoMoreData&&!requested){
                        page++;
                        requested = true;
                        presenter.getNews(page, page_size, category,request);
                        showLoadProgress(true);
                    }

                }
            }
        });

        swipeLayout = view.findViewById(R.id.swipe_container);
        swipeLayout.setColorScheme(R.color.colorPrimary,
                R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorAccent);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the main list is reloaded. The chosen row and the slider keep their data,
                // and resetting to page 1 makes showData clear and re-cache the list.
                page = 1;
                isNoMoreData = false;

                presenter.getNews(page, page_size, category, request);
            }
        });


        mPager = (ClickableViewPager) view.findViewById(R.id.pager);
        homeSliderAdapter = new NewsHolderSliderAdapter(context);
        mPager.setAdapter(homeSliderAdapter);

    }

    @Override
    public void initListener() {

        // Each of the three click listeners serializes the clicked News with Gson and passes the
        // JSON string to DetailNewsActivity.
        mPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Gson gson=new Gson();
                DetailNewsActivity.start(context, gson.toJson(homeSliderAdapter.getItem(position)));
            }
        });

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Gson gson=new Gson();
                DetailNewsActivity.start(context, gson.toJson(adapter.getItem(position)));
            }
        });

        chosenAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Gson gson=new Gson();
                DetailNewsActivity.start(context, gson.toJson(chosenAdapter.getItem(position)));
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onNoInternetConnection() {

    }

    /**
     * Replaces the slider items and builds the step that advances the pager by one slide, wrapping
     * to 0 after the last, and runs it every 4 seconds while the fragment is shown.
     */
    private void setSlider(List<News> data){
        homeSliderAdapter.clearAll();
        homeSliderAdapter.addAll(data);
        homeSliderAdapter.notifyDataSetChanged();

        // NUM_PAGES bounds the wrap in the runnable. With 3 items the pager shows 0, 1 and 2, and
        // then currentPage resets to 0.
        NUM_PAGES = data.size();

        // The old runnable is removed first so that replacing the data never leaves two timers
        // advancing the pager.
        m_Handler.removeCallbacks(m_Runnable);
        m_Runnable = new Runnable() {
            public void run() {


                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }

                // The current index is shown and then advanced. For example, currentPage 2 with 3
                // slides shows slide 2 and becomes 3, and the next run resets it to 0.
                mPager.setCurrentItem(currentPage++, true);

                // The runnable re-posts itself, so it keeps running every 4 seconds until onStop
                // or the next setSlider removes it.
                m_Handler.postDelayed(this, 4000);

            }
        };
        // Items that arrive after onStart start the step here; onStart starts it otherwise.
        if (isResumed()) {
            m_Handler.postDelayed(m_Runnable, 4000);
        }
    }

    /**
     * Switches between the content and the full-screen progress indicator. It looks up views in
     * the stored root, so it may run only after onCreateView.
     */
    private void showFormContent(boolean show) {
        if(show) {
            view.findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formProgress).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.formContent).setVisibility(View.GONE);
            view.findViewById(R.id.formProgress).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // m_Handler exists from onAttach onward. The runnable posted here is the last one that
        // setSlider built.
        if(m_Handler!=null){
            m_Handler.postDelayed(m_Runnable, 4000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(m_Handler!=null){
            m_Handler.removeCallbacks(m_Runnable);
        }
    }

    private void setChosen(List<News> data){
        chosenAdapter.clear();
        chosenAdapter.addAll(data);
        chosenAdapter.notifyDataSetChanged();

        rvChosen.stopScroll();
        AnimationHelper.runLayoutAnimation(rvChosen, "from_right");
    }

    @Override
    public void showData(List<News> data) {
        showLoadProgress(false);
        requested = false;
        swipeLayout.setRefreshing(false);
        if(page==1){
            adapter.clear();
            isNoMoreData = false;
            showFormContent(true);
            preferenceHelper.putList(".regular"+category,data);
        }
        adapter.addAll(data);
        adapter.notifyDataSetChanged();

        rvData.stopScroll();
        // The entry animation runs only for the first page, so appended pages do not animate the
        // whole list again.
        if(page==1){
            AnimationHelper.runLayoutAnimation(rvData, "from_bottom");
        }
    }

    private void showLoadProgress(boolean show) {
        if(show) {
            view.findViewById(R.id.loadProgress).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.loadProgress).setVisibility(View.GONE);
        }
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

    /**
     * Exceptions from the activity call are ignored, so a message the activity cannot show never
     * propagates back to the presenter.
     */
    @Override
    public void info(String message) {
        try {
            getdActivity().info(message);
        }catch (Exception e){

        }
    }

    @Override
    public void infoToast(String message) {
        try {
            getdActivity().infoToast(message);
        }catch (Exception e){

        }
    }

    @Override
    public void showDataSlider(List<News> data) {
        // Caches the slider list under ".slider" plus the category, then rebuilds the slider timer
        // through setSlider.
        showFormContent(true);
        preferenceHelper.putList(".slider"+category,data);
        swipeLayout.setRefreshing(false);
        setSlider(data);
    }

    @Override
    public void showDataChoosen(List<News> data) {
        showFormContent(true);
        preferenceHelper.putList(".chosen"+category,data);
        swipeLayout.setRefreshing(false);
        // The chosen-row header becomes visible only once chosen items have arrived.
        tvCategory.setVisibility(View.VISIBLE);
        setChosen(data);
    }

    /**
     * An empty later page marks the end of the list, while an empty first page empties the list
     * instead. The cached lists are left unchanged in both cases.
     */
    @Override
    public void onNoData() {
        showLoadProgress(false);
        requested = false;
        swipeLayout.setRefreshing(false);
        if(page>1){
            isNoMoreData = true;
        }else {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing both pools means every row is inflated again rather than reused from before the
        // pause.
        rvChosen.getRecycledViewPool().clear();
        rvData.getRecycledViewPool().clear();

        // Every resume starts again at page 1, so paging progress from before the pause is
        // discarded.
        page = 1;
        isNoMoreData = false;

        // use cached lists when available, otherwise request them
        if (preferenceHelper.getList(".chosen"+category, News[].class)==null) {
            // Once ".chosen" plus the category is cached, this fragment never requests the chosen
            // row again, because refresh reloads only the list.
            presenter.getSelectedNews(category);
        }else {
            showDataChoosen(preferenceHelper.getList(".chosen"+category, News[].class));
        }

        if (preferenceHelper.getList(".regular"+category, News[].class)==null) {
            presenter.getNews(page, page_size, category,request);
        }else {
            // A cached first page goes through showData with page 1, which writes the same list
            // back to the cache. Only pull-to-refresh or scrolling fetches fresh list data.
            showData(preferenceHelper.getList(".regular"+category, News[].class));
        }

    }

}
