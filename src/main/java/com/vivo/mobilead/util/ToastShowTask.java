/*
 * Runs for the follow-up result of the show flow. It logs the status with its description, then
 * passes a ToastShower to ActivityUtils.showOnActivity. The context is taken from the original
 * HybridShowTask through the result callback and its handler.
 */
package com.vivo.mobilead.util;

public class ToastShowTask extends com.vivo.mobilead.util.thread.SafeRunnable {
    public final com.vivo.mobilead.util.HybridResultCallback resultCallback;
    public final int status;

    public ToastShowTask(com.vivo.mobilead.util.HybridResultCallback callback, int s) {
        super();
        this.resultCallback = callback;
        this.status = s;
    }

    @Override
    public void safelyRun() {
        String msg;
        int st;
        st = status;
        String desc;
        desc = com.vivo.mobilead.util.AdEventSender.getErrorMessage(st);
        msg = app.crypto.strings.ByteDecoder.decode(new byte[]{}, 238) + st + app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 21) + desc;
        com.vivo.mobilead.util.VADLog.d(app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 159), msg);
        com.vivo.mobilead.util.ToastShower shower;
        shower = new com.vivo.mobilead.util.ToastShower(this);
        android.content.Context ctx;
        ctx = resultCallback.callbackHandler.mHybridShowTask.context;
        // The toast itself is shown by ToastShower.show, not here.
        com.vivo.mobilead.util.ActivityUtils.showOnActivity(shower, ctx);
    }
}
