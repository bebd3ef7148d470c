/*
 * Base for JSON values whose raw data is pulled from a JSONObject. Subclasses supply extractValue,
 * and each accessor reads only the first argument and converts it through the JsonValueBase
 * helpers. They fall back to PercentValue(0) or 0 when there is no argument, no extracted value or
 * no conversion.
 */
package app.animation.json;

import org.json.JSONObject;

/**
 * 抽象实现类  - Json值。
 */
public abstract class AbstractJsonValue extends JsonValueBase {

    @Override
    public PercentValue createPlayer(JSONObject... args) {
        if (args != null && args.length > 0) {
            Object value = extractValue(args[0]);
            if (value != null) {
                PercentValue player = super.toPercentValue(value);
                if (player != null) {
                    return player;
                }
            }
        }
        return new PercentValue(0);
    }
    
    @Override
    public Object rawValue(JSONObject... args) {
        return args != null && args.length > 0 ? extractValue(args[0]) : null;
    }
    
    @Override
    public float asFloat(JSONObject... args) {
        if (args != null && args.length > 0) {
            Object value = extractValue(args[0]);
            if (value != null) {
                Float f = super.toFloat(value);
                if (f != null) {
                    return f;
                }
            }
        }
        return 0;
    }
    
    @Override
    public int asIntValue(JSONObject... args) {
        // Goes through createPlayer, so missing input resolves from PercentValue(0).
        PercentValue player = createPlayer(args);
        return player == null ? 0 : player.resolveSize();
    }
    
    @Override
    public int asInt(JSONObject... args) {
        if (args != null && args.length > 0) {
            Object value = extractValue(args[0]);
            if (value != null) {
                Integer i = super.toInteger(value);
                if (i != null) {
                    return i;
                }
            }
        }
        return 0;
    }
    
    /**
     * Returning null makes parseColor and resolveColor in JsonValueParser treat these values as
     * empty, which gives color 0.
     */
    @Override
    public String toString() {
        return null;
    }

    public abstract Object extractValue(JSONObject targetObj);

}
