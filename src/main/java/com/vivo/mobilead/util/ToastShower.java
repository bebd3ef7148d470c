/*
 * Shows a short toast whose text depends on whether the stored status is 0. It uses the context of
 * the HybridShowTask reached through the callback chain.
 */
package com.vivo.mobilead.util;

public class ToastShower implements com.vivo.mobilead.util.DialogShowTask {
    public final com.vivo.mobilead.util.ToastShowTask showTask;

    public ToastShower(com.vivo.mobilead.util.ToastShowTask task) {
        super();
        this.showTask = task;
    }

    @Override
    public void show() {
        String toastText;
        android.content.Context context;
        int j;
        j = showTask.status;
        if (j == 0) {
            toastText = app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 126);
        } else {
            toastText = app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 188);
        }
        context = showTask.resultCallback.callbackHandler.mHybridShowTask.context;
        // 0 is Toast.LENGTH_SHORT.
        android.widget.Toast.makeText(context, toastText, 0).show();
    }
}
