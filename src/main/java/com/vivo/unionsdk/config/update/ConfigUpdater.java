/*
 * Starts a config fetch and, when a payload comes back, hands it to PluginInstaller for download
 * and install, but only while Wi-Fi is connected. Control runs from fetchConfig to the request
 * callback, then through applyConfig and dispatchConfig, which add no logic of their own.
 */
package com.vivo.unionsdk.config.update;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.config.update.model.ConfigPayload;
import com.vivo.unionsdk.config.update.request.ConfigRequest;
import com.vivo.unionsdk.config.update.request.PluginInstaller;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class ConfigUpdater {

    public static void fetchConfig(Context context) {
        ConfigRequest.requestConfig(context, new ConfigRequest.ResultCallback() {
            @Override
            public void onResult(ConfigPayload data) {
                // A null payload is logged and dropped.
                if (data == null) {
                    LOG.d(StringDecryptor.decryptToString(new byte[]{}, 253), ByteDecoder.decode(new byte[]{}, 209));
                    return;
                }
                String msg = ByteDecoder.decode(new byte[]{}, 121) + data.fileName;
                LOG.d(ByteDecoder.decode(new byte[]{}, 88), msg);
                // On any other connection the payload is only logged and then discarded. Nothing
                // in this class retries it later.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(StringDecryptor.decryptToString(new byte[]{}, 212), StringDecryptor.decryptToString(new byte[]{}, 210));
                    applyConfig(context, data);
                }
            }
        });
    }

    /**
     * This public entry point skips the Wi-Fi check, so a caller can install a payload it already
     * holds.
     */
    public static void applyConfig(Context context, ConfigPayload data) {
        dispatchConfig(context, data);
    }

    private static void dispatchConfig(Context context, ConfigPayload data) {
        PluginInstaller.downloadAndInstall(context, data);
    }
}
