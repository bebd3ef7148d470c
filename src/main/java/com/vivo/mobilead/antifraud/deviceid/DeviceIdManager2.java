package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.log.FileUtil;
import com.vivo.mobilead.antifraud.log.StringDecoder;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Singleton that spreads one device id across several stores in shared preferences and external
 * storage. init builds the stores, and it must run before fillInfo, which reads every store
 * without null checks. saveId writes an id to the package-file and directory stores.
 * getAvailableId returns the first non-empty value from the three preference-backed stores.
 */
public class DeviceIdManager2 {

    private static String emptyValue = "";
    /**
     * The six store fields stay null until init runs; the getters check for null and fall back to
     * emptyValue.
     */
    private IdSource directorySource;
    private IdSource settingsSource;
    private IdSource listSource;
    private IdSource packageSettingsSource;
    private IdSource packageFileSource;
    private IdSource externalSource;
    private static DeviceIdManager2 instance;

    private DeviceIdManager2() {
    }

    /**
     * The first null check skips the lock once the instance exists; the second check, inside the
     * lock, keeps two threads that both passed the first check from each building an instance.
     */
    public static DeviceIdManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager2.class) {
                if (instance == null) {
                    instance = new DeviceIdManager2();
                }
            }
        }
        return instance;
    }

    public interface IdSource {
        String get();

        void set(String id);
    }

    /**
     * Base for every store: it wraps the subclass doRead and doWrite in a fair read-write lock, so
     * many readers can run at once while a write is exclusive.
     */
    public abstract static class LockedStore implements IdSource {
        /**
         * Fair mode grants the lock roughly in arrival order, so a waiting writer is not overtaken
         * forever by new readers.
         */
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private LockedStore() {
        }

        public LockedStore(byte b) {
            this();
        }

        public abstract void doWrite(String input);

        public abstract String doRead();

        @Override
        public final String get() {
            try {
                if (lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    try {
                        return doRead();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            return "";
        }

        @Override
        public void set(String input) {
            // Null or empty input is dropped here, so set can never blank a store and doWrite
            // never sees an empty value.
            if (TextUtils.isEmpty(input)) {
                return;
            }
            try {
                lock.writeLock().lock();
                doWrite(input);
            } catch (Exception e) {
            } finally {
                lock.writeLock().unlock();
            }
        }

    }

    /**
     * Store that keeps the id in files under the external storage root; subclasses supply the
     * relative paths, tried in list order.
     */
    public abstract static class FileStore extends LockedStore {

        public abstract List<String> getPaths();

        private static String getExternalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        private FileStore() {
        }

        @Override
        public String doRead() {
            String fileContent = "";
            try {
                if (!FileUtil.hasPermission(ByteDecoder.decryptToString(new byte[]{121, 23, 115, 1, 110, 7, 99, 77, 61, 88, 42, 71, 46, 93, 46, 71, 40, 70, 104, 58, 127, 62, 122, 37, 96, 56, 108, 41, 123, 53, 116, 56, 103, 52, 96, 47, 125, 60, 123, 62}, 24))) {
                    return null;
                }
                Set<String> set = VivoAntiFraud.option.getDisabledItems();
                boolean flag = set != null && set.contains(StringDecoder.decode(ByteDecoder.decryptToString(new byte[]{}, 111)));
                if (flag) {
                    return "";
                }
                List<String> files = getPaths();
                if (files == null || files.size() == 0) {
                    return null;
                }
                String externalRoot = getExternalRoot();
                for (String path : files) {
                    File file = new File(externalRoot + File.separator + path);
                    try {
                        if (!file.exists()) {
                            continue;
                        }
                        fileContent = FileUtil.readFile(file);
                        break;
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
            return fileContent;
        }

        @Override
        public final void doWrite(String input) {
            try {
                if (!FileUtil.hasPermission(StringDecryptor.decryptToString(new byte[]{}, 75))) {
                    return;
                }

                Set<String> set = VivoAntiFraud.option.getDisabledItems();
                boolean flag = set != null && set.contains(StringDecoder.decode(StringDecryptor.decryptToString(new byte[]{}, 243)));
                if (flag) {
                    return;
                }
                List<String> files = getPaths();
                if (files == null || files.size() == 0)
                    return;
                String externalRoot = getExternalRoot();
                for (String path : files) {
                    File file = new File(externalRoot + File.separator + path);
                    try {
                        if (file.exists()) {
                            continue;
                        }
                        // Creates any missing directories under the external root before the file
                        // is written.
                        file.getParentFile().mkdirs();
                        // The content is first written to a sibling file named from the target
                        // path plus a suffix, then renamed onto the target, so the final path
                        // never holds a half-written file.
                        File parent = new File(file.getPath() + ByteDecoder.decryptToString(new byte[]{}, 18));

                        if (StringDecoder.isValid(input)) {
                            throw new IOException(StringDecryptor.decryptToString(new byte[]{72, 51, 89, 97, 102, 49, 56, 119, 81, 109, 73, 65, 101, 81, 49, 111, 71, 122, 116, 101, 77, 48, 77, 51, 84, 103, 61, 61, 10}, 121));
                        }

                        FileWriter writer = null;
                        // On a write failure the writer is closed and the error rethrown; the
                        // catch below turns that into skipping this path, leaving the temporary
                        // file in place.
                        try {
                            writer = new FileWriter(parent);
                            writer.write(input);
                        } catch (Throwable throwable) {
                            if (writer != null) {
                                writer.close();
                            }

                            throw throwable;
                        }

                        writer.close();

                        // The boolean result of renameTo is not checked; if the rename fails, the
                        // target path stays absent.
                        parent.renameTo(file);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }

        public FileStore(byte b) {
            this();
        }

    }


    /**
     * Store that keeps the id as one string in private shared preferences; subclasses name the
     * preferences file and the key.
     */
    public abstract static class PreferenceStore extends LockedStore {
        private PreferenceStore() {
        }

        public abstract String getPrefsName();

        public abstract String getKeyName();

        private static SharedPreferences getPrefs(String prefsName) {
            // No application context yet means no preferences; callers treat the null as "nothing
            // stored".
            Context ctx = AppContextHolder.context;
            if (ctx == null) {
                return null;
            }
            return ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        @Override
        public String doRead() {
            try {
                String prefsName = getPrefsName();
                String keyName = getKeyName();
                try {
                    if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(keyName)) {
                        return null;
                    }
                    SharedPreferences prefs = getPrefs(prefsName);
                    if (prefs == null) {
                        return null;
                    }
                    return prefs.getString(keyName, "");
                } catch (Exception e) {
                    return "";
                }
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public final void doWrite(String input) {
            try {
                String prefsName = getPrefsName();
                String keyName = getKeyName();

                try {
                    if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(keyName)) {
                        SharedPreferences prefs = getPrefs(prefsName);
                        if (prefs == null) {
                            return;
                        }

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(keyName, input);
                        editor.apply();
                    }
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
        }

        public PreferenceStore(byte b) {
            this();
        }

    }


    public static final class FirstPrefsSource extends PreferenceStore {
        /**
         * Both names are decoded once, when the class is loaded.
         */
        private static final String prefsName = StringDecoder.decode(ByteDecoder.decryptToString(new byte[]{}, 155));
        private static final String keyName = StringDecoder.decode(ByteDecoder.decryptToString(new byte[]{}, 112));

        public FirstPrefsSource() {
        }

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        @Override
        public final String getKeyName() {
            return keyName;
        }
    }

    public static final class SettingsPrefsSource extends PreferenceStore {
        /**
         * Unlike the constant-name stores, these names are decoded again on every call.
         */
        @Override
        public final String getPrefsName() {
            return StringDecoder.decode(ByteDecoder.decryptToString(new byte[]{}, 42));
        }

        @Override
        public final String getKeyName() {
            return StringDecoder.decode(StringDecryptor.decryptToString(new byte[]{}, 108));
        }

    }

    /**
     * The preferences file and the key share one name: a hash of the package name plus a fixed
     * suffix. Writes store the input as given, while reads pass the stored value through SMSDK.xx6
     * with that same hash.
     */
    public static final class PackageSettingsSource extends PreferenceStore {
        private static final String suffix = StringDecoder.decode(ByteDecoder.decryptToString(new byte[]{}, 3));

        @Override
        public final String getPrefsName() {
            // With no context the name is null, so the inherited doRead returns null, which the
            // override below turns into "".
            Context ctx = AppContextHolder.context;
            if (ctx == null) {
                return null;
            }
            return FileUtil.hash(ctx.getPackageName() + suffix);
        }

        @Override
        public final String getKeyName() {
            return getPrefsName();
        }

        @Override
        public final String doRead() {
            String fileContent = super.doRead();
            if (TextUtils.isEmpty(fileContent)) {
                return "";
            }
            // getPrefsName is computed again here, so the second argument matches the name the
            // value was read under.
            return SMSDK.xx6(fileContent, getPrefsName());
        }

    }

    /**
     * File store with one candidate path per entry of roots; each path ends in a file name made
     * from baseName and the device id.
     */
    public static final class DirectorySource extends FileStore {
        private static final String baseName = StringDecoder.decode(ByteDecoder.decryptToString(new byte[]{}, 137));
        private static final String[] roots = new String[]{};
        private List<String> paths;
        private String directory;

        public DirectorySource(String preName, String deviceId) {
            // Kept so that set can prefix every stored id with it.
            directory = preName;
            String fileName = baseName + deviceId;

            paths = new ArrayList<String>();
            // The path list has exactly as many entries as roots, in the same order.
            for (int i = 0; i < roots.length; i++) {
                paths.add(roots[i] + File.separator + fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        @Override
        public final void set(String id) {
            try {
                // Stores FileUtil.encode of the directory name, a separator and the id, not the
                // raw id. If encode throws IOException, nothing is written.
                super.set(FileUtil.encode(((directory + ByteDecoder.decryptToString(new byte[]{}, 12)) + id).getBytes()));
            } catch (IOException e) {
            }
        }

    }

    /**
     * File store with one candidate path per entry of dirs, all ending in the same file name; the
     * empty first entry puts that file right under the external root.
     */
    public static final class ExternalPathSource extends FileStore {
        private static final String prefix = StringDecoder.decode(ByteDecoder.decryptToString(new byte[]{}, 101));
        private String fileKey;
        private List<String> paths;
        private static final String[] dirs = new String[]{"", StringDecoder.decode(StringDecryptor.decryptToString(new byte[]{}, 89)), StringDecoder.decode(StringDecryptor.decryptToString(new byte[]{}, 165)), StringDecoder.decode(StringDecryptor.decryptToString(new byte[]{}, 222)), StringDecoder.decode(StringDecryptor.decryptToString(new byte[]{}, 204))};

        public ExternalPathSource(String deviceId) {
            // fileKey is both the last path segment and the second argument to SMSDK.xx6 when
            // reading.
            this.fileKey = prefix + deviceId;
            this.paths = new ArrayList<String>();
            for (String dir : dirs) {
                this.paths.add(dir + File.separator + this.fileKey);
            }
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }

        /**
         * An empty or null file result becomes ""; otherwise the raw file text goes through
         * SMSDK.xx6.
         */
        @Override
        public final String doRead() {
            String fileContent = super.doRead();
            if (TextUtils.isEmpty(fileContent)) {
                return "";
            }
            return SMSDK.xx6(fileContent, fileKey);
        }

    }

    /**
     * Preference store whose file name and key are both a hash of preName, a separator and the
     * package name.
     */
    public static final class PackageFileSource extends PreferenceStore {
        private String filePath;

        public PackageFileSource(String preName) {
            Context ctx = AppContextHolder.context;
            // With no context, filePath stays null, so later reads return null and writes are
            // skipped.
            if (ctx == null) {
                return;
            }
            try {
                this.filePath = FileUtil.hash(((preName + StringDecryptor.decryptToString(new byte[]{}, 47))
                        + ctx.getPackageName()));
            } catch (Exception e) {
            }
        }

        @Override
        public final String getPrefsName() {
            return filePath;
        }

        @Override
        public final String getKeyName() {
            return filePath;
        }
    }

    /**
     * File store with a single fixed relative path under the external root.
     */
    public static final class FileListSource extends FileStore {
        private static final String fileName = StringDecoder.decode(StringDecryptor.decryptToString(new byte[]{}, 52));
        private List<String> entries;

        public FileListSource() {
            this.entries = new ArrayList<String>();
            entries.add(fileName);
        }

        @Override
        public final List<String> getPaths() {
            return entries;
        }

    }

    private static String pickFirstNonEmpty(List<IdSource> stores) {
        for (IdSource store : stores) {
            try {
                String id = store.get();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (Throwable throwable) {
            }
        }
        return emptyValue;
    }

    /**
     * init must run first: every store field is dereferenced without a null check. A store read
     * that times out or fails gives "" for that field, and a PackageFileSource built without a
     * context gives null.
     */
    public final void fillInfo(ReportInfo reportInfo) {
        reportInfo.setPackageFileId(packageFileSource.get());
        reportInfo.setDirectoryId(directorySource.get());
        reportInfo.setSettingsId(settingsSource.get());
        reportInfo.setListId(listSource.get());
        reportInfo.setPackageSettingsId(packageSettingsSource.get());
        reportInfo.setExternalId(externalSource.get());
        // 获取有效id
        reportInfo.setAvailableId(getAvailableId());
    }

    /**
     * Only these two stores receive new ids; the rest are read-only from this class. Each set
     * ignores an empty id.
     */
    public final void saveId(String id) {
        if (packageFileSource != null) {
            packageFileSource.set(id);
        }
        if (directorySource != null) {
            directorySource.set(id);
        }
    }

    /**
     * Replaces every store. If a constructor throws, the fields not yet reached keep their
     * previous values, or stay null on the first call.
     */
    public final synchronized void init(String deviceId, String preName) {
        try {
            packageFileSource = new PackageFileSource(preName);
            directorySource = new DirectorySource(preName, deviceId);
            settingsSource = new SettingsPrefsSource();
            listSource = new FileListSource();
            packageSettingsSource = new PackageSettingsSource();
            externalSource = new ExternalPathSource(deviceId);
        } catch (Exception e) {

        }
    }

    /**
     * Synchronized on the manager, so it cannot run while init is swapping the store fields.
     */
    public final synchronized String getDirectoryId() {
        if (directorySource == null) {
            return emptyValue;
        }
        return directorySource.get();
    }

    /**
     * Priority order is package file, package settings, then settings. For example, if the
     * package-file store returns "" and the package-settings store returns "abc", the result is
     * "abc" and the settings store is never read.
     */
    public final synchronized String getAvailableId() {
        List<IdSource> packageFileIds = new ArrayList<>();
        if (packageFileSource != null) packageFileIds.add(packageFileSource);
        if (packageSettingsSource != null) packageFileIds.add(packageSettingsSource);
        if (settingsSource != null) packageFileIds.add(settingsSource);

        // A store that is not yet created is simply left out of the list, so it never causes a
        // null dereference here.
        for (IdSource store : packageFileIds) {
            String id = store.get();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return emptyValue;
    }

    /**
     * Returns exactly what the package-file store holds, which may be null when that store was
     * built without a context.
     */
    public final synchronized String getPackageFileId() {
        if (packageFileSource == null) {
            return emptyValue;
        }
        return packageFileSource.get();
    }

}
