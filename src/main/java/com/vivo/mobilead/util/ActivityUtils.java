package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;

/**
 * Showing things on an activity while it is alive.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Shows the task on the activity's thread unless the activity is finishing; any other context shows it now. */
    public static void showOnActivity(final DialogShowTask task, Context context) {
        // A null task or context shows nothing.
        if (task == null || context == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing or destroyed activity cannot host a window, so the task is dropped, not
            // kept for later.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // runOnUiThread runs the task at once when already on the UI thread, otherwise
                // posts it.
                activity.runOnUiThread(task::show);
            }
        } else {
            // Shows on the calling thread, so the caller must already be on the right one.
            task.show();
        }
    }

    /** Whether the activity is there and neither finishing nor destroyed. */
    public static boolean isValidActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** False once the context's activity is finishing or destroyed; true for any other context. */
    public static boolean isActivityAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // A null context counts as not alive.
        return context != null;
    }
}
