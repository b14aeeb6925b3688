/*
 * Binds News items into a list that uses two row layouts: when the adapter is built as featured,
 * every fifth position starting at 0 gets the feature layout and the rest get the regular one.
 * onCreateViewHolder inflates the layout that getItemViewType and getItemResourceLayout pick, and
 * passes the base class's click listener to each holder. Each holder sets up its views once when
 * created, based on request_id and the isTablet resource. bind then fills the views for each item
 * and loads the image with Picasso.
 */
package com.brirevio.telkomsel.de.feature.main.news.news;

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

public class NewsAdapter extends BaseListAdapter<News, NewsAdapter.CustomViewHolder> {

    /**
     * getItemResourceLayout picks the feature layout for any view type equal to this value.
     */
    private int FEATURE = 100;
    private boolean isFeatured = false;
    private int request_id = 0;
    
    public NewsAdapter(Context context, boolean isFeatured, int request_id) {
        super(context);
        setHasStableIds(true);
        this.isFeatured = isFeatured;
        this.request_id = request_id;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return viewType == FEATURE ? R.layout.item_feature_news : R.layout.item_news;
    }

    @Override
    public int getItemViewType(int position) {
        // With isFeatured true, positions 0, 5 and 10 return FEATURE and position 3 returns 3.
        // Because each regular position is its own view type, RecyclerView keeps a separate
        // recycled pool per position instead of sharing holders among regular rows.
        if(position % 5 == 0 && isFeatured){
            return FEATURE;
        } else {
            return position;
        }
    }

    @Override public CustomViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        return new CustomViewHolder(getView(parent, viewType), onItemClickListener);
    }

    public class CustomViewHolder extends BaseViewHolder<News> {

        TextView tvDateTime, tvTitle, tvCategory, tvDescription;
        ImageView imgNews;
        
        public CustomViewHolder(View itemView, OnItemClickListener mListener) {
            super(itemView, mListener);

            // The title is cut with an ellipsis after three lines, or after four when the category
            // label is hidden below.
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
            imgNews = (ImageView) itemView.findViewById(R.id.imgNews);
            imgNews.setPadding(0,0,0,0);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            tvTitle.setMaxLines(3);

            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
            tvTitle.setTypeface(FontHelper.fontBold(context));
            // Some inflated layouts may lack tvCategory or tvDescription, so both are checked for
            // null before use here and in bind.
            if(tvCategory != null){
                tvCategory.setTypeface(FontHelper.fontBold(context));

                // the category label is only shown for request ids 101 and 102
                if (request_id != 101 && request_id != 102) {
                    tvCategory.setVisibility(View.GONE);
                    // The hidden label frees room, so the title gets one extra line.
                    tvTitle.setMaxLines(4);
                }
            }


            // On tablets the image size comes from dimension resources: layouts with a category
            // label get thumbnail width and height, others only a new height. This runs once per
            // holder, before any bind.
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                if (tvCategory != null) {
                    imgNews.getLayoutParams().width = (int)context.getResources().getDimension(R.dimen.imageview_width_thumb);
                    imgNews.getLayoutParams().height = (int)context.getResources().getDimension(R.dimen.imageview_height_thumb);
                } else {
                    imgNews.getLayoutParams().height = (int)context.getResources().getDimension(R.dimen.imageview_height);
                }
            }
        }

        @Override
        public void bind(News item) {
            tvDateTime.setText(item.getPublished());

            // Any exception while reading categories is caught here, so binding still goes on to
            // the title and image, and the label reads as uncategorized.
            try {
                if(tvCategory != null){
                    if (item.getCategories().size() > 0) {
                        // Only the first category is shown. For example, a name "tech-news" is
                        // shown as "TECH NEWS".
                        tvCategory.setText(item.getCategories().get(0).getName().toUpperCase().replace("-", " "));
                    } else {
                        tvCategory.setText("UNCATEGORIZED");
                    }
                }
            } catch (Exception e) {
                tvCategory.setText("UNCATEGORIZED");
            }
            
            tvTitle.setText(item.getTitle());

            // The placeholder drawable shows until the image at getMainImage has loaded into
            // imgNews.
            Picasso.with(context)
                .load(item.getMainImage())
                .placeholder(R.drawable.loop_logo_placeholder)
                .into(imgNews);
            
            if(tvDescription != null){
                // Visibility is set both ways because holders are rebound to other items, so a
                // hidden description must be shown again when the next item has an excerpt.
                if (!item.getExcerpt().isEmpty()) {
                    tvDescription.setText(item.getExcerpt());
                    tvDescription.setVisibility(View.VISIBLE);
                } else {
                    tvDescription.setVisibility(View.GONE);
                }
            }
        }
    }
}
