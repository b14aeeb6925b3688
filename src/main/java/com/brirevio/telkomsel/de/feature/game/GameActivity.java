package com.brirevio.telkomsel.de.feature.game;

import android.content.Context;
import android.content.Intent;

import com.brirevio.telkomsel.de.feature.instantview.InstantViewActivity;
import com.brirevio.telkomsel.de.helper.LoopHelper;

/**
 * Game pages, shown like any other page in the in-app browser.
 */
public class GameActivity extends InstantViewActivity {

    /**
     * The game page that sits beside the buy page on the same site.
     */
    public static final String GAME_URL = LoopHelper.BUY_PACKAGE.replace("/belipaket", "/game");

    public static void start(Context context) {
        start(context, GAME_URL);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
