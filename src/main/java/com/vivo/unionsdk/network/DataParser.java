package com.vivo.unionsdk.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response's JSON into a DataResult.
 */
public abstract class DataParser {
    /**
     * May throw JSONException when the body does not have the fields the parser expects.
     */
    public abstract DataResult parseData(JSONObject json) throws JSONException;

    /** Whether the response's result code may be left unchecked. */
    public boolean ignorResultCodeCheck() {
        // By default the result code is checked.
        return false;
    }
}
