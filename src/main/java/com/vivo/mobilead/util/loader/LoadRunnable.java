/*
 * Handles one load request for a URL on a worker thread. PageCache hits are served through
 * LocalNotifier on the main thread. If a task for the URL is already in ResourceLoader's map and a
 * callback is present, CachedNotifier is posted to the loader's handler. Otherwise a new
 * AdFetchTask is registered in that map, submitted to ThreadManager, and awaited for up to 10
 * seconds. The outcome goes to the task's notify methods, and ResultNotifier is posted to the
 * loader's handler after every fetch attempt.
 */
package com.vivo.mobilead.util.loader;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.MainThreadPoster;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.util.loader.LoaderCallbacks.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class LoadRunnable extends SafeRunnable  {
    public  final LoadCallback callback;
    public  final ResourceLoader loader;
    public  final String url;

    public LoadRunnable(ResourceLoader loader, String url, LoadCallback callback) {
        this.loader = loader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        byte[] fileData = null;
        File file = null;
        Bitmap exist = null;
        // The URL must be non-null here; ResourceLoader meets this by rejecting empty URLs before
        // creating this runnable.
        boolean isFile = url.endsWith(ByteDecoder.decode(new byte[]{}, 65));
        if (!isFile) {
            exist = PageCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = PageCache.getInstance().getDiskFile(url);
            }
            fileData = PageCache.getInstance().getBytes(url);
        }
        if (exist != null || fileData != null || file != null) {
            MainThreadPoster.getInstance().post(new LocalNotifier(this, fileData, file, exist));
            return;
        }

        AdFetchTask task = (AdFetchTask) ResourceLoader.getTasks().get(url);
        // A request without a callback that finds an existing task falls through. It then starts a
        // second task that replaces the map entry for the URL.
        if (task != null && callback != null) {
            ResourceLoader.getHandler(loader).post(new CachedNotifier(this));
            return;
        }

        task = new AdFetchTask.Builder(url)
                .setCallback(callback)
                .build();
        // The task goes into the map before it is submitted, so concurrent loads of the same URL
        // can see it while it runs.
        ResourceLoader.getTasks().put(url, task);

        Future<AdResult> future = ThreadManager.submit(task);
        try {
            // Blocks this worker for up to 10000 ms. A timeout, interruption or failure inside
            // call lands in the catch below and reports error 402110.
            AdResult result = future.get(10000, TimeUnit.MILLISECONDS);
            if (result.error == null) {
                if (!url.endsWith(StringDecryptor.decryptToString(new byte[]{}, 236))) {
                    task.notifyBitmap(result.bitmap);
                } else {
                    task.notifyData(result.data, result.file);
                }

                // Returning inside try still runs the finally block, so ResultNotifier is posted
                // on success as well.
                return;
            } else {
                task.notifyError(result.error);
            }
        } catch (Exception e) {
            if (task != null) {
                task.notifyError(new GalbeTecError(ByteDecoder.decode(new byte[]{}, 48), 402110));
            }
        } finally {
            ResourceLoader.getHandler(loader).post(new ResultNotifier(this));
        }
    }

}
