package com.brirevio.telkomsel.de.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder for BaseListAdapter. A tap on the row goes to the adapter's click listener with the
 * row's current adapter position; with no listener, taps do nothing here.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected BaseListAdapter.OnItemClickListener onItemClickListener;

    public BaseViewHolder(View itemView, BaseListAdapter.OnItemClickListener listener) {
        super(itemView);
        this.onItemClickListener = listener;
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A row that is being removed has no position.
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    public abstract void bind(T item);
}
