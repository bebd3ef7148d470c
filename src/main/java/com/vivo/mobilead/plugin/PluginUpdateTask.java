/*
 * Asks the plugin-update endpoint about a newer plugin and reports the answer to a listener. The
 * constructor builds the request once. Its parameters are the plugin type, the current version
 * code and the URI-encoded host app version, and it uses RawJsonParser as its parser. call() then
 * runs the request, parses the returned string again and passes the data object to onSuccess. An
 * AdException goes to onFailure, while a JSONException from malformed text propagates out of
 * call().
 */
package com.vivo.mobilead.plugin;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.net.Uri;

import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.EntityRequest;
import com.vivo.mobilead.parser.RawJsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUpdateTask implements Callable<Void> {

    private final EntityRequest request;

    /**
     * May be null: every callback is guarded, so without a listener the task runs the request but
     * reports nothing.
     */
    private PluginInterface.OnPluginUpdateListener listener;

    public PluginUpdateTask(int type, int versionCode, PluginInterface.OnPluginUpdateListener listener) {
        this.listener = listener;

        HashMap<String, String> parameter = new HashMap<String, String>();
        String productValue = String.valueOf(type);
        parameter.put(StringDecryptor.decryptToString(new byte[]{}, 52), productValue);
        String versionValue = String.valueOf(versionCode);
        parameter.put(ByteDecoder.decode(new byte[]{}, 11), versionValue);
        // Uri.encode escapes the version text so that any reserved characters survive as a query
        // value.
        String appVersionValue = Uri.encode(String.valueOf(GalbeTecHelper.from().getAppVersion()));
        parameter.put(StringDecryptor.decryptToString(new byte[]{}, 89), appVersionValue);

        request = new EntityRequest(2, ApiConstants.PLUGIN_UPDATE_URL, parameter, null, new RawJsonParser());
    }

    @Override
    public Void call() throws JSONException {
        AdHttpExecutor httpExecutor = new AdHttpExecutor(request);
        try {
            String str = (String) httpExecutor.execute();
            JSONObject json = new JSONObject(str);
            // optInt gives 0 when the key is absent, and 0 matches no case, so such a response is
            // dropped without any callback.
            int code = json.optInt(StringDecryptor.decryptToString(new byte[]{}, 42));

            switch (code) {
                case 1:
                    JSONObject dataJson = json.optJSONObject(ByteDecoder.decode(new byte[]{}, 197));
                    // A success without a data object ends silently; neither onSuccess nor
                    // onFailure is called.
                    if (dataJson != null) {
                        if (listener != null) {
                            listener.onSuccess(dataJson.toString());
                        }
                    }
                    break;
            }
        } catch (AdException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorMsg(), e.getErrorCode());
            }
        }

        return null;
    }
}
