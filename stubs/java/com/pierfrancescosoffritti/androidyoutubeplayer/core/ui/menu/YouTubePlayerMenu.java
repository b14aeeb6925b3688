// Stand-in for YouTubePlayerMenu (com.pierfrancescosoffritti.androidyoutubeplayer:core), which no registry serves for the support library: only what the app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.menu;

/** The player's overflow menu. */
public interface YouTubePlayerMenu {

    /** Closes the menu if it is open. */
    void dismiss();
}
