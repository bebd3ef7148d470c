/*
 * Builds a request that describes the device and the stored config, sends it through DataLoader,
 * and decides whether the answer reaches the caller. The parser turns the response JSON into a
 * ConfigPayload. The listener drops that payload if it is not newer than the cached entry, if
 * ConfigStore blocks its file name, or if the server reports that no update is needed. Only a
 * payload that passes all three checks reaches ResultCallback, and load failures are just logged.
 */
package com.vivo.unionsdk.config.update.request;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.config.update.model.ConfigPayload;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.report.ClientIdProvider;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigRequest {

    public static void requestConfig(Context context, ResultCallback callback) {
        // Parameter keys come from decoder calls. The values are the client UUID, the product
        // name, a fixed decoded value, the OS release, the API level, the connection type and a
        // fixed version number.
        HashMap<String, String> params = new HashMap<>();
        String clientId = ClientIdProvider.getInstance(context).getUuid();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 183), clientId);
        String model = Device.getProductName();
        params.put(ByteDecoder.decode(new byte[]{}, 242), model);
        params.put(ByteDecoder.decode(new byte[]{}, 123), ByteDecoder.decode(new byte[]{}, 108));
        String systemVersion = Build.VERSION.RELEASE;
        params.put(StringDecryptor.decryptToString(new byte[]{}, 209), systemVersion);
        String systemApi = String.valueOf(Build.VERSION.SDK_INT);
        params.put(ByteDecoder.decode(new byte[]{}, 141), systemApi);
        String network = NetworkUnit.getConnectionType(context);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 22), network);
        // The version sent is the constant 4771, not a value read at run time.
        String version = String.valueOf(4771);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 62), version);

        ConfigEntry cached = ConfigStore.getInstance(context).getEntry();
        // With no stored entry the reported version is 0, so any server version above 0 counts as
        // newer.
        long curVersion = cached != null ? cached.version : 0;
        params.put(ByteDecoder.decode(new byte[]{}, 31), String.valueOf(curVersion));

        DataLoadCallback listener = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                ConfigPayload data = (ConfigPayload) result;
                // Equal versions are rejected too: cached 5 against server 5 stops here, while
                // server 6 goes on to the block check.
                if (cached != null && cached.version >= data.version) {
                    LOG.d(ByteDecoder.decode(new byte[]{}, 76), StringDecryptor.decryptToString(new byte[]{}, 239));
                    return;
                }
                // This runs after the version test, so the block list is checked only for newer
                // payloads.
                if (ConfigStore.getInstance(context).isBlocked(data.fileName)) {
                    String msg = StringDecryptor.decryptToString(new byte[]{}, 180) + data.fileName;
                    LOG.d(StringDecryptor.decryptToString(new byte[]{}, 238), msg);
                    return;
                }
                if (data.needsUpdate) {
                    callback.onResult(data);
                } else {
                    LOG.d(ByteDecoder.decode(new byte[]{}, 91), StringDecryptor.decryptToString(new byte[]{}, 201));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // The callback is not told about failures, so on a failed load the caller receives
                // nothing.
                LOG.e(StringDecryptor.decryptToString(new byte[]{}, 62), StringDecryptor.decryptToString(new byte[]{}, 64));
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject jsonObject) {
                ConfigPayload data = new ConfigPayload();
                // A null body yields a payload with needsUpdate false, which the listener then
                // drops without calling back.
                if (jsonObject == null) {
                    data.needsUpdate = false;
                    return data;
                }
                data.needsUpdate = JsonParser.getBoolean(jsonObject, ByteDecoder.decode(new byte[]{}, 127));
                data.fileName = JsonParser.getString(jsonObject, StringDecryptor.decryptToString(new byte[]{}, 30));
                data.version = JsonParser.getInt(jsonObject, ByteDecoder.decode(new byte[]{}, 208));

                data.downloadUrl = JsonParser.getString(jsonObject, ByteDecoder.decode(new byte[]{}, 163));
                // The id arrives as a number and is stored as its decimal string.
                data.id = String.valueOf(JsonParser.getLong(jsonObject, ByteDecoder.decode(new byte[]{}, 182)));

                // The hash is kept on the payload, but ConfigEntry has no field for it.
                data.hash = JsonParser.getString(jsonObject, StringDecryptor.decryptToString(new byte[]{}, 9));

                return data;
            }
        };
        DataLoader.load(ByteDecoder.decode(new byte[]{}, 254), params, listener, parser);
    }

    public interface ResultCallback {
        void onResult(ConfigPayload data);
    }
}
