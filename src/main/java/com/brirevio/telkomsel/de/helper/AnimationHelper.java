/*
 * Picks one of three layout animations by a direction keyword and replays it over the children of
 * a RecyclerView or ViewPager. Both methods take the same steps: set the controller, notify the
 * adapter so the children are laid out again, then schedule the animation for that layout pass.
 */
package com.brirevio.telkomsel.de.helper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.brirevio.telkomsel.de.R;

public class AnimationHelper {


    /**
     * The keyword is compared case-insensitively: "from_right" picks the slide-right animation,
     * "from_bottom" picks the from-bottom animation, and any other text keeps the fall-down
     * default. A null keyword or a list with no adapter throws.
     */
    public static void runLayoutAnimation(RecyclerView recyclerView, String from){
        final Context context = recyclerView.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        if (from.equalsIgnoreCase("from_right")){
            controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right);
        }else if (from.equalsIgnoreCase("from_bottom")){
            controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);
        }

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        // Scheduling after the notify makes the coming relayout run the chosen animation on every
        // child.
        recyclerView.scheduleLayoutAnimation();
    }



    /**
     * Works the same way as runLayoutAnimation and takes the same keywords, but uses the pager's
     * PagerAdapter.
     */
    public static void runLayoutAnimationView(ViewPager viewPager, String from){
        final Context context = viewPager.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        if (from.equalsIgnoreCase("from_right")){
            controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right);
        }else if (from.equalsIgnoreCase("from_bottom")){
            controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);
        }

        viewPager.setLayoutAnimation(controller);
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.scheduleLayoutAnimation();
    }
}
