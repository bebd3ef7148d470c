package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Video playback callbacks of an ad.
 */
public interface MediaListener {
    void onVideoStart();

    /**
     * AdVideoController sends this on a resume, and onVideoStart on the player's start event.
     */
    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);

    void onVideoCached();
}
