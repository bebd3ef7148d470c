/*
 * A singleton entry point for loading a resource by URL. An empty URL gets error 40219 on the main
 * thread; otherwise a LoadRunnable runs on ThreadManager's pool. It owns a HandlerThread whose
 * Handler LoadRunnable uses for follow-up notifiers. It also holds a static map from URL to
 * AdFetchTask that LoadRunnable uses to find tasks already started for that URL.
 */
package com.vivo.mobilead.util.loader;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.MainThreadPoster;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.util.loader.LoaderCallbacks.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ResourceLoader {
    private static volatile ResourceLoader instance;
    private Handler handler;
    private HandlerThread thread;
    /**
     * Static, so every LoadRunnable shares one map keyed by URL, regardless of which loader
     * instance created it.
     */
    private static ConcurrentHashMap<String, AdFetchTask> tasks = new ConcurrentHashMap<>();

    private ResourceLoader() {
        // The thread must be started before getLooper is called; the Handler then runs its posts
        // on that thread.
        thread = new HandlerThread(ByteDecoder.decode(new byte[]{}, 212));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ResourceLoader getInstance() {
        if (instance == null) {
            synchronized (ResourceLoader.class) {
                if (instance == null) {
                    instance = new ResourceLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Loads with no callback. Errors and results therefore reach no caller of this method.
     */
    public void load(String url) {
        loadWithCallback(url, null);
    }

    public void loadWithCallback(String url, final LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            MainThreadPoster.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new GalbeTecError(
                                StringDecryptor.decryptToString(new byte[]{}, 79), 40219));
                    }
                }
            });
            return;
        }
        ThreadManager.executeOnPool(new LoadRunnable(this, url, callback));
    }


    public static Handler getHandler(ResourceLoader loader){
        return loader.handler;
    }

    /**
     * Returned as a raw type, so LoadRunnable casts each value to AdFetchTask.
     */
    public static ConcurrentHashMap getTasks(){
        return tasks;
    }
}
