/*
 * Keeps an activity and an app-open callback. Both loadAd overloads post a UI-thread task that
 * only copies the callback into a local variable, so the callback gets no load or failure event.
 * show sends a single shown-full-screen event when a callback is set.
 */
package com.cyretro.ads;

import android.app.Activity;

public class UnityAppOpenAd {

    private final Activity activity;

    private final UnityAppOpenAdCallback callback;

    public UnityAppOpenAd(final Activity activity, UnityAppOpenAdCallback callback) {
        this.activity = activity;
        this.callback = callback;

    }

    private void runOnNewThread(Runnable runnableThread) {
        new Thread(runnableThread).start();
    }

    public void destroy() {

    }

    public void loadAd(String adUnitId, AdRequest request) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityAppOpenAdCallback callback = UnityAppOpenAd.this.callback;
            }
        });
    }

    public void loadAd(String unityAdId, AdRequest request, int adPlacementType) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityAppOpenAdCallback callback = UnityAppOpenAd.this.callback;
            }
        });
    }

    public void show() {
        // Only the shown event is sent; no dismiss event follows it.
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }

}
