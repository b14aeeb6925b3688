// Stand-in for YouTubePlayerUtils (com.pierfrancescosoffritti.androidyoutubeplayer:core), which no registry serves for the support library: only what the app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils;

import android.arch.lifecycle.Lifecycle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public final class YouTubePlayerUtils {

    private YouTubePlayerUtils() {
    }

    /** Starts the video when the screen is resumed; otherwise only cues it, so nothing plays unseen. */
    public static void loadOrCueVideo(YouTubePlayer youTubePlayer, Lifecycle lifecycle,
                                      String videoId, float startSeconds) {
        if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED)
            youTubePlayer.loadVideo(videoId, startSeconds);
        else
            youTubePlayer.cueVideo(videoId, startSeconds);
    }
}
