package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Set;

/**
 * The WeChat app ids whose ads are blocked, kept in the app's shared preferences (an ad request
 * for a blocked id says so: BaseAdLoader). Nothing in the SDK fills the list yet, so no id is blocked.
 */
public class AdBlockManager {
    private static final String PREFS = "vivo_ad_block";
    private static final String KEY_BLOCKED_WX_APP_IDS = "blocked_wx_app_ids";
    private static volatile AdBlockManager instance;

    private final SharedPreferences prefs;

    private AdBlockManager(Context context) {
        // The application context is used, so the preferences never hold on to an activity.
        prefs = context == null ? null : context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AdBlockManager getInstance(Context context) {
        // A manager made from a null context has no preferences, so it is built again on a later
        // call; the second check under the lock keeps two threads from both building it.
        if (instance == null || instance.prefs == null) {
            synchronized (AdBlockManager.class) {
                if (instance == null || instance.prefs == null) {
                    instance = new AdBlockManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isBlocked(String wxAppId) {
        if (prefs == null || TextUtils.isEmpty(wxAppId)) {
            return false;
        }
        // The empty default makes a missing key read as "not blocked".
        Set<String> blocked = prefs.getStringSet(KEY_BLOCKED_WX_APP_IDS, Collections.<String>emptySet());
        return blocked != null && blocked.contains(wxAppId);
    }
}
