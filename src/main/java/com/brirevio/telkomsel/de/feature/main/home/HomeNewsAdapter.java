/*
 * Binds News items into rows with author, like and comment counts, title and image, plus category
 * and excerpt where the layout has those views. CustomViewHolder does the layout setup once in its
 * constructor: fonts, title line limits, hiding the category unless request_id is 101 or 102, and
 * tablet image sizes. bind then fills in the data on each use. Stable ids are turned on, and every
 * position is its own view type.
 */
package com.brirevio.telkomsel.de.feature.main.home;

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

public class HomeNewsAdapter extends BaseListAdapter<News, HomeNewsAdapter.CustomViewHolder> {
    /**
     * Set once at construction and read only in the holder constructor, to decide whether the
     * category shows.
     */
    private int request_id;

    public HomeNewsAdapter(Context context, int request_id) {
        super(context);

        setHasStableIds(true);

        this.request_id = request_id;

    }

    @Override
    public int getItemCount() {
        // The count comes straight from getItemAll, so an empty list shows no rows.
        return getItemAll().size();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(getView(parent, viewType), onItemClickListener);
    }


    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_news_home;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class CustomViewHolder extends BaseViewHolder<News> {
        TextView tvComment;
        TextView tvLove;
        TextView tvTitle;
        TextView tvDateTime;
        TextView tvAuthor;
        ImageView imgNews;
        TextView tvDescription;
        TextView tvCategory;

        public CustomViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);

            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            tvLove = (TextView) itemView.findViewById(R.id.tvLove);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
            tvAuthor = (TextView) itemView.findViewById(R.id.tvAuthor);
            imgNews = (ImageView) itemView.findViewById(R.id.imgNews);
            // Clears any padding so the image fills its view.
            imgNews.setPadding(0, 0, 0, 0);
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            tvTitle.setMaxLines(3);

            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);


            tvTitle.setTypeface(FontHelper.fontBold(context));
            // The layout may lack tvCategory, so every use of it is null-checked. The same holds
            // for tvDescription.
            if (tvCategory != null) {
                tvCategory.setTypeface(FontHelper.fontBold(context));
                // For any request_id other than 101 or 102, the category is hidden and the title
                // gets four lines instead of three.
                if (request_id != 101 && request_id != 102) {
                    tvCategory.setVisibility(View.GONE);
                    tvTitle.setMaxLines(4);
                }
            }


            // On tablets the image size comes from dimension resources: thumbnail width and height
            // when a category view exists, and only the height otherwise.
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                if (tvCategory != null) {
                    imgNews.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.imageview_width_thumb);
                    imgNews.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.imageview_height_thumb);
                } else {
                    imgNews.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.imageview_height);
                }
            }
        }

        @Override
        public void bind(News item) {

            tvAuthor.setText("by " + item.getAuthor());
            // Concatenating with "" yields a String, so setText shows the value as text rather
            // than treating an int as a resource id.
            tvLove.setText(item.getLike() + "");
            tvComment.setText(item.getComment() + "");

            // Any exception here is swallowed and the category text is left as it was. Only the
            // first category is shown, upper-cased with hyphens turned to spaces, so "tech-news"
            // becomes "TECH NEWS". An empty list shows "UNCATEGORIZED".
            try{
                if (tvCategory != null) {
                    if (item.getCategories().size() > 0) {
                        tvCategory.setText(item.getCategories().get(0).getName().toUpperCase().replace("-", " "));
                    } else
                        tvCategory.setText("UNCATEGORIZED");
                }
            } catch (Exception e) {
            }

        tvTitle.setText(item.getTitle());

            Picasso.with(context).load(item.getMainImage()).placeholder(R.drawable.loop_logo_placeholder).into(imgNews);

            if (tvDescription != null) {
                // An empty excerpt hides the description view, and no branch sets it visible again
                // for that holder.
                if (!item.getExcerpt().isEmpty())
                    tvDescription.setText(item.getExcerpt());
                else
                    tvDescription.setVisibility(View.GONE);
            }
        }
    }

}
