/*
 * Builds intents carrying a URL made from a configured format string and a package name, and
 * returns the first one that a configured handler package can resolve to an activity. A shared
 * LaunchConfig holds the URL format, a flags bitmask and the handler packages; hasFlag and isType
 * create it on first use through initConfig under a class lock. resolveIntent continues only when
 * the requested type shares a bit with the configured flags.
 */
package ads.bidding.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

public class IntentLauncher {

    public static final String LOG_TAG = StringDecryptor.decryptToString(new byte[]{}, 51);

    /**
     * Volatile so the object published inside initConfig's lock is seen by threads that read it
     * without the lock.
     */
    public static volatile LaunchConfig config;

    public static long getMinVersion() {
        return 15L;
    }

    // Returns the first intent, built from the configured URL format, that one of the configured packages can handle.
    public static Intent resolveIntent(Context context, String packageName, long type) {
        // hasFlag returns true only with a non-null config, so the field reads below cannot hit a
        // null config.
        if (!TextUtils.isEmpty(packageName) && hasFlag(type)) {
            String[] packages = config.packages;
            String urlFormat = config.urlFormat;
            if (packages != null) {
                for (String pkg : packages) {
                    if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(urlFormat)) {
                        // For example a format "x?id=%s" with package name "p" yields "x?id=p".
                        String url = String.format(urlFormat, packageName);
                        Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, 241), Uri.parse(url));
                        intent.setPackage(pkg);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent resolved = resolveActivityIntent(context, intent);
                        if (resolved != null) {
                            Logger.logFormatted(ByteDecoder.decode(new byte[]{}, 156),
                                    ByteDecoder.decode(new byte[]{}, 190), pkg, url);
                            return resolved;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static Intent resolveActivityIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, which implicit
        // startActivity calls require.
        if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            return intent;
        }
        return null;
    }

    public static boolean isCustomTabEnabled() {
        return isType(8);
    }

    public static boolean hasFlag(long type) {
        // Bitwise test: type 8 with flags 12 gives 8 & 12 = 8, so true; zero or negative types are
        // always false.
        if (type > 0) {
            if (config == null) {
                initConfig();
            }
            if (config != null && (type & config.flags) > 0) {
                return true;
            }
        }
        return false;
    }

    public static void initConfig() {
        synchronized (IntentLauncher.class) {
            if (config == null) {
                // The fetched config value is not stored; the new LaunchConfig has null format and
                // packages and zero flags, so hasFlag is false for every type until those fields
                // change.
                AppCacheHolder.getInstance().getService().getConfigValue(ByteDecoder.decode(new byte[]{}, 132));
                config = new LaunchConfig();
            }
        }
    }

    /**
     * Exact match rather than a bit test: flags 12 with type 8 gives false here but true in
     * hasFlag.
     */
    public static boolean isType(long type) {
        if (type <= 0) {
            return false;
        }
        if (config == null) {
            initConfig();
        }
        return config != null && config.flags == type;
    }

    public static class LaunchConfig {
        public String urlFormat;
        public long flags;
        public String[] packages;
    }
}
