/*
 * Wraps one SharedPreferences file opened lazily from the context held by AppCacheHolder. Static
 * typed getters and a boolean writer all go through getPreferences, so the file is opened on first
 * use.
 */
package ads.bidding.helper;

import android.content.SharedPreferences;

import app.crypto.strings.ByteDecoder;
import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;

//配置信息保存
public class PrefsHelper {
    public static SharedPreferences preferences;

    public static int getInt2(String key, int i) {
        return getPreferences().getInt(key, i);
    }

    public static SharedPreferences.Editor edit2()
    {
        return getPreferences().edit();
    }

    public static long getLong2(String key, long i)
    {
        return getPreferences().getLong(key,i);
    }

    public static boolean getBoolean2(String key, boolean newMergePreferences) {
        return getPreferences().getBoolean(key,newMergePreferences);
    }

    public static SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE; the opened instance is cached in the static field for
        // later calls.
        if(preferences==null)
        {
            preferences = AppCacheHolder.getInstance().getContext().getSharedPreferences(ByteDecoder.decode(new byte[]{}, 251), 0);
        }

        return preferences;
    }

    public static void putBoolean2(String neverConfirm, boolean b) {
        // apply updates memory at once and writes to disk in the background, so nothing is
        // returned.
        edit2().putBoolean(neverConfirm,b).apply();
    }
}
