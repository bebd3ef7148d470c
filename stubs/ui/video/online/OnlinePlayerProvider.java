package ui.video.online;

import ui.video.player.MediaPlayerApi;
import ui.video.player.VideoPlayerListener;

/**
 * Stand-in for the online (streaming) player library, outside code that is not in this build:
 * no player is installed, so createPlayer throws and VideoPlayerFactory falls back to the
 * MediaPlayer view.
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
