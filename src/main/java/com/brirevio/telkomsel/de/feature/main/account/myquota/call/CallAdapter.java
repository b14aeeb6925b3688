/*
 * Lists voice quota entries, one row per Datum, showing the quota name, the formatted end time and
 * the remaining minutes. The fragment fills it with clear and addAll and hands in its click
 * listener. Each DataHolder binds its row, and on the last position it also hides the divider.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota.call;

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
import com.brirevio.telkomsel.de.model.quota.Datum;

public class CallAdapter extends BaseListAdapter<Datum, BaseViewHolder<Datum>> {


    public CallAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Datum> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the adapter's onItemClickListener as it is at creation time; the
        // fragment sets it in initListener, which runs before showData adds any rows.
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    // Each position is its own view type
    @Override
    public int getItemViewType(int postion) {
        return postion;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        // viewType is ignored here, so although every position is its own view type, every row
        // inflates the same item_call layout.
        return R.layout.item_call;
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


            // intValue() drops any fraction, then integer division by 60 gives the figure shown
            // with MIN; for example 125 gives 2 and 59 gives 0.
            long qty = item.getQuotaValue().intValue()/60;

            // Large values are capped for display: 600000 gives 10000, which is above 9999, so the
            // row reads "9999+ MIN", while 599940 gives 9999 and reads "9999 MIN".
            if(qty  > 9999) {
                tvQuota.setText(9999 + "+ MIN");
            } else {
                tvQuota.setText(qty + " MIN");
            }

            // The colour test uses the raw value, not qty, so a value of 30 switches the text to
            // #444444 even though the row shows 0 MIN; 10 or less keeps the layout colour.
            if (item.getQuotaValue().intValue() > 10)
                tvQuota.setTextColor(Color.parseColor("#444444"));

            // Entries with a day difference of 7 or less get the oval_radius_5 image; the others
            // keep the image from the layout.
            if (DateFormaterHelper.getDayDifference(item.getEndTime()) <= 7) {
                imgView.setImageResource(R.drawable.oval_radius_5);
            }

            // Hides the divider when this row is the final item.
            if(getAdapterPosition() == getItemAll().size()-1){
                underline.setVisibility(View.GONE);
            }
        }
    }
}
