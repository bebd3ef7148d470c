/*
 * Wraps one raw JSON value and converts it lazily. Each conversion runs once through the
 * JsonValueBase helpers, and its result is kept in a nullable field, where null means not yet
 * computed. JSONObject arguments are ignored, and resolve returns the wrapper itself. Because
 * JsonValueFactory shares wrappers for equal strings and numbers, these cached results are shared
 * by every holder of the same wrapper.
 */
package app.animation.json;

import org.json.JSONObject;

/**
 * 包装类  - Json值。
 */
public class JsonValueWrapper extends JsonValueBase {
    public Integer cachedInt;
    public String cachedString;
    public final Object raw;

    public JsonValueWrapper(Object value) {
        this.raw = value;
    }
    
    public PercentValue cachedPlayer;
    
    @Override
    public PercentValue createPlayer(JSONObject... args) {
        if (cachedPlayer == null) {
            cachedPlayer = super.toPercentValue(raw);
        }
        return cachedPlayer;
    }

    @Override
    public Object rawValue(JSONObject... args) {
        return raw;
    }

    public Float cachedFloat;
    
    @Override
    public float asFloat(JSONObject... args) {
        if (cachedFloat == null) {
            Float value = super.toFloat(raw);
            // A failed conversion is stored as 0 here and in asInt, so it is not retried on later
            // calls.
            cachedFloat = value == null ? 0 : value;
        }
        return cachedFloat;
    }
    
    @Override
    public int asIntValue(JSONObject... args) {
        PercentValue player = createPlayer();
        return player != null ? player.resolveSize() : 0;
    }

    @Override
    public int asInt(JSONObject... args) {
        if (cachedInt == null) {
            Integer value = super.toInteger(raw);
            cachedInt = value == null ? 0 : value;
        }
        return cachedInt;
    }

    @Override
    public JsonValue resolve() {
        return this;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // A wrapper around null equals plain null as well as any wrapper whose raw value is null.
        if (raw == null) {
            return object == null || object instanceof JsonValueWrapper && ((JsonValueWrapper)object).rawValue() == null;
        }

        if (object instanceof JsonValueWrapper) {
            Object value = ((JsonValueWrapper) object).rawValue();
            if (value == null) return false;
            if (value == this.raw) return true;
            // Two integer types compare as long and any other pair of numbers as double, so
            // Integer 3 equals both Long 3 and Double 3.0. Values that are not both numbers
            // compare by their text.
            if (this.raw instanceof Number && value instanceof Number) {
                if ((this.raw instanceof Integer || this.raw instanceof Long)
                    && (value instanceof Integer || value instanceof Long)) {
                    return ((Number) this.raw).longValue() == ((Number) value).longValue();
                }
                return ((Number) this.raw).doubleValue() == ((Number) value).doubleValue();
            }
            return this.toString().equals(object.toString());
        }
        return false;
    }

    @Override
    public String toString() {
        if (cachedString == null) {
            cachedString = super.toText(raw);
        }
        return cachedString;
    }
}
