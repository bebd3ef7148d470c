/*
 * Process-wide registry that stores PayParams records keyed by their package name, plus a map from
 * a caller package to the package name of its primary record. init must run first, because
 * registerPlugin and updateExtUid read the stored context. registerPlugin stores records only when
 * the caller package equals this app's package. findPluginByPackage follows the two maps in turn,
 * and updateExtUid uses it to set the open id on this app's own record.
 */
package com.vivo.sdkplugin.account;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginRegistry {
    private static PluginRegistry instance;
    private final HashMap<String, PayParams> pluginInfos = new HashMap<String, PayParams>();
    private HashMap<String, String> packageToPlugin = new HashMap<String, String>();
    private Context context;
    private String currentPackage;

    private PluginRegistry() {
    }

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public synchronized static PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public PayParams getPluginInfo(String name) {
        return pluginInfos.get(name);
    }

    public void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
    }

    public String getCurrentPackage() {
        return this.currentPackage;
    }

    public void init(Context context) {
        // Only the first context is kept and later calls are ignored; the application context is
        // stored rather than the one passed in.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public void registerPlugin(String currentPkg, PayParams payParams, PayParams payParams2) {
        String tag = StringDecryptor.decryptToString(new byte[]{}, 58);
        String message = ByteDecoder.decryptToString(new byte[]{}, 46) + currentPkg + StringDecryptor.decryptToString(new byte[]{}, 247) + this.context.getPackageName();
        LOG.i(tag, message);
        if (this.context.getPackageName().equals(currentPkg)) {
            // The puts into pluginInfos hold that map's lock. packageToPlugin links currentPkg
            // only to the first record, so the second record can be reached only through
            // getPluginInfo.
            synchronized (pluginInfos) {
                pluginInfos.put(payParams.getPkgName(), payParams);
                if (payParams2 != null) {
                    pluginInfos.put(payParams2.getPkgName(), payParams2);
                }
            }

            this.packageToPlugin.put(currentPkg, payParams.getPkgName());
        }
    }

    public void unregisterPlugin(String str, int i) {
        // Only the package link is removed; the PayParams records stay in pluginInfos.
        this.packageToPlugin.remove(str);
    }

    /** Sets the game's own account id (ext uid) on this app's account record. */
    public void updateExtUid(String extUid) {
        // Does nothing before init, or when this app's package has no linked record.
        PayParams record = this.context == null ? null : findPluginByPackage(this.context.getPackageName());
        if (record != null) {
            record.setOpenId(extUid);
        }
    }

    public PayParams findPluginByPackage(String packageName) {
        // Returns null for an empty name, when no links exist, or when the linked plugin name is
        // empty.
        if (TextUtils.isEmpty(packageName) || this.packageToPlugin.size() <= 0) {
            return null;
        }
        String pluginName = this.packageToPlugin.get(packageName);
        return TextUtils.isEmpty(pluginName) ? null : this.pluginInfos.get(pluginName);
    }
}
