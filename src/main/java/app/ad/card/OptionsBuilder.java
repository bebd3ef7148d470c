package app.ad.card;

import android.os.Bundle;

/** Builds the state message that a video player sends to its AdNativeView. */
public class OptionsBuilder {
    /**
     * Package-private so AdNativeView reads the same keys the builder writes.
     */
    static final String AUTO_PLAY = "autoPlay";
    static final String READY = "ready";
    static final String FINISHED = "finished";

    private final Bundle options = new Bundle();

    /**
     * Clears every flag; unset flags read as false on the receiving side.
     */
    public OptionsBuilder reset() {
        options.clear();
        return this;
    }

    public OptionsBuilder setAutoPlay(boolean autoPlay) {
        options.putBoolean(AUTO_PLAY, autoPlay);
        return this;
    }

    public OptionsBuilder setReady(boolean ready) {
        options.putBoolean(READY, ready);
        return this;
    }

    public OptionsBuilder setFinished(boolean finished) {
        options.putBoolean(FINISHED, finished);
        return this;
    }

    public Bundle build() {
        // A copy, so a later setter or reset does not change a message already built.
        return new Bundle(options);
    }
}
