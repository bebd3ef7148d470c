/*
 * Parses a target entry with a count, a type and a name from JSON; when type is 2 it also reads a
 * string array and turns each entry into an int with ColorUtils2.parseColor. For any other type,
 * or a missing or empty array, values stays null unless setValues is called.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils2;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class AdTargetInfo implements Serializable {
    private int count;
    private int type;
    private String name;
    private int values[];

    public AdTargetInfo(JSONObject jsonObject) {
        count = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 226), jsonObject);
        type = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 223), jsonObject);
        name = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 129), jsonObject);
        if (type == 2){
            List<String> valueList = JsonParserUtil.getStringArray(ByteDecoder.decode(new byte[]{}, 106), jsonObject);
            if (valueList != null && !valueList.isEmpty()){
                // Sized from the list so that each parsed string fills one slot in order; two
                // strings give a two-element array.
                values = new int[valueList.size()];
                int i = 0;
                for (String color : valueList){
                    values[i++] = ColorUtils2.parseColor(color);
                }
            }
        }
    }

    public void setValues(int[] values) {
        this.values = values;
    }

    public int[] getValues() {
        return values;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

}
