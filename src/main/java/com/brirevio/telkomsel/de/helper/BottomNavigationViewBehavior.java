package com.brirevio.telkomsel.de.helper;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Slides the bar down by its own height while content scrolls down, and brings it back when
 * content scrolls up.
 */
public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    private int height;

    /**
     * The height is re-read on every layout, so slideDown always moves the bar by its current
     * height. Before the first layout the height is 0.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, BottomNavigationView child, int layoutDirection) {
        //set a height to use when hiding
        height = child.getHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull BottomNavigationView child,
                               @NonNull View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type) {
        // Only consumed vertical distance decides the direction. A zero value, such as a scroll
        // already at its end, leaves the bar where it is.
        if (dyConsumed > 0) {
            //a scroll down, hide
            slideDown(child);
        } else if (dyConsumed < 0) {
            //a scroll up, show
            slideUp(child);
        }
    }

    /**
     * translationY(0) returns the bar to its laid-out position, whatever offset it has now.
     */
    private void slideUp(BottomNavigationView child) {
        //clear any current animations
        child.clearAnimation();

        //use a property animation, but you could use ObjectAnimator,
        // a TranslateAnimation, whatever!
        child.animate().translationY(0).setDuration(200);
    }

    private void slideDown(BottomNavigationView child) {
        //clear any current animations
        child.clearAnimation();

        //use a property animation, but you could use ObjectAnimator,
        // a TranslateAnimation, whatever!
        child.animate().translationY(height).setDuration(200);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       BottomNavigationView child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int nestedScrollAxes, int type) {
        // This is an exact comparison, so a scroll that reports both axes is not taken. No
        // onNestedScroll then reaches this behavior.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
