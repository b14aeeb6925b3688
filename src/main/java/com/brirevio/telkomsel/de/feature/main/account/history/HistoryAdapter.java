/*
 * Binds the history list to two kinds of row: date headers, marked by the is_date flag, and
 * transaction entries. getItemViewType picks the kind, getItemResourceLayout maps it to a layout,
 * and onCreateViewHolder builds the matching holder. Each holder then fills its views in bind.
 * Both holders receive the adapter's item click listener.
 */
package com.brirevio.telkomsel.de.feature.main.account.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.helper.CurrencyHelper;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.model.Notification;

public class HistoryAdapter extends BaseListAdapter<Notification, BaseViewHolder<Notification>> {

    /**
     * View type for header rows. It only has to differ from every content row's type, and those
     * types are positions, which are never negative.
     */
    private int DATE =-300;

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return viewType == DATE ? R.layout.item_history_date : R.layout.item_history_content;
    }

    @Override
    public BaseViewHolder<Notification> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == DATE){
            return new DateHolder(getView(viewGroup, viewType), onItemClickListener);
        }else{
            return new DataHolder(getView(viewGroup, viewType), onItemClickListener);
        }
    }

    /**
     * All header rows share DATE, which is negative so that no position can equal it. Every other
     * row uses its own position as its view type, so a recycled content holder is only reused at
     * the same position. This keeps visibility changes made in bind from reaching other
     * positions.
     */
    @Override
    public int getItemViewType(int postion) {
      if (items.get(postion).isIs_date()){
          return DATE;
      }else{
          return postion;
      }
    }

    public class DataHolder extends BaseViewHolder<Notification> {
        ImageView imgView;
        TextView tvTitle;
        TextView tvDescription;
        TextView tvDateTime;
        TextView tvDateTime2;
        TextView tvNominal;
        TextView tvLabelExpired;
        View underline,formNominal;


        public DataHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            imgView = itemView.findViewById(R.id.imgView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvDateTime2 = itemView.findViewById(R.id.tvDateTime2);
            tvNominal = itemView.findViewById(R.id.tvNominal);
            tvLabelExpired = itemView.findViewById(R.id.tvLabelExpired);
            underline = itemView.findViewById(R.id.underline);
            formNominal = itemView.findViewById(R.id.formNominal);
        }

        @Override
        public void bind(Notification data) {
            // An entry hides its underline when showData marked it as the last of its day, or when
            // it is the final row of the whole list.
            if (data.isHideunderline() || getAdapterPosition() ==  getItemAll().size()-1){
                underline.setVisibility(View.INVISIBLE);
            }

            // Removes ".0" before formatting, so a nominal of "15000.0" becomes "15000" and is
            // shown with the helper's thousands separator after "Rp ".
            tvNominal.setText("Rp "+ CurrencyHelper.thousandSeparator(data.getNominal().replace(".0","")));
            tvDateTime2.setText(data.getMasa_aktif());
            // Without a package name, the title keeps the text the layout gives it.
            if (data.getPackage_name() != null && !data.getPackage_name().isEmpty()) {
                tvTitle.setText(data.getPackage_name());
            }
            tvDescription.setText(data.getTrx_id());
            tvDateTime.setText(DateFormaterHelper.formatteddate2(data.getTimestamp()));
            // A zero amount, written as "0" or "0.0", hides the whole amount block.
            if (data.getNominal().replace(".0","").equalsIgnoreCase("0")){
                formNominal.setVisibility(View.GONE);
            }

        }
    }

    public class DateHolder extends BaseViewHolder<Notification> {
        private TextView tvTimestamp;

        public DateHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            tvTimestamp = itemView.findViewById(R.id.tvTimestamp);
        }

        @Override
        public void bind(Notification data) {
            // Headers show the same day string that showData used for grouping, in upper case.
            tvTimestamp.setText(DateFormaterHelper.formateddate7(data.getTimestamp()).toUpperCase());
        }
    }

}
