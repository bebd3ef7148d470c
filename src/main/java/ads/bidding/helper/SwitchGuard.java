/*
 * Reports whether a named switch in the cached app config is on, treating a missing config as off.
 * The config is read from the AppCacheHolder singleton on every call, and the result is not
 * cached.
 */
package ads.bidding.helper;

import java.util.Random;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import app.crypto.strings.ByteDecoder;

public class SwitchGuard {
    public static final Random random = new Random(System.currentTimeMillis());

    public static boolean checkSwitch() {
        AppCacheHolder.Config config = AppCacheHolder.getInstance().getSwitchConfig();
        if (config != null) {
            return config.isSwitchOn(ByteDecoder.decryptToString(new byte[]{}, 81), 10);
        }
        return false;
    }
}
