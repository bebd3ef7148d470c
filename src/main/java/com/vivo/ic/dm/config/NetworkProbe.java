/*
 * Probes a configured URL over a chosen network type and records the result per instance; there is
 * one lazily created instance for wifi and one for type 2. startProbe marks the instance busy and
 * runs checkNetwork on a ThreadManager worker when called from the main looper, or inline
 * otherwise. checkNetwork settles the probe URL and filters by the active network, then calls
 * probeNetwork. probeNetwork opens connections through AdHelper, reads each reply with
 * readProbeResponse and follows redirects that handleRedirect signals by throwing
 * RedirectException. The outcome goes into the volatile mState along with an identifier of the
 * current network (wifi SSID or SIM operator digits), and waiters on mProbeLock are woken.
 * isNetworkAvailable reuses a stored result only while that identifier is unchanged and the state
 * is STATE_CONFIRMED; otherwise it starts a probe and waits up to five seconds.
 */
package com.vivo.ic.dm.config;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.AdHelper;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class NetworkProbe {
    /**
     * Once this many redirects have been followed, handleRedirect returns normally, so the next
     * 3xx reply ends the probe with false.
     */
    public static final int MAX_REDIRECTS = 7;
    /**
     * Same value as STATE_UNKNOWN, which is mState's initial value.
     */
    public static final int STATE_UNSET = 0;

    /**
     * mState goes from STATE_UNKNOWN to STATE_IN_PROGRESS in startProbe, then to STATE_CONFIRMED
     * (checkNetwork false) or STATE_USER_AUTHENTICATED (true); nothing in this class sets it back
     * to STATE_UNKNOWN.
     */
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_IN_PROGRESS = 1;
    private static final int STATE_CONFIRMED = 2;
    private static final int STATE_USER_AUTHENTICATED = 3;

    /**
     * Used as both connect and read timeout, 6000 ms each.
     */
    private static final int TIMEOUT_MS = 6 * 1000;
    /**
     * Compared against a counter that redirects and socket timeouts both increment; probeNetwork
     * checks it only after a timeout.
     */
    private static final int MAX_RETRY = 3;

    /**
     * getOperatorCode scans at most this many leading characters of the SIM operator string.
     */
    private static final int MAX_MCC_LENGTH = 6;

    private static NetworkProbe sNetworkProbeWifi;
    private static NetworkProbe sNetworkProbeDefault;

    /**
     * Each entry is searched case-insensitively in a 200/204 body; the first match makes
     * readProbeResponse return true.
     */
    private static final String[] RESPONSE_PATTERNS = {};

    public static final String PROBE_TEXT = ByteDecoder.decode(new byte[]{}, 255);
    private static final String PROBE_TEXT_SECONDARY = ByteDecoder.decode(new byte[]{}, 204);
    private static final String PROBE_TEXT_RESERVED = StringDecryptor.decryptToString(new byte[]{}, 217);

    /**
     * Guards the write of the result: the worker sets mState and mLastNetworkId and calls
     * notifyAll under it, and isNetworkAvailable waits on it.
     */
    private final Object mProbeLock = new Object();

    /**
     * Holds the probe URL that probeNetwork fetches. It is set either in the constructor or lazily
     * in checkNetwork; an empty string means checkNetwork never probes.
     */
    public String mNetworkId = null;
    /**
     * Volatile so threads that read it outside mProbeLock see the value the worker wrote.
     */
    private volatile int mState = STATE_UNKNOWN;
    /**
     * Network identifier from buildNetworkId, captured when the last probe finished;
     * isNetworkAvailable compares it to the current one.
     */
    private String mLastNetworkId = null;
    /**
     * Passed as netId to checkNetwork and openConnection and included in log lines.
     */
    private int mProbeType;

    /**
     * Per-probe cursor: originalUrl stays fixed as the base for resolving Location headers,
     * currentUrl is the next URL to fetch, and redirectCount counts redirects followed.
     */
    public static class ProbeState {
        public int redirectCount;
        public String currentUrl;
        public String originalUrl;

        private ProbeState() {
        }
    }

    /**
     * Thrown only by handleRedirect to tell probeNetwork's loop to fetch again; it carries no data
     * because the new URL is already stored in ProbeState.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * If the system property read here differs from the comparison string, mNetworkId is preset,
     * so checkNetwork skips the ConfigManager lookup for this instance.
     */
    private NetworkProbe(int type) {
        mProbeType = type;

        String value = readSystemProperty(
                StringDecryptor.decryptToString(
                        new byte[]{},
                        72
                ),
                ByteDecoder.decode(
                        new byte[]{},
                        27
                )
        );
        if (!value.equals(
                ByteDecoder.decode(
                        new byte[]{},
                        130
                )
        )) {
            mNetworkId = ByteDecoder.decode(
                    new byte[]{},
                    239
            );
        }
    }

    /**
     * Loads a class by name through reflection and calls a static method that takes one String;
     * returns defaultValue when the lookup or call throws or yields an empty value.
     */
    private static String readSystemProperty(String key, String defaultValue) {
        String value = defaultValue;

        try {
            Class<?> systemProperties
                    = Class.forName(
                    ByteDecoder.decode(
                            new byte[]{},
                            194
                    )
            );
            Method get = systemProperties.getMethod(
                    ByteDecoder.decode(
                            new byte[]{},
                            130
                    ),
                    String.class
            );
            // The receiver is null because the reflected method is static.
            value = (String) get.invoke(null, key);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return value;
    }

    /**
     * Returns true when a 200/204 body matches a pattern or the TLS peer is unverified. A handled
     * 3xx either throws RedirectException or falls through to false; other codes and I/O errors
     * give false.
     */
    private boolean readProbeResponse(ProbeState probeState, HttpURLConnection urlConnection)
            throws RedirectException {
        boolean expectTv = false;
        InputStream inputStream = null;
        BufferedReader in = null;

        try {
            int responseCode = urlConnection.getResponseCode();
            VLog.d(
                    StringDecryptor.decryptToString(
                            new byte[]{},
                            91
                    ),
                    ByteDecoder.decode(
                            new byte[]{},
                            162
                    ) + responseCode
            );
            // A 204 normally has no body, so readLine returns null at once, responseString is
            // empty, pattern matching is skipped and the result is false.
            if (responseCode == 204 || responseCode == 200) {
                inputStream = urlConnection.getInputStream();
                in = new BufferedReader(
                        new InputStreamReader(
                                inputStream,
                                ByteDecoder.decode(
                                        new byte[]{},
                                        177
                                )
                        )
                );

                StringBuilder builder = new StringBuilder();
                String responseString;
                // Lines are joined with no separator, so patterns cannot rely on line breaks.
                while ((responseString = in.readLine()) != null) {
                    builder.append(responseString);
                }
                responseString = builder.toString();

                VLog.d(
                        StringDecryptor.decryptToString(
                                new byte[]{},
                                21
                        ),
                        StringDecryptor.decryptToString(
                                new byte[]{},
                                191
                        ) + responseString
                );
                if (!TextUtils.isEmpty(responseString)) {
                    for (String pattern : RESPONSE_PATTERNS) {
                        // The pattern is compiled on every call; find() matches anywhere in the
                        // body, not only the whole string.
                        Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(responseString);
                        if (matcher.find()) {
                            VLog.d(
                                    StringDecryptor.decryptToString(
                                            new byte[]{},
                                            134
                                    ),
                                    StringDecryptor.decryptToString(
                                            new byte[]{},
                                            101
                                    ) + matcher.group()
                            );
                            expectTv = true;
                            break;
                        }
                    }
                }
            } else if (responseCode == 301 || responseCode == 302
                    || responseCode == 303 || responseCode == 307) {
                // On success this throws after updating probeState; if it returns normally (limit
                // reached, no Location, bad URI) this method returns false.
                handleRedirect(probeState, urlConnection, responseCode);
            }
        } catch (SSLPeerUnverifiedException ex) {
            VLog.i(
                    ByteDecoder.decode(
                            new byte[]{},
                            102
                    ),
                    StringDecryptor.decryptToString(
                            new byte[]{},
                            235
                    ) + ex
            );
            // An unverified TLS peer is counted the same as a pattern match.
            expectTv = true;
        } catch (IOException e) {
            // SocketTimeoutException is an IOException, so a timeout while reading the response
            // ends here with false instead of reaching probeNetwork's timeout branch.
            VLog.i(
                    ByteDecoder.decode(
                            new byte[]{},
                            36
                    ),
                    StringDecryptor.decryptToString(
                            new byte[]{},
                            19
                    ) + e
            );
            e.printStackTrace();
        } finally {
            // Stream and reader are closed separately, and each close failure is logged and
            // swallowed so the computed result is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return expectTv;
    }

    /**
     * Runs the fetch loop until one reply is fully handled, redirects and timeouts run out, or
     * another error occurs; returns the readProbeResponse result or false.
     */
    private boolean probeNetwork(int netId) {
        boolean withoutUserAuth = false;
        int retry = 0;
        boolean success = false;

        ProbeState probeState = new ProbeState();
        // Both start at mNetworkId; later Location values are resolved against originalUrl, not
        // the URL that produced the redirect.
        probeState.currentUrl
                = probeState.originalUrl
                = mNetworkId;

        // At most 10 passes, with redirects and timeouts sharing the retry counter; because
        // MAX_REDIRECTS stops redirects first, the bound is never the exit when only redirects
        // occur.
        while (!success && retry < 10) {
            HttpURLConnection urlConnection = null;

            try {
                urlConnection = openConnection(probeState.currentUrl, netId);
                // A null connection from AdHelper ends the probe with false and no retry; the
                // finally block has nothing to disconnect.
                if (urlConnection == null) {
                    return false;
                }

                withoutUserAuth = readProbeResponse(probeState, urlConnection);

                // Set even when the result is false: any reply that readProbeResponse handles
                // without throwing ends the loop.
                success = true;
            } catch (RedirectException redirectException) {
                VLog.i(
                        StringDecryptor.decryptToString(
                                new byte[]{},
                                234
                        ),
                        StringDecryptor.decryptToString(
                                new byte[]{},
                                54
                        ) + retry
                );
                // Redirects use the same counter as timeouts. Example: two redirects make retry 2,
                // one timeout makes it 3, which reaches MAX_RETRY and ends the probe with false.
                retry++;
            } catch (SocketTimeoutException e) {
                VLog.i(
                        StringDecryptor.decryptToString(
                                new byte[]{},
                                144
                        ),
                        StringDecryptor.decryptToString(
                                new byte[]{},
                                96
                        ) + retry
                );

                retry++;
                // Example with no redirects: three timeouts in a row move retry through 1, 2 and
                // 3, and the third ends the loop with false.
                if (retry >= MAX_RETRY) {
                    withoutUserAuth = false;
                    success = true;
                }
            } catch (Exception e2) {
                // Any other exception, such as a MalformedURLException from building the URL, ends
                // the probe with false and no retry.
                VLog.i(
                        StringDecryptor.decryptToString(
                                new byte[]{},
                                183
                        ),
                        StringDecryptor.decryptToString(
                                new byte[]{},
                                171
                        ) + e2
                );
                withoutUserAuth = false;
                e2.printStackTrace();
                break;
            } finally {
                if (urlConnection != null) {
                    // Each pass disconnects its own connection before the next URL is opened.
                    urlConnection.disconnect();
                }
            }
        }
        VLog.i(
                ByteDecoder.decode(
                        new byte[]{},
                        114
                ),
                ByteDecoder.decode(
                        new byte[]{},
                        206
                ) + withoutUserAuth
                        + StringDecryptor.decryptToString(
                        new byte[]{},
                        81
                ) + mProbeType
        );
        return withoutUserAuth;
    }

    /**
     * Returns null when AdHelper yields no connection. Otherwise it sets both timeouts and two
     * request headers and returns the connection unopened, so reading the response code performs
     * the request.
     */
    private HttpURLConnection openConnection(String urlStr, int netId) throws IOException {
        // Throws MalformedURLException for an unparsable URL, which probeNetwork's generic catch
        // turns into false.
        URL url = new URL(urlStr);
        HttpURLConnection urlConnection
                = (HttpURLConnection) AdHelper
                .getInstance()
                .connect(url, null, netId);
        if (urlConnection == null) {
            return null;
        }
        urlConnection.setConnectTimeout(TIMEOUT_MS);
        urlConnection.setReadTimeout(TIMEOUT_MS);
        urlConnection.setRequestProperty(
                ByteDecoder.decode(
                        new byte[]{},
                        63
                ),
                ByteDecoder.decode(
                        new byte[]{},
                        4
                )
        );

        urlConnection.setRequestProperty(
                StringDecryptor.decryptToString(
                        new byte[]{},
                        84
                ),
                ByteDecoder.decode(
                        new byte[]{},
                        126
                )
        );

        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        return urlConnection;
    }

    /**
     * Returns normally when it will not follow the redirect; otherwise it records the new URL and
     * throws.
     */
    private void handleRedirect(ProbeState probeState,
                                HttpURLConnection urlConnection,
                                int responseCode) throws RedirectException {
        VLog.i(
                StringDecryptor.decryptToString(
                        new byte[]{},
                        107
                ),
                ByteDecoder.decode(
                        new byte[]{},
                        200
                ) + responseCode
        );
        // With seven redirects already followed, the eighth 3xx is not followed and the probe ends
        // with false.
        if (probeState.redirectCount >= MAX_REDIRECTS) {
            return;
        }

        String location
                = urlConnection.getHeaderField(
                ByteDecoder.decode(
                        new byte[]{},
                        137
                )
        );
        // A 3xx with no Location header ends the probe with false.
        if (TextUtils.isEmpty(location)) {
            return;
        }
        VLog.d(
                ByteDecoder.decode(
                        new byte[]{},
                        8
                ),
                StringDecryptor.decryptToString(
                        new byte[]{},
                        112
                ) + location
        );
        try {
            // A relative Location such as "/z" keeps the scheme and host of originalUrl and
            // replaces the path; an absolute Location replaces it entirely.
            String newLocation = new URI(probeState.originalUrl).resolve(new URI(location)).toString();
            location = newLocation;
        } catch (URISyntaxException e4) {
            VLog.d(
                    ByteDecoder.decode(
                            new byte[]{},
                            195
                    ),
                    StringDecryptor.decryptToString(
                            new byte[]{},
                            236
                    ) + location + ByteDecoder.decode(
                            new byte[]{},
                            57
                    ) +
                            probeState.originalUrl
            );
            // An unparsable Location ends the probe with false rather than retrying.
            return;
        }
        probeState.redirectCount++;
        probeState.currentUrl = location;
        // Unwinds through readProbeResponse's finally, which closes its streams, to probeNetwork's
        // catch, which fetches currentUrl next.
        throw new RedirectException();
    }

    /**
     * Probes only when a probe URL is available and the network type allows it; every other path
     * returns false without network I/O.
     */
    private boolean checkNetwork(Context context, int netId) {
        if (mNetworkId == null) {
            String tmp = ConfigManager.getInstance().getString(
                    ByteDecoder.decode(
                            new byte[]{},
                            21
                    ),
                    null
            );
            // A missing config value is cached as an empty string, so this instance never probes
            // afterward; a present value is wrapped between a prefix and a suffix to form the URL.
            this.mNetworkId = tmp == null ? ""
                    : ByteDecoder.decode(
                    new byte[]{},
                    96
            ) + tmp + StringDecryptor.decryptToString(
                    new byte[]{},
                    235
            );
        }
        if (!TextUtils.isEmpty(mNetworkId)) {

            // Type 2, used by getDefaultInstance, probes without checking the active network;
            // other types go through the checks below.
            if (netId == 2) {
                return probeNetwork(netId);
            } else {
                NetworkInfo mNetworkInfo
                        = ((ConnectivityManager) context.getSystemService(
                        StringDecryptor.decryptToString(
                                new byte[]{},
                                198
                        )
                )).getActiveNetworkInfo();
                // An active mobile network returns false with no probe.
                if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return false;
                }
                // Probes only on a connected wifi network; no active network or any other type
                // falls through to false.
                if (mNetworkInfo != null && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return probeNetwork(netId);
                }
            }
        }
        return false;
    }

    /**
     * Lazily creates the type 2 instance under the class lock.
     */
    public static NetworkProbe getDefaultInstance() {
        if (sNetworkProbeDefault == null) {
            synchronized (NetworkProbe.class) {
                if (sNetworkProbeDefault == null) {
                    sNetworkProbeDefault = new NetworkProbe(2);
                }
            }
        }

        return sNetworkProbeDefault;
    }

    /**
     * Lazily creates the wifi-type instance; through checkNetwork it probes only while wifi is the
     * connected active network.
     */
    public static NetworkProbe getWifiInstance() {
        if (sNetworkProbeWifi == null) {
            synchronized (NetworkProbe.class) {
                if (sNetworkProbeWifi == null) {
                    sNetworkProbeWifi = new NetworkProbe(ConnectivityManager.TYPE_WIFI);
                }
            }
        }

        return sNetworkProbeWifi;
    }

    /**
     * Starts a probe only if none was ever started; since mState never returns to STATE_UNKNOWN,
     * later calls do nothing.
     */
    public void ensureProbed(Context context) {
        if (mState == STATE_UNKNOWN) {
            startProbe(context);
        }
    }

    /**
     * Uses the wifi SSID when wifi is active, otherwise the operator code; it can be null (null
     * context, no Context services) or "0".
     */
    private String buildNetworkId(Context context) {
        String ret = getWifiSsid(context);
        if (TextUtils.isEmpty(ret)) {
            ret = getOperatorCode(context);
        }
        return ret;
    }

    private String getWifiSsid(Context context) {

        String ret = null;
        if (context == null) {
            return ret;
        }
        ConnectivityManager connectivityManager = null;
        NetworkInfo netInfo = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(
                    StringDecryptor.decryptToString(
                            new byte[]{},
                            127
                    )
            );
            if (connectivityManager == null) {
                return ret;
            }
            netInfo = connectivityManager
                    .getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI; on other types ret stays null and
            // buildNetworkId falls back to the operator code.
            if (netInfo != null &&
                    1 == netInfo.getType()) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(
                        ByteDecoder.decode(
                                new byte[]{},
                                75
                        )
                );
                if (wm == null) {
                    return null;
                }
                WifiInfo wi = wm.getConnectionInfo();
                if (wi == null) {
                    return null;
                }
                ret = wi.getSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Returns the leading digit run of the SIM operator string, "0" when the TelephonyManager is
     * missing or the code is too short, or null when context is null or the lookup throws.
     */
    private String getOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        String networkCode = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    StringDecryptor.decryptToString(
                            new byte[]{65, 109, 111, 70, 97, 119, 52, 61, 10},
                            114
                    )
            );
            if (telephonyManager == null) {
                return String.valueOf(0);
            }
            String code = telephonyManager.getSimOperator();   // 获取网络运营商编号
            // Codes shorter than five characters, or null, map to "0".
            if (code == null || code.length() < 5) {
                return String.valueOf(0);
            }

            StringBuilder sb = new StringBuilder();
            try {
                // Leading non-digits are skipped, then digits are collected until the next
                // non-digit. Example: "460-01" gives "460"; "ab46001x" is cut to "ab4600" and
                // gives "4600"; a prefix with no digits gives "".
                for (int i = 0, pos = code.length() <= MAX_MCC_LENGTH ? code.length() : MAX_MCC_LENGTH; i < pos; i++) {
                    if (!Character.isDigit(code.charAt(i))) {
                        if (sb.length() > 0) {
                            break;
                        }
                    } else {
                        sb.append(code.charAt(i));
                    }
                }
                networkCode = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Falls back to "0" if the scan itself throws.
                networkCode = String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkCode;
    }

    // 耗时操作移到线程中
    public void startProbe(final Context context) {
        // Before the download manager is initialised this returns without touching mState.
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        // Only one probe per instance runs at a time; a call made while one is running logs and
        // returns.
        if (mState ==
                STATE_IN_PROGRESS) {
            VLog.i(
                    StringDecryptor.decryptToString(
                            new byte[]{},
                            11
                    ),
                    StringDecryptor.decryptToString(
                            new byte[]{},
                            90
                    ) + mProbeType
            );
            return;
        }
        // Set before dispatching, so calls arriving during the probe take the early return above.
        mState = STATE_IN_PROGRESS;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Network work runs outside mProbeLock, so the lock is held only while the result
                // is written.
                boolean available = checkNetwork(context, mProbeType);

                synchronized (mProbeLock) {
                    // A true check gives STATE_USER_AUTHENTICATED, false gives STATE_CONFIRMED.
                    mState = available ? STATE_USER_AUTHENTICATED : STATE_CONFIRMED;
                    // The identifier is recorded with the result so that a later network change
                    // triggers a new probe.
                    mLastNetworkId = buildNetworkId(context);

                    VLog.i(
                            StringDecryptor.decryptToString(
                                    new byte[]{},
                                    94
                            ),
                            StringDecryptor.decryptToString(
                                    new byte[]{},
                                    203
                            ) + mLastNetworkId
                                    + StringDecryptor.decryptToString(
                                    new byte[]{},
                                    67
                            ) + mState
                    );

                    // Wakes every thread blocked in isNetworkAvailable's wait.
                    mProbeLock.notifyAll();
                }
            }
        };
        // From the main looper the probe is posted to a worker; from any other thread it runs
        // inline, so startProbe returns with mState already final.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post3(
                    runnable,
                    ByteDecoder.decode(
                            new byte[]{},
                            126
                    )
            );
        } else {
            runnable.run();
        }
    }

    /**
     * Returns true only when the last finished probe ended in STATE_USER_AUTHENTICATED, and false
     * when the download manager is not initialised.
     */
    public boolean isNetworkAvailable(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String networkId = buildNetworkId(context);
        // Reprobes when no identifier is recorded, when it differs (for example the SSID changes),
        // or when the state is anything but STATE_CONFIRMED, which includes a positive
        // STATE_USER_AUTHENTICATED result.
        if (mLastNetworkId == null || !mLastNetworkId.equals(networkId) || mState != STATE_CONFIRMED) {
            startProbe(context);
            synchronized (mProbeLock) {
                // If the probe ran inline on this thread the state is already final and no wait
                // occurs; otherwise the thread waits for the worker's notifyAll.
                if (mState != STATE_CONFIRMED && mState != STATE_USER_AUTHENTICATED) {
                    try {
                        // 最多等待5s,避免死等
                        mProbeLock.wait(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // If the wait timed out, mState may still be STATE_IN_PROGRESS and the call returns false.
        return mState == STATE_USER_AUTHENTICATED;
    }
}
