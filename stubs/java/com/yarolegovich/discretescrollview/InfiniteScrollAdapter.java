// Stand-in for InfiniteScrollAdapter (com.yarolegovich:discrete-scrollview), which no registry serves: only what the app calls.
package com.yarolegovich.discretescrollview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps an adapter so that its items repeat without end. Positions in this adapter are virtual;
 * getRealPosition maps one back to the wrapped adapter. The list starts in the middle, so it can
 * be scrolled either way.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final RecyclerView.Adapter<T> wrapped;
    private RecyclerView recyclerView;
    private boolean placed;

    private final RecyclerView.AdapterDataObserver wrappedObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onWrappedChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onWrappedChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onWrappedChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onWrappedChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onWrappedChanged();
        }
    };

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    public int getRealItemCount() {
        return wrapped.getItemCount();
    }

    public int getRealPosition(int position) {
        int count = getRealItemCount();
        return count == 0 ? position : position % count;
    }

    /** The virtual position nearest to the centred item that shows the given real item. */
    public int getClosestPosition(int realPosition) {
        int count = getRealItemCount();
        if (count == 0)
            return realPosition;
        int current = recyclerView instanceof DiscreteScrollView
                ? ((DiscreteScrollView) recyclerView).currentItem() : RecyclerView.NO_POSITION;
        if (current == RecyclerView.NO_POSITION)
            current = middle();
        int candidate = current - getRealPosition(current) + realPosition;
        if (candidate - current > count / 2)
            candidate -= count;
        else if (current - candidate > count / 2)
            candidate += count;
        return candidate;
    }

    /** A position near the middle of the virtual range that shows real item 0. */
    private int middle() {
        int half = Integer.MAX_VALUE / 2;
        return half - half % getRealItemCount();
    }

    private void onWrappedChanged() {
        notifyDataSetChanged();
        if (getRealItemCount() == 0)
            placed = false;
        else if (!placed && recyclerView != null) {
            placed = true;
            recyclerView.scrollToPosition(middle());
        }
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(getRealPosition(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        wrapped.registerAdapterDataObserver(wrappedObserver);
        placed = false;
        if (getRealItemCount() > 0) {
            placed = true;
            recyclerView.scrollToPosition(middle());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.unregisterAdapterDataObserver(wrappedObserver);
        this.recyclerView = null;
    }
}
