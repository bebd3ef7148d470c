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
            // Any text that Color.parseColor rejects gives transparent instead of an exception.
            return Color.TRANSPARENT;
        }
    }

    /** Sets the drawable's alpha (0..255) and gives it back. */
    public static Drawable applyAlpha(Drawable drawable, int alpha) {
        if (drawable != null) {
            // Clamped, so 300 becomes 255 and -5 becomes 0.
            drawable.setAlpha(Math.max(0, Math.min(255, alpha)));
        }
        return drawable;
    }

    /** The CIEDE2000 difference of two colours (alpha left out): 0 for the same colour, about 100 for black and white. */
    public static double colorDifferenceCIEDE2000(int color1, int color2) {
        double[] a = toLab(color1);
        double[] b = toLab(color2);
        double c1 = Math.hypot(a[1], a[2]);
        double c2 = Math.hypot(b[1], b[2]);
        double cMean7 = Math.pow((c1 + c2) / 2, 7);
        // Raises a* for greyish colours: g is near 0.5 close to grey and tends to 0 as the mean
        // chroma grows well past 25.
        double g = 0.5 * (1 - Math.sqrt(cMean7 / (cMean7 + Math.pow(25, 7))));
        double a1 = a[1] * (1 + g);
        double a2 = b[1] * (1 + g);
        double cp1 = Math.hypot(a1, a[2]);
        double cp2 = Math.hypot(a2, b[2]);
        double h1 = hueDegrees(a[2], a1);
        double h2 = hueDegrees(b[2], a2);
        double dL = b[0] - a[0];
        double dC = cp2 - cp1;
        // The hue difference is wrapped into -180..180, so hues 350 and 10 give 20, not -340. It
        // is zero when either chroma is 0, since hue is undefined then.
        double dh = cp1 * cp2 == 0 ? 0 : (Math.abs(h2 - h1) <= 180 ? h2 - h1 : (h2 <= h1 ? h2 - h1 + 360 : h2 - h1 - 360));
        double dH = 2 * Math.sqrt(cp1 * cp2) * Math.sin(Math.toRadians(dh / 2));
        double lMean = (a[0] + b[0]) / 2;
        double cpMean = (cp1 + cp2) / 2;
        // The mean hue takes the short way round, so 350 and 10 average to 0, not 180. With a grey
        // colour, the plain sum is used.
        double hMean = cp1 * cp2 == 0 ? h1 + h2 : (Math.abs(h1 - h2) <= 180 ? (h1 + h2) / 2 : (h1 + h2 < 360 ? (h1 + h2 + 360) / 2 : (h1 + h2 - 360) / 2));
        double t = 1 - 0.17 * Math.cos(Math.toRadians(hMean - 30)) + 0.24 * Math.cos(Math.toRadians(2 * hMean))
                + 0.32 * Math.cos(Math.toRadians(3 * hMean + 6)) - 0.20 * Math.cos(Math.toRadians(4 * hMean - 63));
        double sL = 1 + 0.015 * Math.pow(lMean - 50, 2) / Math.sqrt(20 + Math.pow(lMean - 50, 2));
        double sC = 1 + 0.045 * cpMean;
        double sH = 1 + 0.015 * cpMean * t;
        double cpMean7 = Math.pow(cpMean, 7);
        double rT = -2 * Math.sqrt(cpMean7 / (cpMean7 + Math.pow(25, 7)))
                * Math.sin(Math.toRadians(60 * Math.exp(-Math.pow((hMean - 275) / 25, 2))));
        // rT couples the chroma and hue differences for blues near 275 degrees.
        return Math.sqrt(Math.pow(dL / sL, 2) + Math.pow(dC / sC, 2) + Math.pow(dH / sH, 2) + rT * (dC / sC) * (dH / sH));
    }

    private static double hueDegrees(double y, double x) {
        // Grey has no hue; 0 keeps the formula defined.
        if (x == 0 && y == 0) {
            return 0;
        }
        double h = Math.toDegrees(Math.atan2(y, x));
        // atan2 gives -180..180, which is shifted into 0..360.
        return h < 0 ? h + 360 : h;
    }

    /** sRGB to CIE L*a*b* (D65). */
    private static double[] toLab(int color) {
        // Alpha is dropped here, so colours that differ only in alpha give 0.
        double r = linear(Color.red(color)), g = linear(Color.green(color)), b = linear(Color.blue(color));
        // Dividing by the D65 white point makes white map to L = 100 and a = b = 0.
        double x = pivot((0.4124 * r + 0.3576 * g + 0.1805 * b) / 0.95047);
        double y = pivot(0.2126 * r + 0.7152 * g + 0.0722 * b);
        double z = pivot((0.0193 * r + 0.1192 * g + 0.9505 * b) / 1.08883);
        return new double[]{116 * y - 16, 500 * (x - y), 200 * (y - z)};
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        // Undoes the sRGB gamma: 255 gives 1.0, and below 0.04045 the curve is linear.
        return c <= 0.04045 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }

    private static double pivot(double v) {
        // Cube root above the threshold and a linear part below it, so very dark colours avoid an
        // infinite slope.
        return v > 0.008856 ? Math.cbrt(v) : 7.787 * v + 16.0 / 116;
    }
}
