/*
 * Wraps a JSONObject for chained puts that skip empty keys and, for strings, empty values, logging
 * JSON errors instead of throwing. Each constructor leaves json non-null: a new object, a parsed
 * one, or the one passed in.
 */
package ads.bidding.helper;

import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    public JSONObject json;

    public static final String TAG = StringDecryptor.decryptToString(new byte[]{}, 29);

    public JsonBuilder() {
        json = new JSONObject();
    }

    public JSONObject getJson() {
        return json;
    }

    // Blank input or the reserved literal yields an empty object.
    public JsonBuilder(String rawJson) {
        try {
            if (rawJson == null || rawJson.trim().isEmpty()
                    || rawJson.toLowerCase().equals(StringDecryptor.decryptToString(new byte[]{}, 195))) {
                json = new JSONObject();
            } else {
                json = new JSONObject(rawJson);
            }
        } catch (JSONException e) {
            Logger.logError(TAG, e.getMessage(), e);
            json = new JSONObject();
        }
    }

    public JsonBuilder putString(String key, String value) {
        try {
            // An empty value leaves the key absent instead of storing "".
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            Logger.logError(TAG, e.getMessage(), e);
        }
        return this;
    }

    /**
     * The given object is stored by reference, so later puts also change the caller's object.
     */
    public JsonBuilder(JSONObject obj) {
        if (obj == null) {
            json = new JSONObject();
        } else {
            json = obj;
        }
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            Logger.logError(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            Logger.logError(TAG, e.getMessage(), e);
        }
        return this;
    }

    @Override
    public String toString() {
        // JSONObject.toString gives the compact form with no whitespace.
        return json.toString();
    }
}
