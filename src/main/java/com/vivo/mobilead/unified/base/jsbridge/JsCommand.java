package com.vivo.mobilead.unified.base.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from {@link AdWebView} to its page: the page callback it goes to (target), how the
 * page takes it (run the callback once, or notify a listener), and its payload (a result and its
 * data). {@link #toScript()} gives the JSON text that evaluateScript hands to the page.
 */
public class JsCommand {
    public enum Mode { EXECUTE, NOTIFY }

    public enum Type { SUCCESS, FAILURE }

    public enum Flag { VISIBLE, HIDDEN }

    public enum EventType { PLAY, PAUSE, STOP, COMPLETE, ERROR }

    private String target;
    /**
     * EXECUTE unless setMode says otherwise.
     */
    private Mode mode = Mode.EXECUTE;
    private Payload payload;

    public JsCommand setTarget(String target) {
        this.target = target;
        return this;
    }

    public JsCommand setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public JsCommand setPayload(Payload payload) {
        this.payload = payload;
        return this;
    }

    public String toScript() {
        JSONObject json = new JSONObject();
        try {
            json.put("target", target);
            // Sent in lower case, e.g. NOTIFY becomes "notify".
            json.put("mode", mode.name().toLowerCase());
            // org.json's put removes the key when the value is null, so a null target or payload
            // leaves its key out of the script rather than holding null.
            json.put("payload", payload == null ? null : payload.toJson());
        } catch (JSONException ignored) {
        }
        // If put fails, the keys added before the failure are still returned.
        return json.toString();
    }

    /** A result (0 success, 1 failure) and its data. */
    public static class Payload {
        private final Type type;
        private final JSONObject data;

        public Payload(Type type, JSONObject data) {
            this.type = type;
            this.data = data;
        }

        JSONObject toJson() throws JSONException {
            // E.g. Payload(SUCCESS, {"a":1}) gives {"code":0,"data":{"a":1}}. Null data leaves
            // "data" out.
            return new JSONObject().put("code", type == Type.SUCCESS ? 0 : 1).put("data", data);
        }
    }

    /** Data telling the page whether the ad view is visible. */
    public static class ActionBuilder {
        private final Flag flag;

        public ActionBuilder(Flag flag) {
            this.flag = flag;
        }

        public JSONObject build() {
            JSONObject json = new JSONObject();
            try {
                // E.g. HIDDEN gives {"visible":false}.
                json.put("visible", flag == Flag.VISIBLE);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    /** Data telling the page of a video event at a play position (ms). */
    public static class EventBuilder {
        private final EventType eventType;
        private final long position;

        public EventBuilder(EventType eventType, long position) {
            this.eventType = eventType;
            this.position = position;
        }

        public JSONObject build() {
            JSONObject json = new JSONObject();
            try {
                // E.g. COMPLETE at 1500 ms gives {"event":"complete","position":1500}.
                json.put("event", eventType.name().toLowerCase());
                json.put("position", position);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }
}
