package com.brirevio.telkomsel.de.feature.main.home;

public class DemoData {

    public static int[] covers = {2131230981,
            2131230981,
            2131230981,
            2131230981,
            2131230981,
            2131230981};
}
