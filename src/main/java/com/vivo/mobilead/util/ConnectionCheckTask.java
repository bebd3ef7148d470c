/*
 * Runs a single connection check: it submits a UrlRequest with a decrypted source string and the
 * given url to ThreadManager, waits up to 800 ms for the integer result and logs the outcome. With
 * no callback, success, a nonzero code and a failure differ only in what gets logged.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadManager;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.net.UrlRequest;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ConnectionCheckTask extends SafeRunnable {

    public final String url;

    public ConnectionCheckTask(String url) {
        this.url = url;
    }

    @Override
    public void safelyRun() {
        String source = StringDecryptor.decryptToString(new byte[]{}, 71);
        Future<Integer> future = ThreadManager.submit(new UrlRequest(source, url, null));
        try {
            // A code of 0 counts as success; any other value takes the second log branch.
            int code = future.get(800, TimeUnit.MILLISECONDS);
            VADLog.i(StringDecryptor.decryptToString(new byte[]{}, 135), ByteDecoder.decode(new byte[]{}, 209) + code);
            if (code == 0) {
                VADLog.i(StringDecryptor.decryptToString(new byte[]{}, 155), StringDecryptor.decryptToString(new byte[]{}, 183));
            } else {
                VADLog.i(ByteDecoder.decode(new byte[]{}, 68), StringDecryptor.decryptToString(new byte[]{}, 140));
            }
        } catch (Exception e) {
            // Timeouts, interruption and exceptions from the request all end here and are logged,
            // not rethrown.
            VADLog.i(ByteDecoder.decode(new byte[]{}, 100), ByteDecoder.decode(new byte[]{}, 119));
        }

    }
}
