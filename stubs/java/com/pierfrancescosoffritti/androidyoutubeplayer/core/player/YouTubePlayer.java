// Stand-in for YouTubePlayer (com.pierfrancescosoffritti.androidyoutubeplayer:core), which no registry serves for the support library: only what the app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

/** Controls of a player. */
public interface YouTubePlayer {

    /** Loads the video and starts it at startSeconds. */
    void loadVideo(String videoId, float startSeconds);

    /** Loads the video without starting it. */
    void cueVideo(String videoId, float startSeconds);

    void pause();
}
