package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The disk cache of the SDK's images and materials: a size-bounded LRU cache of files in one
 * folder. It hands on to com.jakewharton.disklrucache, whose on-disk layout keeps the clean
 * value i of a key in the file "key.i".
 */
public final class DiskLruCache implements Closeable {
    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // If appVersion differs from the one on disk, the library discards the existing cache.
        // valueCount fixes how many values each key has, with indexes 0 to valueCount-1.
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /** Closes the snapshot, if there is one, ignoring failures. */
    public static void closeSnapshot(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    /** The values of the key, or null when it isn't cached. */
    public Snapshot get(String key) throws IOException {
        // The returned snapshot holds open streams and must be closed, e.g. with closeSnapshot.
        com.jakewharton.disklrucache.DiskLruCache.Snapshot s = cache.get(key);
        return s == null ? null : new Snapshot(s);
    }

    /** The file that holds value index of the key, or null when it isn't cached. */
    public File getFile(String key, int index) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot s = cache.get(key);
        if (s == null) {
            return null;
        }
        // The snapshot is closed before the file is returned, so the file can be evicted or
        // replaced afterwards and may be gone when it is read.
        s.close();
        // Relies on the library naming each clean value "key.index" in the cache folder.
        return new File(cache.getDirectory(), key + "." + index);
    }

    /** An editor for the key, or null when another edit is in progress. */
    public Editor edit(String key) throws IOException {
        // An editor must end in commit or abort; until then the key cannot be edited again.
        com.jakewharton.disklrucache.DiskLruCache.Editor e = cache.edit(key);
        return e == null ? null : new Editor(e);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    @Override
    public void close() throws IOException {
        cache.close();
    }

    public static final class Snapshot implements Closeable {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        public long getLength(int index) {
            return snapshot.getLength(index);
        }

        @Override
        public void close() {
            snapshot.close();
        }
    }

    public static final class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        /**
         * The written value becomes visible to get only after commit.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
