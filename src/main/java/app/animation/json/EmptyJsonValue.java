/*
 * Stands for a JSON null: it wraps a null raw value and answers each conversion with a fixed
 * neutral result (0, PercentValue(0), a null raw value or an empty string), whatever arguments are
 * passed.
 */
package app.animation.json;

import org.json.JSONObject;

/**
 * Empty实现类  - Json值。
 */
public class EmptyJsonValue extends JsonValueWrapper {

    public EmptyJsonValue() {
        super(null);
    }

    @Override
    public PercentValue createPlayer(JSONObject... args) {
        return new PercentValue(0);
    }

    @Override
    public float asFloat(JSONObject... args) {
        return 0f;
    }

    @Override
    public int asIntValue(JSONObject... args) {
        return 0;
    }

    @Override
    public int asInt(JSONObject... args) {
        return 0;
    }

    @Override
    public Object rawValue(JSONObject... args) {
        return null;
    }

    @Override
    public String toString() {
        return "";
    }

}
