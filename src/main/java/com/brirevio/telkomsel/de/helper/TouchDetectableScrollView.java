package com.brirevio.telkomsel.de.helper;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Scroll view that tells a listener which way the content moves: onScrollDown while the user
 * scrolls further into the content, onScrollUp while going back toward the top.
 */
public class TouchDetectableScrollView extends NestedScrollView {

    public interface OnMyScrollChangeListener {
        void onScrollUp();

        void onScrollDown();
    }

    private OnMyScrollChangeListener myScrollChangeListener;

    public TouchDetectableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyScrollChangeListener(OnMyScrollChangeListener listener) {
        this.myScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (myScrollChangeListener == null) {
            return;
        }
        if (t > oldt) {
            myScrollChangeListener.onScrollDown();
        } else if (t < oldt) {
            myScrollChangeListener.onScrollUp();
        }
    }
}
