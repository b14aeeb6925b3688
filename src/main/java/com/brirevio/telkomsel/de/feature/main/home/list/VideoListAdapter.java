/*
 * Binds News items to rows for the video lists. getItemViewType chooses the layout,
 * onCreateViewHolder inflates it through the base adapter's getView, and CustomViewHolder finds
 * its views once and fills them on every bind. setItems and refresh are separate, so a caller can
 * replace the list and redraw only once it is done. Images load through Picasso, with a
 * placeholder shown until the image arrives.
 */
package com.brirevio.telkomsel.de.feature.main.home.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.helper.FontHelper;
import com.brirevio.telkomsel.de.model.News;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * List of video items, laid out like the article lists: with isFeatured every fifth row (0, 5,
 * 10, ...) is a large one, and the category label shows only for request ids 101 and 102.
 */
public class VideoListAdapter extends BaseListAdapter<News, VideoListAdapter.CustomViewHolder> {

    private static final int REGULAR = 0;
    private static final int FEATURE = 1;

    private boolean isFeatured;
    /**
     * Request id of the list, used only to decide whether category labels are shown.
     */
    private int request_id;

    public VideoListAdapter(Context context, boolean isFeatured, int request_id) {
        super(context);
        this.isFeatured = isFeatured;
        this.request_id = request_id;
    }

    /**
     * Replaces the items without notifying; call refresh() afterwards.
     */
    public void setItems(List<News> news) {
        // Clearing first leaves the adapter holding exactly the given items, in their order.
        items.clear();
        items.addAll(news);
    }

    /**
     * Redraws every row (notifyDataSetChanged).
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return viewType == FEATURE ? R.layout.item_feature_news : R.layout.item_news;
    }

    @Override
    public int getItemViewType(int position) {
        // With isFeatured, positions 0, 5 and 10 give FEATURE (0 % 5, 5 % 5 and 10 % 5 are all 0)
        // and position 7 gives REGULAR; without it every row is REGULAR.
        return isFeatured && position % 5 == 0 ? FEATURE : REGULAR;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(getView(parent, viewType), onItemClickListener);
    }

    public class CustomViewHolder extends BaseViewHolder<News> {

        TextView tvTitle, tvDateTime, tvCategory;
        ImageView imgNews;

        public CustomViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
            // Can be null for a layout without this view, so every later use checks for null
            // first.
            tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
            imgNews = (ImageView) itemView.findViewById(R.id.imgNews);

            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            tvTitle.setMaxLines(3);
            tvTitle.setTypeface(FontHelper.fontBold(context));
            // The featured layout has no category label.
            if (tvCategory != null && request_id != 101 && request_id != 102) {
                tvCategory.setVisibility(View.GONE);
            }
        }

        @Override
        public void bind(News item) {
            tvTitle.setText(item.getTitle());
            tvDateTime.setText(item.getPublished());
            if (tvCategory != null) {
                // Only the first category is shown: a name "tech-news" becomes "TECH NEWS", and an
                // item with no categories shows "UNCATEGORIZED".
                if (item.getCategories() != null && item.getCategories().size() > 0) {
                    tvCategory.setText(item.getCategories().get(0).getName().toUpperCase().replace("-", " "));
                } else {
                    tvCategory.setText("UNCATEGORIZED");
                }
            }
            // Runs on every bind, so a recycled row first shows the placeholder and then this
            // item's image, not the image of the row it held before.
            Picasso.with(context)
                    .load(item.getMainImage())
                    .placeholder(R.drawable.loop_logo_placeholder)
                    .into(imgNews);
        }
    }
}
