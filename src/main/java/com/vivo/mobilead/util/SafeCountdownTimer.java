package com.vivo.mobilead.util;

import ads.bidding.helper.CountDownTimer2;

/**
 * A countdown on the main thread that can pause and go on: the helper library's timer with
 * its listener given when it is made.
 */
public class SafeCountdownTimer extends CountDownTimer2.SimpleCountDownTimer {
    public interface OnTickListener extends CountDownTimer2.TickListener {
    }

    public SafeCountdownTimer(long millisInFuture, long countDownInterval, OnTickListener listener) {
        super(millisInFuture, countDownInterval);
        setListener(listener);
    }

    /** Starts the count, or goes on with it after a pause. */
    public void start() {
        if (paused) {
            resume();
        } else {
            restart();
        }
    }
}
