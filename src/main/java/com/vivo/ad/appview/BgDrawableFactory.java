package com.vivo.ad.appview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtils2;

/**
 * Backgrounds of the SDK's buttons and cards: rounded rectangles in one colour or in a
 * gradient of two.
 */
public final class BgDrawableFactory {
    /** Where an ad's mark sits on the background that AdBadgeUtils draws. */
    public enum MarkPosition { DEFAULT, EDGE, LANDSCAPE, PORTRAIT }

    private BgDrawableFactory() {
    }

    /** A rectangle with the given corner radius (pixels), filled with the colour ("#RRGGBB"). */
    public static Drawable createDrawable(Context context, float radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(ColorUtils2.parseColor(color));
        return drawable;
    }

    /** A rectangle with the given corner radius (pixels), in a left-to-right gradient. */
    public static Drawable createDrawable(Context context, float radius, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtils2.parseColor(startColor), ColorUtils2.parseColor(endColor)});
        drawable.setCornerRadius(radius);
        return drawable;
    }
    public static Drawable createDrawable(Context context, float radius, String color, String strokeColor, float strokeWidthDp) { GradientDrawable drawable = (GradientDrawable) createDrawable(context, radius, color); drawable.setStroke(Math.max(1, Math.round(strokeWidthDp * context.getResources().getDisplayMetrics().density)), ColorUtils2.parseColor(strokeColor)); return drawable; }
}
