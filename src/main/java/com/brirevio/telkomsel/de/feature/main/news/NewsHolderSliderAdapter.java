/*
 * Pager adapter for a slider of news items; each page shows the item's featured image and a bold
 * title of at most three lines. Pages are inflated from item_slider when the pager asks for them,
 * added to the container, and returned themselves as the page key. They are removed from the
 * container when the pager drops them. No page state is saved or restored.
 */
package com.brirevio.telkomsel.de.feature.main.news;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.helper.FontHelper;
import com.brirevio.telkomsel.de.model.News;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsHolderSliderAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<News> posts;

    /**
     * Changes the list only; the pager sees the new count after the caller calls
     * notifyDataSetChanged, as PagerAdapter requires.
     */
    public void addAll(List<News> mitem) {
        this.posts.addAll(mitem);
    }

    public void clearAll(){
        this.posts.clear();
    }

    public News getItem(int position) {
        return posts.get(position);
    }

    /**
     * Keeps the caller's list itself, so addAll and clearAll also change that list.
     */
    public NewsHolderSliderAdapter(Context context, List<News> posts) {
        this.context = context;
        this.posts = posts;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Starts with an empty list of its own.
     */
    public NewsHolderSliderAdapter(Context context) {
        this.context = context;

        posts = new ArrayList<News>();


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
    public Object instantiateItem(ViewGroup view, int position) {

        View myImageLayout = inflater.inflate(R.layout.item_slider, view, false);
        ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.image);
        TextView myTitle = (TextView) myImageLayout.findViewById(R.id.tvTitle);

        // If setting the font fails, the exception is ignored and the title keeps its default
        // typeface.
        try {
            myTitle.setTypeface(FontHelper.fontBold(context));
        } catch (Exception e) {}

        myTitle.setText(posts.get(position).getTitle());

        myTitle.setEllipsize(TextUtils.TruncateAt.END);
        myTitle.setMaxLines(3);


        Picasso.with(context).load(posts.get(position).getFeatured()).placeholder(R.drawable.loop_logo_placeholder).into(myImage);

        view.addView(myImageLayout, 0);
        // Returning the view itself as the key lets isViewFromObject match it with equals and lets
        // destroyItem remove it directly.
        return myImageLayout;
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
        // Returning null gives the pager nothing to store for this adapter, and restoreState
        // ignores whatever it receives.
        return null;
    }
}
