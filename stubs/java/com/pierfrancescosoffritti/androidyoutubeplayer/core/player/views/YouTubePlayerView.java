// Stand-in for YouTubePlayerView (com.pierfrancescosoffritti.androidyoutubeplayer:core), which no registry serves for the support library: only what the app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.menu.YouTubePlayerMenu;

/**
 * A view that would hold a video player. The stand-in renders nothing: its player records the
 * video asked for and whether it plays. Listeners get onReady on the main thread after they are
 * added. It has no full-screen button, so full screen is never entered. Added as a lifecycle
 * observer, it pauses on stop and is released on destroy.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RecordingPlayer player = new RecordingPlayer();
    private boolean released;

    private final YouTubePlayerMenu menu = new YouTubePlayerMenu() {
        @Override
        public void dismiss() {
            // The stand-in never opens a menu, so there is nothing to close.
        }
    };

    private final PlayerUiController uiController = new PlayerUiController() {
        @Override
        public YouTubePlayerMenu getMenu() {
            return menu;
        }
    };

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean addYouTubePlayerListener(final YouTubePlayerListener listener) {
        if (released)
            return false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released)
                    listener.onReady(player);
            }
        });
        return true;
    }

    /** The listener is never told anything, as full screen is never entered. */
    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    public void exitFullScreen() {
    }

    public PlayerUiController getPlayerUiController() {
        return uiController;
    }

    /** Stops the player for good; no more onReady is sent. */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        released = true;
        player.pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        player.pause();
    }

    /** Stand-in only: the id of the video last loaded or cued, or null. */
    public String getVideoId() {
        return player.videoId;
    }

    /** Stand-in only: whether the last command started the video. */
    public boolean isPlaying() {
        return player.playing;
    }

    private static final class RecordingPlayer implements YouTubePlayer {
        String videoId;
        boolean playing;

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            playing = true;
        }

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            playing = false;
        }

        @Override
        public void pause() {
            playing = false;
        }
    }
}
