package com.vivo.mobilead.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * The SDK's colour helper.
 */
public final class ColorUtils2 {
    private ColorUtils2() {
    }

    /** The colour of a "#RRGGBB" or "#AARRGGBB" text; transparent when the text is none. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    /** Sets the drawable's alpha (0..255) and gives it back. */
    public static Drawable applyAlpha(Drawable drawable, int alpha) {
        if (drawable != null) {
            drawable.setAlpha(Math.max(0, Math.min(255, alpha)));
        }
        return drawable;
    }
}
