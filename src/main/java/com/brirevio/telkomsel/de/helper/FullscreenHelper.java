package com.brirevio.telkomsel.de.helper;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Hides and restores the status and navigation bars of an activity, for example while a video
 * plays in landscape. The window is only touched when a method is called, so the helper can be
 * made before onCreate.
 */
public class FullscreenHelper {

    private final Activity activity;

    public FullscreenHelper(Activity activity) {
        this.activity = activity;
    }

    public void enterFullScreen() {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void exitFullScreen() {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
