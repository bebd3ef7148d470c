package app.pay.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The game's values that its pay channels read by name.
 */
public class GameSdkBridge {
    private static final GameSdkBridge INSTANCE = new GameSdkBridge();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<String, String>();

    public static GameSdkBridge getInstance4() {
        return INSTANCE;
    }

    public String getValue(String key) {
        // A null key gives null, since ConcurrentHashMap.get throws on null keys.
        return key == null ? null : values.get(key);
    }
}
