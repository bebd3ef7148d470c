package ads.bidding.helper;

import android.content.Context;

/** Conversions between dp and pixels, and the screen's size. */
public class DensityUtil2 {
    /**
     * Rounded to the nearest pixel: 10.5dp gives 21px at density 2 and 16px at density 1.5.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Also rounded: 3px at density 2 gives 2dp, not 1.5.
     */
    public static int toDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
