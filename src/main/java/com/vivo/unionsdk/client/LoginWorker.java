package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Starts a web login from a worker thread: the page opens on the main thread (LoginTask).
 */
public class LoginWorker extends SafetyTask {
    public final FallbackSdk client;
    public final Activity activity;

    public LoginWorker(FallbackSdk client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        // doTask runs on the worker thread, but the login page must open on the main thread, so it
        // is posted there.
        ThreadUtils.runOnUiThread(new LoginTask(new LoginActivityRef(this)));
    }
}
