/*
 * Turns raw JSON data into JsonValueWrapper objects. JSONObject.NULL, which also equals plain
 * null, becomes a new EmptyJsonValue. Strings and numbers are kept in a shared static map, so
 * equal values reuse one wrapper and its cached conversions, and any other value gets a new
 * wrapper on each call.
 */
package app.animation.json;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 工厂类  - Json值。
 */
public class JsonValueFactory {

    public static JsonValueWrapper wrap(Object value) {
        if (JSONObject.NULL.equals(value)) {
            return new EmptyJsonValue();
        } else if (value instanceof String || value instanceof Number) {
            // 文本类data缓存，
            JsonValue json = cache.get(value);
            if (json instanceof JsonValueWrapper) {
                return (JsonValueWrapper) json;
            }
            JsonValueWrapper result = new JsonValueWrapper(value);
            cache.put(value, result);
            return result;
        }
        // 复合data按直接new。
        return new JsonValueWrapper(value);
    }

    public static final Map<Object, JsonValue> cache = new ConcurrentHashMap<>(20);

}
