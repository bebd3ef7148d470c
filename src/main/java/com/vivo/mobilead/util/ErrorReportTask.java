/*
 * Reports a fixed 402122 error, with no description or frequencies, to the callback when run; the
 * callback must be non-null and runs on whatever thread executes this task.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.net.AdCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class ErrorReportTask extends SafeRunnable {

    public final AdCallback callback;

    public ErrorReportTask(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        callback.onError(new AdError(402122, ByteDecoder.decode(new byte[]{}, 230), null, null));
    }
}
