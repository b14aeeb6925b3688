/*
 * Binds each Minat item to an item_minat row, showing its name, its icon loaded through Picasso
 * with a placeholder, and a selected or unselected look. The base adapter inflates the row through
 * getView and passes its click listener to each holder. DataHolder looks up its views once, and
 * bind restyles them for every item it shows.
 */
package com.brirevio.telkomsel.de.feature.main.account.edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.model.Minat;
import com.squareup.picasso.Picasso;

public class EditAccountAdapter extends BaseListAdapter<Minat, BaseViewHolder<Minat>> {

    public EditAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Minat> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }
    /**
     * getItemViewType returns the position itself, so each row gets its own view type and a holder
     * is only reused for the same position. The last position asked for is kept in postion.
     */
    int postion =0;
    @Override
    public int getItemViewType(int postion) {
        this.postion=postion;
        return postion;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_minat;
    }

    public class DataHolder extends BaseViewHolder<Minat> {

        TextView tvTitle;
        ImageView imgView;

        View underline;
        TextView tvDateTime;
        TextView tvCategory;
        TextView tvDescription;
        LinearLayout formContent;

        public DataHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            imgView = itemView.findViewById(R.id.imgIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            formContent = itemView.findViewById(R.id.formContent);

        }

        @Override
        public void bind(Minat item) {

            tvTitle.setText(item.getName());
            Picasso.with(context).load(item.getIcon()).placeholder(R.drawable.ic_label_man).into(imgView);
            // Both branches set both the background drawable and the title colour, so a rebound
            // row never keeps the previous item's style.
            if (item.isSelected()) {
                formContent.setBackgroundResource(R.drawable.round_button_10);
                tvTitle.setTextColor(context.getResources().getColor(R.color.customColor16));
            } else {
                formContent.setBackgroundResource(R.drawable.round_button_11);
                tvTitle.setTextColor(context.getResources().getColor(R.color.customColorOne));

            }

        }
    }
}
