package com.vivo.mobilead.util;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class ClientIdentity {
    public static String oaid;
    public static String vaid;

    public static String buildIdentifierTag() {
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(oaid) ? ByteDecoder.decode(new byte[]{}, 103) : ByteDecoder.decode(new byte[]{}, 200)).append(TextUtils.isEmpty(vaid) ? StringDecryptor.decryptToString(new byte[]{}, 103) : StringDecryptor.decryptToString(new byte[]{}, 171));
        return sb.toString();
    }

    private static String getStoredIdentifier(Context context) {
        return context.getSharedPreferences(StringDecryptor.decryptToString(new byte[]{}, 16), 0).getString(StringDecryptor.decryptToString(new byte[]{}, 148), null);
    }

    public static String queryIdentifier(Context context, String str) {
        try {
            Uri parse = Uri.parse(ByteDecoder.decode(new byte[]{}, 62));
            Bundle bundle = new Bundle();
            bundle.putString(ByteDecoder.decode(new byte[]{}, 97), str);
            Bundle call = context.getContentResolver().call(parse, StringDecryptor.decryptToString(new byte[]{}, 253), null, bundle);
            if (call != null) {
                String string = call.getString(ByteDecoder.decode(new byte[]{}, 126));
                if (StringDecryptor.decryptToString(new byte[]{}, 107).equals(string)) {
                    return call.getString(ByteDecoder.decode(new byte[]{}, 13));
                }
                return null;
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    public static void putIdentifiers(Map<String, String> map) {
        if (map != null) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 176), TextUtils.isEmpty(oaid) ? "" : oaid);
            map.put(ByteDecoder.decode(new byte[]{}, 245), !TextUtils.isEmpty(vaid) ? vaid : "");
        }
    }

    private static void saveIdentifier(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(ByteDecoder.decode(new byte[]{}, 40), 0).edit();
        edit.putString(ByteDecoder.decode(new byte[]{}, 230), str);
        edit.apply();
    }

    public static String fetchIdentifier(Context context, String str) {
        String identifier = getStoredIdentifier(context);
        if (!TextUtils.isEmpty(identifier)) {
            return identifier;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decryptToString(new byte[]{}, 47), str);
            Uri parse = Uri.parse(StringDecryptor.decryptToString(new byte[]{}, 134));
            Bundle call = context.getContentResolver().call(parse, ByteDecoder.decode(new byte[]{}, 142), null, bundle);
            if (call != null) {
                JSONObject jSONObject = new JSONObject(call.getString(StringDecryptor.decryptToString(new byte[]{}, 196)));
                if (jSONObject.optInt(StringDecryptor.decryptToString(new byte[]{}, 13)) == 0) {
                    identifier = jSONObject.optString(StringDecryptor.decryptToString(new byte[]{}, 161), "");
                    if (!TextUtils.isEmpty(identifier)) {
                        saveIdentifier(context, identifier);
                    }
                }
            }
        } catch (Exception unused) {
        }
        return identifier;
    }
}
