// Stand-in for PlayerUiController (com.pierfrancescosoffritti.androidyoutubeplayer:core), which no registry serves for the support library: only what the app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.menu.YouTubePlayerMenu;

/** The player's on-screen controls. */
public interface PlayerUiController {

    YouTubePlayerMenu getMenu();
}
