package ui.video.online;

import ui.video.player.MediaPlayerApi;
import ui.video.player.VideoPlayerListener;

/**
 * Makes the online (streaming) player where one is installed; this build has none, so the
 * caller falls back to the MediaPlayer view.
 */
public class OnlinePlayerProvider {
    private static final OnlinePlayerProvider INSTANCE = new OnlinePlayerProvider();

    public static OnlinePlayerProvider getInstance() {
        return INSTANCE;
    }

    public MediaPlayerApi createPlayer(VideoPlayerListener callback) {
        throw new UnsupportedOperationException("no online player installed");
    }
}
