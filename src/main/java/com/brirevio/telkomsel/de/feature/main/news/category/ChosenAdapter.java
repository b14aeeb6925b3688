/*
 * Binds News items into rows of the item_news_chosen layout for the horizontal chosen row. The
 * base adapter inflates the layout, onCreateViewHolder passes the shared click listener to each
 * holder, and bind fills in the title, the publish time, the featured image and a shortened
 * plain-text excerpt. Unlike the list adapter, it keeps the category label visible and allows
 * three title lines.
 */
package com.brirevio.telkomsel.de.feature.main.news.category;

import android.content.Context;
import android.text.Html;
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

public class ChosenAdapter extends BaseListAdapter<News, ChosenAdapter.CustomViewHolder> {

    public ChosenAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_news_chosen;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(getView(parent, viewType), onItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a recycled holder is only
        // reused for the same position. The layout is item_news_chosen whatever the type.
        return position;
    }

    public class CustomViewHolder extends BaseViewHolder<News> {

        TextView tvCategory;
        TextView tvTitle;
        TextView tvDateTime;
        TextView tvDescription;
        ImageView imgNews;

        public CustomViewHolder(View itemView, OnItemClickListener onClickListener) {
            super(itemView, onClickListener);

            tvCategory = itemView.findViewById(R.id.tvCategory);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            imgNews = itemView.findViewById(R.id.imgNews);

            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            tvTitle.setMaxLines(3);

            // Font failures are ignored, and the row is then shown with the layout's default
            // typefaces.
            try {
                tvTitle.setTypeface(FontHelper.fontBold(context));
                tvCategory.setTypeface(FontHelper.fontBold(context));
            }catch (Exception e){

            }
        }

        @Override
        public void bind(News item) {
            tvTitle.setText(item.getTitle());
            tvDateTime.setText(item.getPublished());

            // The row uses the featured image rather than the main image, with the placeholder
            // shown until it loads.
            Picasso.with(context)
                    .load(item.getFeatured())
                    .placeholder(R.drawable.loop_logo_placeholder)
                    .into(imgNews);

            // The description view may be absent from the layout, and in that case the excerpt is
            // skipped.
            if(tvDescription!=null){
                // The HTML excerpt is rendered to plain text and cut to at most 60 characters,
                // always followed by "...". A 100-character excerpt shows 60 characters plus
                // "...", and a 10-character one shows all 10 plus "...".
                String excerpt = Html.fromHtml(item.getExcerpt()).toString();
                tvDescription.setText(excerpt.substring(0,Math.min(60,excerpt.length()))+"...");
            }

        }
    }
}
