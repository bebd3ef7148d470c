package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Loads the hook class that the params name (it installs itself when loaded), then runs the
 * task that goes on with init.
 */
public class HookInstaller {
    public static void install(Context context, String hookClass, Runnable onInstalled) {
        if (!TextUtils.isEmpty(hookClass)) {
            try {
                // Initializing the class runs its static code, which installs the hook.
                Class.forName(hookClass, true, context.getClassLoader());
            } catch (Throwable e) {
                // A missing or failing hook is only logged; init goes on.
                LOG.e("HookInstaller", "no hook " + hookClass, e);
            }
        }
        // The next step always runs on the main thread, hook or not.
        ThreadUtils.runOnUiThread(onInstalled);
    }
}
