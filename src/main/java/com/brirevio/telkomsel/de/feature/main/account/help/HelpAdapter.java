/*
 * Lists help topics for step 1 of HelpActivity. Each row shows the topic's name, description and
 * an icon loaded by Picasso from its URL. The activity's click listener receives the row position
 * and reads the topic back with getItem. Each position gets its own view type, and the underline
 * is hidden on the last row.
 */
package com.brirevio.telkomsel.de.feature.main.account.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.model.help.Help;
import com.squareup.picasso.Picasso;

public class HelpAdapter extends BaseListAdapter<Help, BaseViewHolder<Help>> {


    public HelpAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder<Help> onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder receives the adapter's click listener so a tap reports its position to
        // HelpActivity.
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    /**
     * Every row gets its own view type.
     */
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct type. getItemResourceLayout ignores
        // the type and always returns the same layout.
        return position;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_help;
    }

    public class DataHolder extends BaseViewHolder<Help> {
        TextView tvDescription,tvDateTime,tvTitle;
        ImageView imgView;
        View underline;

        public DataHolder(View itemView, BaseListAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);

            imgView =(ImageView)itemView.findViewById(R.id.imgView);
            tvTitle =(TextView) itemView.findViewById(R.id.tvTitle);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
            underline = itemView.findViewById(R.id.underline);

        }

        @Override
        public void bind(Help item) {

           // Only the last topic drops its underline.
           if( getAdapterPosition() == getItemAll().size()-1){
               underline.setVisibility(View.GONE);
           }else{
               // Reset on each bind so a reused holder does not keep a hidden line. With 3 topics,
               // only position 2 hides it.
               underline.setVisibility(View.VISIBLE);
           }

            tvTitle.setText(item.getName());
            tvDescription.setText(item.getDescription());

            // getIconUrl() must not be null. An empty URL starts no load, so the image view keeps
            // whatever it already shows.
            if(!item.getIconUrl().isEmpty()){
                Picasso.with(context)
                        .load(item.getIconUrl())
                        .placeholder(R.drawable.loop_logo_placeholder)
                        .into(imgView);
            }

        }
    }

}
