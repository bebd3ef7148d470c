/*
 * Lets a broadcast turn SDK log output on or off at runtime. registerVivoReceiver registers a new
 * receiver for one action on the application context, but only when the SystemUtils device check
 * passes. onReceive acts only when the intent's action equals an expected string. It then reads a
 * system switch through readVivoSwitch and passes the result to VADLog.setLogCtrlOpen.
 * readVivoSwitch looks up a class and a two-string static method by reflection and compares the
 * method's result with a fixed string, so any lookup or invocation failure gives false and logs
 * the stack trace.
 */
package com.vivo.mobilead.receiver;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ThrowableUtil;

import java.lang.reflect.Method;

import vivo.util.VLog;

public class VivoCheckReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null) {
            return;
        }
        // Any Throwable raised from here on is caught and dropped, so the broadcast ends without
        // changing anything further.
        try {
            String action = intent.getAction();
            if (!TextUtils.equals(ByteDecoder.decode(new byte[]{}, 10), action)) {
                return;
            }

            boolean readSwitch = readVivoSwitch();

            VADLog.i(StringDecryptor.decryptToString(new byte[]{}, 61), StringDecryptor.decryptToString(new byte[]{}, 49) + readSwitch);
            VADLog.setLogCtrlOpen(readSwitch);
            VADLog.setLogCtrlOpen(readSwitch);
            String msg = StringDecryptor.decryptToString(new byte[]{}, 224) + readSwitch;
            VADLog.i(StringDecryptor.decryptToString(new byte[]{}, 195), msg);
        } catch (Throwable t){

        }
    }

    public static boolean readVivoSwitch() {
        try {
            if (!SystemUtils.isVivoPhone()) {
                return false;
            }
            Class<?> clazz = Class.forName(ByteDecoder.decode(new byte[]{}, 198));
            Method method = clazz.getMethod(StringDecryptor.decryptToString(new byte[]{}, 54), String.class, String.class);
            // invoke with a null target works only because the method is static; a null result
            // compares unequal to the expected string, giving false.
            return TextUtils.equals(StringDecryptor.decryptToString(new byte[]{}, 45), (String) method.invoke(null, StringDecryptor.decryptToString(new byte[]{}, 198), StringDecryptor.decryptToString(new byte[]{}, 203)));
        } catch (Throwable t) {
            String msg = StringDecryptor.decryptToString(new byte[]{}, 31) + ThrowableUtil.getStackTraceString(t);
            VLog.e(ByteDecoder.decode(new byte[]{}, 236), msg);
        }
        return false;
    }

    public static boolean registerVivoReceiver(Context context) {
        if (context == null) {
            return false;
        }
        try {
            if (!SystemUtils.isVivoPhone()) {
                return false;
            }
            IntentFilter intentFilter;
            // Registering on the application context ties the receiver to the app's lifetime
            // instead of the caller's component.
            context = context.getApplicationContext();
            intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecryptor.decryptToString(new byte[]{}, 250));
            // From API 26 the overload with a flags argument is used to mark the receiver as
            // exported, so broadcasts from other apps can reach it; older releases use the
            // two-argument form.
            if (Build.VERSION.SDK_INT >= 26) {
                context.registerReceiver(new VivoCheckReceiver(), intentFilter, android.content.Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(new VivoCheckReceiver(), intentFilter);
            }
            // True means registration was requested; each call that reaches here registers another
            // receiver instance.
            return true;
        } catch (Throwable t) {
            String msg = StringDecryptor.decryptToString(new byte[]{}, 55) + ThrowableUtil.getStackTraceString(t);
            VLog.e(ByteDecoder.decode(new byte[]{}, 13), msg);
        }

        return false;
    }
}
