/*
 * Feeds News items into a recycler list with two row layouts. getItemViewType picks a type,
 * getItemResourceLayout maps it to a layout, and onCreateViewHolder inflates that layout through
 * the base adapter and wraps it in a CustomViewHolder. The holder fills in the title, date, image
 * and, where the layout has a description view, a shortened excerpt.
 */
package com.brirevio.telkomsel.de.feature.main.more;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.FontHelper;
import com.brirevio.telkomsel.de.model.News;
import com.squareup.picasso.Picasso;

public class MoreAdapter extends BaseListAdapter<News, MoreAdapter.CustomViewHolder> {

    /**
     * 100 is a multiple of 5, so no non-feature position can return this value as its own view
     * type.
     */
    private int FEATURE = 100;

    public MoreAdapter(Context context) {super(context);}

    @Override
    protected int getItemResourceLayout(int viewType) {
        return viewType == FEATURE ? R.layout.item_feature_news : R.layout.item_news;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5 and 10 return FEATURE and get the feature layout. Position 3 returns 3,
        // which getItemResourceLayout maps to the normal item layout.
        if (position % 5 == 0) {
            return FEATURE;
        } else {
            return position;
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(getView(parent, viewType), onItemClickListener);
    }

    public class CustomViewHolder extends BaseViewHolder<News> {
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvDescription;
        TextView tvDateTime;
        ImageView imgNews;

        public CustomViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            imgNews = (ImageView) itemView.findViewById(R.id.imgNews);

            tvTitle.setTypeface(FontHelper.fontBold(context));
        }

        @Override
        public void bind(News data) {
            tvTitle.setText(data.getTitle());
            tvDateTime.setText(DateFormaterHelper.formateddate6(data.getPublished()));
            Picasso.with(context).load(data.getFeatured()).into(imgNews);
            // findViewById returns null when the inflated layout has no tvDescription, so rows
            // without one skip the excerpt.
            if (tvDescription != null) {
                // Html.fromHtml strips the markup, so the length check counts visible characters.
                // A 100-character excerpt becomes its first 85 characters plus "...", 88 in all.
                String text = Html.fromHtml(data.getExcerpt()).toString();
                // Truncate long excerpts to 85 characters
                tvDescription.setText(text.length() > 85 ? text.substring(0, 85) + "..." : text);
            }
        }
    }
}
