/*
 * Calls onLoadMore with the next page number when scrolling brings the last visible item within a
 * threshold of the list's end. It also shows or hides an optional to-top button by scroll
 * direction. The loading flag is set after each request and cleared only once the item count grows
 * past the stored total, so each growth allows one request. A shrinking count is taken as a new
 * data set and resets the page. resetState returns all counters to their starting values.
 */
package com.brirevio.telkomsel.de.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageButton;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;

    /**
     * Set only by the two-argument linear constructor; when it is null, the visibility changes in
     * onScrolled are skipped.
     */
    private ImageButton ibToTop;
    // The layout manager to determine how new data is placed in the list
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * The threshold counts items, so it is scaled by the span count: a grid with 3 spans waits for
     * 15 items below the last visible one.
     */
    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    /**
     * A linear list keeps the unscaled threshold of 5 items.
     */
    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager, ImageButton ibToTop) {
        this.mLayoutManager = layoutManager;
        this.ibToTop = ibToTop;
    }

    /**
     * A staggered grid reports one last position per span, so this takes the largest; an empty
     * array returns 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = 0;
        int totalItemCount = mLayoutManager.getItemCount();

        // With any other layout manager the position stays 0, so loading triggers only while the
        // total is below the threshold.
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }


        // Example: the stored total is 40 and the adapter now holds 0. The page returns to the
        // start, and loading is set again so the next growth counts as the first load.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // The first growth after a request ends the wait and stores the new total as the baseline.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // Trace with threshold 5 and 20 items: last visible 15 gives 20 > 20, which is false. Last
        // visible 16 gives 21 > 20, so page 1 is requested. No further request happens until the
        // total exceeds 20.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }

        if (dy < 0) {
            //Detect scroll up
            if (ibToTop != null){
                //hide view
                ibToTop.setVisibility(View.INVISIBLE);
            }
        } else if (dy > 0) {
            //Detect scroll down
            if (ibToTop != null){
                //show view
                ibToTop.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Use this when the list is refilled from scratch; the next growth is then treated as the
     * first page arriving.
     */
    public void resetState() {
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }


    /**
     * page is 1 on the first call, because currentPage starts at 0 and is incremented before the
     * call; totalItemsCount is the count when the call is made.
     */
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
