/*
 * Fetches one string from a content provider through the app context and runs the query on a
 * ThreadManager worker, so the caller waits no longer than one of five per-type timeouts in
 * milliseconds. Callers get an empty string when there is no context, the provider returns no
 * bundle, the query throws, or the wait fails or times out. Setters can change each timeout at
 * runtime, and -1 leaves a value unchanged.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadManager;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.net.Uri;
import android.os.Bundle;

import com.vivo.mobilead.manager.GalbeTecHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ContentStringFetcher {

    /**
     * Default timeouts in milliseconds: primary 50 is used for type 3; secondary 10 for type 2 and
     * any unlisted type; tertiary 20 for type 4; quaternary 20 for type 5; extended 20 for type 9.
     */
    private int timeoutPrimary = 50;
    private int timeoutSecondary = 10;
    private int timeoutTertiary = 20;
    private int timeoutQuaternary = 20;
    private int timeoutExtended = 20;
    private static String tag = "SdCardUtils";
    /**
     * The JVM creates INSTANCE when this holder is first loaded, on the first getInstance call,
     * and class initialization yields a single instance across threads.
     */
    public static class InstanceHolder {
        private static final ContentStringFetcher INSTANCE = new ContentStringFetcher();

        public static ContentStringFetcher getInstance() {
            return INSTANCE;
        }
    }

    public static ContentStringFetcher getInstance() {
        return InstanceHolder.getInstance();
    }


    private ContentStringFetcher() {

    }


    /**
     * Calls a provider method through the content resolver and reads one key from the returned
     * Bundle. If the bundle lacks that key, getString yields null rather than "".
     */
    private String queryPath() {
        if (GalbeTecHelper.from().getContext() == null) {
            return "";
        }
        Bundle bundle;
        try {
            Uri uri = Uri.parse(StringDecryptor.decryptToString(new byte[]{}, 146));
            bundle = GalbeTecHelper.from().getContext().getContentResolver().call(uri, ByteDecoder.decode(new byte[]{}, 42), null, null);
            if (bundle != null) {
                return bundle.getString(StringDecryptor.decryptToString(new byte[]{}, 65));
            }
        } catch (Exception e) {
            // Any failure of parsing, calling or reading is logged and ends in the empty-string
            // return below.
            VADLog.e(tag, StringDecryptor.decryptToString(new byte[]{}, 126));
        }
        return "";
    }

    /**
     * Runs the query on a worker thread and waits at most the timeout selected by {@code type}.
     */
    public String getStringWithTimeout(final int type) {
        try {
            // The query runs on another thread so the caller blocks only for the chosen timeout.
            // Nothing here cancels the future, so after a timeout the query may still finish in
            // the background.
            Future<String> future = ThreadManager.submit(new Callable<String>() {
                @Override
                public String call() {
                    return queryPath();
                }
            });
            // Type 9 is checked before the switch. For example, type 9 waits 20 ms, while type 7
            // falls to the default and waits 10 ms.
            if (type == 9) {
                return future.get(timeoutExtended, TimeUnit.MILLISECONDS);
            } else {
                switch (type) {
                    case 2:
                        return future.get(timeoutSecondary, TimeUnit.MILLISECONDS);
                    case 3:
                        return future.get(timeoutPrimary, TimeUnit.MILLISECONDS);
                    case 4:
                        return future.get(timeoutTertiary, TimeUnit.MILLISECONDS);
                    case 5:
                        return future.get(timeoutQuaternary, TimeUnit.MILLISECONDS);
                    default:
                        return future.get(timeoutSecondary, TimeUnit.MILLISECONDS);
                }
            }
        } catch (ExecutionException e) {
            VADLog.e(tag, StringDecryptor.decryptToString(new byte[]{}, 187) + e.getMessage());
        } catch (InterruptedException e) {
            VADLog.e(tag, StringDecryptor.decryptToString(new byte[]{}, 86) + e.getMessage());
        } catch (TimeoutException e) {
            VADLog.e(tag, ByteDecoder.decode(new byte[]{}, 65) + e.getMessage());
        }
        return "";
    }

    /**
     * The value -1 keeps the current timeout. Any other value is stored as given, and a zero or
     * negative timeout makes get time out unless the query is already done.
     */
    public void setPrimaryTimeout(int timeoutPrimary) {
        if (timeoutPrimary == -1) {
            return;
        }
        this.timeoutPrimary = timeoutPrimary;
    }

    public void setSecondaryTimeout(int timeoutSecondary) {
        if (timeoutSecondary == -1) {
            return;
        }
        this.timeoutSecondary = timeoutSecondary;
    }

    public void setTertiaryTimeout(int timeoutTertiary) {
        if (timeoutTertiary == -1) {
            return;
        }
        this.timeoutTertiary = timeoutTertiary;
    }

    public void setQuaternaryTimeout(int timeoutQuaternary) {
        if (timeoutQuaternary == -1) {
            return;
        }
        this.timeoutQuaternary = timeoutQuaternary;
    }

    public void setExtendedTimeout(int timeoutExtended) {
        if (timeoutExtended == -1) {
            return;
        }
        this.timeoutExtended = timeoutExtended;
    }

    // Accepted but ignored.
    public void setReservedTimeout(int timeout) {
    }

}
