package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.net.SignedUrlBuilder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds and takes apart the URLs and parameters of the SDK's requests.
 */
public class UrlHelpers {
    /** Name of the signature parameter of a signed request. */
    public static final String SIGN_PARAM = "s";

    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // A URL that already has a query gets '&' before its first new parameter.
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // A null key or value is encoded as empty text, so it appears as "b=".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int q = url.indexOf('?');
        int f = url.indexOf('#');
        if (q >= 0) {
            end = q;
        }
        if (f >= 0 && f < end) {
            end = f;
        }
        return url.substring(0, end);
    }

    public static Map<String, String> getUriQueryMap(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            Uri uri = Uri.parse(url);
            // A repeated name keeps its first value. A null, unparsable or opaque URL ends in the
            // catch and gives an empty map.
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            LOG.e("UrlHelpers", "bad url " + url, e);
        }
        return map;
    }

    /** The name and value of the signature that a POST of these parameters carries. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        // Returns {"s", signature}, for the caller to add as one more POST field.
        return new String[]{SIGN_PARAM, SignedUrlBuilder.buildSignedUrl(Helpers.currentApplication(), params)};
    }

    /** Adds the app and device parameters that every account request carries. */
    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        // Overwrites any values already stored under these four keys.
        params.put("pkgName", context.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(context));
        params.put("model", Device.getProductName());
        params.put("nt", NetworkUnit.getConnectionType(context));
    }
}
