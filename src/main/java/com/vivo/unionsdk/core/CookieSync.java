/*
 * Saves and restores web cookies keyed by an account's order number. saveCookie encrypts a cookie
 * string under that number and records it as the last account. syncCookies finds the current
 * account from parsed order info, falling back to the last saved account. It then decrypts that
 * account's cookie string, splits it into name/value pairs, writes each into the WebView
 * CookieManager and finally notifies the callback. The application context is a static field that
 * every getInstance call overwrites.
 */
package com.vivo.unionsdk.core;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.account.PayParams;
import com.vivo.unionsdk.net.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class CookieSync {
    private static Context appContext;

    private CookieSync() {
    }

    /**
     * Each call replaces the shared context, so it must run with a valid context before saveCookie
     * or syncCookies are used.
     */
    public static CookieSync getInstance(Context ctx) {
        appContext = ctx.getApplicationContext();
        return Holder.getInstance();
    }

    public static final class Holder {
        private static final CookieSync INSTANCE = new CookieSync();

        public static CookieSync getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns false for null params, an empty order number or empty cookies. The last account is
     * updated even when encrypt returns false, but not when it throws.
     */
    public boolean saveCookie(PayParams params, String cookieString) {
        String orderNo = params != null ? params.getOrderNo() : null;
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(cookieString)) {
            return false;
        }
        boolean result = false;
        try {
            boolean encrypted = CookieEncryptUtil.encrypt(appContext, orderNo, cookieString);
            CookieEncryptUtil.updateLastAccount(appContext, orderNo);
            result = encrypted;
        } catch (Exception e) {
            LOG.i(StringDecryptor.decryptToString(new byte[]{}, 3), ByteDecoder.decode(new byte[]{}, 72) + e.toString());
        }
        return result;
    }

    /**
     * After the null check, onComplete is called exactly once on every path: on the early return
     * or in the finally block.
     */
    public void syncCookies(CookieSyncCallback callback) {
        if (callback == null) {
            return;
        }
        String orderNo = null;
        PayParams payParams = CookieHelper.parseOrderInfo(ByteDecoder.decode(new byte[]{}, 252));
        // The last-account fallback applies only when order info parses but lacks an order number;
        // a null parse result skips it and ends without cookies.
        if (payParams != null) {
            orderNo = payParams.getOrderNo();
            if (TextUtils.isEmpty(orderNo)) {
                orderNo = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(StringDecryptor.decryptToString(new byte[]{}, 243), ByteDecoder.decode(new byte[]{}, 252) + orderNo);
                AccountManager.getInstance().setAccountInfo(orderNo);
            }
        }
        if (TextUtils.isEmpty(orderNo)) {
            LOG.i(ByteDecoder.decode(new byte[]{}, 124), ByteDecoder.decode(new byte[]{}, 217));
            callback.onComplete();
            return;
        }
        try {
            String cookies = CookieEncryptUtil.decrypt(appContext, orderNo);
            if (!TextUtils.isEmpty(cookies)) {
                CookieManager.getInstance().setAcceptCookie(true);
                Map<String, String> cookieMap = parseCookieMap(cookies);
                for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                    CookieManager.getInstance().setCookie(ByteDecoder.decode(new byte[]{}, 96), entry.getKey() + ByteDecoder.decode(new byte[]{}, 238) + entry.getValue());
                }
                // flush is only called on API level 21 and above.
                if (Build.VERSION.SDK_INT >= 21) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            LOG.e(ByteDecoder.decode(new byte[]{}, 12), StringDecryptor.decryptToString(new byte[]{}, 40) + e.toString());
        } finally {
            callback.onComplete();
        }
    }

    /**
     * Only entries that split into exactly two parts are kept, so a value containing the pair
     * separator produces three parts and is dropped. Names are trimmed but values are not, and a
     * repeated name keeps its last value.
     */
    private static Map<String, String> parseCookieMap(String cookieData) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(cookieData)) {
            return map;
        }
        String[] entries = cookieData.split(StringDecryptor.decryptToString(new byte[]{}, 177));
        for (String entry : entries) {
            if (!TextUtils.isEmpty(entry)) {
                String[] pair = entry.split(StringDecryptor.decryptToString(new byte[]{}, 51));
                if (pair.length == 2) {
                    map.put(pair[0].trim(), pair[1]);
                }
            }
        }
        return map;
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
