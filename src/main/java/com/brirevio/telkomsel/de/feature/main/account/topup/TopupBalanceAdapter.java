/*
 * Binds TopupInfo items to item_topup_info rows for the top-up list. The base adapter inflates
 * each view, and DataHolder fills it and passes taps to the adapter's listener. Each row shows a
 * name and a description, loads its icon URL through Picasso with a placeholder, and hides the
 * divider under the last row.
 */
package com.brirevio.telkomsel.de.feature.main.account.topup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.model.topup.TopupInfo;
import com.squareup.picasso.Picasso;

// Multiple view with ViewHolder
// Binding data in view, handle identifier layout and inflate correct view
// Handle event (binding event of views)

public class TopupBalanceAdapter extends BaseListAdapter<TopupInfo, BaseViewHolder<TopupInfo>> {
    public TopupBalanceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<TopupInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    /**
     * The position doubles as the view type, so a holder is reused only for the same position;
     * every type still maps to the one layout below.
     */
    @Override
    public int getItemViewType(int postion) {
        return postion;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_topup_info;

    }

    public class DataHolder extends BaseViewHolder<TopupInfo> {
        ImageView imgView;
        TextView tvTitle,tvDescription,tvDateTime;
        View underline;

        public DataHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            imgView = (ImageView) itemView.findViewById(R.id.imgView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
            underline =  itemView.findViewById(R.id.underline);
        }

        @Override
        public void bind(TopupInfo topupInfo) {

            // The last row is the one whose position equals the full list's size minus one, e.g.
            // with 4 items only position 3 hides its underline.
            if(getAdapterPosition()==(getItemAll().size()-1))
                underline.setVisibility(View.GONE);

            tvTitle.setText(topupInfo.getName());
            tvDescription.setText(topupInfo.getDescription());
            // getIconUrl() must be non-null. An empty URL skips Picasso entirely, leaving the
            // image the row already has; otherwise the placeholder shows until the load completes.
            if(!topupInfo.getIconUrl().isEmpty()){
                Picasso.with(context).load(topupInfo.getIconUrl()).placeholder(R.drawable.loop_logo_placeholder).into(imgView);
            }
        }
    }
}
