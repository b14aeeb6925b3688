// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which no registry serves: only what the app calls.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows one item centred at a time: a linear list whose scrolling always
 * comes to rest with an item in the middle. Listeners hear which item is centred and how far a
 * scroll has moved from it; a transformer may restyle items by their distance from the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        /** The centred item changed (also told once the first item is centred after a layout). */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollListener<T extends ViewHolder> {
        /**
         * scrollPosition is how far the list has moved from the current item toward the new
         * one, from 0 (current centred) to 1 or -1 (new one centred); its sign is the direction.
         */
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final List<ScrollListener> scrollListeners = new ArrayList<>();
    /**
     * This stub snaps with LinearSnapHelper, which lets a fling carry the list past several items
     * before it settles; discrete-scrollview's own DiscreteScrollView moves one item per fling
     * unless slide-on-fling is turned on.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private CenteringLayoutManager layoutManager;
    private DiscreteScrollItemTransformer itemTransformer;
    private int transitionTimeMillis = 150;
    private int currentItem = NO_POSITION;
    private int pendingCentre = NO_POSITION;
    private boolean settlePosted;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            currentItem = NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            currentItem = NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            currentItem = NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            currentItem = NO_POSITION;
        }
    };

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            settlePosted = false;
            if (getScrollState() != SCROLL_STATE_IDLE)
                return;
            centreRestingItem();
            updateCurrentItem();
        }
    };

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        layoutManager = new CenteringLayoutManager(context);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE)
                    updateCurrentItem();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformer();
                notifyScroll();
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    /** Time a smooth scroll takes to move by one item. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void addScrollListener(ScrollListener<?> listener) {
        scrollListeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null)
            old.unregisterAdapterDataObserver(dataObserver);
        currentItem = NO_POSITION;
        super.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(dataObserver);
    }

    /** Jumps to the position and, once it is laid out, centres it. */
    @Override
    public void scrollToPosition(int position) {
        pendingCentre = position;
        super.scrollToPosition(position);
    }

    /** The adapter position of the centred item, or NO_POSITION before one is known. */
    int currentItem() {
        return currentItem;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformer();
        if (!settlePosted) {
            settlePosted = true;
            post(settle);
        }
    }

    private boolean horizontal() {
        return layoutManager.getOrientation() == HORIZONTAL;
    }

    private float centre() {
        return horizontal()
                ? (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f
                : (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
    }

    private float centreOf(View child) {
        return horizontal()
                ? (layoutManager.getDecoratedLeft(child) + layoutManager.getDecoratedRight(child)) / 2f
                : (layoutManager.getDecoratedTop(child) + layoutManager.getDecoratedBottom(child)) / 2f;
    }

    private int sizeOf(View child) {
        return horizontal()
                ? layoutManager.getDecoratedMeasuredWidth(child)
                : layoutManager.getDecoratedMeasuredHeight(child);
    }

    /** Scrolls so that the item asked for by scrollToPosition, or else the nearest one, is centred. */
    private void centreRestingItem() {
        View target = null;
        if (pendingCentre != NO_POSITION) {
            target = layoutManager.findViewByPosition(pendingCentre);
            pendingCentre = NO_POSITION;
        }
        if (target == null)
            target = snapHelper.findSnapView(layoutManager);
        if (target == null)
            return;
        int distance = Math.round(centreOf(target) - centre());
        if (distance != 0) {
            if (horizontal())
                scrollBy(distance, 0);
            else
                scrollBy(0, distance);
        }
    }

    @SuppressWarnings("unchecked")
    private void updateCurrentItem() {
        View centred = snapHelper.findSnapView(layoutManager);
        if (centred == null)
            return;
        int position = getChildAdapterPosition(centred);
        if (position == NO_POSITION || position == currentItem)
            return;
        currentItem = position;
        ViewHolder holder = getChildViewHolder(centred);
        for (OnItemChangedListener listener : new ArrayList<>(itemChangedListeners))
            listener.onCurrentItemChanged(holder, position);
    }

    private void applyItemTransformer() {
        if (itemTransformer == null)
            return;
        float centre = centre();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = sizeOf(child);
            if (size == 0)
                continue;
            float position = (centreOf(child) - centre) / size;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyScroll() {
        if (scrollListeners.isEmpty() || currentItem == NO_POSITION)
            return;
        View current = layoutManager.findViewByPosition(currentItem);
        if (current == null || sizeOf(current) == 0)
            return;
        float moved = (centre() - centreOf(current)) / sizeOf(current);
        if (moved == 0f)
            return;
        int newPosition = moved > 0 ? currentItem + 1 : currentItem - 1;
        float scrollPosition = Math.max(-1f, Math.min(1f, moved));
        ViewHolder currentHolder = getChildViewHolder(current);
        ViewHolder newHolder = findViewHolderForAdapterPosition(newPosition);
        for (ScrollListener listener : new ArrayList<>(scrollListeners))
            listener.onScroll(scrollPosition, currentItem, newPosition, currentHolder, newHolder);
    }

    /** Smooth scrolls end with the target centred and take the transition time per item. */
    private class CenteringLayoutManager extends LinearLayoutManager {

        CenteringLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                            int snapPreference) {
                    return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
                }

                @Override
                protected int calculateTimeForScrolling(int dx) {
                    View child = getChildCount() > 0 ? getChildAt(0) : null;
                    int itemSize = child == null ? 0 : sizeOf(child);
                    if (itemSize == 0)
                        return super.calculateTimeForScrolling(dx);
                    return Math.max(1, (int) ((long) transitionTimeMillis * Math.abs(dx) / itemSize));
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
