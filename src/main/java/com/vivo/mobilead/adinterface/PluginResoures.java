package com.vivo.mobilead.adinterface;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The resources that the ad views take from the app's own res/ by id.
 */
public class PluginResoures {
    private static final PluginResoures INSTANCE = new PluginResoures();

    public static PluginResoures getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int id) {
        // Theme attributes in the drawable resolve against the context's theme. This overload
        // needs API 21.
        return context.getResources().getDrawable(id, context.getTheme());
    }
}
