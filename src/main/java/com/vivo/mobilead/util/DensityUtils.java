package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Conversions between dp and pixels, and the screen's size and scale against the SDK's design
 * size (1080 x 1920 pixels).
 */
public final class DensityUtils {
    private static final float DESIGN_WIDTH = 1080f;
    private static final float DESIGN_HEIGHT = 1920f;

    private DensityUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds non-negative values: 10 dp at density 2.75 is 27.5,
        // giving 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The scale of the screen's short side against the design width. */
    public static float getModules(Context context) {
        DisplayMetrics m = metrics(context);
        // Using the short side keeps the scale the same in portrait and landscape: 1440 x 3200
        // gives 1440 / 1080 = 1.33.
        return Math.min(m.widthPixels, m.heightPixels) / DESIGN_WIDTH;
    }

    /** The scale of the screen's width against the design width. */
    public static float getFloatViewXModules(Context context) {
        return metrics(context).widthPixels / DESIGN_WIDTH;
    }

    /** The scale of the screen's height against the design height. */
    public static float getFloatViewYModules(Context context) {
        // For example, a 2400-pixel-high screen gives 2400 / 1920 = 1.25.
        return metrics(context).heightPixels / DESIGN_HEIGHT;
    }
}
