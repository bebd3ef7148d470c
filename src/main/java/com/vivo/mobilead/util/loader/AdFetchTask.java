/*
 * A Callable that fetches one URL's resource. If PageCache has no primary copy, it downloads the
 * resource through AdHttpExecutor with one retry. It then reads back a Bitmap for ordinary URLs,
 * or bytes plus, on Android P and above, a disk file for URLs with a certain suffix. Callers pass
 * the outcome to notifyBitmap, notifyData or notifyError. These post every registered LoadCallback
 * to the main thread and then empty the list. Builder carries the URL and an optional first
 * callback, and more callbacks can join through addCallback.
 */
package com.vivo.mobilead.util.loader;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.AdRequest;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.MainThreadPoster;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.loader.LoaderCallbacks.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class AdFetchTask implements Callable<AdResult> {
    /**
     * A Vector, whose single methods are synchronized. Each notify method empties it after
     * posting, so one task notifies a callback at most once.
     */
    public List<LoadCallback> callbacks;
    public Builder params;

    public AdFetchTask(Builder params) {
        this.params = params;
        callbacks = new Vector<>();
        // A null builder callback is not stored, so a task built for a plain load starts with an
        // empty list.
        if (Builder.getCallback(params) != null) {
            callbacks.add(Builder.getCallback(params));
        }
    }

    @Override
    public AdResult call() {
        String url = Builder.getUrl(params);
        // The URL suffix picks the byte path over the bitmap path. An empty URL is never treated
        // as a file.
        boolean isFile = !TextUtils.isEmpty(url) && url.endsWith(ByteDecoder.decode(new byte[]{}, 122));
        // A cached primary copy skips the network entirely and goes straight to reading from
        // PageCache.
        boolean local = PageCache.getInstance().hasPrimary(url);
        AdResult result = new AdResult();
        if (!local) {
            AdRequest request = new AdRequest(url, null);
            AdHttpExecutor dLoader = new AdHttpExecutor(request);
            try {
                boolean ok = true;
                // A result that is not an AdResponse leaves ok true, so only an explicit
                // unsuccessful response counts as failure.
                Object object = dLoader.executeWithRetry(1);
                if (object instanceof AdRequest.AdResponse) {
                    AdRequest.AdResponse response = (AdRequest.AdResponse) object;
                    if (!response.success) {
                        ok = false;
                    }
                }
                if (!ok) {
                    // The failed-response path and the exception path both return error code
                    // 40214, with no bitmap, bytes or file set.
                    result.error = new GalbeTecError(ByteDecoder.decode(new byte[]{}, 21), 40214);
                    return result;
                }
            } catch (AdException e) {
                String errorMessage = ByteDecoder.decode(new byte[]{}, 115) + e.getMessage();
                VADLog.e(ByteDecoder.decode(new byte[]{}, 21), errorMessage);
                result.error = new GalbeTecError(ByteDecoder.decode(new byte[]{}, 106), 40214);
                return result;
            }
        }
        if (!isFile) {
            result.bitmap = PageCache.getInstance().getBitmap(url);
        } else {
            // Below Android P the file stays null and only the bytes are returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = PageCache.getInstance().getDiskFile(url);
            }
            result.data = PageCache.getInstance().getBytes(url);
        }
        return result;
    }

    /**
     * Callbacks therefore run on the main thread through MainThreadPoster, not on the worker that
     * produced the result.
     */
    private void postTask(SafeRunnable task) {
        MainThreadPoster.getInstance().post(task);
    }

    /**
     * The URL is read from params when each posted runnable runs. If the loop throws, the error is
     * logged and the list is not cleared.
     */
    public void notifyBitmap(Bitmap bitmap) {
        try {
            for (LoadCallback callback : callbacks) {
                if (callback != null) {
                    postTask(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(Builder.getUrl(params), bitmap);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 16), errorMessage);
        }

    }

    /**
     * Posts the same error object to every non-null callback, then clears the list.
     */
    public void notifyError(GalbeTecError error) {
        for (LoadCallback callback : callbacks) {
            if (callback != null) {
                postTask(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    /**
     * Null callbacks can be added here; every notify loop skips them.
     */
    public void addCallback(LoadCallback callback) {
        callbacks.add(callback);
    }

    /**
     * file is null below Android P. Both values are passed to each callback as they are.
     */
    public void notifyData(byte[] data, File file) {
        try {
            for (LoadCallback callback : callbacks) {
                if (callback != null) {
                    postTask(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onDataLoaded(Builder.getUrl(params), data, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            VADLog.e(ByteDecoder.decode(new byte[]{}, 62), errorMessage);
        }

    }

    /**
     * Mutable setup for a task: a URL and an optional first callback. Each build() call creates a
     * new task that shares this builder.
     */
    public static class Builder {
        private LoadCallback callback;

        @NonNull
        private String url;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static LoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public AdFetchTask build() {
            return new AdFetchTask(this);
        }
    }

}
