package app.sdk.ads.media.core.ui;

import ui.video.texture.PlaybackListener;

/** A PlaybackListener that does nothing; subclasses take the states they need. */
public class PlaybackListenerAdapter implements PlaybackListener {
    /**
     * Every callback is empty, so a subclass overrides only what it needs and the other states are
     * dropped.
     */
    @Override
    public void onError(int what, Exception error) {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoStop() {
    }
}
