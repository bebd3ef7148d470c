/*
 * Process-wide cache with a strong map and a weak-reference map, both keyed by string, reached
 * through a lazily created singleton.
 */
package ad.render.container.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdCacheManager {
    public static volatile AdCacheManager instance;

    public final Map<String, Object> values = new HashMap<>();
    public final Map<String, WeakReference<Object>> weakRefs = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the lock stops two threads from each creating one.
     */
    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    public void removeCache(String key) {
        // Null or empty keys are ignored; otherwise the key is dropped from both maps, so a later
        // lookup finds it in neither.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        values.remove(key);
        weakRefs.remove(key);
    }
}
