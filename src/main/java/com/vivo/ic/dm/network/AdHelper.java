package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens connections for the download engine, through the given proxy when there is one.
 */
public class AdHelper {
    private static final AdHelper INSTANCE = new AdHelper();

    public static AdHelper getInstance() {
        return INSTANCE;
    }

    public URLConnection connect(URL url, Proxy proxy, int netId) throws IOException {
        // A null proxy opens the connection the default way, with no proxy override.
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
