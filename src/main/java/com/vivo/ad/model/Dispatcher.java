/*
 * Reads a numeric type from JSON, with 0 as the fallback, and parses exactly one nested object
 * into a spec chosen by that type: 1 gives ExtendedSlotInfo, 2 through 5 give TemplateSlotInfo, 6
 * gives VideoSlotInfo. getPayload uses the same switch to return whichever spec was built, typed
 * as SlotBaseInfo.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Dispatcher implements Serializable {
    private int type;
    private ExtendedSlotInfo firstSpec;
    private TemplateSlotInfo secondSpec;
    private VideoSlotInfo sixthSpec;


    public Dispatcher(JSONObject jsonObject) {
        this.type = JsonParserUtil.getInt(ByteDecoder.decryptToString(new byte[]{}, 20), jsonObject, 0);
        // Must run after type is assigned, because the switch reads the field.
        parseByType(jsonObject);
    }

    private void parseByType(JSONObject jsonObject) {
        switch (type) {
            case 1:
                firstSpec = new ExtendedSlotInfo(JsonParserUtil.getObject(ByteDecoder.decryptToString(new byte[]{}, 67), jsonObject));
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // The type is passed along because four type values share this one spec class.
                secondSpec = new TemplateSlotInfo(JsonParserUtil.getObject(ByteDecoder.decryptToString(new byte[]{}, 3), jsonObject), type);
                break;
            case 6:
                sixthSpec = new VideoSlotInfo(JsonParserUtil.getObject(ByteDecoder.decryptToString(new byte[]{}, 107), jsonObject));
                break;
            default:
                break;
        }
    }

    /**
     * For a type outside 1 to 6 no spec was built, and null is returned.
     */
    public SlotBaseInfo getPayload() {
        switch (type) {
            case 1:
                return firstSpec;
            case 2:
            case 3:
            case 4:
            case 5:
                return secondSpec;
            case 6:
                return sixthSpec;
            default:
                return null;
        }
    }

    /**
     * Only the field changes; nothing is parsed again, so after construction with type 2, calling
     * setType(6) makes getPayload return the unbuilt video spec, which is null.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        // Values outside 0 to 6 are reported as 0, for example 9 or -1.
        return (this.type >= 0 && this.type <= 6) ? this.type : 0;
    }
}
