/*
 * Runnable capturing a string, an int and a second string; the two strings share a type, so
 * swapping them compiles silently.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class MixedRunnableI implements Runnable {
    public final String text;
    public final int count;
    public final String label;

    public MixedRunnableI(GameActivity activity, String text, int count, String label) {
        this.text = text;
        this.count = count;
        this.label = label;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(507);
    }
}
