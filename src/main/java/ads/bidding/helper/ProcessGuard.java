/*
 * Wraps one tracker call: runCheck passes the given text between two fixed strings to the shared
 * runtime tracker's log and returns true when that log result is non-null.
 */
package ads.bidding.helper;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

public class ProcessGuard {

    public static final String lookupKey = ByteDecoder.decode(new byte[]{ -102, -86}, 244);

    public static boolean runCheck(String disc, int type) {
        return AppCacheHolder.getRuntime().getTracker().log(StringDecryptor.decryptToString(new byte[]{}, 156), disc,StringDecryptor.decryptToString(new byte[]{}, 139) ) != null;
    }


}
