/*
 * Article screen with a toolbar, an inbox bell and a tab bar over a ViewPager of NewsFragment
 * pages, one page per news category. The presenter is created in onAttach, before onCreateView,
 * which finds btnInbox and then asks the presenter to run initView and initListener. onViewCreated
 * fills the pager with five fixed categories, and showData can later replace them with categories
 * from the server, saving that list to preferences. The bell icon is refreshed from inbox counters
 * in preferences on every onResume. The task and message callbacks are forwarded to the activity
 * returned by getdActivity.
 */
package com.brirevio.telkomsel.de.feature.main.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.news.news.NewsFragment;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Category;

import java.util.List;

public class NewsHolderFragment extends BaseFragment implements NewsHolderView, View.OnClickListener {

    private NewsHolderPresenter presenter;

    NewsHolderAdapter myAdapter;
    private PreferenceHelper preferenceHelper;

    private View view;

    private ViewPager viewPager;
    TabLayout tabLayout;
    private ImageButton btnInbox;


    public NewsHolderFragment() {
    }

    public static NewsHolderFragment newInstance() {
        Bundle args = new Bundle();
        NewsHolderFragment fragment = new NewsHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        ((MainActivity) getActivity()).updateNotifFromFragmentOff();

        // Creating the presenter here ensures it exists by the time onCreateView calls
        // presenter.onCreateView.
        presenter = new NewsHolderPresenter(this);
        presenter.onAttach(context);
        preferenceHelper = new PreferenceHelper(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;
        viewPager = this.view.findViewById(R.id.viewpager);
        tabLayout = this.view.findViewById(R.id.tabLayout);

        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        myAdapter = new NewsHolderAdapter(getChildFragmentManager());

        // the tabs can only be bound to the pager once the layout is done
        if (ViewCompat.isLaidOut(tabLayout)) {
            setViewPagerListener();
        } else {
            tabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    setViewPagerListener();
                    // The listener removes itself after its first call, so the tabs are bound to
                    // the pager only once.
                    tabLayout.removeOnLayoutChangeListener(this);
                }
            });
        }

        setViewPager();

        presenter.onViewCreated(this.view);
    }

    @Override
    public void showData(List<Category> data) {
        // Clearing first drops the five fixed tabs, so the server categories replace them rather
        // than being added after them.
        myAdapter.clear();
        showLoadProgress(false);

        // The category list is saved under ".category" before the tabs are built from it.
        preferenceHelper.putList(".category", data);

        // Request ids count up from 101 in category order: the first category gets 101, the second
        // 102, and so on, so each NewsFragment gets its own id.
        int requestId = 101;
        for (Category c : data) {
            NewsFragment newsFragment = NewsFragment.newInstance(c.getName(), c.getSlug(), requestId);
            myAdapter.addFragment(newsFragment, c.getName());

            requestId++;
        }
        // Setting the adapter again makes the pager rebuild its pages from the new lists.
        viewPager.setAdapter(myAdapter);
    }


    /**
     * Builds the default tabs in a fixed order. The request ids do not follow that order: LOOP
     * DAILY gets 102, TECHNO & GAMES gets 101, and the remaining three get 103 to 105.
     */
    private void setViewPager() {
        myAdapter.clear();
        showLoadProgress(false);

        NewsFragment loopDailyFragment = NewsFragment.newInstance("LOOP DAILY", "loop-daily", 102);
        myAdapter.addFragment(loopDailyFragment, "LOOP DAILY");

        NewsFragment technoGamesFragment = NewsFragment.newInstance("TECHNO & GAMES", "techno-games", 101);
        myAdapter.addFragment(technoGamesFragment, "TECHNO & GAMES");

        NewsFragment entertainmentFragment = NewsFragment.newInstance("ENTERTAINMENT", "loop-entertainment", 103);
        myAdapter.addFragment(entertainmentFragment, "ENTERTAINMENT");

        NewsFragment lifestyleFragment = NewsFragment.newInstance("LIFESTYLE & FASHION", "lifestyle-fashion", 104);
        myAdapter.addFragment(lifestyleFragment, "LIFESTYLE & FASHION");

        NewsFragment sporttainmentFragment = NewsFragment.newInstance("SPORTTAINMENT", "sporttainment", 105);
        myAdapter.addFragment(sporttainmentFragment, "SPORTTAINMENT");

        viewPager.setAdapter(myAdapter);



    }

    /**
     * true hides the tabs and shows the progress form, and false does the reverse; both callers
     * here pass false.
     */
    private void showLoadProgress(boolean bo) {
        if (bo) {
            view.findViewById(R.id.tabLayout).setVisibility(View.GONE);
            view.findViewById(R.id.formProgress).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formProgress).setVisibility(View.GONE);
        }
    }

    private void setViewPagerListener() {
        tabLayout.setupWithViewPager(viewPager);
        // The subclass only calls the super methods, so selecting a tab switches the pager page
        // just as ViewPagerOnTabSelectedListener does.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });
    }

    @Override
    public void initView(View view) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_news_holder, container, false);
        TextView t = (TextView)view.findViewById(R.id.toolbarTitle);
        // The null check covers a layout without a toolbarTitle view.
        if (t != null) {
            t.setText("Artikel");
        }
        // btnInbox must be found before presenter.onCreateView, because that call runs
        // initListener, which attaches the click handler to it.
        btnInbox = (ImageButton) view.findViewById(R.id.btnInbox);

        presenter.onCreateView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNotif();
        // Keeps the soft keyboard hidden whenever this screen comes back to the front.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void initListener() {
        btnInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).gotoNotification();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNoInternetConnection() {

    }

    public void updateNotif() {

        // The plain bell shows only when the inbox is non-empty and the read count has reached its
        // size. For example, 3 read of 3 gives ic_bell_ring, while 2 read of 3, or an inbox size
        // of 0, gives ic_bell_ring_on.
        if (preferenceHelper.getInt(".INBOX_READ") >= preferenceHelper.getInt(".INBOX_SIZE")
                && preferenceHelper.getInt(".INBOX_SIZE") != 0) {
            btnInbox.setImageResource(R.drawable.ic_bell_ring);
        } else {
            btnInbox.setImageResource(R.drawable.ic_bell_ring_on);

        }
    }

    @Override
    public void startTask() {
        // startTask, finishedTask and failureTask pass straight through to the activity with the
        // same arguments.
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
        try {
            getdActivity().info(message);
        } catch (Exception e) {}
    }

    @Override
    public void infoToast(String message) {
        try {
            getdActivity().infoToast(message);
        } catch (Exception e) {}
    }
}
