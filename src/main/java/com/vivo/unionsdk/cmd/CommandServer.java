package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app types of the packages that take part in the command protocol, kept per package.
 */
public class CommandServer {
    private static CommandServer instance;
    private final SharedPreferences prefs;

    private CommandServer(Context context) {
        // App types live in their own preferences file, keyed by package name.
        prefs = context.getApplicationContext().getSharedPreferences("union_app_types", Context.MODE_PRIVATE);
    }

    public static synchronized CommandServer getInstance(Context context) {
        // The first caller's context is used; later contexts are ignored.
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    /** The app type recorded for the package, -1 when none is. */
    public int getAppType(String packageName) {
        return prefs.getInt(packageName, -1);
    }
}
