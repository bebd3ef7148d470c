package ads.bidding.helper;

import android.graphics.drawable.GradientDrawable;

/** Plain shape backgrounds. */
public class DrawableUtil {
    /**
     * alpha runs from 0 to 255 and applies to the whole drawable; radius is in pixels.
     */
    public static GradientDrawable createRoundedBackground(float radius, int color, int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setAlpha(alpha);
        return drawable;
    }
}
