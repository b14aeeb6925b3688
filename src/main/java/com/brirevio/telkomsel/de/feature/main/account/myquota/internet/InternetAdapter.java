/*
 * Lists data quota entries, one row per Datum, showing the quota name, the formatted end time and
 * an amount text produced by LoopHelper.quotaCalculate. Each DataHolder binds its row and picks
 * text colours and an image from the amount in MB and the days until the end time. On the last
 * position it also hides the divider.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota.internet;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.model.quota.Datum;

public class InternetAdapter extends BaseListAdapter<Datum, BaseViewHolder<Datum>> {


    public InternetAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Datum> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    // Each position is its own view type
    @Override
    public int getItemViewType(int postion) {
        return postion;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        // viewType is ignored here, so even with one view type per position, every row inflates
        // item_internet.
        return R.layout.item_internet;
    }


    public class DataHolder extends BaseViewHolder<Datum> {
        TextView tvName, tvQuota, tvExpired;
        ImageView imgView;
        View underline;

        public DataHolder(View itemView,OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            imgView = (ImageView) itemView.findViewById(R.id.imgView);
            tvExpired = (TextView) itemView.findViewById(R.id.tvExpired);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvQuota = (TextView) itemView.findViewById(R.id.tvQuota);
            underline = itemView.findViewById(R.id.underline);
        }

        @Override
        public void bind(Datum item) {
            tvName.setText(item.getQuotaName());
            tvExpired.setText(DateFormaterHelper.formateddate1(item.getEndTime()));
            tvQuota.setText(LoopHelper.quotaCalculate(item.getQuotaValue().toString(),true));

            // LoopHelper converts the value's string form to MB; more than 300 switches the amount
            // text to #444444, and 300 or less keeps the layout colour.
            if (LoopHelper.quotaCalculateMB(item.getQuotaValue().toString()) > 300)
                tvQuota.setTextColor(Color.parseColor("#444444"));

            // Only entries with a day difference of 7 or less get the oval_radius_5 image and a
            // new expiry text colour: #9b9b9b when the amount is 0 MB and #707070 otherwise.
            // Entries further away keep the layout's expiry colour.
            if (DateFormaterHelper.getDayDifference(item.getEndTime()) <= 7) {
                imgView.setImageResource(R.drawable.oval_radius_5);

                if (LoopHelper.quotaCalculateMB(item.getQuotaValue().toString()) == 0) {
                    tvExpired.setTextColor(Color.parseColor("#9b9b9b"));
                }else {
                    tvExpired.setTextColor(Color.parseColor("#707070"));
                }
            }



            // Hides the divider when this row is the final item.
            if(getAdapterPosition() == getItemAll().size()-1){
                underline.setVisibility(View.GONE);
            }
        }
    }
}
