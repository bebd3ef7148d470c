/*
 * Plain holder pairing an AbstractJsonValue with a JSONArray, with no logic linking the two.
 */
package app.animation.json;

import org.json.JSONArray;

/**
 * 存储器类  - Json值。
 */
public class JsonValueHolder {

    public AbstractJsonValue value;
    public JSONArray array;
    
    public AbstractJsonValue getValue() {
        return value;
    }
    
    public void setArray(JSONArray array) {
        this.array = array;
    }
}
