/*
 * Forwards dialog dismiss events to a listener held only through a WeakReference, so the dialog
 * does not keep the listener reachable. Once it is collected, dismisses are dropped, and
 * exceptions it throws are logged instead of reaching the caller.
 */
package com.vivo.mobilead.dialog;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.DialogInterface;

import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

public class WeakDismissListener<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {

    /**
     * Cleared by the garbage collector once nothing else refers to the listener.
     */
    public WeakReference<T> listenerRef;

    public WeakDismissListener(T listener) {
        this.listenerRef = new WeakReference<T>(listener);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Reading the reference into a local keeps the listener alive for the call even if it
            // is collected right after.
            DialogInterface.OnDismissListener listener = listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        } catch (Throwable th) {
            String message = ByteDecoder.decode(new byte[]{}, 97) + th.getMessage();
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 153), message);
        }
    }
}
