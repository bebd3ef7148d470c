/*
 * Runnable capturing one string in a final field, null included, for its native run() to read.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class StringRunnableA implements Runnable {
    public final String text;

    public StringRunnableA(GameActivity activity, String text) {
        this.text = text;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(179);
    }
}
