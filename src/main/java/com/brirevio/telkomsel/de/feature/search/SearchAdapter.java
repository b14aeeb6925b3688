/*
 * RecyclerView adapter that shows search results in two layouts. Rows of type 1 use the video
 * layout and all other rows use the news layout. getItemViewType maps each row's type to a view
 * type. getItemResourceLayout and the holder constructor use that view type to pick the layout and
 * the views to look up, and bind fills those views from the video or news payload. Images load
 * through Picasso with a shared placeholder.
 */
package com.brirevio.telkomsel.de.feature.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.helper.FontHelper;
import com.brirevio.telkomsel.de.model.SearchResult;
import com.squareup.picasso.Picasso;

public class SearchAdapter extends BaseListAdapter<SearchResult, SearchAdapter.CustomViewHolder> {

    /**
     * View type for video rows; any other view type value means news.
     */
    private int VIDEO = 100;

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        if (viewType == VIDEO) {
            return R.layout.item_tv;
        } else {
            return R.layout.item_news;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Non-video rows return 0, which never equals VIDEO, and any value other than VIDEO
        // selects the news layout.
        if (items.get(position).getType() == 1) {
            return VIDEO;
        } else {
            return 0;
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed to the holder so it looks up only the views that exist in the
        // inflated layout.
        return new CustomViewHolder(getView(parent, viewType), viewType, onItemClickListener);
    }

    public class CustomViewHolder extends BaseViewHolder<SearchResult> {

        TextView tvTitle, tvDescription, tvDateTime, tvCategory;
        ImageView imgNews, imageVideo;

        public CustomViewHolder(View view, int viewType, OnItemClickListener onItemClickListener) {
            super(view, onItemClickListener);
            // A failed lookup or font call is only logged, and any field not yet assigned stays
            // null for bind.
            try {
                if (viewType == VIDEO) {
                    tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                    tvDescription = (TextView) view.findViewById(R.id.tvDescription);
                    imageVideo = (ImageView) view.findViewById(R.id.image);

                    tvTitle.setTypeface(FontHelper.fontBold(SearchAdapter.this.context));
                } else {
                    tvCategory = (TextView) view.findViewById(R.id.tvCategory);

                    tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                    tvDateTime = (TextView) view.findViewById(R.id.tvDateTime);
                    tvDescription = (TextView) view.findViewById(R.id.tvDescription);

                    imgNews = (ImageView) view.findViewById(R.id.imgNews);

                    // News titles wrap to at most four lines and end in an ellipsis. The category
                    // label is made bold but hidden.
                    tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                    tvTitle.setMaxLines(4);
                    tvTitle.setTypeface(FontHelper.fontBold(SearchAdapter.this.context));
                    tvCategory.setTypeface(FontHelper.fontBold(SearchAdapter.this.context));
                    tvCategory.setVisibility(View.GONE);

                }

            } catch (Exception ex) {
                Log.e("ERR ", ex.toString());
            }
        }

        @Override
        public void bind(SearchResult item) {
            // bind branches on the item's own type, which matches the view type chosen for that
            // row, so the fields it uses belong to the inflated layout.
            if (item.getType() == 1) {

                try {

                    tvTitle.setText(item.getVideo().getTitle());
                    // Video thumbnails are scaled to 300 by 300 before display.
                    Picasso.with(SearchAdapter.this.context)
                            .load(item.getVideo().getMainImage())
                            .resize(300, 300)
                            .placeholder(R.drawable.loop_logo_placeholder)
                            .into(imageVideo);
                } catch (Exception e) {
                    // An unloadable image shows the placeholder, not the row's previous image.
                    imageVideo.setImageResource(R.drawable.loop_logo_placeholder);
                }


                // The description reads as the view count, a dash, then the published value.
                tvDescription.setText(item.getVideo().getViews() + " - " + item.getVideo().getPublished());

            } else {
                tvTitle.setText(item.getNews().getTitle());
                tvDateTime.setText(item.getNews().getPublished());

                // News images load at their own size with the same placeholder.
                Picasso.with(SearchAdapter.this.context)
                        .load(item.getNews().getMainImage())
                        .placeholder(R.drawable.loop_logo_placeholder)
                        .into(imgNews);

                // The HTML excerpt is reduced to plain text and cut to 60 characters, then "..."
                // is added. For example, a 100-character excerpt shows its first 60 characters and
                // a 20-character one shows all 20, with the dots added in both cases.
                if (tvDescription != null) {
                    String excerpt = Html.fromHtml(item.getNews().getExcerpt()).toString();
                    tvDescription.setText(excerpt.substring(0, Math.min(60, excerpt.length())) + "...");
                }

            }
        }
    }
}
