/*
 * Pager adapter for the best-deal slider. It keeps a list of Video items whose size sets the page
 * count, and it inflates one item_best_deal view for each page. The inflated view is itself the
 * key object that ViewPager passes back, so destroyItem removes that view and isViewFromObject
 * matches by equality. Callers that change the list through addAll or clearAll must call
 * notifyDataSetChanged afterwards.
 */
package com.brirevio.telkomsel.de.feature.main.bestdeal;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.model.Video;

import java.util.ArrayList;
import java.util.List;

public class BestDealAdapter extends PagerAdapter {
    private List<Video> posts;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public Video getItem(int position) {
        return posts.get(position);
    }

    public void addAll(List<Video> posts) {
        this.posts.addAll(posts);
    }

    public void clearAll() {
        this.posts.clear();
    }

    public BestDealAdapter(Context context, List<Video> posts) {
        this.context = context;
        // The caller's list is kept, not copied, so addAll and clearAll change the caller's list
        // too.
        this.posts = posts;
        inflater = LayoutInflater.from(context);
    }

    public BestDealAdapter(Context context) {
        this.context = context;
        this.posts = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_best_deal, container, false);

        container.addView(view, 0);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it is given.
        return null;
    }


}
