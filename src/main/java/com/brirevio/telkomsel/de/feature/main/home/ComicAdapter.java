/*
 * Shows Edugrafi items as cards with a title and an icon loaded by Picasso. Each row is bound by
 * DataHolder, which limits the title to two lines and adds 16dp margins to the first and last
 * card. getItemViewType returns the position, so a holder serves only one position and its margins
 * aren't carried to other cards.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.model.Edugrafi;
import com.squareup.picasso.Picasso;

public class ComicAdapter extends BaseListAdapter<Edugrafi, BaseViewHolder<Edugrafi>> {

    public ComicAdapter(Context context){
        super(context);
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_comic;
    }

    @Override
    public BaseViewHolder<Edugrafi> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class DataHolder extends BaseViewHolder<Edugrafi> {

        TextView tvEvent;
        ImageView imgView;
        CardView formContent;

        public DataHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            tvEvent = (TextView) itemView.findViewById(R.id.tvEvent);
            imgView = (ImageView) itemView.findViewById(R.id.imgView);
            // The casts in bind require formContent's layout params to be MarginLayoutParams.
            formContent = (CardView) itemView.findViewById(R.id.formContent);
        }

        @Override
        public void bind(Edugrafi item) {
            tvEvent.setText(item.getTitle());
            // A title longer than two lines ends in an ellipsis.
            tvEvent.setEllipsize(TextUtils.TruncateAt.END);
            tvEvent.setMaxLines(2);
            // The placeholder shows in imgView until Picasso delivers the icon.
            Picasso.with(context).load(item.getIcon()).placeholder(R.drawable.loop_logo_placeholder).into(imgView);

            // 16dp right margin on the last card and 16dp left margin on the first. A single card
            // gets both.
            if (getAdapterPosition() == getItemAll().size() - 1) {
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) formContent.getLayoutParams();
                layoutParams.rightMargin = dpToPx(16);
            }
            if(getAdapterPosition() == 0){
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) formContent.getLayoutParams();
                layoutParams.leftMargin = dpToPx(16);
            }

        }

        public int dpToPx(int dp) {
            // Scales dp by the display density and truncates to an int. At density 3.0, 16 dp
            // gives 48 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }
}
