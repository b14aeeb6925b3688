/*
 * Shows Edugrafi items as cards with a title, a description and an icon loaded by Picasso.
 * DataHolder.bind fills the texts, sizes the description against the title's line count, and adds
 * 16dp margins to the first and last card. Each position is its own view type, so a holder is
 * reused only for its own position.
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

public class EduAdapter extends BaseListAdapter<Edugrafi, BaseViewHolder<Edugrafi>> {

    public EduAdapter(Context context){
        super(context);
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_edu;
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

        TextView tvTitle, tvDesc;
        ImageView imgView;
        CardView formContent;

        public DataHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            imgView = (ImageView) itemView.findViewById(R.id.imgView);
            // The casts in bind require formContent's layout params to be MarginLayoutParams.
            formContent = (CardView) itemView.findViewById(R.id.formContent);
        }

        @Override
        public void bind(Edugrafi item) {
            tvTitle.setText(item.getTitle());
            tvDesc.setText(item.getDescription());
            tvDesc.setEllipsize(TextUtils.TruncateAt.END);
            // The description gets four lines, or three when the title takes exactly two. Any
            // other title line count keeps four. The title's lines are counted once it has been
            // laid out with the new text.
            tvDesc.setMaxLines(4);
            // maxLines is reset to 4 just above, so rebinding a holder never keeps 3 from an
            // earlier title. The limit drops only after this posted check runs.
            tvTitle.post(new Runnable() {
                @Override
                public void run() {
                    if (tvTitle.getLineCount() == 2) {
                        tvDesc.setMaxLines(3);
                    }
                }
            });
            // The placeholder shows in imgView until Picasso delivers the icon.
            Picasso.with(context).load(item.getIcon()).placeholder(R.drawable.loop_logo_placeholder).into(imgView);

            // 16dp right margin on the last card and 16dp left margin on the first. A one-card
            // list gets both.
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
            // Scales dp by the display density and truncates to an int. At density 2.0, 16 dp
            // gives 32 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }
}
