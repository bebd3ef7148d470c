package app.percent.binding;

import org.json.JSONObject;

/**
 * A message that a template view sends to its bridge: the handler to run, the data for the
 * template and the config for the sending view. applyJson takes the new values of its data keys
 * from a property update.
 */
public class BridgeMessage {
    public final String handlerName;
    public final JSONObject data;
    public final JSONObject config;

    public BridgeMessage(String handlerName, JSONObject data, JSONObject config) {
        this.handlerName = handlerName;
        // Null data becomes an empty object, so applyJson can always iterate it.
        this.data = data == null ? new JSONObject() : data;
        this.config = config;
    }

    public void applyJson(JSONObject properties) {
        // Only keys already in data are updated; new keys in properties are ignored.
        for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = properties.opt(key);
            // A key absent from properties keeps its old value.
            if (value != null) {
                try {
                    data.put(key, value);
                } catch (org.json.JSONException ignored) {
                }
            }
        }
    }
}
