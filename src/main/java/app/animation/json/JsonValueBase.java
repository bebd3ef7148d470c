package app.animation.json;

/**
 * Base of the JSON values: the conversions of a raw JSON value (number or text) that the
 * accessors share. A value that does not convert gives null.
 */
public abstract class JsonValueBase implements JsonValue {

    public PercentValue toPercentValue(Object value) {
        // Only null gives null here; any other value is wrapped.
        return value == null ? null : new PercentValue(value);
    }

    public Float toFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                // Text is trimmed first, so " 1.5 " gives 1.5; unparsable text gives null.
                return Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Integer toInteger(Object value) {
        // Numbers truncate toward zero: 2.9 gives 2 and -2.9 gives -2.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        Float number = toFloat(value);
        // Text goes through a float, so "7.8" gives 7, and integers above 16777216 may lose
        // precision.
        return number == null ? null : number.intValue();
    }

    public String toText(Object value) {
        return value == null ? null : value.toString();
    }
}
