/*
 * Shows package offers as cards with a badge, quota, validity, a crossed-out price, the current
 * price and a buy button. Quota and validity come from the first and second entries of the item's
 * properties, and CurrencyHelper formats the prices as rupiah. The buy button opens MainActivity
 * with the offer URL wrapped in a Notification, sent as JSON under "inbox". As in the other home
 * lists, the first and last cards get 16 dp outer margins.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.helper.CurrencyHelper;
import com.brirevio.telkomsel.de.helper.baseutils.ApplicationHelper;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.model.offer.Promo;

public class PackageAdapter extends BaseListAdapter<Promo, BaseViewHolder<Promo>> {

    public PackageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Promo> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    /**
     * Every position gets its own view type, so a holder is never reused for another position.
     * This matters because bind changes margins and text size without ever undoing them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_package;
    }

    public class DataHolder extends BaseViewHolder<Promo> {

        TextView tvName, tvExpired, tvQuota, tvPrice1, tvPrice2, tvBadge;
        AppCompatButton btnBuy;
        CardView formContent;
        View formBadge;

        public DataHolder(View v, OnItemClickListener onItemClickListener) {
            super(v, onItemClickListener);

            tvName = (TextView) v.findViewById(R.id.tvName);
            tvExpired = (TextView) v.findViewById(R.id.tvExpired);
            tvQuota = (TextView) v.findViewById(R.id.tvQuota);
            tvPrice1 = (TextView) v.findViewById(R.id.tvPrice1);
            tvPrice2 = (TextView) v.findViewById(R.id.tvPrice2);
            tvBadge = (TextView) v.findViewById(R.id.tvBadge);
            btnBuy = (AppCompatButton) v.findViewById(R.id.btnBuy);
            formContent = (CardView) v.findViewById(R.id.formContent);
            formBadge = (View) v.findViewById(R.id.formBadge);
        }

        @Override
        public void bind(Promo data) {

            // A null or empty badge hides the badge area. Only a non-empty badge shows it and
            // pushes the name down by 8 dp.
            if (data.getBadge() != null) {
                if (!data.getBadge().isEmpty()) {
                    tvBadge.setText(data.getBadge());
                    formBadge.setVisibility(View.VISIBLE);
                    ((ViewGroup.MarginLayoutParams) tvName.getLayoutParams()).topMargin = dpToPx(8);
                } else {
                    formBadge.setVisibility(View.GONE);
                }
            } else {
                formBadge.setVisibility(View.GONE);
            }

            // Long quota values get a different text size and extra spacing
            if (data.getProperties().get(0).getValue().length() > 5) {
                // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                tvQuota.setTextSize(TypedValue.COMPLEX_UNIT_PX, ApplicationHelper.getResources().getDimension(R.dimen.letter_xxxlarge));
                ((ViewGroup.MarginLayoutParams)tvPrice1.getLayoutParams()).topMargin = dpToPx(10);
            }

            tvName.setText(data.getPackageName());
            // Properties must hold at least two entries. For example, a second entry with name
            // "Valid", value "30" and unit "days" shows as "Valid 30 days".
            tvQuota.setText(data.getProperties().get(0).getValue() + " " + data.getProperties().get(0).getUnit());
            tvExpired.setText(data.getProperties().get(1).getName()
                    + " " + data.getProperties().get(1).getValue()
                    + " " + data.getProperties().get(1).getUnit());

            // Every ".0" is stripped before formatting, so "50000.0" is formatted as "50000"; with
            // no crossed price, the text is empty.
            tvPrice1.setText(data.getCrossedPrice() == null ? "" : CurrencyHelper.rupiahCurrency(data.getCrossedPrice().getValue().replace(".0","")));
            // The strike-through flag is ORed into the existing paint flags, so the other flags
            // are kept.
            tvPrice1.setPaintFlags(tvPrice1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The starting price must be present; unlike the crossed price, it has no null check.
            tvPrice2.setText(CurrencyHelper.rupiahCurrency2(data.getStartingPrice().getValue().replace(".0","")));

            if (data.getCrossedPrice() == null) {
                // INVISIBLE rather than GONE keeps the old price's space in the layout, so the
                // current price does not move.
                tvPrice1.setVisibility(View.INVISIBLE);
            }

            // A new listener is set on each bind, capturing this item, so a click always uses the
            // offer shown on the card.
            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Notification notification = new Notification();
                    notification.setUrl(data.getUrl());

                    Gson gson = new Gson();
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    // MainActivity receives a Notification whose only field set is the offer URL.
                    mainIntent.putExtra("inbox", gson.toJson(notification));
                    context.startActivity(mainIntent);
                }
            });

            //Set margin END to last item
            if (getAdapterPosition() == getItemAll().size() - 1) {
                ((ViewGroup.MarginLayoutParams) formContent.getLayoutParams())
                        .rightMargin = dpToPx(16);
            }
            if (getAdapterPosition() == 0) {
                ((ViewGroup.MarginLayoutParams) formContent.getLayoutParams())
                        .leftMargin = dpToPx(16);
            }
        }

        /**
         * Gives the same dp-to-pixel result as the other home adapters; for example, 8 dp at
         * density 2 is 16 px.
         */
        public int dpToPx(int dp) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
            return px;
        }
    }
}
