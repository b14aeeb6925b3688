// Stand-in for YouTubePlayerFullScreenListener (com.pierfrancescosoffritti.androidyoutubeplayer:core), which no registry serves for the support library: only what the app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

/** Told when the player view enters or leaves full screen. */
public interface YouTubePlayerFullScreenListener {

    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
