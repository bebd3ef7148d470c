/*
 * Runnable that keeps an Intent and a Context for its native run method. The EventReceiver passed
 * to the constructor is accepted but not stored.
 */
package com.ralsabex;

import android.content.Context;
import android.content.Intent;
import android.support.util.QyLhVLhmO;

public class DispatchTask implements Runnable {
static { QyLhVLhmO.classes2Init0(37); }
    public final Intent intent;
    public final Context context;

    public DispatchTask(EventReceiver receiver, Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public native void run();
}
