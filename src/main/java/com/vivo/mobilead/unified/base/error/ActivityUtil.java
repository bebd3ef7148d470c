package com.vivo.mobilead.unified.base.error;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the Activity behind a view's or an ad's Context.
 */
public class ActivityUtil {
    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up. A context that is not a
        // wrapper, such as an application context, ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The Activity behind the context, else the context itself. */
    public static Context getActivityContext(Context context) {
        Activity activity = getActivity(context);
        return activity != null ? activity : context;
    }

    public static void finishActivity(Context context) {
        Activity activity = getActivity(context);
        // An Activity that is already finishing is left alone, so finish is not called on it
        // twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
