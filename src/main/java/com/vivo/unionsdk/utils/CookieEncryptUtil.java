package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps each account's web cookies encrypted (AES, key from the app and device) in preferences.
 */
public class CookieEncryptUtil {
    private static final String PREFS = "union_cookies";
    private static final String LAST_ACCOUNT = "last_account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SecretKeySpec key(Context context) throws Exception {
        // The key depends on the package name and ANDROID_ID. If either changes, stored cookies
        // can no longer be decrypted. A null ANDROID_ID is concatenated as "null".
        String seed = context.getPackageName() + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        // Takes the first 16 bytes of the 32-byte SHA-256 digest, which makes an AES-128 key.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }

    public static boolean encrypt(Context context, String account, String cookies) throws Exception {
        // decrypt uses the same transformation, so a change here must be made there too.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(context));
        // Throws on null cookies before anything is stored.
        String data = Base64.encodeToString(cipher.doFinal(cookies.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        // commit writes synchronously and returns whether the value was stored.
        return prefs(context).edit().putString(account, data).commit();
    }

    public static String decrypt(Context context, String account) throws Exception {
        // Returns null when nothing was stored for this account.
        String data = prefs(context).getString(account, null);
        if (data == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(context));
        // Throws when the key has changed or the stored data is damaged, for example with bad
        // padding.
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(LAST_ACCOUNT, null);
    }

    public static void updateLastAccount(Context context, String account) {
        // apply writes in the background and gives no result, unlike encrypt.
        prefs(context).edit().putString(LAST_ACCOUNT, account).apply();
    }
}
