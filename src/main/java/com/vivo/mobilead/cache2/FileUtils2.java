/*
 * Extracts zip streams into a directory and creates or deletes files and directory trees. unzip
 * reads the zip entry by entry. It builds missing directories through createDirs and files through
 * createNewFile, then copies each file entry's bytes into its own FileOutputStream. An entry that
 * resolves outside the target directory stops extraction with false. deleteRecursively removes a
 * tree children-first, and deleteInBackground runs it on a ThreadManager worker while holding the
 * class lock. Most failures are logged or swallowed and reported as a boolean, but createNewFile
 * rethrows whatever it hits as an undeclared exception.
 */
package com.vivo.mobilead.cache2;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {
    /**
     * Null is ignored, and any Throwable from close is swallowed, Errors included.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns at once; the delete happens later on a ThreadManager thread, and an empty or null
     * path does nothing there.
     */
    public static void deleteInBackground(final String path) {
        ThreadManager.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // The class lock serialises background deletes, so two deletes of
                        // overlapping trees never walk them at the same time.
                        synchronized (FileUtils2.class) {
                            FileUtils2.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 98), e.getMessage());

                }
            }
        });
    }

    /**
     * Missing parent directories are created first, because File.createNewFile fails when the
     * parent does not exist. It returns false if the file already exists.
     */
    private static boolean createNewFile(File file) {
        try {
            File parentFile = file.getParentFile();
            if (!(parentFile == null || parentFile.exists())) {
                createDirs(parentFile);
            }
            try {
                return file.createNewFile();
            } catch (IOException e) {
                throw e;
            }
        } catch (Throwable th) {
            // The checked IOException leaves this method undeclared, so callers that catch
            // Exception (as unzip does) still see it.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns true only when every entry was written. It returns false on a rejected entry or any
     * Exception, and rethrows Errors after closing both streams. Files already extracted before a
     * failure stay on disk.
     */
    public static boolean unzip(String path, InputStream inputStream) {
        ZipInputStream zipInputStream = null;
        OutputStream fileOutputStream = null;
        File file = new File(path);
        try {
            if (!file.exists()) {
                createDirs(file);
            }
            // Entry names are appended to this string by plain concatenation, so each entry lands
            // at this prefix plus its stored name.
            String targetDir = file.getAbsolutePath() + StringDecryptor.decryptToString(new byte[]{}, 10);
            String basePath = file.getCanonicalPath();
            // The trailing separator makes the prefix test exact. With base "/data/x", prefix
            // "/data/x/" accepts "/data/x/a" but rejects the sibling "/data/xy/a".
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            // The ZipInputStream constructor that takes a Charset exists only from API 24, so
            // older devices fall back to the default entry-name decoding.
            if (Build.VERSION.SDK_INT >= 24) {
                zipInputStream = new ZipInputStream(inputStream, Charset.forName(ByteDecoder.decode(new byte[]{}, 88)));
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }
            byte[] buffer = new byte[20480];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                File entryFile = new File(targetDir + nextEntry.getName());
                String entryPath = entryFile.getCanonicalPath();
                // Canonical paths resolve "..". With base "/data/x", an entry "../y/a" becomes
                // "/data/y/a", fails both tests, and the whole extraction ends with false.
                if (nextEntry.getName().contains(StringDecryptor.decryptToString(new byte[]{}, 252))
                        || !(entryPath.equals(basePath) || entryPath.startsWith(basePrefix))) {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.flush();
                        } catch (Exception ignored) {
                        }
                        closeQuietly(fileOutputStream);
                    }
                    closeQuietly(zipInputStream);
                    return false;
                }
                if (nextEntry.isDirectory()) {
                    createDirs(entryFile);
                } else {
                    try {
                        // A leftover file is removed so createNewFile starts fresh; if the delete
                        // fails it is ignored, and FileOutputStream truncates the file anyway.
                        if (entryFile.exists()) {
                            entryFile.delete();
                        }
                    } catch (Exception ignored) {
                    }
                    createNewFile(entryFile);
                    // Closing the previous entry's stream first keeps at most one output stream
                    // open; the last one is flushed and closed after the loop.
                    closeQuietly(fileOutputStream);
                    fileOutputStream = new FileOutputStream(entryFile);
                    while (true) {
                        // Each read takes at most 4096 bytes, although the buffer holds 20480.
                        int read = zipInputStream.read(buffer, 0, 4096);
                        // A zero-byte read is retried once. A second zero aborts with IOException,
                        // which the Exception handler below turns into false.
                        if (read == 0) {
                            read = zipInputStream.read(buffer, 0, 4096);
                        }
                        if (read < 0) {
                            break;
                        } else if (read != 0) {
                            fileOutputStream.write(buffer, 0, read);
                        } else {
                            closeQuietly(fileOutputStream);
                            throw new IOException(ByteDecoder.decode(new byte[]{}, 104));
                        }
                    }
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (Exception ignored) {
                }
                closeQuietly(fileOutputStream);
            }
            closeQuietly(zipInputStream);
            return true;
        } catch (Exception e) {
            try {
                // If logging itself throws, both streams are closed and that Throwable propagates
                // instead of returning false.
                VADLog.e(ByteDecoder.decode(new byte[]{}, 186), e.getMessage());
            } catch (Throwable th) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                    } catch (Exception ignored) {
                    }
                    closeQuietly(fileOutputStream);
                }
                if (zipInputStream != null) {
                    closeQuietly(zipInputStream);
                }
                throw th;
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (Exception ignored) {
                }
                closeQuietly(fileOutputStream);
            }
            if (zipInputStream != null) {
                closeQuietly(zipInputStream);
            }
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (Exception ignored) {
                }
                closeQuietly(fileOutputStream);
            }
            if (zipInputStream != null) {
                closeQuietly(zipInputStream);
            }
            throw th;
        }
    }

    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File child : listFiles) {
                        deleteRecursively(child);
                    }
                }
            }
            // Children are removed first because File.delete fails on a non-empty directory.
            // Failures are not reported, so a tree can be left partly deleted.
            file.delete();
        }
    }

    /**
     * Builds the missing chain top-down. For /a/b/c with only /a present, c and b are pushed, then
     * b is created before c.
     */
    private static boolean createDirs(File file) {
        try {
            Stack stack = new Stack();
            while (file != null && !file.exists()) {
                stack.push(file);
                file = file.getParentFile();
            }
            // Once a mkdir fails, the remaining directories are not attempted.
            boolean created = true;
            // Every missing directory is still popped after a failure, but mkdir is skipped, so
            // the result is false.
            while (stack.size() > 0) {
                File dir = (File) stack.pop();
                if (created) {
                    created = dir.mkdir();
                }
            }
            return created;
        } catch (Exception e) {
            return false;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable is thrown unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(th)".
        throw (T) thrown;
    }
}
