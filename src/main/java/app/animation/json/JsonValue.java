/*
 * Contract for reading one JSON value as raw data, a PercentValue, a float or an int, optionally
 * from JSONObject arguments.
 */
package app.animation.json;

import org.json.JSONObject;

public interface JsonValue {

    PercentValue createPlayer(JSONObject... args);

    Object rawValue(JSONObject... args);

    float asFloat(JSONObject... args);

    @Deprecated
    int asIntValue(JSONObject... args);

    int asInt(JSONObject... args);
    /**
     * 解析值
     */
    JsonValue resolve();

}
