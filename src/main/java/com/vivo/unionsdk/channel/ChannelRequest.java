/*
 * Asks the server whether a channel code is confirmed for a package and maps the reply to
 * ChannelInfoManager.ReadCallback codes. requestChannel sends the channel and the package name
 * through DataLoader. The parser turns the JSON reply into a ChannelResponse, and the load
 * callback converts it to 1 (confirmed), 0 (not confirmed), -2 (failure reported by the server, or
 * a load error with a code) or -1 (a load error without a code).
 */
package com.vivo.unionsdk.channel;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ChannelRequest {

    public static void requestChannel(String pkgName, String channel, final ChannelInfoManager.ReadCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 60), channel);
        params.put(ByteDecoder.decode(new byte[]{}, 134), pkgName);

        DataLoadCallback loadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {

                // A load error with a non-zero code gives -2, and a null error or code 0 gives -1;
                // neither passes a channel, and ChannelInfoManager turns that into an empty
                // string.
                if (error != null && error.getCode() != 0) {
                    callback.onResult(-2, null);
                } else {
                    callback.onResult(-1, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // The cast relies on the parser below, which returns a ChannelResponse for every
                // reply.
                ChannelResponse data = (ChannelResponse) result;
                if (data.isSuccess()) {
                    callback.onResult(data.isChannelConfirmed() ? 1 : 0, data.getChannel());
                } else {
                    // A failed response still passes its channel along with -2.
                    callback.onResult(-2, data.getChannel());
                }
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject data) {
                // Copies the result code, the channel and the confirmation flag from the reply
                // object into a ChannelResponse.
                ChannelResponse data1 = new ChannelResponse();
                data1.setCode(JsonParser.getInt(data, StringDecryptor.decryptToString(new byte[]{}, 66)));
                data1.setChannel(JsonParser.getString(data, ByteDecoder.decode(new byte[]{}, 158)));
                data1.setChannelConfirmed(JsonParser.getBoolean(data, ByteDecoder.decode(new byte[]{}, 105)));
                return data1;
            }
        };

        DataLoader.load(
                ByteDecoder.decode(new byte[]{}, 122),
                params,
                loadCallback,
                parser
        );
    }

}
