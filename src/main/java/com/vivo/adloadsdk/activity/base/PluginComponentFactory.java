package com.vivo.adloadsdk.activity.base;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.content.Intent;
import android.text.TextUtils;

import app.crypto.strings.ByteDecoder;

import com.vivo.adloadsdk.loader.PluginLoadInfo;
import com.vivo.adloadsdk.manager.PluginManager2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's component factory (Android 9 and later, named in the manifest). A container
 * activity that ContainerLauncher started for a plugin activity is made as that activity by the
 * plugin's class loader; an activity under a plugin's package (addBasePath) by that plugin's.
 */
public class PluginComponentFactory extends AppComponentFactory {
    /**
     * A concurrent map, because addBasePath may run on other threads while the system is creating
     * activities.
     */
    private static final Map<String, Integer> BASE_PATHS = new ConcurrentHashMap<>();

    public static void addBasePath(String packageName, int pluginId) {
        BASE_PATHS.put(packageName, pluginId);
    }

    @Override
    public Activity instantiateActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        String targetName = className;
        Integer pluginId = null;
        // This extra names the plugin activity that a container stands for. A null intent or a
        // missing extra means no redirection.
        String containedName = intent == null ? null : intent.getStringExtra(ByteDecoder.decode(new byte[]{}, 223));
        // The class check keeps an ordinary activity that happens to carry the extra from being
        // replaced. A className the loader cannot find throws from here.
        if (!TextUtils.isEmpty(containedName) && ContainerProxyActivity.class.isAssignableFrom(cl.loadClass(className))) {
            targetName = containedName;
            // 0 when the extra is absent.
            pluginId = intent.getIntExtra(ByteDecoder.decode(new byte[]{}, 174), 0);
        } else {
            for (Map.Entry<String, Integer> entry : BASE_PATHS.entrySet()) {
                // There is no break, so when several prefixes match, the last one iterated wins,
                // and ConcurrentHashMap gives no order.
                if (className.startsWith(entry.getKey())) {
                    pluginId = entry.getValue();
                }
            }
        }
        PluginLoadInfo config = pluginId == null ? null : PluginManager2.getInstance().getPluginConfig(pluginId);
        // An unknown plugin or an unbuilt class loader falls back to the system path; a container
        // made that way closes itself.
        if (config != null && config.classLoader != null) {
            // The plugin activity needs a public no-argument constructor.
            return (Activity) config.classLoader.loadClass(targetName).newInstance();
        }
        return super.instantiateActivity(cl, className, intent);
    }
}
