/*
 * Runnable without fields, so every run() call starts from the same state.
 */
package com.game;

import android.support.util.QyLhVLhmO;

public class EmptyRunnableD implements Runnable {
    public EmptyRunnableD(GameActivity activity) {
    }

    @Override
    public native void run();

    static {
        QyLhVLhmO.classes3Init0(38);
    }
}
