/*
 * Pager adapter holding the article tab fragments and their titles in two parallel lists, which
 * addFragment and clear keep at the same length and order. addFragment raises a flag that makes
 * the next getCount call notify the pager once. setPrimaryItem remembers the fragment currently
 * shown, so getCurrentFragment can return it.
 */
package com.brirevio.telkomsel.de.feature.main.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NewsHolderAdapter extends FragmentPagerAdapter{

    List<Fragment> fragmentList = new ArrayList<>();
    List<String> fragmentTitles = new ArrayList<>();
    private Fragment mCurrentFragment;
    private boolean doNotifyDataSetChangedOnce = false;

    public NewsHolderAdapter(FragmentManager fm) {
        super(fm);
    }

    public void clear() {
        fragmentList.clear();
        fragmentTitles.clear();
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie within the list; getPageTitle uses the same index into the title
        // list.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // notify once after fragments were added
        if (doNotifyDataSetChangedOnce) {
            // The flag is cleared before notifying, so the getCount calls that follow do not
            // notify again.
            doNotifyDataSetChangedOnce = false;
            notifyDataSetChanged();
        }

        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitles.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        doNotifyDataSetChangedOnce = true;
        fragmentList.add(fragment);
        fragmentTitles.add(title);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Comparing with the stored reference skips the reassignment while the same page stays
        // primary.
        if (getCurrentFragment() != object) {
            mCurrentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * Leaving out the super call means FragmentPagerAdapter does not detach the fragment of a page
     * that leaves the kept range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
