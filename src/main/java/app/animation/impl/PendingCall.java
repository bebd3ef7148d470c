package app.animation.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.dynamic.ui.core.handler.StringTable;

/** A template handler: an animation to play, pause and resume, called by name. */
public interface PendingCall {
    /** Told when the played animation ends. */
    interface AnimationCallback {
        void onAnimationEnd();
    }

    /** Collects the animating clients of one handler name and builds the call. */
    interface Builder {
        void accept(WebClient webClient);

        PendingCall build();
    }

    /** Passes the end of a client's animator on to the current callback. */
    class PlayerListener extends AnimatorListenerAdapter {
        public final WebClient client;
        /**
         * Swapped through update, so one listener serves successive starts; null means the end is
         * ignored.
         */
        public AnimationCallback callback;

        public PlayerListener(WebClient client) {
            this.client = client;
        }

        public void update(AnimationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (callback != null) {
                callback.onAnimationEnd();
            }
        }
    }

    void start(AnimationCallback callback);

    void pause();

    void resume();

    /**
     * attrs are ignored by default: invoking starts with no end callback.
     */
    default void invoke(StringTable attrs) {
        start(null);
    }
}
