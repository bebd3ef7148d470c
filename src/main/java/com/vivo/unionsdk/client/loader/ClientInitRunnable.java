package com.vivo.unionsdk.client.loader;

import com.vivo.unionsdk.core.SdkConfig;
import com.vivo.unionsdk.utils.SafetyTask;

/**
 * On the main thread, once a client is loaded: keeps the init settings, starts the client's
 * init through the registry's queue, and reports that init is done.
 */
public class ClientInitRunnable extends SafetyTask {
    private final ClientInitListener listener;
    private final InitDoneCallback doneCallback;

    public ClientInitRunnable(ClientInitListener listener, InitDoneCallback doneCallback) {
        this.listener = listener;
        this.doneCallback = doneCallback;
    }

    @Override
    public void doTask() {
        // The order matters: settings first, then the client's init, then the done report. If
        // either step throws, onInitFinished is not reached.
        SdkConfig.getInstance().init(listener.val$context, listener.val$appKey, listener.val$info);
        listener.val$manager.initClient(listener.val$context, listener.val$appKey, listener.val$info);
        doneCallback.onInitFinished();
    }
}
