/*
 * Feeds a ViewPager with one image page per promo held in an in-memory list. Callers fill the list
 * with addAll and clear, and must then notify the pager themselves, because neither method calls
 * notifyDataSetChanged. For each page, instantiateItem inflates the cover layout, loads the promo
 * image with rounded corners through Picasso and adds the page to the container. destroyItem
 * removes that same view when the pager drops the page.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.helper.RoundedCornersTransform;
import com.brirevio.telkomsel.de.model.offer.Promo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends PagerAdapter {

    List<Promo> promos = new ArrayList<>();
    Context context;

    public HomePagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it change what
     * the pager shows.
     */
    public List<Promo> getPromos() {
        return promos;
    }

    public void addAll(List<Promo> promos) {
        this.promos.addAll(promos);
    }

    public void clear() {
        this.promos.clear();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent, so the explicit addView below is the only step
        // that attaches it.
        View sliderView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_cover, null);
        ImageView imageView = (ImageView) sliderView.findViewById(R.id.image_cover);

        Picasso.with(context).load(promos.get(position).getImage())
                .placeholder(R.drawable.loop_logo_placeholder)
                .transform(new RoundedCornersTransform())
                .into(imageView);
        container.addView(sliderView);

        // The page view itself is the key handed back to the pager, and isViewFromObject relies on
        // that.
        return sliderView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return promos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison is enough because instantiateItem returns the page view as its key.
        return view == o;
    }
}
