/*
 * Lists the articles of one help topic, one row per Content showing its name. HelpActivity fills
 * it when a topic is chosen and reads the tapped item through its click listener. Rows come from a
 * single layout, and the underline is hidden on the last row.
 */
package com.brirevio.telkomsel.de.feature.main.account.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.model.help.Content;

public class ContentAdapter extends BaseListAdapter<Content, BaseViewHolder<Content>> {


    public ContentAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder<Content> onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passes the adapter's click listener to each holder so taps reach HelpActivity with the
        // row position.
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    /**
     * Returning the position gives every row its own view type. getItemResourceLayout ignores the
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_content;
    }

    public class DataHolder extends BaseViewHolder<Content> {
        TextView tvDescription,tvDateTime;
        View underline;

        public DataHolder(View itemView, BaseListAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);

            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
            underline = itemView.findViewById(R.id.underline);

        }

        @Override
        public void bind(Content item) {

           // Only the last article drops its underline.
           if( getAdapterPosition() == getItemAll().size()-1){
               underline.setVisibility(View.GONE);
           }else{
               // Visibility is set in both branches because a holder can be bound again. With 4
               // articles, positions 0 to 2 show the line and 3 hides it.
               underline.setVisibility(View.VISIBLE);
           }

            // Only the name is shown here; the article body is rendered later in HelpActivity's
            // web view.
            tvDescription.setText(item.getName());

        }
    }

}
