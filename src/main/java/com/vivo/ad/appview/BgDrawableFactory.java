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
    /**
     * Stroke width goes from dp to whole pixels, at least 1: 0.5 dp at density 3 gives 2, 0.2 dp
     * at density 2 gives 1. The cast holds because the fill overload builds a GradientDrawable.
     */
    public static Drawable createDrawable(Context context, float radius, String color, String strokeColor, float strokeWidthDp) { GradientDrawable drawable = (GradientDrawable) createDrawable(context, radius, color); drawable.setStroke(Math.max(1, Math.round(strokeWidthDp * context.getResources().getDisplayMetrics().density)), ColorUtils2.parseColor(strokeColor)); return drawable; }
    /** The badge background of AdBadgeUtils: width x height pixels, corner radius in pixels, a left-to-right gradient of the colours (one colour fills it). */
    public static Drawable createBadgeDrawable(Context context, float radius, int[] colors, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        // Null or empty colours leave the shape without a fill.
        if (colors != null && colors.length > 1) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(colors);
        } else if (colors != null && colors.length == 1) {
            drawable.setColor(colors[0]);
        }
        drawable.setCornerRadius(radius);
        // Sets the intrinsic size; a view showing it may still stretch it.
        drawable.setSize(width, height);
        return drawable;
    }

    /** A copy of the bitmap with the corners rounded (radius in pixels) on the side the position names: PORTRAIT the top, LANDSCAPE the left. */
    public static android.graphics.Bitmap applyMark(android.graphics.Bitmap bitmap, int radius, MarkPosition position) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // ARGB_8888 keeps the cut corners transparent.
        android.graphics.Bitmap result = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        // The rectangle runs radius pixels past the right edge (LANDSCAPE) or the bottom edge (any
        // other position), so those corners fall outside and stay square; DEFAULT and EDGE round
        // like PORTRAIT.
        android.graphics.RectF rect = position == MarkPosition.LANDSCAPE
                ? new android.graphics.RectF(0, 0, w + radius, h) : new android.graphics.RectF(0, 0, w, h + radius);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded shape was drawn.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
