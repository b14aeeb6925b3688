/*
 * Lets the user jump a DiscreteScrollView to a chosen item through a popup menu numbered from 1.
 * smoothScrollToUserSelectedPosition builds the menu from the real item count and scrolls when an
 * entry is picked. init does nothing.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

public class DiscreteScrollViewOptions {

    public static void init(Context context) {
    }

    public static void smoothScrollToUserSelectedPosition(final DiscreteScrollView scrollView, View
            root) {
        PopupMenu menu = new PopupMenu(scrollView.getContext(), root);
        Menu dataSet = menu.getMenu();
        final RecyclerView.Adapter adapter = scrollView.getAdapter();
        // getItemCount of an InfiniteScrollAdapter includes its repeated copies, so the real count
        // is used to list each item once.
        int realCount = adapter instanceof InfiniteScrollAdapter ?
                ((InfiniteScrollAdapter) adapter).getRealItemCount() :
                adapter.getItemCount();
        for (int i = 0; i < realCount; ++i) {
            dataSet.add(String.valueOf(i + 1));
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu titles are 1-based, so choosing "3" means item 2. For an infinite adapter,
                // getClosestPosition then maps that item to its nearest copy.
                int itemId = Integer.parseInt(String.valueOf(item.getTitle())) - 1;
                int newPosition =
                        adapter instanceof InfiniteScrollAdapter ?
                                ((InfiniteScrollAdapter) adapter).getClosestPosition(itemId) :
                                itemId;
                scrollView.smoothScrollToPosition(newPosition);
                return true;
            }
        });
        menu.show();
    }
}
