/*
 * Starts a plugin activity by pointing the caller's intent at a container activity in the host.
 * The target name may carry a proxy class before a separator, which is split off and checked. The
 * plugin priority and target activity name are added as extras. The class to start is then picked
 * from intent extras, the proxy class, or the plugin's ActivityConfig, where the launch mode and
 * process map onto one of three container activities. A successful start returns 0, and any
 * failure is rethrown as LaunchException.
 */
package com.vivo.adloadsdk.loader;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.activity.SingleInstanceContainerActivity;
import com.vivo.adloadsdk.activity.SingleTaskContainerActivity;
import com.vivo.adloadsdk.activity.StandardContainerActivity;
import com.vivo.adloadsdk.activity.base.ContainerProxyActivity;

public class ContainerLauncher extends BaseLauncher<Intent, Integer> {

    /**
     * Returning null makes BaseLauncher.execute keep the host context and build the class loader
     * directly, so the intent is started from the caller's context.
     */
    @Override
    public Context createPluginContext(Context hostContext, PluginLoadInfo pluginConfig) {
        return null;
    }

    @Override
    public Integer launch(Context hostContext, PluginLoadInfo pluginConfig, String targetName,
            Intent params) throws LaunchException {

        String proxyClassName = "";
        String targetActivityName = targetName;

        if (targetName.contains(ByteDecoder.decode(new byte[]{}, 99))) {
            // Only a name that splits into exactly two pieces is separated. The first piece must
            // be a class descending from ContainerProxyActivity or LaunchException is thrown, and
            // the second becomes the activity name. Any other piece count keeps the whole name as
            // the target.
            if (targetName.split(StringDecryptor.decryptToString(new byte[]{}, 119)).length == 2) {
                String[] result = targetName.split(ByteDecoder.decode(new byte[]{}, 105));
                proxyClassName = result[0];
                if (!isProxyActivity(proxyClassName)) {
                    AdLog.warn(ByteDecoder.decode(new byte[]{}, 55),
                            StringDecryptor.decryptToString(new byte[]{}, 84));
                    throw new LaunchException(
                            new Exception(ByteDecoder.decode(new byte[]{}, 174)));
                }
                targetActivityName = result[1];
            }
        }

        Bundle bundle = new Bundle();

        // The priority and target activity name are merged into whatever extras the caller already
        // put on the intent.
        int partKey = pluginConfig.getPriority();

        bundle.putInt(ByteDecoder.decode(new byte[]{}, 174), partKey);
        bundle.putString(ByteDecoder.decode(new byte[]{}, 223), targetActivityName);
        params.putExtras(bundle);
        PluginClassLoader classLoader = pluginConfig.classLoader;
        // When the plugin's loader is set as the extras class loader, extras holding plugin
        // Parcelable classes can be unmarshalled. Here it is always set, because execute ran
        // createClassLoader first.
        if (classLoader != null) {
            params.setExtrasClassLoader(classLoader);
        }

        // Without a proxy from the target name, the proxy class may instead come from an intent
        // extra.
        if (TextUtils.isEmpty(proxyClassName)) {
            proxyClassName = params.getStringExtra(ByteDecoder.decode(new byte[]{}, 64));
        }

        // Classes are tried in this order: the jump class extra, then the proxy class, then the
        // class-name extra, then the ActivityConfig. A missing jump or proxy class reaches the
        // outer catch and becomes LaunchException. A missing class-name class is only logged, and
        // the ActivityConfig path is used instead.
        try {
            Class activityClass = null;
            String jumpClassName = params.getStringExtra(ByteDecoder.decode(new byte[]{}, 167));
            if (!TextUtils.isEmpty(jumpClassName)) {
                activityClass = Class.forName(jumpClassName);
                AdLog.debug(StringDecryptor.decryptToString(new byte[]{}, 239),
                        ByteDecoder.decode(new byte[]{}, 127) + activityClass);
            } else {
                if (!TextUtils.isEmpty(proxyClassName)) {
                    activityClass = Class.forName(proxyClassName);
                } else {
                    String className = params.getStringExtra(ByteDecoder.decode(new byte[]{}, 71));
                    if (!TextUtils.isEmpty(className)) {
                        try {
                            activityClass = Class.forName(className);
                            AdLog.debug(ByteDecoder.decode(new byte[]{}, 90),
                                    ByteDecoder.decode(new byte[]{}, 129) + activityClass);
                        } catch (ClassNotFoundException e) {
                            AdLog.debug(ByteDecoder.decode(new byte[]{}, 39),
                                    StringDecryptor.decryptToString(new byte[]{}, 251)
                                            + activityClass + ByteDecoder.decode(new byte[]{}, 211),
                                    e);
                        }
                    }

                    if (activityClass == null) {
                        ActivityConfig activity = pluginConfig.getActivityConfig(targetActivityName);
                        // An activity with no config uses launch mode 0 (LAUNCH_MULTIPLE), which
                        // gives StandardContainerActivity.
                        if (activity == null) {
                            activityClass = getContainerClass(0);
                        } else {
                            activityClass = resolveContainerClass(hostContext, activity, pluginConfig,
                                    activity.launchMode);
                            AdLog.debug(StringDecryptor.decryptToString(new byte[]{}, 238),
                                    StringDecryptor.decryptToString(new byte[]{}, 4) + activity + ByteDecoder.decode(new byte[]{}, 47) + activityClass);
                        }
                    }
                }
            }

            params.setClass(hostContext, activityClass);

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            if (!(hostContext instanceof Activity)) {
                AdLog.warn(ByteDecoder.decode(new byte[]{}, 47),
                        ByteDecoder.decode(new byte[]{}, 97));
                params.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The default of -1 means startActivityForResult is used only for a positive request
            // code on an Activity host. Otherwise startActivity runs and no result comes back.
            int requestCode = params.getIntExtra(StringDecryptor.decryptToString(new byte[]{}, 161), -1);
            AdLog.debug(ByteDecoder.decode(new byte[]{}, 88),
                    StringDecryptor.decryptToString(new byte[]{}, 113) + requestCode + ByteDecoder.decode(new byte[]{}, 117) + hostContext);
            int enterAnim = params.getIntExtra(StringDecryptor.decryptToString(new byte[]{}, 183), 0);
            int exitAnim = params.getIntExtra(ByteDecoder.decode(new byte[]{}, 237), 0);
            if (requestCode > 0 && hostContext instanceof Activity) {
                ((Activity) hostContext).startActivityForResult(params, requestCode);
            } else {
                hostContext.startActivity(params);
            }

            // The transition is overridden only when both animation ids are positive and the host
            // is an Activity.
            if (hostContext instanceof Activity) {
                if (enterAnim > 0 && exitAnim > 0) {
                    ((Activity) hostContext).overridePendingTransition(enterAnim, exitAnim);
                }
            }
            return 0;
        } catch (Exception e) {
            AdLog.warn(StringDecryptor.decryptToString(new byte[]{}, 102), StringDecryptor.decryptToString(new byte[]{}, 243) + targetActivityName + StringDecryptor.decryptToString(new byte[]{}, 216) + proxyClassName + StringDecryptor.decryptToString(new byte[]{}, 247), e);
            throw new LaunchException(e);
        }
    }

    /**
     * hasProxy is true only when processName is set and differs from the host package name. For
     * example, host package "a.b" with processName "a.b:p" gives true and takes the proxy path,
     * while a null processName gives false.
     */
    private Class resolveContainerClass(Context context, ActivityConfig activityConfig,
            PluginLoadInfo pluginConfig, int launchMode) {
        Class activityClass;
        boolean hasProxy =
                !TextUtils.isEmpty(activityConfig.processName) && !TextUtils.equals(context.getPackageName(),
                        activityConfig.processName);
        AdLog.info(StringDecryptor.decryptToString(new byte[]{}, 126),
                StringDecryptor.decryptToString(new byte[]{}, 154) + hasProxy);
        if (hasProxy) {
            activityClass = resolveProxyClass(pluginConfig, launchMode);
        } else {
            activityClass = getContainerClass(launchMode);
        }
        return activityClass;
    }

    /**
     * The class name is built from the first packageNames entry, a separator, and the container's
     * simple name, such as StandardContainerActivity. If that class is not found, the error is
     * logged and the host's own container class is returned.
     */
    private Class resolveProxyClass(PluginLoadInfo pluginConfig, int launchMode) {
        Class defaultClass = getContainerClass(launchMode);
        String[] packageNames = pluginConfig.packageNames;
        if (packageNames != null && packageNames.length > 0) {
            String hostAgent = packageNames[0];
            String targetClassName =
                    hostAgent + ByteDecoder.decode(new byte[]{}, 216) + defaultClass.getSimpleName();
            try {
                defaultClass = Class.forName(targetClassName);
            } catch (ClassNotFoundException e) {
                AdLog.error(StringDecryptor.decryptToString(new byte[]{}, 26),
                        ByteDecoder.decode(new byte[]{}, 78) + targetClassName,
                        e);
            }
        }
        return defaultClass;
    }

    /**
     * The loaded class is checked first, then each superclass up to Object. The result is true as
     * soon as ContainerProxyActivity appears, and an unloadable name gives false.
     */
    private boolean isProxyActivity(String proxyClassName) {
        boolean proxy = false;
        Class clazz = null;
        try {
            clazz = Class.forName(proxyClassName);
        } catch (ClassNotFoundException e) {
            return proxy;
        }
        for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
            if (clazz == ContainerProxyActivity.class) {
                proxy = true;
                break;
            }
        }
        return proxy;
    }

    /**
     * LAUNCH_SINGLE_TOP and any unknown value fall through to StandardContainerActivity, the same
     * as standard mode.
     */
    private Class getContainerClass(int launchMode) {
        switch (launchMode) {
            case ActivityInfo.LAUNCH_MULTIPLE:
                return StandardContainerActivity.class;
            case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
                return SingleInstanceContainerActivity.class;
            case ActivityInfo.LAUNCH_SINGLE_TASK:
                return SingleTaskContainerActivity.class;
            case ActivityInfo.LAUNCH_SINGLE_TOP:
            default:
                return StandardContainerActivity.class;
        }
    }
}
