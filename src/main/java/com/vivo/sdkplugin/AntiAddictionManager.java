package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * Keeps the anti-addiction rules that the account pages hand over, one set for play and one
 * for paying.
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(Context context, String rules, boolean isPay) {
        LOG.i("AntiAddiction", (isPay ? "pay" : "play") + " rules: " + rules);
        // One value per kind, under "pay" or "play"; a new set replaces the last of that kind.
        context.getSharedPreferences("union_anti_addiction", Context.MODE_PRIVATE).edit()
            .putString(isPay ? "pay" : "play", rules).apply();
    }
}
