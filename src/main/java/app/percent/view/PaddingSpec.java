package app.percent.view;

import app.animation.json.JsonValue;
import app.animation.json.PercentValue;

/** A template view's padding as template values, resolved to pixels against the parent's space. */
public class PaddingSpec {
    /**
     * The order fixes the pixels index: 0 left, 1 top, 2 right, 3 bottom.
     */
    static final String[] KEYS = {"paddingLeft", "paddingTop", "paddingRight", "paddingBottom"};

    public final PercentValue[] specs = new PercentValue[KEYS.length];
    public final int[] pixels = new int[KEYS.length];
    public boolean dirty;

    public boolean bindValue(String key, JsonValue value) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                specs[i] = value.createPlayer();
                // Pixels are filled at once by resolveSize, before any parent space is known.
                pixels[i] = specs[i].resolveSize();
                dirty = true;
                return true;
            }
        }
        return false;
    }

    /** Works out the pixels for the given space; true when any of them changed. */
    public boolean resolve(int availWidth, int availHeight) {
        boolean changed = false;
        for (int i = 0; i < KEYS.length; i++) {
            // An unset side resolves to 0 pixels.
            int px = specs[i] == null ? 0 : specs[i].resolveFor(availWidth, availHeight);
            // Compares before storing, so the result reports only real changes.
            changed |= px != pixels[i];
            pixels[i] = px;
        }
        // dirty stays set until clearDirty, even when a later resolve changes nothing.
        dirty |= changed;
        return changed;
    }

    public int getLeft() {
        return pixels[0];
    }

    public int getTop() {
        return pixels[1];
    }

    public int getRight() {
        return pixels[2];
    }

    public int getBottom() {
        return pixels[3];
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }
}
