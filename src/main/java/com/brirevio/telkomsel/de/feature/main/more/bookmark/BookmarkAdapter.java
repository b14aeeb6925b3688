/*
 * Adapter for the bookmark list that renders each SearchResult either as a video row (type 1,
 * item_tv layout) or as a news row (any other type, item_news layout). getItemViewType maps video
 * entries to the VIDEO marker and news entries to their own position, and getItemResourceLayout
 * picks the layout from that value. The view holder looks up a different set of views for each
 * layout. bind fills only the views its row kind looked up: title, views with publish date and a
 * 300x300 image for videos; title, date, image and a shortened plain-text excerpt for news.
 */
package com.brirevio.telkomsel.de.feature.main.more.bookmark;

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

public class BookmarkAdapter extends BaseListAdapter<SearchResult, BookmarkAdapter.CustomViewHolder> {
    // Negative, so no row position (the view type of news rows) can equal it.
    private int VIDEO = -1;

    public BookmarkAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        // Any value other than VIDEO, which here is always a row position, selects the news
        // layout.
        return viewType == VIDEO ? R.layout.item_tv : R.layout.item_news;
    }

    @Override
    public int getItemViewType(int position) {
        if ( items.get(position).getType() == 1) {
            return VIDEO;
        } else {
            // Returning the position gives every news row its own view type, so a news holder is
            // only reused for the same position, while all video rows share one type.
            return position;
        }
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getView(parent, viewType);
        // The view type is passed on so the holder knows which layout's views to look up.
        return new CustomViewHolder(view, viewType, onItemClickListener);
    }

    public class CustomViewHolder extends BaseViewHolder<SearchResult> {
        TextView tvCategory, tvTitle, tvDateTime, tvDescription;
        ImageView imgNews, imageVideo;

        /**
         * Only the fields of the chosen layout are assigned and the others stay null, so bind may
         * touch only the fields of its own row kind.
         */
        public CustomViewHolder(View itemView, int viewType, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);

            try {
                if (viewType == VIDEO) {
                    tvTitle=  (TextView) itemView.findViewById(R.id.tvTitle);
                    tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
                    imageVideo = itemView.findViewById(R.id.image);

                    tvTitle.setTypeface(FontHelper.fontBold(context));
                } else {
                    tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
                    tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                    tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
                    tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
                    imgNews = (ImageView) itemView.findViewById(R.id.imgNews);

                    // News titles stop at four lines with an ellipsis at the end, and the category
                    // label is made bold but hidden.
                    tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                    tvTitle.setMaxLines(4);
                    tvTitle.setTypeface(FontHelper.fontBold(context));

                    tvCategory.setTypeface(FontHelper.fontBold(context));
                    tvCategory.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e("ERR ", e.toString() );
            }
        }

        @Override
        public void bind(SearchResult searchData) {

            // This branch must agree with getItemViewType: type 1 means the holder was built from
            // the video layout, so tvTitle, tvDescription and imageVideo are the fields that are
            // set.
            if (searchData.getType() == 1) {

                try {
                    tvTitle.setText(searchData.getVideo().getTitle());
                    // A missing or empty image URL skips the Picasso load and shows the placeholder,
                    // so a recycled row does not keep the previous image. Other failures in this
                    // block are logged.
                    if (!TextUtils.isEmpty(searchData.getVideo().getMainImage())) {

                        Picasso.with(context).load(searchData.getVideo().getMainImage()).resize(300,300).placeholder(R.drawable.loop_logo_placeholder).into(imageVideo);
                    } else {
                        Picasso.with(context).cancelRequest(imageVideo);
                        imageVideo.setImageResource(R.drawable.loop_logo_placeholder);
                    }
                } catch (Exception e) {
                    Log.e("ERR ", e.toString() );
                }


                // The description joins the view count and the publish date with " - ".
                tvDescription.setText(searchData.getVideo().getViews() + " - " + searchData.getVideo().getPublished());
            } else {
                tvTitle.setText(searchData.getNews().getTitle());
                tvDateTime.setText(searchData.getNews().getPublished());

                // News images load at their own size, without the 300x300 resize used for videos.
                Picasso.with(context).load(searchData.getNews().getMainImage()).placeholder(R.drawable.loop_logo_placeholder).into(imgNews);

                // findViewById returns null when the layout lacks the view, so this check skips
                // the excerpt in that case.
                if (tvDescription != null) {
                    // Html.fromHtml turns the HTML excerpt into plain text. At most the first 60
                    // characters are kept and "..." is always appended: a 100-character excerpt
                    // shows 60 characters plus "...", and a 20-character one shows all 20 plus
                    // "...".
                    String excerpt = Html.fromHtml(searchData.getNews().getExcerpt()).toString();
                    tvDescription.setText(excerpt.substring(0, Math.min(60, excerpt.length())) + "...");
                }

            }
        }
    }
}
