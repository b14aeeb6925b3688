/*
 * Six cover drawable ids held in a public static array, every entry the same demo cover resource.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import com.brirevio.telkomsel.de.R;

public class DemoData {

    public static int[] covers = {R.drawable.loop_cover_demo,
            R.drawable.loop_cover_demo,
            R.drawable.loop_cover_demo,
            R.drawable.loop_cover_demo,
            R.drawable.loop_cover_demo,
            R.drawable.loop_cover_demo};
}
