/*
 * Shows Program items as cards with a title and a picture, built on BaseListAdapter, which
 * supplies the context, the item list and the click listener. The first and last cards get a 16 dp
 * outer margin so the row has space at both ends, and per-position view types keep those margins
 * from moving to other cards.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.model.Program;
import com.squareup.picasso.Picasso;

public class KepoinAdapter extends BaseListAdapter<Program, BaseViewHolder<Program>> {

    public KepoinAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Program> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    /**
     * Every position gets its own view type, so a holder is never reused for another position.
     * This keeps the one-off margins set in bind tied to their item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_kepoin;
    }

    public class DataHolder extends BaseViewHolder<Program> {

        TextView tvLocation, tvEvent;
        ImageView imgView;
        LinearLayout formContent;

        public DataHolder(View v, OnItemClickListener onItemClickListener) {
            super(v, onItemClickListener);
            tvLocation = (TextView) v.findViewById(R.id.tvLocation);
            tvEvent = (TextView) v.findViewById(R.id.tvEvent);
            imgView = (ImageView) v.findViewById(R.id.imgView);
            formContent = (LinearLayout) v.findViewById(R.id.formContent);
        }

        @Override
        public void bind(Program data) {

            // The location text is hidden for every item; only the title and picture are shown.
            tvLocation.setVisibility(View.GONE);
            tvEvent.setText(data.getTitle());

            // Picasso shows the placeholder until the picture loads, and it cancels any earlier
            // load into the same ImageView.
            Picasso.with(context).load(data.getPicture()).placeholder(R.drawable.loop_logo_placeholder).into(imgView);

            //Set margin END to last item
            if (getAdapterPosition() == getItemAll().size() - 1) {
                ((ViewGroup.MarginLayoutParams) formContent.getLayoutParams())
                        .rightMargin = dpToPx(16);
            }
            // With a single item, both this check and the last-item check pass, so that one card
            // gets 16 dp on both sides.
            if (getAdapterPosition() == 0) {
                ((ViewGroup.MarginLayoutParams) formContent.getLayoutParams())
                        .leftMargin = dpToPx(16);
            }
        }

        /**
         * Converts dp to pixels using the display density and truncates the result; for example,
         * 16 dp at density 2.75 gives 44 px.
         */
        public int dpToPx(int dp) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
            return px;
        }
    }
}
