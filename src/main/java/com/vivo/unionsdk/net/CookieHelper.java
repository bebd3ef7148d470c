/*
 * Copies two session values out of the WebView cookies for trusted URLs, writes back a set of
 * encoded device and session cookies, and reads payment order fields from the cookie store.
 * syncCookie and reportDeviceInfo both check the URL with UrlHostChecker first. syncCookie parses
 * the existing cookie header, buildCommonParams and addDeviceIds assemble the cookie map, and
 * setCookies writes each entry. parseCookies feeds parseCookieInfo and parseOrderInfo, and all
 * reads go through getCookie2, so every method works on the one process-wide CookieManager store.
 */
package com.vivo.unionsdk.net;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.account.PayParams;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.cache.OaidIdInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.PayOrder;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class CookieHelper {
    /**
     * Returns true only when the URL is trusted, a cookie header is already stored for it and the
     * common cookies have been written. A null context, an untrusted URL or an empty or missing
     * cookie header yields false and writes nothing.
     */
    public static boolean syncCookie(Context context, String url) {
        boolean result = false;
        if (context != null) {
            if (UrlHostChecker.isTrustedUrl(url)) {
                String cookieStr = CookieHelper.getCookie2(url);
                if (TextUtils.isEmpty(cookieStr)) {
                    return false;
                }
                String[] elements = cookieStr.split(StringDecryptor.decryptToString(new byte[0], 128));
                String openId = "";
                String netToken = "";
                String[] strArray = elements;
                // A piece is used only if it splits into exactly two parts, so a value that
                // contains the separator splits into more parts and is skipped. A later matching
                // key overwrites an earlier one, and either value stays an empty string when no
                // key matches.
                for (String ele : strArray) {
                    if (TextUtils.isEmpty(ele)) {
                        continue;
                    }
                    String[] arr = ele.split(ByteDecoder.decode(new byte[0], 161));
                    if (arr.length == 2) {
                        String key = arr[0];
                        String value = arr[1];
                        if (TextUtils.equals(key.trim(), ByteDecoder.decode(new byte[0], 157))) {
                            openId = value;
                        } else if (TextUtils.equals(key.trim(), ByteDecoder.decode(new byte[0], 64))) {
                            netToken = value;
                        }
                    }
                }
                // For a URL that contains the decoded marker, the cookies are written to a fixed
                // decoded target instead of the page URL.
                if (url.contains(ByteDecoder.decode(new byte[0], 131))) {
                    url = ByteDecoder.decode(new byte[0], 157);
                }
                // Writing goes ahead even when neither value was found, and both are then passed
                // as empty strings.
                HashMap<String, String> cookieMap = buildCommonParams(context, openId, netToken);
                setCookies(url, cookieMap);
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds the cookie map from the device IDs, product name, the two session values and the time
     * since boot. Each value is passed through ResourceStrings.encodeValue before it is stored.
     */
    private static HashMap<String, String> buildCommonParams(Context context, String openId, String netToken) {
        HashMap<String, String> cookieMap = new HashMap<String, String>();
        addDeviceIds(cookieMap, context);
        String productName = Device.getProductName();
        productName = ResourceStrings.encodeValue(productName);
        cookieMap.put(ByteDecoder.decode(new byte[0], 188), productName);
        netToken = ResourceStrings.encodeValue(netToken);
        cookieMap.put(ByteDecoder.decode(new byte[0], 19), netToken);
        openId = ResourceStrings.encodeValue(openId);
        cookieMap.put(ByteDecoder.decode(new byte[0], 47), openId);
        // elapsedRealtime counts milliseconds since boot, including deep sleep, so the value grows
        // between calls and starts again from zero after a reboot.
        String bootTime = String.valueOf(SystemClock.elapsedRealtime());
        bootTime = ResourceStrings.encodeValue(bootTime);
        cookieMap.put(StringDecryptor.decryptToString(new byte[0], 79), bootTime);
        // The signed value is computed from the map as filled so far, so it must stay the last
        // entry added if it is to cover all the others.
        String params = SignedUrlBuilder.buildSignedUrl(context, cookieMap);
        cookieMap.put(ByteDecoder.decode(new byte[0], 162), params);
        return cookieMap;
    }

    /**
     * Device IDs are added only on API 28 and above. When no ID info is returned, both ID keys get
     * empty strings, so the entries are still present. The IMEI is added only when the stored
     * preference flag is true and the device runs below API 29.
     */
    private static void addDeviceIds(HashMap<String, String> cookieMap, Context context) {
        IdInfo info;
        if (Build.VERSION.SDK_INT >= 28) {
            info = Device.getDeviceAvalidIds(context);
            if (info != null) {
                // Only an OaidIdInfo supplies an OAID. Any other IdInfo puts an empty value under
                // an ID key and still supplies its VAID.
                if (info instanceof OaidIdInfo) {
                    String oaID = ((OaidIdInfo) info).getOaid();
                    oaID = ResourceStrings.encodeValue(oaID);
                    cookieMap.put(StringDecryptor.decryptToString(new byte[0], 186), oaID);
                } else {
                    cookieMap.put(ByteDecoder.decode(new byte[0], 183), "");
                }
                String vaID = info.getVaid();
                vaID = ResourceStrings.encodeValue(vaID);
                cookieMap.put(StringDecryptor.decryptToString(new byte[0], 220), vaID);
            } else {
                cookieMap.put(StringDecryptor.decryptToString(new byte[0], 226), "");
                cookieMap.put(ByteDecoder.decode(new byte[0], 129), "");
            }
        }
        if (context != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The flag defaults to false, so the IMEI is left out until the preference has been
            // saved as true.
            boolean agreePermission = sp.getBoolean(StringDecryptor.decryptToString(new byte[0], 133), false);
            if (agreePermission && Build.VERSION.SDK_INT < 29) {
                String imei = Device.getImei(context);
                imei = ResourceStrings.encodeValue(imei);
                cookieMap.put(StringDecryptor.decryptToString(new byte[0], 249), imei);
            }
        }
    }

    /**
     * Does nothing for a null URL or a null or empty map. Each entry becomes its own cookie
     * string: the key and value joined by a decoded separator and followed by a decoded suffix. A
     * map of five entries therefore makes five setCookie calls on the same URL.
     */
    private static void setCookies(String url, Map<String, String> items) {
        if (url == null || items == null || items.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on for the shared manager before writing, and it stays on
        // afterwards.
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> item : items.entrySet()) {
            String key = item.getKey();
            String value = item.getValue();
            String cookie = key + ByteDecoder.decode(new byte[0], 179) + value + ByteDecoder.decode(new byte[0], 254);
            cookieManager.setCookie(url, cookie);
        }
    }

    /**
     * Reads three order fields from the cookies for the URL. A missing key gives null for that
     * field, and an empty store gives a PayOrder of three nulls.
     */
    public static PayOrder parseCookieInfo(String url) {
        Map<String, String> cookieMap = parseCookies(url);
        String payToken = cookieMap.get(ByteDecoder.decode(new byte[0], 28));
        String orderNo = cookieMap.get(StringDecryptor.decryptToString(new byte[0], 131));
        String orderAmount = cookieMap.get(StringDecryptor.decryptToString(new byte[0], 101));
        return new PayOrder(payToken, orderNo, orderAmount);
    }

    /**
     * Reads five fields into PayParams and logs four of them joined with decoded labels. Missing
     * keys give null, and string concatenation shows them in the log as the text null.
     */
    public static PayParams parseOrderInfo(String url) {
        Map<String, String> cookieMap = parseCookies(url);
        String payToken = cookieMap.get(ByteDecoder.decode(new byte[0], 240));
        String orderNo = cookieMap.get(StringDecryptor.decryptToString(new byte[0], 193));
        String orderAmount = cookieMap.get(StringDecryptor.decryptToString(new byte[0], 32));
        String productName = cookieMap.get(StringDecryptor.decryptToString(new byte[0], 198));
        String pkgName = cookieMap.get(StringDecryptor.decryptToString(new byte[0], 245));
        String info = ByteDecoder.decode(new byte[0], 162) + orderAmount + ByteDecoder.decode(new byte[0], 84) + orderNo + ByteDecoder.decode(new byte[0], 252) + productName + StringDecryptor.decryptToString(new byte[0], 20) + payToken;
        LOG.d(ByteDecoder.decode(new byte[0], 43), info);
        PayParams params = new PayParams();
        params.setProductName(productName);
        params.setOrderAmount(orderAmount);
        params.setPluginPackage(orderNo);
        params.setPayToken(payToken);
        if (!TextUtils.equals(pkgName, orderAmount)) {
            params.setPkgName(pkgName);
        }
        return params;
    }

    /**
     * Writes the common cookie set plus platform and app details to a fixed decoded URL, and only
     * for a non-null context and a trusted URL.
     */
    public static void reportDeviceInfo(Context context, String url) {
        if (context != null) {
            if (UrlHostChecker.isTrustedUrl(url)) {
                HashMap<String, String> params = new HashMap<String, String>();
                // When syncCookie succeeds it has already written the common cookies for the page,
                // so params starts empty and only the fields below are added. Otherwise the common
                // set is built here with null session values.
                boolean stored = syncCookie(context, url);
                if (!stored) {
                    params = buildCommonParams(context, null, null);
                }
                String str = String.valueOf(Build.VERSION.SDK_INT);
                params.put(ByteDecoder.decode(new byte[0], 63), str);
                String version = Build.VERSION.RELEASE;
                params.put(StringDecryptor.decryptToString(new byte[0], 115), version);
                String pkgName = context.getPackageName();
                params.put(StringDecryptor.decryptToString(new byte[0], 80), pkgName);
                if (!TextUtils.isEmpty(url) && url.contains(ByteDecoder.decode(new byte[0], 207))) {
                    Map<String, String> map = UrlHelpers.getUriQueryMap(url);
                    if (map != null && map.containsKey(StringDecryptor.decryptToString(new byte[0], 120))) {
                        String value = map.get(ByteDecoder.decode(new byte[0], 168));
                        params.put(ByteDecoder.decode(new byte[0], 253), value);
                    }
                }
                // The app type entry is always the string 0.
                String appType = String.valueOf(0);
                params.put(StringDecryptor.decryptToString(new byte[0], 205), appType);
                String versionName = Helpers.formatPackageVersion(context);
                params.put(ByteDecoder.decode(new byte[0], 254), versionName);
                String channelCode = ChannelInfoManager.getInstance().getChannelCode();
                params.put(StringDecryptor.decryptToString(new byte[0], 181), channelCode);
                String mobileType = "";
                // Helpers.isVivoMobile chooses between two fixed decoded labels for the device
                // type.
                if (Helpers.isVivoMobile()) {
                    mobileType = StringDecryptor.decryptToString(new byte[0], 182);
                } else {
                    mobileType = StringDecryptor.decryptToString(new byte[0], 95);
                }
                params.put(ByteDecoder.decode(new byte[0], 145), mobileType);
                params.put(StringDecryptor.decryptToString(new byte[0], 82), StringDecryptor.decryptToString(new byte[0], 41));
                setCookies(StringDecryptor.decryptToString(new byte[0], 81), params);
            }
        }
    }

    /**
     * Splits the cookie header for the URL into a key-value map, trimming keys and keeping values
     * as they are. A null or empty header returns an empty map. Pieces that do not split into
     * exactly two parts are dropped, and a repeated key keeps its last value.
     */
    private static Map<String, String> parseCookies(String url) {
        String str = getCookie2(url);
        Map<String, String> cookieMap = new HashMap<String, String>();
        if (TextUtils.isEmpty(str)) {
            return cookieMap;
        }
        String[] elements = str.split(StringDecryptor.decryptToString(new byte[0], 146));
        for (String ele : elements) {
            if (TextUtils.isEmpty(ele)) {
                continue;
            }
            String[] arr = ele.split(ByteDecoder.decode(new byte[0], 181));
            if (arr.length == 2) {
                String key = arr[0];
                String value = arr[1];
                cookieMap.put(key.trim(), value);
            }
        }
        return cookieMap;
    }

    /**
     * On API 21 and above, the asynchronous removeAllCookies runs with no callback and flush then
     * writes the cleared store to storage. Older versions use the synchronous removeAllCookie.
     */
    @TargetApi(value = 21)
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
        }
    }

    /**
     * Returns the raw cookie header the shared CookieManager holds for the URL, which is null when
     * none is stored. Callers test the result with TextUtils.isEmpty, which also covers null.
     */
    public static String getCookie2(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }
}
