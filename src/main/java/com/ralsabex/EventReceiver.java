/*
 * BroadcastReceiver whose onReceive is declared native, so it has no Java body.
 */
package com.ralsabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.util.QyLhVLhmO;

public class EventReceiver extends BroadcastReceiver {
static { QyLhVLhmO.classes2Init0(31); }
    @Override
    public native void onReceive(Context context, Intent intent);

}
