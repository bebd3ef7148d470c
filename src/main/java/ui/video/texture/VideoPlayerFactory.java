/*
 * Picks the player implementation. It uses the online provider's player when that type is
 * requested, and falls back to a MediaTextureView for any other type or when the provider throws.
 */
package ui.video.texture;

import android.content.Context;

import ads.bidding.helper.Logger;
import ui.video.online.OnlinePlayerProvider;
import ui.video.player.MediaPlayerApi;
import ui.video.player.VideoPlayerListener;

public class VideoPlayerFactory {
    public static MediaPlayerApi createPlayerView(Context context, VideoPlayerListener callback, PlayerType type) {
        if (type == PlayerType.ONLINE_PLAYER) {
            try {
                return OnlinePlayerProvider.getInstance().createPlayer(callback);
            } catch (Exception error) {
                Logger.logError("createVideo", "error", error);
            }
        }

        return new MediaTextureView(context, callback);
    }
}
