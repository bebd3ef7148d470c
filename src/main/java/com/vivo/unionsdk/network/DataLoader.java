package com.vivo.unionsdk.network;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's HTTP loader: each request runs as a DataLoadTask on a worker thread.
 */
public class DataLoader {
    public static final int METHOD_DEFAULT = 0;

    public static void load(String url, Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, METHOD_DEFAULT, params, callback, parser);
    }

    public static void load(String url, int method, Map<String, String> params, DataLoadCallback callback, DataParser parser) {
        // The params are copied because the task runs later on a worker thread and the caller may
        // still change its map. A null map stays null.
        HashMap<String, String> copy = params == null ? null : new HashMap<String, String>(params);
        ThreadUtils.runOnWorkerThread(new DataLoadTask(copy, method, url, callback, parser));
    }
}
