/*
 * Runs for a hybrid execute result. It logs the status code with AdEventSender's description of
 * it, then shows a short toast, choosing one text for code 0 and another for any non-zero code.
 * The context comes from the request task reached through the callback.
 */
package com.vivo.mobilead.util;

public class ToastMessageTask extends com.vivo.mobilead.util.thread.SafeRunnable {
    public final int code;
    public final com.vivo.mobilead.util.HybridExecuteCallback callback;

    public ToastMessageTask(com.vivo.mobilead.util.HybridExecuteCallback cb, int errorCode) {
        super();
        this.callback = cb;
        this.code = errorCode;
    }

    @Override
    public void safelyRun() {
        String logMessage;
        int status;
        status = code;
        String desc;
        desc = com.vivo.mobilead.util.AdEventSender.getErrorMessage(status);
        logMessage = app.crypto.strings.ByteDecoder.decode(new byte[]{}, 151) + status + app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 253) + desc;
        com.vivo.mobilead.util.VADLog.d(app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 162), logMessage);
        String toastText;
        int errorCode;
        errorCode = code;
        if (errorCode != 0) {
            toastText = app.crypto.strings.ByteDecoder.decode(new byte[]{}, 170);
        } else {
            toastText = app.crypto.strings.ByteDecoder.decode(new byte[]{}, 130);
        }
        // 0 is Toast.LENGTH_SHORT.
        android.widget.Toast.makeText(callback.requestTask.context, toastText, 0).show();
    }
}
