/*
 * showToast and displayToast build and show a short toast at once on the caller's thread.
 * postToastOnMainThread hands the same work to MainThreadHelper and swallows any Throwable from
 * it. The context comes from AppCacheHolder, which must hold one before any toast is built.
 */
package ads.bidding.helper;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Utility class for displaying centered Toast messages.
 *
 * Builds the Toast from a styled TextView with padding, white text
 * and a rounded dark background.
 */
public class ToastUtil {

    public static void showToast(String message) {
        displayToast(message);
    }

    public static void displayToast(String message) {
        Toast toast = buildToast(message);
        // 0 is Toast.LENGTH_SHORT.
        toast.setDuration(0);
        toast.show();
    }

    public static Toast buildToast(String message) {
        Context ctx =
                AppCacheHolder.getInstance().getContext();
        TextView tv = new TextView(ctx);
        tv.setText(message);
        // Padding is 20 dp on the left and right and 12 dp on the top and bottom, converted to
        // pixels for the screen's density.
        tv.setPadding(DensityUtil2.dpToPx(ctx, 20),
                DensityUtil2.dpToPx(ctx, 12),
                DensityUtil2.dpToPx(ctx, 20),
                DensityUtil2.dpToPx(ctx, 12));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setBackgroundDrawable(
                DrawableUtil.createRoundedBackground(60, Color.BLACK,
                        100));

        Toast toast = new Toast(ctx);
        // Zero offsets keep the toast exactly centred.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(tv);
        return toast;
    }

    public static void postToastOnMainThread(String message) {
        // The Runnable captures message, which must stay effectively final for that.
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Any failure while building or showing the toast is dropped here instead of
                // propagating from the posted task.
                try {
                    showToast(message);
                } catch (Throwable t) {

                }
            }
        });
    }
}
