/*
 * Default request settings: an ordered header map and three timeouts in seconds. HttpClientManager
 * reads the timeouts when it builds its client.
 */
package app.net.client;

import android.support.util.QyLhVLhmO;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestConfig {
    /**
     * LinkedHashMap keeps headers in the order they were added.
     */
    public Map<String, String> headers = new LinkedHashMap<>();
    public int connectTimeout = 60;
    public int readTimeout = 60;
    public int writeTimeout = 60;

    static {
        QyLhVLhmO.classes2Init0(48);
    }

    @Override
    public native String toString();
}
