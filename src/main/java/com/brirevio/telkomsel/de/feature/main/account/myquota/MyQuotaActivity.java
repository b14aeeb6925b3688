/*
 * Shows the user's Internet, call and SMS quota as three swipeable tabs and opens on a tab chosen
 * by a one-based page extra. onCreate reads that extra before it creates the presenter, because
 * the presenter's onCreate calls back into initView. initView builds the pager, links the tab
 * strip to it once the strip is laid out, and then selects the page. updateStatus, fired by the
 * presenter after logout, sends the user back to MainActivity.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.account.myquota.call.CallFragment;
import com.brirevio.telkomsel.de.feature.main.account.myquota.internet.InternetFragment;
import com.brirevio.telkomsel.de.feature.main.account.myquota.sms.SmsFragment;
import com.brirevio.telkomsel.de.feature.main.news.NewsHolderAdapter;
import com.brirevio.telkomsel.de.helper.FontHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Video;

import java.util.List;

public class MyQuotaActivity extends BaseActivity implements MyQuotaView, View.OnClickListener {
    private MyQuotaPresenter presenter;
    private PreferenceHelper preferenceHelper;
    private TextView toolbarTitle;
    private ViewPager viewPager;
    /**
     * One-based tab number from the intent extra; initView subtracts one to get the pager index.
     */
    private int page = 0;

    /**
     * page is one-based: start(context, 2) opens the second tab, "Telepon".
     */
    public static void start(Context context, int page) {
        Intent starter = new Intent(context, MyQuotaActivity.class);
        starter.putExtra("page", page);
        context.startActivity(starter);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyQuotaActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quota);

        // Read before presenter.onCreate, which calls initView and so uses page at once.
        if (getIntent().getExtras() != null) {
            page = getIntent().getExtras().getInt("page");
        }
        setDisplayHome(true);
        setUpdateStatusBar();
        preferenceHelper = new PreferenceHelper(this);
        presenter = new MyQuotaPresenter(this);
        presenter.onCreate(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateStatus() {
        MainActivity.start(this);
    }

    @Override
    public void initView() {
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Kuota Kamu");
        viewPager = findViewById(R.id.viewpager);

        tabLayout = findViewById(R.id.tabLayout);
        myAdapter = new NewsHolderAdapter(getSupportFragmentManager());
        // Linking the tabs to the pager waits until the strip has a layout. The listener removes
        // itself, so the link is made once and not on every later layout pass.
        if (ViewCompat.isLaidOut(tabLayout)) {
            setViewPagerListener();
        } else {
            tabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    setViewPagerListener();
                    tabLayout.removeOnLayoutChangeListener(this);
                }
            });
        }
        setViewPager();
        // Converts the one-based extra to a pager index, e.g. page 3 gives index 2, the SMS tab.
        selectPage(page-1);
    }

    /**
     * Moves the tab indicator and the pager together so both show the same tab.
     */
    void selectPage(int pageIndex) {
        tabLayout.setScrollPosition(pageIndex, 0f, true);
        viewPager.setCurrentItem(pageIndex);
    }

    /**
     * The tab strip is the TabLayout's first child, and each tab is a group holding its label
     * TextView. Every label gets the semi-bold font, and all labels except "SMS" go through
     * toTitleCase, so that one keeps its capitals.
     */
    private void changeTabsFont() {
        ViewGroup tabLayouts = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = tabLayouts.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup tabViewChild = (ViewGroup) tabLayouts.getChildAt(j);
            int tabChildsCount = tabViewChild.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChilds = tabViewChild.getChildAt(i);
                if (tabViewChilds instanceof TextView) {
                    TextView child = (TextView) tabViewChilds;
                    child.setTypeface(FontHelper.fontSemiBold(this));
                    if (!child.getText().toString().equals("SMS"))
                        child.setText(FontHelper.toTitleCase(child.getText().toString()));

                }
            }

        }

    }

    NewsHolderAdapter myAdapter;

    private void setViewPager() {

        // Cleared first so that calling this again does not append a second set of tabs. The
        // insertion order gives the indices selectPage relies on: 0 Internet, 1 Telepon, 2 SMS.
        myAdapter.clear();
        final InternetFragment firstFragment = InternetFragment.newInstance();
        myAdapter.addFragment(firstFragment, "Internet");

        final CallFragment secondFragment = CallFragment.newInstance();
        myAdapter.addFragment(secondFragment, "Telepon");

        final SmsFragment thirdFragment = SmsFragment.newInstance();
        myAdapter.addFragment(thirdFragment, "SMS");
        viewPager.setAdapter(myAdapter);
    }

    TabLayout tabLayout;

    private void setViewPagerListener() {
        tabLayout.setupWithViewPager(viewPager);
        // The super calls keep the pager switching to a tapped tab; the overrides add nothing
        // else.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);


            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void showData(Video data) {

    }

    @Override
    public void showDataOthers(List<Video> list) {

    }
}
