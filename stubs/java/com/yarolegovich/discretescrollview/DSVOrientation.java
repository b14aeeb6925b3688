// Stand-in for DSVOrientation (com.yarolegovich:discrete-scrollview), which no registry serves: only what the app calls.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.RecyclerView;

/** Scroll direction of a DiscreteScrollView. */
public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL);

    final int recyclerOrientation;

    DSVOrientation(int recyclerOrientation) {
        this.recyclerOrientation = recyclerOrientation;
    }
}
