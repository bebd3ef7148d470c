/*
 * Answers network questions for the SDK using the runtime's Android Context and
 * ConnectivityManager. getNetworkType probes live through detectNetworkType below API 24;
 * otherwise it returns cachedNetworkType, which nothing here assigns, so it holds null unless set
 * from outside. Mobile connections are classed as 2G, 3G or 4G by the active NetworkInfo subtype.
 * The connection helpers either hand the connection to gdtadv or return it unchanged after a
 * report.
 */
package ads.bidding.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Pair;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import ads.sdk.bidding.core.internal.runtime.NetworkTypes.NetworkType;
import yaq.gdtadv;

public class NetworkUtils {

    /**
     * Computed once at class load; it picks which branch getNetworkType takes for the whole
     * process.
     */
    public static final boolean isLegacyApi = Build.VERSION.SDK_INT < 24;

    public static volatile NetworkType cachedNetworkType;

    public static volatile String urlPattern = "";
    public static volatile String hostPattern = "";

    static {
        // The compiled Pattern objects are not kept, so these calls only throw
        // PatternSyntaxException during class initialization if either string is not a valid
        // regex.
        Pattern.compile(hostPattern, Pattern.CASE_INSENSITIVE);
        Pattern.compile(urlPattern, Pattern.CASE_INSENSITIVE);
        AppCacheHolder.getRuntime().getReporter().report(ByteDecoder.decode(new byte[]{}, 178), 0);
    }


    public static NetworkType getNetworkType() {
        return isLegacyApi ? detectNetworkType() : cachedNetworkType;
    }


    /**
     * Only 301, 302 and 303 count as redirects; for example, 307 or 308 returns false.
     */
    public static boolean isRedirectCode(int responseCode) {
        return responseCode == 302 || responseCode == 301 || responseCode == 303;
    }


    public static void notifyConnection(HttpURLConnection connection, URL url) {
        gdtadv.getVresult(435, 0x1, connection, url);
    }

    public static Pair<HttpURLConnection, Boolean> getConnectionResult(HttpURLConnection conn, URL originalUrl) {
        return (Pair<HttpURLConnection, Boolean>) gdtadv.getobjresult(437, 0x1, conn, originalUrl);
    }

    /**
     * Passes a null Network, so the caller gets back the same connection object it supplied, or
     * null for null.
     */
    public static HttpURLConnection bindToDefaultNetwork(HttpURLConnection conn) throws IOException {
        return bindToNetwork(conn, null);
    }

    /**
     * Any exception, such as a null service lookup, yields UNKNOWN instead of propagating; no
     * active network also gives UNKNOWN.
     */
    public static NetworkType detectNetworkType() {

        try {
            Context ctx = AppCacheHolder.getRuntime().getContext();
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    ctx.getSystemService(ByteDecoder.decode(new byte[]{}, 18));
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            if (ni == null) return NetworkType.UNKNOWN;
            int type = ni.getType();
            // Only WIFI and MOBILE are classified; every other connectivity type falls through to
            // UNKNOWN.
            if (type == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                return getMobileNetworkType(connectivityManager);
            }
            return NetworkType.UNKNOWN;
        } catch (Exception e) {
            return NetworkType.UNKNOWN;
        }
    }

    public static boolean isNetworkConnected() {
        boolean result = false;
        // The runtime lookup sits outside the try, so a failure there propagates, while failures
        // inside the try leave the result false.
        Context appContext = AppCacheHolder.getRuntime().getContext();
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(ByteDecoder.decode(new byte[]{}, 207));
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                // True only when an active network exists, reports itself connected, and its state
                // is exactly CONNECTED.
                if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                    result = true;
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    public static HttpURLConnection bindToNetwork(HttpURLConnection conn, Network network) throws IOException {
        // A null connection returns null without any report; otherwise one report is made and the
        // same connection is returned.
        if (conn == null) return null;
        AppCacheHolder.getRuntime().getReporter().report(StringDecryptor.decryptToString(new byte[]{}, 238), 3);
        return conn;
    }


    public static NetworkType getMobileNetworkType(ConnectivityManager manager) {
        // The runtime config is applied, when present, before the subtype is read.
        AppCacheHolder.Config config = AppCacheHolder.getRuntime().getConfig();
        if (config != null) {
            config.apply();
        }
        int subtype;
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A null NetworkInfo or any thrown error yields subtype 0, which reaches the default
            // branch and returns UNKNOWN.
            subtype = info != null ? info.getSubtype() : 0;
        } catch (Throwable ignored) {
            subtype = 0;
        }
        // Worked cases: subtype 2 gives NET_2G, 7 gives NET_3G, 13 gives NET_4G, and 21 or any
        // other unlisted value gives UNKNOWN.
        switch (subtype) {
            case 1:
            case 2:
            case 16:
                return NetworkType.NET_2G;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 17:
                return NetworkType.NET_3G;
            case 13:
            case 15:
            case 18:
            case 19:
            case 20:
                return NetworkType.NET_4G;
            default:
                return NetworkType.UNKNOWN;
        }
    }



}
