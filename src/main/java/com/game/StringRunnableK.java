/*
 * Runnable storing a single string in a final field, null allowed, for the native run().
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class StringRunnableK implements Runnable {
    public final String text;

    public StringRunnableK(GameActivity activity, String text) {
        this.text = text;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(424);
    }
}
