/*
 * Binds News items into rows of the item_news layout for the vertical category list. The base
 * adapter inflates the layout, onCreateViewHolder passes the shared click listener to each holder,
 * and bind fills in the title, the publish time, the main image and a shortened plain-text
 * excerpt. Each holder sets bold fonts once and hides its category label.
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

public class CategoryAdapter extends BaseListAdapter<News, CategoryAdapter.CustomViewHolder> {

    public CategoryAdapter(Context context) {
        super(context);

        // Declares ids stable, so RecyclerView expects getItemId to return the same id for the
        // same item across notifyDataSetChanged calls.
        setHasStableIds(true);
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_news;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(getView(parent, viewType), onItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a recycled holder is only
        // reused for the same position. getItemResourceLayout ignores the type and always returns
        // item_news.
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
            tvTitle.setMaxLines(4);

            // If either font call throws, the exception is ignored and the category label stays
            // visible, because hiding it comes after those calls.
            try {
                tvTitle.setTypeface(FontHelper.fontBold(context));
                tvCategory.setTypeface(FontHelper.fontBold(context));
                tvCategory.setVisibility(View.GONE);
            }catch (Exception e){

            }
        }

        @Override
        public void bind(News item) {
            tvTitle.setText(item.getTitle());
            tvDateTime.setText(item.getPublished());

            // Picasso shows the placeholder until the main image has loaded into the row.
            Picasso.with(context)
                    .load(item.getMainImage())
                    .placeholder(R.drawable.loop_logo_placeholder)
                    .into(imgNews);

            // findViewById returns null when the layout has no tvDescription, and in that case the
            // excerpt is skipped.
            if(tvDescription!=null){
                // The excerpt is HTML rendered to plain text. At most 60 characters are kept and
                // "..." is always appended, so a 100-character excerpt shows 60 characters plus
                // "..." and a 10-character one shows all 10 plus "...".
                String excerpt = Html.fromHtml(item.getExcerpt()).toString();
                tvDescription.setText(excerpt.substring(0,Math.min(60,excerpt.length()))+"...");
            }

        }
    }
}
