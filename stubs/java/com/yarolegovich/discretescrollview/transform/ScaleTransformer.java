// Stand-in for ScaleTransformer (com.yarolegovich:discrete-scrollview), which no registry serves: only what the app calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Scales the centred item to maxScale and items one place or more away to minScale. */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private final Pivot.X pivotX;
    private final Pivot.Y pivotY;
    private final float minScale;
    private final float maxScale;

    private ScaleTransformer(Pivot.X pivotX, Pivot.Y pivotY, float minScale, float maxScale) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    @Override
    public void transformItem(View item, float position) {
        pivotX.setOn(item);
        pivotY.setOn(item);
        // This stub clamps closeness at zero, so items two or more places away stay at minScale
        // (position 2 gives closeness 0 and scale 0.8 by default), unlike the library, which uses
        // 1 minus |position| unclamped.
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (maxScale - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private Pivot.X pivotX = Pivot.X.CENTER;
        private Pivot.Y pivotY = Pivot.Y.CENTER;
        private float minScale = 0.8f;
        private float maxScale = 1f;

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public Builder setMaxScale(float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivotX) {
            this.pivotX = pivotX;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivotY) {
            this.pivotY = pivotY;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(pivotX, pivotY, minScale, maxScale);
        }
    }
}
