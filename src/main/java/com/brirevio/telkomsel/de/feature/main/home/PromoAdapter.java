/*
 * Shows Promo items as image cards, built on BaseListAdapter, which supplies the context, the item
 * list and the click listener to each holder. bind loads each image through Picasso with a
 * placeholder, and the first and last cards get 16 dp outer margins that stay with their position
 * because every position has its own view type.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.model.offer.Promo;
import com.squareup.picasso.Picasso;

public class PromoAdapter extends BaseListAdapter<Promo, BaseViewHolder<Promo>> {

    public PromoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Promo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    /**
     * Every position gets its own view type, so the edge margins set in bind stay with their item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_promo;
    }

    public class DataHolder extends BaseViewHolder<Promo> {

        ImageView imgData;
        CardView formContent;

        public DataHolder(View v, OnItemClickListener onItemClickListener) {
            super(v, onItemClickListener);

            imgData = (ImageView) v.findViewById(R.id.imgData);
            formContent = (CardView) v.findViewById(R.id.formContent);
        }

        @Override
        public void bind(Promo data) {
            // Picasso shows the placeholder while loading and cancels any earlier load into this
            // ImageView, so a rebind shows only the latest image.
            Picasso.with(context).load(data.getImage()).placeholder(R.drawable.loop_logo_placeholder).into(imgData);
            //Set margin END to last item
            if (getAdapterPosition() == getItemAll().size() - 1) {
                ((ViewGroup.MarginLayoutParams) formContent.getLayoutParams())
                        .rightMargin = dpToPx(16);
            }
            // With a single item, both this check and the last-item check pass, so that card gets
            // margins on both sides.
            if (getAdapterPosition() == 0) {
                ((ViewGroup.MarginLayoutParams) formContent.getLayoutParams())
                        .leftMargin = dpToPx(16);
            }

        }

        /**
         * Truncates the density-scaled value to whole pixels; for example, 16 dp at density 3
         * gives 48 px.
         */
        public int dpToPx(int dp) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
            return px;
        }
    }
}
