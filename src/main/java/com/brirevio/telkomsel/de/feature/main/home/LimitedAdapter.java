/*
 * Shows Promo items as image covers, using the same cover layout as the home pager, and gives each
 * position its own view type. Images load through Picasso with the application context rather than
 * the adapter's context.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirevio.telkomsel.de.MainApplication;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.model.offer.Promo;
import com.squareup.picasso.Picasso;

public class LimitedAdapter extends BaseListAdapter<Promo, BaseViewHolder<Promo>> {

    int position;

    public LimitedAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Promo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Records whichever position the list queried most recently, which need not be the item
        // being bound.
        this.position = position;
        return position;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_cover;
    }

    /**
     * The holder is a static nested class with no reference to the adapter's context, which is why
     * bind loads through MainApplication.get().
     */
    static class DataHolder extends BaseViewHolder<Promo> {

        View cover;
        CardView formContent;
        ImageView imgView;

        public DataHolder(View v, OnItemClickListener onItemClickListener) {
            super(v, onItemClickListener);

            imgView = (ImageView) v.findViewById(R.id.image_cover);
            formContent = (CardView) v.findViewById(R.id.formContent);
            cover = v.findViewById(R.id.cover);
        }

        @Override
        public void bind(Promo data) {
            Picasso.with(MainApplication.get()).load(data.getImage())
                    .placeholder(R.drawable.loop_logo_placeholder)
                    .into(imgView);
        }

        /**
         * Takes a packed ARGB color and replaces the cover view's background with it.
         */
        public void setOverlayColor(@ColorInt int color) {
            cover.setBackgroundColor(color);
        }
    }
}
