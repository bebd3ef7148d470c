/*
 * Maps template strings to preset messages and builds platform messages. lookupMessage fills a
 * static cache keyed by integer codes on first use, asks the runtime engine to turn the template
 * into a code and returns the matching entry. buildMessage joins a prefix, the platform name and
 * an optional separator plus template.
 */
package ads.bidding.helper.message;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import ads.bidding.core.sdk.internal.model.AdType;
import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class TextHelper {
    /**
     * Concurrent map created once in the static initializer.
     */
    public static final Map<String, List<Object>> registry;
    /**
     * Null until the first lookupMessage call fills it with nine entries.
     */
    public static Map<Integer, String> cache;

    public static int parseCode(String message) {
        // Passes 0 as the engine's second argument; the engine alone decides the resulting code.
        return AppCacheHolder.getRuntime().getEngine().parse(message, 0);
    }

    public static String lookupMessage(String template) {
        if (TextHelper.cache == null) {
            TextHelper.cache = new HashMap<>();
            TextHelper.cache.put(1, ByteDecoder.decode(new byte[]{}, 176));
            TextHelper.cache.put(2, ByteDecoder.decode(new byte[]{}, 114));
            TextHelper.cache.put(3, ByteDecoder.decode(new byte[]{}, 219));
            TextHelper.cache.put(4, ByteDecoder.decode(new byte[]{}, 35));
            TextHelper.cache.put(5, ByteDecoder.decode(new byte[]{}, 26));
            TextHelper.cache.put(6, ByteDecoder.decode(new byte[]{}, 65));
            TextHelper.cache.put(100, StringDecryptor.decryptToString(new byte[]{}, 206));
            TextHelper.cache.put(101, StringDecryptor.decryptToString(new byte[]{}, 23));
            TextHelper.cache.put(102, StringDecryptor.decryptToString(new byte[]{}, 138));
        }

        // A code outside the nine preset keys returns null.
        return TextHelper.cache.get(parseCode(template));
    }

    public static String buildMessage(String template, AdType platform) {
        StringBuilder builder = new StringBuilder(ByteDecoder.decode(new byte[]{}, 71)).append(platform.getName());
        // A null or empty template adds neither separator nor template, giving just prefix plus
        // name.
        if (!TextUtils.isEmpty(template)) {
            builder.append(StringDecryptor.decryptToString(new byte[]{}, 30));
            builder.append(template);
        }

        // This call also ensures the cache is filled before the message is returned.
        lookupMessage(ByteDecoder.decode(new byte[]{}, 127));
        return builder.toString();
    }

    public static boolean isZero(double value) {
        // Exact comparison: 1e-12 gives false, while both 0.0 and -0.0 give true.
        return value == 0.0;
    }

    static {
        new Random(System.currentTimeMillis()).nextInt(100);
        registry = new ConcurrentHashMap<>();
    }
}
