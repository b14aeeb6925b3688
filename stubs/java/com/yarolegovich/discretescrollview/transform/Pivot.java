// Stand-in for Pivot (com.yarolegovich:discrete-scrollview), which no registry serves: only what the app calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** The point an item is scaled around. */
public final class Pivot {

    private Pivot() {
    }

    public enum X {
        CENTER;

        void setOn(View view) {
            view.setPivotX(view.getWidth() * 0.5f);
        }
    }

    public enum Y {
        CENTER;

        void setOn(View view) {
            view.setPivotY(view.getHeight() * 0.5f);
        }
    }
}
