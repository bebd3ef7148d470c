package app.ui.percent.layout.screen;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** The screen's size and orientation, and dp to pixels, from the system's display metrics. */
public class ScreenInfo {
    /**
     * True for portrait and for any other non-landscape value, such as undefined.
     */
    public static boolean isPrimaryOrientation() {
        return Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounded to the nearest pixel: 16 dp at density 2.75 gives 44.
     */
    public static int toPixels(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
