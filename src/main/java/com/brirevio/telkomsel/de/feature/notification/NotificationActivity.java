/*
 * Shows notifications in two tabs, Promo and Informasi, each an InboxFragment given its category
 * name, with a TabLayout above a ViewPager. The presenter's onCreate calls back into initView,
 * which builds the pager adapter and links the tabs to the pager once the tab layout has been laid
 * out. updateStatus is the hook the presenter uses after logout to open the main screen.
 */
package com.brirevio.telkomsel.de.feature.notification;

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
import com.brirevio.telkomsel.de.feature.main.inbox.InboxFragment;
import com.brirevio.telkomsel.de.feature.main.news.NewsHolderAdapter;
import com.brirevio.telkomsel.de.helper.FontHelper;
import com.brirevio.telkomsel.de.model.Video;

import java.util.List;

public class NotificationActivity extends BaseActivity implements NotificationView, View.OnClickListener {
    private NotificationPresenter presenter;


    private TextView toolbarTitle;
    private ViewPager viewPager;
    TabLayout tabLayout;
    NewsHolderAdapter myAdapter;

    public static void start(Context context){
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout has to contain toolbarTitle, viewpager and tabLayout, because initView looks
        // up all three.
        setContentView(R.layout.activity_my_quota);
        setDisplayHome(true);
        setUpdateStatusBar();

        // presenter.onCreate calls initView at once, so the content view must already be set.
        presenter = new NotificationPresenter(this);
        presenter.onCreate(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateStatus() {
        // The presenter calls this after the stored user has been cleared; it starts MainActivity
        // without finishing this one.
        MainActivity.start(this);
    }

    @Override
    public void initView() {
        toolbarTitle = (TextView)findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Notifikasi");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        myAdapter = new NewsHolderAdapter(getSupportFragmentManager());
        // If the tab layout is already measured, the tabs are linked at once. Otherwise a layout
        // listener does it on the first layout pass.
        if (ViewCompat.isLaidOut(tabLayout)) {
            setViewPagerListener();
        } else {
            // Wait for the first layout pass before wiring the tabs to the pager
            tabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    setViewPagerListener();
                    // Removing the listener inside its own callback makes it run once, so later
                    // layout changes do not link the tabs again.
                    tabLayout.removeOnLayoutChangeListener(this);
                }
            });
        }
        // The pager gets its adapter right away, whether the tab linking happened already or waits
        // for layout.
        setViewPager();
    }

    private void changeTabsFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(FontHelper.fontSemiBold(this));
                    if (!((TextView) tabViewChild).getText().toString().equals("SMS")) {
                        ((TextView) tabViewChild).setText(FontHelper.toTitleCase(((TextView)tabViewChild).getText().toString()));
                    }
                }
            }
        }
    }


    /**
     * Clearing first means a repeat call rebuilds the two pages instead of appending duplicates.
     * The order of addFragment calls sets tab order: Promo is position 0 and Informasi is position
     * 1.
     */
    private void setViewPager() {
        myAdapter.clear();



        InboxFragment promoList = InboxFragment.newInstance("Promo");
        myAdapter.addFragment(promoList, "Promo");

        InboxFragment informationList = InboxFragment.newInstance("Informasi");
        myAdapter.addFragment(informationList, "Informasi");



        viewPager.setAdapter(myAdapter);
    }

    private void setViewPagerListener(){
        // Creates one tab per adapter page, labelled with the title passed to addFragment, and
        // keeps the tab selection and the pager position in step.
        tabLayout.setupWithViewPager(viewPager);
        // ViewPagerOnTabSelectedListener moves the pager to the selected tab. Both overrides only
        // call super, so they keep that behaviour unchanged.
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
    public void initListener() {
        
    }

    @Override
    public void showData(Video videoList) {

    }

    @Override
    public void showDataOthers(List<Video> otherVideoList) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
