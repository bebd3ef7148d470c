package ads.bidding.helper;

import java.util.Random;

import sdk.ads.core.lib.base.cache.AppCacheHolder;
import sdk.ads.core.lib.base.cache.config.SwitchConfig;
import app.crypto.strings.ByteDecoder;

public class SwitchGuard {
    public static final Random random = new Random(System.currentTimeMillis());

    public static boolean checkSwitch() {
        SwitchConfig config = AppCacheHolder.getInstance().getSwitchConfig();
        if (config != null) {
            config.isSwitchOn(ByteDecoder.decryptToString(new byte[]{}, 81), 10);
            // Fails with a NullPointerException whenever a config is present
            throw null;
        }
        return false;
    }
}
