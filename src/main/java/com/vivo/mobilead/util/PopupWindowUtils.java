package com.vivo.mobilead.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/** Shows a popup window over an activity. */
public final class PopupWindowUtils {
    private PopupWindowUtils() {
    }

    /** Shows the popup at the gravity and offsets over the parent view, or over the activity's window when there is none. */
    public static void showAtLocation(Activity activity, PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent != null ? parent : activity.getWindow().getDecorView(), gravity, x, y);
    }
}
