/*
 * Static helpers that read animation settings out of JsonValue objects: colors, dimension quads,
 * value pairs, bit flags and color keyframe lists. Array items are rewrapped through
 * JsonValueFactory before they are converted. Parsed colors are kept in a shared static map that
 * parseColor and resolveColor both use. Color lists go through callbacks because a color can come
 * from ResourceLoader, so parseValueList reports only once every color has answered.
 */
package app.animation.json;

import app.sdk.core.animation.resource.ResourceLoader;
import app.sdk.core.animation.StringTable;
import ads.bidding.helper.Logger;

import android.graphics.Color;
import android.util.Pair;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * parse器类  - Json parse。
 */
public class JsonValueParser {

    /**
     * 回调接口
     */
    public interface ObjectArrayCallback {
        void onValues(Object[] values);
    }

    /**
     * 回调接口
     */
    public interface IntCallback {
        void onResult(int result);
    }

    public static final String TAG = "n";
    public static final Map<String, Integer> COLOR_CACHE = new HashMap<>();
    public static final int FLAG_COUNT = 6;
    public static final int[] FLAG_MASKS = new int[]{48, 80, 3, 5, 16, 1};
    
    /**
     * 解析颜色字符串，带缓存。
     */
    public static int parseColor(JsonValue json) {
        Integer value = null;
        // This uses the value's text, so an AbstractJsonValue (whose toString is null) or an
        // EmptyJsonValue gives 0. Color.parseColor throws on text it does not know; the exception
        // is logged, 0 is returned, and the failed string is not cached, so it is parsed again on
        // the next call.
        String colorStr = json.toString();
        if (!android.text.TextUtils.isEmpty(colorStr)) {
            try {
                if (COLOR_CACHE.size() > 0) {
                    value = COLOR_CACHE.get(colorStr);
                    if (value == null) {
                        value = Color.parseColor(colorStr);
                        COLOR_CACHE.put(colorStr, value);
                    }
                } else {
                    value = Color.parseColor(colorStr);
                    COLOR_CACHE.put(colorStr, value);
                }
            } catch (Exception e) {
                Logger.logInfo(TAG, e.getMessage());
                value = null;
            }
        }
        return value == null ? 0 : value;
    }
    
    /**
     * 解析 4 元数组：前三项为尺寸，第四项为颜色。
     */
    public static int[] parseQuadWithColor(JsonValue json, int width, int height) {
        // Only an array of exactly four items is accepted; anything else gives null. Items 0 to 2
        // are resolved against width and height through resolveFor, and item 3 goes through
        // parseColor, so a bad color gives 0 in the last slot.
        Object obj = json.rawValue();
        if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            if (array.length() == 4) {
                int[] colors = new int[4];
                for (int i = 0; i < 3; i++) {
                    colors[i] = JsonValueFactory.wrap(array.opt(i)).createPlayer().resolveFor(width, height);
                }
                colors[3] = parseColor(JsonValueFactory.wrap(array.opt(3)));
                return colors;
            }
        }
        return null;
    }
    
    /**
     * 解析颜色列表及附加数组，结果通过 callback 返回。
     */
    public static void parseValueList(JsonValue json, StringTable resource, ObjectArrayCallback callback) {
        // A string is tried as JSON array text; if that fails, the string stays as it is and the
        // check below reports null.
        Object obj = json.rawValue();
        if (obj instanceof String) {
            try {
                obj = new JSONArray(obj.toString());
            } catch (Throwable e) {
                Logger.logWarn(TAG, "not a JSONArray");
            }
        }
        if (!(obj instanceof JSONArray)) {
            callback.onValues(null);
            return;
        }
        final JSONArray values = (JSONArray) obj;
        // Expected shape: values[0] is an array of at least two colors, and values[1] to values[3]
        // are read by parseKeyframeData. Any mismatch reports null through the callback instead of
        // throwing.
        if (values.length() < 2) {
            callback.onValues(null);
            return;
        }
        JSONArray subObject = values.optJSONArray(0);
        if (subObject == null || subObject.length() < 2) {
            callback.onValues(null);
            return;
        }
        // 逐个解析颜色，全部返回后再回调
        int len = subObject.length();
        final SparseIntArray colorData = new SparseIntArray(len);
        for (int j = 0; j < len; j++) {
            Object value = subObject.opt(j);
            if (value == null) {
                callback.onValues(null);
                return;
            }
            final int colorIndex = j;
            JsonValue colorInfo = JsonValueFactory.wrap(value);
            JsonValueParser.resolveColor(colorInfo, resource, new IntCallback() {
                @Override
                public void onResult(int result) {
                    // Results may arrive out of order, so each is stored by its index.
                    // SparseIntArray keeps its keys sorted, so with keys 0 to len-1, valueAt(i) is
                    // the color for index i. The list is passed on only when the last missing
                    // index reports.
                    colorData.put(colorIndex, result);
                    if (colorData.size() == len) {
                        int[] colors = new int[len];
                        for (int i = 0; i < len; i++) {
                            colors[i] = colorData.valueAt(i);
                        }
                        JsonValueParser.parseKeyframeEntry(values, colors, len, callback);
                    }
                }
            });
        }
    }

    /**
     * 解析颜色：缓存、'#' 字面量或资源。
     */
    public static void resolveColor(JsonValue colorJson, StringTable resource, IntCallback colorCallback) {
        // Checks run in this order: empty text gives 0, then a cached value is returned, then text
        // starting with '#' is parsed as a literal. Anything else is passed to ResourceLoader.load
        // as a key, or gives 0 when there is no resource table.
        String colorStr = colorJson.toString();
        if (android.text.TextUtils.isEmpty(colorStr)) {
            colorCallback.onResult(0);
            return;
        }
        Integer colorValue = COLOR_CACHE.get(colorStr);
        if (colorValue != null) {
            colorCallback.onResult(colorValue);
            return;
        }
        if ('#' == colorStr.charAt(0)) {
            // A failed parse leaves colorValue null, so finally reports 0 and the block after it
            // stays silent; a good parse is cached and reported once.
            try {
                colorValue = Color.parseColor(colorStr);
            } catch (Exception e) {
                Logger.logInfo(TAG, e.getMessage());
            } finally {
                if (colorValue == null) {
                    colorCallback.onResult(0);
                }
            }
            if (colorValue != null) {
                COLOR_CACHE.put(colorStr, colorValue);
                colorCallback.onResult(colorValue);
            }
            return;
        }
        if (resource == null) {
            colorCallback.onResult(0);
            return;
        }
        // Colors loaded this way reach the callback without entering COLOR_CACHE.
        ResourceLoader.load(resource, colorStr, new ResourceLoader.LoadCallback() {
            @Override
            public void onResult(int result) {
                colorCallback.onResult(result);
            }
        });
    }
    
    /**
     * 解析 float 值对，单值时两项相同。
     */
    public static Pair<Float, Float> parseFloatPair(JsonValue json) {
        // An array gives its first two numbers, each defaulting to 1 when absent or not numeric,
        // so [2] gives (2, 1) and an empty array gives null. Any other value is read by asFloat
        // and used for both parts, for example 3 gives (3, 3).
        Object value = json.rawValue();
        if (value instanceof JSONArray) {
            JSONArray list = (JSONArray) value;
            int size = list.length();
            if (size == 0) {
                return null;
            }
            return new Pair<>((float) list.optDouble(0, 1), (float) list.optDouble(1, 1));
        }
        float singleValue = json.asFloat();
        return new Pair<>(singleValue, singleValue);
    }
    
    /**
     * 读取 [1] 的 int 及 [2]、[3] 的 float 数组，与颜色一起回调。
     */
    public static void parseKeyframeData(JSONArray values, int[] colors, int numColors, ObjectArrayCallback callback) {
        // The callback gets {colors, the int at index 1 (0 when absent), the floats at index 2,
        // the floats at index 3}. Index 2 is kept only when its length equals numColors and is
        // null otherwise, while index 3 is kept at any length. Example: [[c0, c1], 1, [0, 1],
        // [0.5]] gives {colors, 1, {0, 1}, {0.5}}.
        int interpolator = values.optInt(1);
        JSONArray inXObject = values.optJSONArray(2);
        int len = inXObject == null ? 0 : inXObject.length();
        float[] inXArray = len == 0 || len != numColors ? null : new float[len];
        if (inXArray != null) {
            for (int i = 0; i < len; i++) {
                inXArray[i] = (float) inXObject.optDouble(i);
            }
        }
        JSONArray inYObject = values.optJSONArray(3);
        float[] inYArray = null;
        if (inYObject != null) {
            len = inYObject.length();
            if (len >= 0) {
                inYArray = new float[len];
                for (int i = 0; i < len; i++) {
                    inYArray[i] = (float) inYObject.optDouble(i);
                }
            }
        }
        callback.onValues(new Object[]{colors, interpolator, inXArray, inYArray});
    }
    
    public static void parseKeyframeEntry(final JSONArray values, final int[] colors, int numColors, ObjectArrayCallback callback) {
        JsonValueParser.parseKeyframeData(values, colors, numColors, callback);
    }
    
    /**
     * 解析最多 4 个值；没有正值时返回 null。
     */
    public static int[] parseOptionalQuad(JsonValue json, int percentBase, int dim) {
        // An array gives up to its first four items, each resolved with resolveFor(percentBase,
        // dim), and a single value fills all four slots. Only results above zero are written, so
        // items resolving to 4 and 0 give {4, 0, 0, 0}. The result is null when nothing is
        // positive.
        boolean hasValue = false;
        int[] padding = new int[4];
        if (json.rawValue() instanceof JSONArray) {
            JSONArray intArray = (JSONArray) json.rawValue();
            int len = Math.min(4, intArray.length());
            for (int i = 0; i < len; i++) {
                JsonValue intJson =  JsonValueFactory.wrap(intArray.opt(i));
                int singleValue = intJson.createPlayer().resolveFor(percentBase, dim);
                if (singleValue > 0) {
                    padding[i] = singleValue;
                    hasValue = true;
                }
            }
        } else {
            int paddingValue = json.createPlayer().resolveFor(percentBase, dim);
            if (paddingValue > 0) {
                padding[0] = padding[1] = padding[2] = padding[3] = paddingValue;
                hasValue = true;
            }
        }
        if (hasValue) {
            return padding;
        }
        return null;
    }

    /**
     * 将位标志映射为 FLAG_MASKS 的组合。
     */
    public static int parseFlags(JsonValue json) {
        // Each of the lowest six bits picks the mask at the same index, and the picked masks are
        // ORed together. Example: 5 is binary 101, which selects masks 0 and 2, giving 48 | 3 =
        // 51. Zero or negative input gives 0, and bits above the sixth are ignored.
        int result = 0;
        int value = json.asInt();
        for (int i = 0; value > 0 && i < FLAG_COUNT; i++, value >>= 1) {
            if ((value & 1) > 0) {
                result |= FLAG_MASKS[i];
            }
        }
        return result;
    }
    
    /**
     * 解析尺寸值对（取整后转为 float）。
     */
    public static Pair<Float, Float> parseIntPair(JsonValue json) {
        // Items are resolved with resolveSize and cast to float. A one-item array still reads
        // index 1, which is missing and so is wrapped as an EmptyJsonValue. An empty array gives
        // null, and a value that is not an array is used for both parts.
        Object value = json.rawValue();
        int width, height;
        if (value instanceof JSONArray) {
            JSONArray list = (JSONArray) value;
            if (list.length() == 0) {
                return null;
            }
            JsonValue jvX = JsonValueFactory.wrap(list.opt(0));
            width = jvX.createPlayer().resolveSize();
            JsonValue jvY = JsonValueFactory.wrap(list.opt(1));
            height = jvY.createPlayer().resolveSize();
            return new Pair<>((float) width, (float) height);
        }
        PercentValue jvA = json.createPlayer();
        width = jvA.resolveSize();
        return new Pair<>((float) width, (float) width);
    }
}
