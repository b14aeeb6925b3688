// Stand-in for BottomNavigationViewEx (com.github.ittianyu:BottomNavigationViewEx), which no registry serves: only what the app calls.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.R;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The support BottomNavigationView with a few conveniences: select by index, reach an item's
 * icon, set the label typeface, and switch off label animation and shifting.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The menu view is the first child; it holds one item view per menu item, in menu order. */
    private BottomNavigationMenuView getMenuView() {
        return (BottomNavigationMenuView) getChildAt(0);
    }

    private View getItemView(int index) {
        return getMenuView().getChildAt(index);
    }

    /**
     * With false, the checked label keeps the unchecked label's text size, so selecting an item
     * does not grow its label.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        if (!enable) {
            BottomNavigationMenuView menuView = getMenuView();
            for (int i = 0; i < menuView.getChildCount(); i++) {
                View item = menuView.getChildAt(i);
                TextView small = (TextView) item.findViewById(R.id.smallLabel);
                TextView large = (TextView) item.findViewById(R.id.largeLabel);
                if (small != null && large != null)
                    large.setTextSize(TypedValue.COMPLEX_UNIT_PX, small.getTextSize());
            }
        }
        return this;
    }

    /** With false, every item shows its label whatever the item count. */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    /** With false, items do not slide sideways when one is selected. */
    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    public BottomNavigationViewEx setTypeface(Typeface typeface) {
        BottomNavigationMenuView menuView = getMenuView();
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View item = menuView.getChildAt(i);
            TextView small = (TextView) item.findViewById(R.id.smallLabel);
            TextView large = (TextView) item.findViewById(R.id.largeLabel);
            if (small != null)
                small.setTypeface(typeface);
            if (large != null)
                large.setTypeface(typeface);
        }
        return this;
    }

    /** Selects the index-th menu item as a tap would, so the selection listener runs. */
    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    /** The icon view of the index-th item. */
    public ImageView getIconAt(int index) {
        return (ImageView) getItemView(index).findViewById(R.id.icon);
    }
}
