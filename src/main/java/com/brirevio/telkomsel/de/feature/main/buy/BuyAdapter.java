/*
 * List adapter that binds News items to rows. Every fifth row, starting at the first, uses the
 * feature layout, and the other rows use the regular news layout. Each holder looks up its views
 * once and sets the bold title font. bind fills in the title, the formatted publish date, the
 * featured image and a shortened plain-text excerpt.
 */
package com.brirevio.telkomsel.de.feature.main.buy;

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

public class BuyAdapter extends BaseListAdapter<News, BuyAdapter.CustomViewHolder> {

    private int FEATURE = 100;

    public BuyAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return viewType == FEATURE ? R.layout.item_feature_news : R.layout.item_news;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5, 10 and so on get FEATURE, and every other position returns itself as its
        // type. No regular row can clash with 100, because 100 is itself a multiple of 5.
        if (position % 5 == 0) return FEATURE;
        return position;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(getView(parent, viewType), onItemClickListener);
    }

    public class CustomViewHolder extends BaseViewHolder<News> {

        ImageView imgNews;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvDateTime;
        TextView tvDescription;

        public CustomViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            imgNews = (ImageView) itemView.findViewById(R.id.imgNews);
            tvTitle.setTypeface(FontHelper.fontBold(context));
        }

        @Override
        public void bind(News news) {
            tvTitle.setText(news.getTitle());
            tvDateTime.setText(DateFormaterHelper.formateddate6(news.getPublished()));
            Picasso.with(context).load(news.getFeatured()).into(imgNews);
            // The excerpt is skipped when the inflated layout has no tvDescription view.
            if (tvDescription != null) {
                String excerpt = Html.fromHtml(news.getExcerpt()).toString();
                // HTML is stripped, the text is cut to at most 85 characters and "..." is always
                // appended. A 40-character excerpt stays whole plus "...", while a 200-character
                // one keeps only its first 85 characters.
                tvDescription.setText(excerpt.substring(0, Math.min(85, excerpt.length())) + "...");
            }
        }
    }
}
