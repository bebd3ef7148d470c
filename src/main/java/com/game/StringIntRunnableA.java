/*
 * Runnable capturing a string and an int in final fields, fixed at construction, for its native
 * run() to read from any thread.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class StringIntRunnableA implements Runnable {
    public final String text;
    public final int count;

    public StringIntRunnableA(GameActivity activity, String text, int count) {
        this.text = text;
        this.count = count;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(421);
    }
}
