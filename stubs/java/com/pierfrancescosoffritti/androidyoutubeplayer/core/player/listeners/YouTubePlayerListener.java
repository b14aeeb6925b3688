// Stand-in for YouTubePlayerListener (com.pierfrancescosoffritti.androidyoutubeplayer:core), which no registry serves for the support library: only what the app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/** Player events. */
public interface YouTubePlayerListener {

    /** The player can take commands. */
    void onReady(YouTubePlayer youTubePlayer);
}
