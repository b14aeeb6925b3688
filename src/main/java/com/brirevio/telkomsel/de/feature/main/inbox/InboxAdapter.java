/*
 * Turns a list of notifications, in which day separators are ordinary entries flagged by
 * isIs_date, into a RecyclerView list with two row layouts. getItemViewType gives separators the
 * DATE type and every other row its own type, getItemResourceLayout picks the layout for that
 * type, and onCreateViewHolder wraps it in a DateHolder or a DataHolder. Each holder's bind fills
 * its row. DataHolder reads the per-notification read flags that the fragment stores under
 * ".NOTIFICATION_" plus the id, so a tapped row loses its highlight on the next bind.
 */
package com.brirevio.telkomsel.de.feature.main.inbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Notification;
import com.squareup.picasso.Picasso;

public class InboxAdapter extends BaseListAdapter<Notification, BaseViewHolder<Notification>> {
    /**
     * View type of separator rows; other rows start at 301, so position 0 maps to 301 and position
     * 5 to 306.
     */
    private int DATE = 300;

    /**
     * Used only by DataHolder.bind to read the read flag stored for each notification id.
     */
    private PreferenceHelper preferenceHelper;

    public InboxAdapter(Context context) {
        super(context);
        preferenceHelper = new PreferenceHelper(context);
    }


    /**
     * Every type other than DATE inflates item_inbox, since non-date rows take a type above DATE made
     * from their position.
     */
    @Override
    protected int getItemResourceLayout(int viewType) {
        int res = 0;
        if (viewType == DATE) {
            res = R.layout.item_date;
        } else {
            res = R.layout.item_inbox;
        }
        return res;
    }

    @Override
    public BaseViewHolder<Notification> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<Notification> holder = null;

        // Must stay in step with getItemViewType: the DATE type gets a DateHolder, and every
        // per-position type gets a DataHolder.
        if (viewType == DATE) {
            holder = new DateHolder(getView(parent, viewType), onItemClickListener);
        } else {
            holder = new DataHolder(getView(parent, viewType), onItemClickListener);
        }


        return holder;
    }

    /**
     * Non-date rows return DATE + 1 + their position as view type, which never equals DATE.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).isIs_date()) {
            return DATE;
        } else {
            return DATE + 1 + position;
        }
    }


    public class DataHolder extends BaseViewHolder<Notification> {
        ImageView imgView;
        TextView tvTitle, tvDescription, tvDateTime, tvCategory;
        View underline, formContent;

        public DataHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            imgView = itemView.findViewById(R.id.imgView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);


            underline = itemView.findViewById(R.id.underline);
            formContent = itemView.findViewById(R.id.formContent);

        }


        @Override
        public void bind(Notification item) {


            // The row is highlighted only while the model says unread and the stored flag for this
            // id is 0. The fragment writes 1 on tap, so a tapped row turns white even if its model
            // flag is reset.
            if (!item.isRead() && preferenceHelper.getInt(".NOTIFICATION_" + item.getId()) == 0) {
                formContent.setBackgroundResource(R.color.customColor21);
            } else {
                formContent.setBackgroundResource(R.color.white);
            }


            // Hidden when the fragment marked the row as last of its day, or when this row is the
            // final one; shown otherwise.
            if (item.isHideunderline() || getAdapterPosition() == getItemAll().size() - 1) {
                underline.setVisibility(View.GONE);
            } else {
                underline.setVisibility(View.VISIBLE);
            }


            tvTitle.setText(item.getTitle());
            tvDescription.setText(item.getBody());
            // The time text comes from formateddate4. Separators use formateddate6, which is also
            // the key the fragment groups rows by.
            tvDateTime.setText(DateFormaterHelper.formateddate4(item.getTimestamp()));
            // No image load starts for an empty thumbnail, so the ImageView keeps what the layout
            // gives it. getThumbnail must not return null here.
            if (!item.getThumbnail().isEmpty()) {
                Picasso.with(context)
                        .load(item.getThumbnail())
                        .placeholder(R.drawable.loop_logo_placeholder)
                        .into(imgView);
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
        public void bind(Notification item) {
            // Shows the same formateddate6 day string that started this separator's group,
            // upper-cased.
            tvTimestamp.setText(DateFormaterHelper.formateddate6(item.getTimestamp()).toUpperCase());
        }
    }
}
