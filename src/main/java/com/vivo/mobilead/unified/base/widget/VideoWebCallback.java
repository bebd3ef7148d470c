package com.vivo.mobilead.unified.base.widget;

import com.vivo.mobilead.model.ApiConstants;

/** What the H5 video player (VideoPlayerView) tells the reward video view. */
public interface VideoWebCallback {
    /** The video page could not be loaded. */
    void onVideoError();

    /** The video page is ready to play; mime is the page's type. */
    void onVideoPrepared(String mime);

    /** The page was clicked: errorCode is the click result (0: none), config where the click came from. */
    void onAdClick(int errorCode, boolean interceptWhenError, ApiConstants.ClickConfig config);

    /** One more second of the video has played. */
    void onProgressTick();
}
