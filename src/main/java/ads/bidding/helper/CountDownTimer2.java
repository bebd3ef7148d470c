/*
 * Implements a pausable countdown driven by messages on the main looper. start fixes an absolute
 * stop time in elapsedRealtime terms, and the handler reposts itself every countDownInterval,
 * calling onTickInternal with the time left and then onFinishInternal once the stop time passes.
 * pause saves the time left in millisRemaining and drops queued ticks, and resume starts again
 * from that saved amount. State changes and handled messages all lock the timer instance, and
 * subclasses supply the tick and finish callbacks.
 */
package ads.bidding.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer2 {

    private static final int MSG = 1;
    public final long millisInFuture;
    public final long countDownInterval;
    public long millisRemaining;
    public boolean cancelled = false;
    public boolean paused = false;

    /**
     * Absolute elapsedRealtime instant at which the countdown ends; it is set by start.
     */
    public long stopTime;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer2.this) {
                // A message already being delivered when pause or cancel ran is ignored here,
                // because removeMessages cannot recall it.
                if (cancelled || paused) {
                    return;
                }
                final long millisLeft = stopTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinishInternal();
                } else {
                    // Measured before the callback, so the callback's own run time is subtracted
                    // from the next delay.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTickInternal(millisLeft);
                    long delay = lastTickStart
                            + countDownInterval -
                            SystemClock.elapsedRealtime();

                    // If the callback overran, whole intervals are skipped instead of firing late
                    // ticks back to back. Example: with an interval of 1000 and a callback taking
                    // 2500, delay goes from -1500 to -500 to 500.
                    while (delay < 0) {
                        delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Returns how much of the full length has passed, using the saved remainder while paused. Once
     * time has run out, or before any start while stopTime is 0, it reports the full length.
     */
    public final long getElapsedTime() {
        synchronized (this) {
            long millisTimeLeft;
            if (paused) {
                millisTimeLeft = millisRemaining;
            } else {
                millisTimeLeft = stopTime - SystemClock.elapsedRealtime();
            }

            if (millisTimeLeft > 0) {
                return (millisInFuture - millisTimeLeft);
            } else {
                return millisInFuture;
            }
        }
    }

    /**
     * Clears both flags, so this also revives a cancelled timer. A non-positive length finishes at
     * once on the caller's thread. Otherwise the pending tick is removed before a new one is
     * posted, so a restart replaces the queued tick.
     */
    public final CountDownTimer2 start(long millisInFuture) {
        synchronized (this) {
            cancelled = false;
            paused = false;
            if (millisInFuture <= 0) {
                onFinishInternal();
                return this;
            }
            stopTime = SystemClock.elapsedRealtime() + millisInFuture;
            handler.removeMessages(MSG);
            handler.sendMessage(handler.obtainMessage(MSG));
            return this;
        }
    }

    public long getMillisRemaining() {
        return millisRemaining;
    }

    public long getMillisInFuture() {
        return millisInFuture;
    }

    /**
     * The value set here is what getElapsedTime reads while paused and what the next resume starts
     * from.
     */
    public void setMillisRemaining(long millisRemaining) {
        this.millisRemaining = millisRemaining;
    }

    public final void restart() {
        synchronized (this) {
            start(millisInFuture);
        }
    }

    /**
     * Does nothing when already paused or cancelled, so a second pause cannot overwrite the saved
     * remainder with a later, smaller one.
     */
    public final void pause() {
        synchronized (this) {
            if (!(cancelled || paused)) {
                paused = true;
                millisRemaining = stopTime - SystemClock.elapsedRealtime();
                handler.removeMessages(MSG);
            }
        }
    }

    /**
     * A saved remainder of zero or less makes start finish immediately.
     */
    public final void resume() {
        synchronized (this) {
            if (cancelled || !paused) {
                return;
            }
            paused = false;
            start(millisRemaining);
        }
    }

    /**
     * Only start or restart clears the cancelled flag; resume does nothing after a cancel.
     */
    public final void cancel() {
        synchronized (this) {
            cancelled = true;
            handler.removeMessages(MSG);
        }
    }

    public abstract void onFinishInternal();

    public abstract void onTickInternal(long millisUntilFinished);

    public interface TickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public static class SimpleCountDownTimer extends CountDownTimer2 {

        public TickListener tickListener;

        public SimpleCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTickInternal(long millisUntilFinished) {
            if (tickListener != null) {
                tickListener.onTick(millisUntilFinished);
            }
        }

        public void setListener(TickListener tickListener) {
            this.tickListener = tickListener;
        }

        @Override
        public void onFinishInternal() {
            if (tickListener != null) {
                tickListener.onFinish();
            }
        }
    }
}
