/*
 * Loads an ISdkClient without blocking the caller. A worker thread tries a plugin-supplied client
 * when the app is third-party, a config flag allows it and the OS level is high enough; otherwise
 * it builds a local client. A single stored callback, taken atomically, is fired at most once by
 * whichever finishes first: the worker load, or a 5-second UI-thread timeout that delivers a local
 * client with result 3. Both creation paths also store a degrade client in the field that
 * getClient returns.
 */
package com.vivo.unionsdk.client.loader;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.cache.ConfigCacheManager;
import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.config.update.ConfigUpdater;
import com.vivo.unionsdk.m.b.plugin.PluginManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicReference;

public class ClientConnector {
    public interface ClientLoadCallback {
        void onClientLoaded(ISdkClient client, int loadResult);
    }

    /**
     * Holds the pending callback; getAndSet(null) lets the worker and the timeout race so that
     * only the first one delivers a result.
     */
    private final AtomicReference<ClientLoadCallback> callback = new AtomicReference<>();
    /**
     * Written by the create methods with the policy's degrade client, not with the client handed
     * to the callback.
     */
    private ISdkClient client;

    public ISdkClient getClient() {
        return client;
    }

    private void loadClient(Context context, int clientType) {
        boolean foregroundSdk = TextUtils.equals(ConfigCacheManager.getInstance()
            .getConfig(ByteDecoder.decode(new byte[]{}, 33), ByteDecoder.decode(new byte[]{-119}, 184)),
            StringDecryptor.decryptToString(new byte[]{}, 164));
        // The minimum API level for the plugin path comes from config, with 23 passed both as the
        // default value and as the parse fallback.
        int minAndroidSdk = Helpers.stringToInt(ConfigCacheManager.getInstance()
            .getConfig(StringDecryptor.decryptToString(new byte[]{}, 165), String.valueOf(23)), 23);

        // Result codes as set here: 0 plugin client created, 1 plugin path skipped or no config
        // entry, 2 plugin creation returned null, 3 (in load) timeout.
        int loadResult = 1;
        // This local variable shadows the client field.
        ISdkClient client = null;
        if (Helpers.isThirdApp() && foregroundSdk && Build.VERSION.SDK_INT >= minAndroidSdk) {
            // Config is fetched only on non-vivo devices before the stored entry is read.
            if (!Helpers.isVivoMobile()) {
                ConfigUpdater.fetchConfig(context);
            }
            ConfigEntry entry = ConfigStore.getInstance(context).getEntry();
            if (null != entry) {
                LOG.d(StringDecryptor.decryptToString(new byte[]{}, 183), ByteDecoder.decode(new byte[]{}, 1) + entry.id);
                client = createPluginClientSafe(context, entry, clientType);
                // An exception during plugin creation yields a local client from the catch block,
                // so it still counts as 0 here.
                loadResult = client == null ? 2 : 0;
                StabilityRecorder.record(context, loadResult, entry.id, 1);
            }
        }

        // Covers both a skipped plugin path and a null plugin client, so the callback never
        // receives a null from the plugin path alone.
        if (client == null) {
            LOG.d(StringDecryptor.decryptToString(new byte[]{}, 70), StringDecryptor.decryptToString(new byte[]{}, 168));
            client = createLocalClient(context, clientType);
        }

        // Consumes the callback; if the timeout already fired, this result is dropped.
        ClientLoadCallback l = this.callback.getAndSet(null);
        if (l != null) {
            l.onClientLoaded(client, loadResult);
        }
    }

    private ISdkClient createLocalClient(Context context, int clientType) {
        IClientPolicy policy = new ClientPolicyImpl();
        // The degrade client is kept in the field, while the full client is returned to the
        // caller.
        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = ActivityInfoRegistry.getInstance().getActivityInfos(context);
        return policy.createClient(context, ByteDecoder.decode(new byte[]{}, 6), activityInfos, clientType);
    }

    /**
     * Any Throwable from plugin loading, including linkage errors, is reported and replaced by a
     * local client.
     */
    private ISdkClient createPluginClientSafe(Context context, ConfigEntry entry, int clientType) {
        try {
            return createPluginClient(context, entry, clientType);
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e, false);
            return createLocalClient(context, clientType);
        }
    }

    private ISdkClient createPluginClient(Context context, ConfigEntry entry, int clientType) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // A failed install returns null, which loadClient records as result 2 before replacing it
        // with a local client.
        if (!PluginManager.install(context, entry)) {
            return null;
        }

        ClassLoader classLoader = PluginManager.createClassLoader(context, entry);

        String clientPolicyClass = StringDecryptor.decryptToString(new byte[]{}, 206);
        // Loads the policy class through the plugin's class loader without initializing it;
        // newInstance then needs an accessible no-argument constructor.
        Class cls = Class.forName(clientPolicyClass, false, classLoader);

        IClientPolicy policy = (IClientPolicy) cls.newInstance();
        client = policy.createDegradeClient(context);

        SparseArray<ActivityInfo> activityInfos = ActivityInfoRegistry.getInstance().getActivityInfos(context);
        return policy.createClient(context, StringDecryptor.decryptToString(new byte[]{}, 99), activityInfos, clientType);
    }

    public void load(final Context context, final ClientLoadCallback callback, final int clientType) {
        // A later load replaces any callback still pending from an earlier call.
        this.callback.set(callback);
        // Falls back to the local client if loading has not finished within 5 seconds.
        final SafetyTask uiTask = new SafetyTask() {
            @Override
            public void doTask() {
                ClientLoadCallback l = ClientConnector.this.callback.getAndSet(null);
                if (l != null) {
                    l.onClientLoaded(createLocalClient(context, clientType), 3);
                }
            }
        };
        // The timeout is scheduled before the worker starts, so it is in place even if loading
        // blocks.
        ThreadUtils.runOnUiThread(5000L, uiTask);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, clientType);
                // Cancels the timeout once loading ends; if the timeout already ran, the callback
                // was consumed and loadClient delivered nothing.
                ThreadUtils.removeFromUiThread(uiTask);
            }
        });
    }
}
