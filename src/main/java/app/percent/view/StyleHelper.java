package app.percent.view;

import org.json.JSONObject;

/**
 * Whether a template view's style is active. While it is not, the JSON updates are held back
 * (the latest is kept); it also tells whether an update is the same as the last one seen.
 */
public class StyleHelper {
    public boolean active = true;
    public JSONObject held;
    public String last;

    public boolean isActive() {
        return active;
    }

    /**
     * True when held back; only the latest properties are kept, replacing any held before.
     */
    public boolean consumeJson(JSONObject properties) {
        if (active) {
            return false;
        }
        held = properties;
        return true;
    }

    public boolean isUnchanged(JSONObject properties) {
        String text = properties.toString();
        boolean same = text.equals(last);
        // The text is stored, so each call compares against the call before it.
        last = text;
        return same;
    }
}
