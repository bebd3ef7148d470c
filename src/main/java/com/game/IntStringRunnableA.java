/*
 * Runnable holding an int id and a string, null included, in final fields fixed at construction
 * for its native run().
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class IntStringRunnableA implements Runnable {
    public final int id;
    public final String text;

    public IntStringRunnableA(GameActivity activity, int id, String text) {
        this.id = id;
        this.text = text;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(287);
    }
}
