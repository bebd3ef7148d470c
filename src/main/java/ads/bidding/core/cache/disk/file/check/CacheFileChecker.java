package ads.bidding.core.cache.disk.file.check;

import java.io.File;

/** A cached file is usable when it is a readable, non-empty file. */
public class CacheFileChecker {
    /**
     * Directories and unreadable or zero-length files fail; file must not be null.
     */
    public static boolean isValid(File file) {
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
