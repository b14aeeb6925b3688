/*
 * Binds topup Content items to item_topup_dialog rows. Each row shows a name and a Picasso-loaded
 * icon with a placeholder. The base adapter inflates the view, DataHolder forwards taps to the
 * adapter's listener, and the divider under the last row is hidden.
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
import com.brirevio.telkomsel.de.model.topup.Content;
import com.squareup.picasso.Picasso;

// Multiple view with ViewHolder
// Binding data in view, handle identifier layout and inflate correct view
// Handle event (binding event of views)

public class TopupDialogAdapter extends BaseListAdapter<Content, BaseViewHolder<Content>> {
    public TopupDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<Content> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    /**
     * The position doubles as the view type, so each row gets its own holder pool while all rows
     * share the one layout below.
     */
    @Override
    public int getItemViewType(int postion) {
        return postion;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_topup_dialog;

    }

    public class DataHolder extends BaseViewHolder<Content> {
        ImageView imgView;
        TextView tvTitle,tvDescription,tvCategory,tvDateTime;
        View underline;

        /**
         * Only the image, title and underline views are looked up here, and bind uses only these
         * three.
         */
        public DataHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            imgView = (ImageView) itemView.findViewById(R.id.imgView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            underline =  itemView.findViewById(R.id.underline);
        }

        @Override
        public void bind(Content content) {

            // e.g. with 2 items only position 1 hides its underline.
            if(getAdapterPosition()==(getItemAll().size()-1))
                underline.setVisibility(View.GONE);

            tvTitle.setText(content.getName());
            // getIconUrl() must be non-null. An empty URL skips the Picasso load, so the row keeps
            // whatever image it already shows.
            if(!content.getIconUrl().isEmpty()){
                Picasso.with(context).load(content.getIconUrl()).placeholder(R.drawable.loop_logo_placeholder).into(imgView);
            }
        }
    }
}
