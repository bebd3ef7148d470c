package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens pages: an activity named by class or a link, with the parameters as extras.
 */
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    /** Starts the target (a class of the package, or a link); false when nothing can open it. */
    public static boolean jumpToClientActivity(Context context, String target, String packageName, Map<String, String> params) {
        // A null context or an empty target opens nothing and returns false.
        if (context == null || TextUtils.isEmpty(target)) {
            LOG.w(TAG, "nothing to open: " + target);
            return false;
        }
        Intent intent = new Intent();
        // A target containing "://" is treated as a link. Anything else is taken as a class name
        // within packageName.
        if (target.contains("://")) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(target));
        } else {
            intent.setClassName(packageName, target);
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Each parameter becomes a string extra under its own key.
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        if (!(context instanceof Activity)) {
            // Starting from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A missing activity or a refused start is caught and logged, and the caller gets
            // false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.e(TAG, "can't open " + target, e);
            return false;
        }
    }

    public static boolean jumpToGameCenter(Activity activity, String link, String packageName, Map<String, String> params) {
        // Params go both into the link and into the extras.
        return jumpToClientActivity(activity, UrlHelpers.appendParams(link, params), packageName, params);
    }

    public static boolean jumpTo(Activity activity, String url, String packageName, Map<String, String> params) {
        return jumpToClientActivity(activity, UrlHelpers.appendParams(url, params), packageName, params);
    }

    /** Asks the service app for its page of the given type. */
    public static void jumpTo(Activity activity, int jumpType, String packageName, HashMap<String, String> params) {
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }
}
