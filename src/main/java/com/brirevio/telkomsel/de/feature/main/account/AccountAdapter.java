/*
 * Lists News items in a RecyclerView-style adapter. Positions 0, 5, 10 and so on get the featured
 * layout and the rest get the plain news layout. Each holder looks up its views once, then binds
 * the title, a formatted publish date, an image loaded with Picasso and a shortened plain-text
 * excerpt.
 */
package com.brirevio.telkomsel.de.feature.main.account;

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

public class AccountAdapter extends BaseListAdapter<News, AccountAdapter.CustomViewHolder> {

    private int FEATURE = 100;

    public AccountAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        if (viewType == FEATURE) return R.layout.item_feature_news;
        else return R.layout.item_news;
    }

    @Override
    public int getItemViewType(int position) {
        // Every fifth item uses the featured layout
        if (position % 5 == 0) return FEATURE;
        else return position;
    }

    @Override
    public AccountAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener held by the base adapter is handed to each new holder.
        return new CustomViewHolder(getView(parent, viewType), onItemClickListener);
    }

    public class CustomViewHolder extends BaseViewHolder<News> {

        TextView tvTitle;
        TextView tvDateTime;
        TextView tvDescription;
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
        public void bind(News item) {
            tvTitle.setText(item.getTitle());
            tvDateTime.setText(DateFormaterHelper.formateddate6(item.getPublished()));
            Picasso.with(context).load(item.getFeatured()).into(imgNews);

            // findViewById returns null if the inflated layout has no tvDescription, so the
            // excerpt is set only on layouts that include it.
            if (tvDescription != null) {
                String excerpt = Html.fromHtml(item.getExcerpt()).toString();
                // The HTML is reduced to plain text, then cut to at most 85 characters, and "..."
                // is always appended. A 40-character excerpt shows in full plus "...", while a
                // 200-character one shows its first 85 characters plus "...".
                tvDescription.setText(excerpt.substring(0, Math.min(85, excerpt.length())) + "...");
            }
        }
    }

}
