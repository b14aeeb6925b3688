package com.brirevio.telkomsel.de.feature.main.notification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.inbox.InboxFragment;
import com.brirevio.telkomsel.de.feature.main.news.NewsHolderAdapter;

/**
 * Notification tab of the main screen: a "Promo" and an "Informasi" inbox page under tabs, the
 * same pages NotificationActivity shows.
 */
public class NotificationFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private NewsHolderAdapter myAdapter;

    public NotificationFragment() {
    }

    public static NotificationFragment newInstance() {
        Bundle args = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        TextView toolbarTitle = (TextView) view.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Notifikasi");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        // The pages are children of this fragment, so they go when the tab is replaced.
        myAdapter = new NewsHolderAdapter(getChildFragmentManager());

        // the tabs can only be bound to the pager once the layout is done
        if (ViewCompat.isLaidOut(tabLayout)) {
            setViewPagerListener();
        } else {
            tabLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    setViewPagerListener();
                    tabLayout.removeOnLayoutChangeListener(this);
                }
            });
        }

        setViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bell of the bottom bar in its selected look. Run on every resume, so messages read in
        // the detail screen show in it when the user comes back.
        ((MainActivity) getActivity()).updateNotifFromFragmentOn();
    }

    private void setViewPager() {
        myAdapter.clear();

        InboxFragment promoList = InboxFragment.newInstance("Promo");
        myAdapter.addFragment(promoList, "Promo");

        InboxFragment informationList = InboxFragment.newInstance("Informasi");
        myAdapter.addFragment(informationList, "Informasi");

        viewPager.setAdapter(myAdapter);
    }

    private void setViewPagerListener() {
        tabLayout.setupWithViewPager(viewPager);
    }
}
