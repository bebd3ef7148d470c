/*
 * Decides at startup whether the SDK may run and reports that, then uses cached configuration to
 * trigger a config update and record whether the product is enabled. reportStartup is the entry
 * point: it forces enabled to true and sends one of two reports depending on
 * SdkConfig.checkEnabled. When that check fails it asks UnionSdkManager to reconnect, and it then
 * runs checkAndInit. checkAndInit starts a config fetch whose listener stores the product flag in
 * PackageSettings, and reads cached values to decide whether to call ConfigUpdater.fetchConfig.
 * The singleton is built through a holder class when getInstance first runs.
 */
package com.vivo.unionsdk.core;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.PackageSettings;
import com.vivo.unionsdk.cache.ConfigCacheManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.config.update.ConfigUpdater;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * SDK 初始化
 */
public class SdkInitializer {

    /**
     * Starts true and is forced true again by reportStartup; only setState can clear it, and only
     * while it is false can setReportCode change reportCode.
     */
    private boolean enabled = true;

    /**
     * Code sent in the disabled startup report; stays 1 unless setReportCode runs while enabled is
     * false.
     */
    private int reportCode = 1;
    /**
     * Defaults to 1 and is replaced only by setState with a value other than -1.
     */
    private int appType = 1;

    public static SdkInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 拉取配置后记录当前产品是否可用
     */
    private void queryProductState(final Context context) {
        final String productState;
        // The config key depends on the device check, and the same key is used both to read the
        // product list and to store the result.
        if (Helpers.isVivoMobile()) {
            productState = StringDecryptor.decryptToString(new byte[]{}, 207);
        } else {
            productState = ByteDecoder.decode(new byte[]{}, 156);
        }
        ConfigCacheManager.getInstance().fetchConfig(
            context.getPackageName(),
            new ConfigCacheManager.Listener() {
                @Override
                public void onConfigReady() {
                    //判断配置项中是否包含产品
                    String product = ConfigCacheManager.getInstance()
                        .getConfig(productState, "");
                    boolean productEnabled = false;
                    // Enabled when the configured value contains a fixed marker or the device
                    // product name; a missing key returns the empty default and leaves it false.
                    // Matching is by substring, so a name inside a longer listed name also
                    // matches.
                    if (!TextUtils.isEmpty(product)) {
                        if (product
                            .contains(ByteDecoder.decode(new byte[]{}, 106))) {
                            productEnabled = true;
                        } else {
                            //判断产品型号
                            if (product
                                .contains(Device.getProductName())) {
                                productEnabled = true;
                            }
                        }
                    }
                    PackageSettings.getInstance(context).setProductEnabled(
                        productState, productEnabled);

                }
            });
    }

    /** SDK 是否允许接入 */
    public boolean isEnabled() {
        return enabled;
    }

    public void setState(boolean enabled, int appType) {
        this.enabled = enabled;
        // -1 means keep the current app type; e.g. setState(false, -1) disables the SDK but leaves
        // appType at 1.
        if (appType != -1) {
            this.appType = appType;
        }
    }

    public void checkAndInit(Context context) {
        if (context == null) {
            LOG.e(ByteDecoder.decode(new byte[]{}, 180),
                StringDecryptor.decryptToString(new byte[]{}, 191));
            return;
        }

        queryProductState(context);
        String jumpEnabled = ConfigCacheManager.getInstance()
            .getConfig(
                ByteDecoder.decode(new byte[]{}, 156),
                StringDecryptor.decryptToString(new byte[]{}, 202));
        // Jump counts as enabled only when the cached value equals a fixed string; the given
        // default is used when the key is absent.
        boolean isEnableJump = TextUtils.equals(jumpEnabled,
            ByteDecoder.decode(new byte[]{}, 248));

        String defaultVersion = String
            .valueOf(Build.VERSION_CODES.M);

        // Minimum API level comes from config, with Build.VERSION_CODES.M (23) as both the config
        // default and the fallback passed to Helpers.stringToInt.
        int version = Helpers.stringToInt(ConfigCacheManager
                .getInstance().getConfig(
                    ByteDecoder.decode(new byte[]{}, 19), defaultVersion),
            Build.VERSION_CODES.M);

        // All four conditions must hold: e.g. on API 26 with a cached minimum of 23, jump enabled,
        // a third-party app and the device check false, the updater runs; on API 22 it does not.
        if (Helpers.isThirdApp() && isEnableJump
            && Build.VERSION.SDK_INT >= version
            && !Helpers.isVivoMobile()) {
            ConfigUpdater.fetchConfig(context);
        }
        String msg = StringDecryptor.decryptToString(new byte[]{}, 120)
                + Helpers.isVivoMobile();
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 48),
            msg);
    }

    public void reportStartup(Context context) {
        // Resetting enabled here makes any later setReportCode do nothing until setState clears
        // it.
        enabled = true;
        Context appContext = context.getApplicationContext();
        // The enabled branch reports with app type 1 and the application context; the other branch
        // uses the stored appType, the caller's context and reportCode.
        if (SdkConfig.getInstance().checkEnabled(context, appType)) {
            HashMap<String, String> map = new HashMap<String, String>();
            String startTime = String.valueOf(System.currentTimeMillis());
            map.put(StringDecryptor.decryptToString(new byte[]{}, 87),
                startTime);
            map.put(ByteDecoder.decode(new byte[]{}, 245),
                StringDecryptor.decryptToString(new byte[]{}, 188));
            map.put(ByteDecoder.decode(new byte[]{}, 142),
                StringDecryptor.decryptToString(new byte[]{}, 223));
            ReportHelper.sendReport(map, appContext, 1,
                appContext.getPackageName(), null);
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(StringDecryptor.decryptToString(new byte[]{}, 104),
                StringDecryptor.decryptToString(new byte[]{}, 248));
            String code = String.valueOf(reportCode);
            map.put(StringDecryptor.decryptToString(new byte[]{}, 5), code);
            ReportHelper
                .sendReport(map, context, appType, context.getPackageName(), null);
        }
        // checkEnabled is called again instead of reusing the first result, so the reconnect
        // follows its answer at this point.
        if (!SdkConfig.getInstance().checkEnabled(context, appType)) {
            UnionSdkManager.getInstance().reconnect();
        }
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 39),
            ByteDecoder.decode(new byte[]{}, 114));
        // Runs on every startup report, so each call queries product state again.
        checkAndInit(context);
    }

    public void setReportCode(int unsupportCode) {
        // 已启用时不再更新
        if (enabled) {
            return;
        }

        reportCode = unsupportCode;
    }

    /**
     * Loaded only when getInstance first reads INSTANCE, so the class loader creates the instance
     * lazily and thread-safely.
     */
    public static class InstanceHolder {

        public static final SdkInitializer INSTANCE = new SdkInitializer();
    }
}
