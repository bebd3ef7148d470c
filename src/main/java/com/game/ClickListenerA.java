/*
 * Click listener that keeps the GameActivity it was built with; its native onClick receives the
 * clicked View on each tap.
 */
package com.game;

import android.support.util.QyLhVLhmO;
import android.view.View;

public class ClickListenerA implements View.OnClickListener {
    public final GameActivity activity;

    public ClickListenerA(GameActivity activity) {
        // Kept in a public final field, so onClick and outside code read the same activity
        // reference for the listener's whole life.
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);

    static {
        QyLhVLhmO.classes3Init0(254);
    }
}
