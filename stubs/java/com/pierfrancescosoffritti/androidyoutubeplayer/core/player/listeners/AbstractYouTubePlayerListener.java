// Stand-in for AbstractYouTubePlayerListener (com.pierfrancescosoffritti.androidyoutubeplayer:core), which no registry serves for the support library: only what the app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

/** A YouTubePlayerListener that ignores every event; override the ones needed. */
public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
    }
}
