package app.percent.view;

import app.animation.json.JsonValue;
import app.animation.json.PercentValue;

/**
 * A template view's size, margins and aspect ratio as template values (dp, screen or parent
 * percent, pixels), resolved to pixels against the space the parent gives, with optional
 * minimum and maximum sizes. Unset sizes are 0.
 */
public class SizeSpec {
    /**
     * The order fixes the indices: 0-1 size, 2-5 margins, 6-9 min and max; hasConstraints scans
     * from 6.
     */
    static final String[] KEYS = {"width", "height", "marginLeft", "marginTop", "marginRight", "marginBottom",
            "minWidth", "maxWidth", "minHeight", "maxHeight"};

    public final PercentValue[] specs = new PercentValue[KEYS.length];
    public final int[] pixels = new int[KEYS.length];
    public float aspectRatio;
    public boolean dirty;

    public boolean applyValue(String key, JsonValue value) {
        // aspectRatio sits outside KEYS as a plain float that is never resolved against space.
        if ("aspectRatio".equals(key)) {
            aspectRatio = value.asFloat();
            dirty = true;
            return true;
        }
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                // Unlike PaddingSpec, the pixels wait for resolve; until then the old value stays.
                specs[i] = value.createPlayer();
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
            // Unset entries resolve to 0, so an unset maximum reads as 0.
            int px = specs[i] == null ? 0 : specs[i].resolveFor(availWidth, availHeight);
            changed |= px != pixels[i];
            pixels[i] = px;
        }
        // dirty stays set until clearDirty, even when a later resolve changes nothing.
        dirty |= changed;
        return changed;
    }

    public int getWidth() {
        return pixels[0];
    }

    public int getHeight() {
        return pixels[1];
    }

    public int getLeftMargin() {
        return pixels[2];
    }

    public int getTopMargin() {
        return pixels[3];
    }

    public int getRightMargin() {
        return pixels[4];
    }

    public int getBottomMargin() {
        return pixels[5];
    }

    /**
     * True when any min or max was set, even one that resolves to 0.
     */
    public boolean hasConstraints() {
        for (int i = 6; i < KEYS.length; i++) {
            if (specs[i] != null) {
                return true;
            }
        }
        return false;
    }

    public int getMinWidth() {
        return pixels[6];
    }

    public int getMaxWidth() {
        return pixels[7];
    }

    public int getMinHeight() {
        return pixels[8];
    }

    public int getMaxHeight() {
        return pixels[9];
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }
}
