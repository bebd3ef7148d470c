package ads.bidding.core.cache.disk.file;

import java.io.File;

/** A file of the disk cache and the key it is stored under. */
public class CacheFile {
    public final File file;
    public final String key;

    private CacheFile(File file, String key) {
        this.file = file;
        this.key = key;
    }

    /**
     * The only way to build one; file and key are stored as given, unchecked.
     */
    public static CacheFile create(File file, String key) {
        return new CacheFile(file, key);
    }
}
