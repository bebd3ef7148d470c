/*
 * Stand-in for the full-screen template renderer ZkViewSDK (outside code, not in the first
 * commit). It renders nothing: every load hands back no view and then reports failure to its
 * listener (on the main thread, after the call, as a template load would), so the caller's own
 * fallback runs; the player calls on a view are no-ops.
 */
package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;

public class ZkViewSDK {
    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    public View loadFullView(Activity activity, Context context, final String path, boolean autoPlay,
                             final Map params, int flags, final Map extras, final ZkViewListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadFailed(params, path, extras);
                }
            });
        }
        return null;
    }

    public void setVideoMute(View view, boolean muted) {
    }

    public void pause(View view) {
    }

    public void resume(View view) {
    }

    public void release(View view) {
    }

    /** An element of a rendered template. */
    public static class ZkElement {
    }

    public interface ZkViewListener {
        void doAction(Map map, String s, ZkElement view, String s1, int i, Map map1);

        void doAdClick(Map map, String s, ZkElement view, int i, String s1, int i1, Map map1);

        void doOtherAction(Map map, String s, ZkElement view, int i, Map map1);

        void onLoadFailed(Map map, String s, Map map1);

        void onLoadSuccess(Map map, String s, int width, Map map1);

        void onSceneExpose(Map map, String s, String s1, int i, Map map1);

        void onVideoPause(Map map, String s, int i, int i1, int i2, Map map1);

        void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map map1);

        void onVideoProgress(Map map, String s, int i, int i1, int i2, Map map1);

        void onVideoStart(Map map, String s, int i, int i1, Map map1);

        void preLoadInfo(Map map, Map map1);
    }
}
