/*
 * Renders SMS quota entries (Datum) as item_sms rows in a RecyclerView. The base adapter inflates
 * each row, and the inner DataHolder fills it and passes taps to the adapter's item listener. Each
 * row shows the quota name, the formatted end time and the count. The count turns darker above 10,
 * the icon changes when the end is seven days away or less, and the divider is hidden under the
 * last row.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota.sms;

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

// Multiple view with ViewHolder
// Binding data in view, handle identifier layout and inflate correct view
// Handle event (binding event of views)

public class SmsAdapter extends BaseListAdapter<Datum, BaseViewHolder<Datum>> {
    public SmsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Datum> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    /**
     * The position is returned as the view type, so every row has its own type and RecyclerView
     * reuses a holder only for that same position. Because bind never resets the colour, icon or
     * underline, those changes cannot carry over to another row.
     */
    @Override
    public int getItemViewType(int postion) {
        return postion;
    }

    /**
     * All view types share this single layout, so viewType matters only for holder pooling.
     */
    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_sms;

    }

    public class DataHolder extends BaseViewHolder<Datum> {
        ImageView imgView;
        TextView tvExpired,tvName,tvQuota;
        View underline;

        public DataHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            imgView = (ImageView) itemView.findViewById(R.id.imgView);
            tvExpired = (TextView) itemView.findViewById(R.id.tvExpired);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvQuota= (TextView) itemView.findViewById(R.id.tvQuota);
            underline =  itemView.findViewById(R.id.underline);
        }

        @Override
        public void bind(Datum datum) {
            tvName.setText(datum.getQuotaName());
            tvExpired.setText(DateFormaterHelper.formateddate1(datum.getEndTime()));
            tvQuota.setText(datum.getQuotaValue()+" SMS");
            // Only counts above 10 get the #444444 colour, so a count of exactly 10 keeps the
            // layout's colour. getQuotaValue() must be non-null here because intValue() unboxes
            // it.
            if(datum.getQuotaValue().intValue()>10)
                tvQuota.setTextColor(Color.parseColor("#444444"));

            // A row whose end time is 7 or fewer days away by getDayDifference gets the
            // oval_radius_5 drawable; any other row keeps the layout's image.
            if(DateFormaterHelper.getDayDifference(datum.getEndTime())<=7){
                imgView.setImageResource(R.drawable.oval_radius_5);
            }

            // Checks against the last index of the adapter's full list, e.g. with 3 items only
            // position 2 hides its underline.
            if(getAdapterPosition()==(getItemAll().size()-1))
                underline.setVisibility(View.GONE);
        }
    }
}
