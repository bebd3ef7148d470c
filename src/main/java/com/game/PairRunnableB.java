/*
 * Runnable storing two strings as given, null included, in final fields; since both share a type,
 * a swapped pair compiles silently.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class PairRunnableB implements Runnable {
    public final String first;
    public final String second;

    public PairRunnableB(GameActivity activity, String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(141);
    }
}
