/*
 * Holds four edge limits for a view inside its parent, read from a JSON array, and clampToParent
 * turns them into the allowed offset range from the view's current position. Unset entries keep a
 * default of -1 when negatives are allowed, else 0.
 */
package app.gesture.swipe;

import app.animation.json.JsonValueFactory;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

public class EdgeBounds {
    // Order: top, bottom, left, right
    public final float[] limits;
    public final boolean allowNegative;
    public final float defaultValue;

    public EdgeBounds(JSONArray json, final boolean allowNegative) {
        this.allowNegative = allowNegative;
        this.defaultValue = allowNegative ? -1 : 0;
        this.limits = new float[] { this.defaultValue, defaultValue, defaultValue, defaultValue };

        if (json != null) {
            int len = json.length();
            if (len > 0) {
                if (len > this.limits.length) {
                    len = this.limits.length;
                }

                Object opt;
                for (int i = 0; i < len; i++) {
                    opt = json.opt(i);
                    // JSON nulls and entries beyond the fourth keep the default; other entries are
                    // read as ints.
                    if (!JSONObject.NULL.equals(opt)) {
                        this.limits[i] = (float) JsonValueFactory.wrap(opt)
                                .asInt();
                    }
                }
            }
        }
    }

    public float getRight() {
        return this.limits[3];
    }

    public float getLeft() {
        return this.limits[2];
    }

    /**
     * Overwrites limits in place, so the getters give offsets only after this call, and the parent
     * must be a View since it is cast. A value must exceed the default to count as set. Example:
     * parent width 1000, view left 100 and right 300, left 50 and right 20 give -50 and 700 - 20 =
     * 680; unset, they give -100 and 700 without negatives, or about ±2^31 with them.
     */
    public void clampToParent(final View view) {
        final View parent = (View) view.getParent();
        final int hoanh = parent.getWidth() - view.getRight();
        final int tung = parent.getHeight() - view.getBottom();

        float topLimit = this.allowNegative ? -2147483648f : -view.getTop();
        float bottomLimit = this.allowNegative ? 2147483648f : tung;
        this.limits[0] = this.limits[0] > this.defaultValue ?
                Math.min(0, this.limits[0] - view.getTop()) : topLimit;
        this.limits[1] = limits[1] > this.defaultValue ?
                Math.max(0, tung - this.limits[1]) : bottomLimit;

        float leftLimit = this.allowNegative ? -2147483648f : -view.getLeft();
        float rightLimit = this.allowNegative ? 2147483648f : hoanh;
        this.limits[2] = this.limits[2] > this.defaultValue ?
                Math.min(0, this.limits[2] - view.getLeft()) : leftLimit;
        this.limits[3] = this.limits[3] > this.defaultValue ?
                Math.max(0, hoanh - this.limits[3]) : rightLimit;
    }

    public float getBottom() {
        return this.limits[1];
    }

    public float getTop() {
        return this.limits[0];
    }
}
