/*
 * A single callback for pushing a named event with a JSON payload.
 */
package app.webview.bridge;

import org.json.JSONObject;

public interface EventSink {
    void send(String eventName, JSONObject data);
}
