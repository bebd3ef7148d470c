/*
 * Answers whether packages are installed through a small access-ordered cache, and builds a list
 * of up to 300 non-system installed package names. It also tracks when the app list was last
 * updated, keeping an in-memory timestamp mirrored into AdConfigManager, so that isCacheExpired
 * can tell when more than an hour has passed. Whether the list may be used at all is decided by
 * PrivacyInfoManager.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdConfigManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PackageUtils {

    /**
     * Zero means not set in this process, so getLastUpdateTime falls back to the value stored in
     * AdConfigManager.
     */
    private static long sLastUpdateTime;

    private static InstalledAppCache sInstalledCache;

    /**
     * Returns 1 if installed and 0 otherwise; an empty name or null context returns 0 without
     * touching the cache.
     */
    public static int isPackageInstalled(Context context, String packageName) {

        if (TextUtils.isEmpty(packageName) || context == null) {
            return 0;
        }

        if (sInstalledCache == null) {
            sInstalledCache = new InstalledAppCache();
        }
        return sInstalledCache.isInstalled(context, packageName);
    }

    private static long getLastUpdateTime() {
        if (sLastUpdateTime != 0) {
            return sLastUpdateTime;
        }
        long l = AdConfigManager.getInstance().getAppListUpdateTime();

        return l;
    }

    /**
     * Returns an empty string for a null context or package manager; an exception during
     * enumeration keeps whatever names were already appended.
     */
    public static String getInstalledAppList(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            if (packageInfos != null && packageInfos.size() > 0) {
                // 控制处理的最大个数

                int num = 0;

                // The 300 cap counts only non-system packages with a name, so skipped entries do
                // not use it up.
                for (int i = 0; i < packageInfos.size() && num < 300; i++) {
                    PackageInfo packageInfo = packageInfos.get(i);
                    if (packageInfo == null) {
                        continue;
                    }

                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        continue;
                    }

                    if (!TextUtils.isEmpty(packageInfo.packageName)) {
                        num++;
                        // The prefix is written once, just before the first name.
                        if (stringBuilder.length() == 0) {
                            stringBuilder.append(ByteDecoder.decode(new byte[]{-13}, 136));
                        }
                        stringBuilder.append(packageInfo.packageName).append(
                                StringDecryptor.decryptToString(new byte[]{}, 0));
                    }
                }
            }
        } catch (Exception e) {
        }

        // 替换末尾多余的分隔符
        if (stringBuilder.length() > 1) {
            // Swaps the separator left after the last name for the closing text; an empty builder
            // is left as is.
            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(),
                    ByteDecoder.decode(new byte[]{-11}, 136));
        }

        return stringBuilder.toString();
    }

    public static void setLastUpdateTime(long lastUpdateTime) {
        sLastUpdateTime = lastUpdateTime;
        AdConfigManager.getInstance().setAppListUpdateTime(lastUpdateTime);
    }

    public static boolean isEnabled() {
        return PrivacyInfoManager.getInstance().canUseAppList();
    }

    /**
     * True when more than 3,600,000 ms (one hour) have passed since the last recorded update.
     */
    public static boolean isCacheExpired() {
        long lastUpdateTime = System.currentTimeMillis() - getLastUpdateTime();
        return lastUpdateTime > 3600000L;
    }

    /**
     * Access-ordered LinkedHashMap: each get refreshes an entry, and adding an eleventh entry
     * evicts the least recently used one. Negative answers are cached too, so a package installed
     * later keeps reading 0 until it is evicted.
     */
    public static class InstalledAppCache extends LinkedHashMap<String, Integer> {

        public InstalledAppCache() {
            super(11, 1f, true);
        }

        public int isInstalled(Context context, String packageName) {
            if (containsKey(packageName)) {
                return get(packageName);
            }

            boolean isInstall = false;
            PackageInfo packageInfo = null;
            PackageManager packageManager = context.getPackageManager();

            if (packageManager != null) {
                try {
                    // A missing package makes getPackageInfo throw; the exception is swallowed and
                    // the package is cached as 0.
                    packageInfo = packageManager.getPackageInfo(packageName, 0);
                } catch (Exception e) {
                }
            }

            if (packageInfo != null) {
                isInstall = true;
            }

            int installValue = isInstall ? 1 : 0;

            put(packageName, installValue);

            return installValue;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            return size() > 10;
        }
    }
}
