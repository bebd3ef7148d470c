/*
 * CountDownTimer subclass that keeps the CountdownView it serves, with tick and finish callbacks
 * running in native code.
 */
package com.widget;

import android.os.CountDownTimer;
import android.support.util.QyLhVLhmO;

public class Ticker extends CountDownTimer {
    public final CountdownView countdownView;

    static {
        QyLhVLhmO.classes2Init0(312);
    }

    public Ticker(final CountdownView countdownView, final long millisInFuture, final long countDownInterval) {
        // Total time and interval are both milliseconds.
        super(millisInFuture, countDownInterval);
        this.countdownView = countdownView;
    }

    @Override
    public native void onTick(final long value);

    @Override
    public native void onFinish();
}
