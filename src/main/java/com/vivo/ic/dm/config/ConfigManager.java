/*
 * Singleton that answers string lookups by key for a package, trying a SharedPreferences-backed
 * source first and a file-backed source second. init must supply a Context before getString; until
 * then getString logs and returns the caller's default. Each package gets its own source list,
 * built on first lookup and cached in sourcesByPackage, so the loaded state inside each source
 * lasts as long as the manager. Both sources parse the same JSON key/value layout through
 * parseConfig. The preferences source first imports a checksum-named file from a fixed folder into
 * SharedPreferences, and the file source reads a fixed per-package file into memory once.
 */
package com.vivo.ic.dm.config;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
   /**
    * Every Log call in this class and its inner sources uses this tag, including through
    * getLogTag.
    */
   private static final String logTag = StringDecryptor.decryptToString(new byte[]{}, 5);
   private static final String extraTag = StringDecryptor.decryptToString(new byte[]{}, 7);
   private static final String keyC = ByteDecoder.decode(new byte[]{}, 44);
   private static final String keyD = StringDecryptor.decryptToString(new byte[]{}, 189);
   private static final String keyE = StringDecryptor.decryptToString(new byte[]{}, 154);
   private static final String keyF = StringDecryptor.decryptToString(new byte[]{}, 251);
   private static final String keyG = StringDecryptor.decryptToString(new byte[]{}, 157);
   private static final String keyH = ByteDecoder.decode(new byte[]{}, 149);
   private static final String nullTag = null;
   /**
    * Created lazily by getInstance and kept for the life of the process.
    */
   private static ConfigManager instance;
   /**
    * Holds the application context that init sets. It stays null until init receives a non-null
    * Context, and the inner sources read it through getContext whenever they touch
    * SharedPreferences.
    */
   private Context context;
   /**
    * Maps a package name to its ordered lookup sources. It is created lazily and touched only
    * inside the synchronized getString.
    */
   private Map<String, List<ConfigField>> sourcesByPackage;

   private ConfigManager() {
   }

   /**
    * Static bridge that lets the inner source classes reach private state; getContext,
    * parseConfigBytes and readFile all follow this pattern.
    */
   public static Context getContext(ConfigManager configManager) {
      return configManager.context;
   }

   public static Map parseConfigBytes(ConfigManager configManager, byte[] buf) throws UnsupportedEncodingException, JSONException {
      return configManager.parseConfig(buf);
   }

   /**
    * Double-checked locking: the inner null check stops two threads that both passed the outer
    * check from each building an instance.
    */
   public static ConfigManager getInstance() {
      if (instance == null) {
         synchronized (ConfigManager.class) {
            if (instance == null) {
               instance = new ConfigManager();
            }
         }
      }

      return instance;
   }

   public static String getLogTag() {
      return logTag;
   }

   public static byte[] readFile(ConfigManager configManager, File file) {
      return configManager.readFileBytes(file);
   }

   public String getString(String key, String defaultValue) {
      // Uses a package name from StringDecryptor instead of one from the caller.
      return this.getString(key, defaultValue, StringDecryptor.decryptToString(new byte[]{}, 104));
   }

   /**
    * Synchronized so that building and caching a package's source list, and the lookups through
    * it, do not interleave between threads. Example: if the preferences source gives "" for a key
    * and the file source gives "x", the result is "x"; if both give "", the result is
    * defaultValue.
    */
   public synchronized String getString(String key, String defaultValue, String packageName) {
      if (this.context == null) {
         Log.e(logTag, ByteDecoder.decode(new byte[]{}, 46));
         return defaultValue;
      } else if (TextUtils.isEmpty(key)) {
         Log.e(logTag, ByteDecoder.decode(new byte[]{}, 114));
         return defaultValue;
      } else {
         // A null package name means the app's own package.
         if (packageName == null) {
            packageName = this.context.getPackageName();
         }

         if (this.sourcesByPackage == null) {
            this.sourcesByPackage = new HashMap();
         }

         Log.d(logTag, StringDecryptor.decryptToString(new byte[]{}, 8) + this.sourcesByPackage.size());
         List<ConfigField> configFieldList = this.sourcesByPackage.get(packageName);
         // Order matters: preferences come before the file, so a non-empty preferences value hides
         // the file value. Because the list is cached, later calls reuse the same source objects
         // and their one-time loads.
         if (configFieldList == null) {
            configFieldList = new ArrayList();
            configFieldList.add(new PreferencesConfigField(packageName));
            configFieldList.add(new FileConfigField(packageName));
            this.sourcesByPackage.put(packageName, configFieldList);
         }

         String value = this.lookupInSources(key, configFieldList);
         // Any empty result, including the case where no source is available, turns into
         // defaultValue, so an empty stored string can never be returned.
         if (TextUtils.isEmpty(value) || "".equals(value)) {
            value = defaultValue;
         }

         return value;
      }
   }

   /**
    * Returns the first non-empty value among available sources, in list order. Sources that report
    * unavailable are skipped without calling getValue. The result is "" and never null when
    * nothing matches.
    */
   private String lookupInSources(String key, List<ConfigField> configFieldList) {
      String value = null;
      for (ConfigField configField : configFieldList) {
         // For the preferences source, this check also triggers its one-time import, so the import
         // always runs before its first getValue.
         if (!configField.isAvailable()) {
            continue;
         }
         value = configField.getValue(key);
         if (!TextUtils.isEmpty(value)) {
            break;
         }
      }
      if (TextUtils.isEmpty(value)) {
         value = "";
      }
      return value;
   }

   /**
    * Decodes the bytes with a charset name from ByteDecoder, trims them and parses a JSON object.
    * It returns null, not an empty map, when the root lacks the member checked here.
    */
   private Map<String, String> parseConfig(byte[] bytes) throws UnsupportedEncodingException, JSONException {
      JSONObject root = new JSONObject(new String(bytes, ByteDecoder.decode(new byte[]{}, 14)).trim());
      if (!root.has(StringDecryptor.decryptToString(new byte[]{}, 231))) {
         return null;
      } else {
         // getJSONArray throws JSONException if this member is missing or is not an array, which
         // aborts the whole parse.
         JSONArray nodes = root.getJSONArray(ByteDecoder.decode(new byte[]{}, 186));
         Map<String, String> map = new HashMap();

         for (int i = 0; i < nodes.length(); ++i) {
            JSONObject node = nodes.getJSONObject(i);
            // A node missing either member makes getString throw, and that failure aborts the
            // parse of every node, not just this one.
            String key = node.getString(ByteDecoder.decode(new byte[]{}, 138));
            String value = node.getString(ByteDecoder.decode(new byte[]{}, 2));
            // Pairs with an empty key or value are dropped. For a repeated key the later node
            // wins: two nodes with the same key and values 1 then 2 leave 2.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
               map.put(key, value);
            }
         }

         return map;
      }
   }

   /**
    * Stores the application context rather than the one passed in. A null argument only logs and
    * leaves any earlier context in place, and a later call replaces it.
    */
   public void init(Context context) {
      if (context == null) {
         Log.e(logTag, StringDecryptor.decryptToString(new byte[]{}, 105));
      } else {
         this.context = context.getApplicationContext();
      }
   }

   /**
    * Returns the file's full contents, or null after logging when anything fails, such as a
    * missing file or a read error.
    */
   private byte[] readFileBytes(File file) {
      String errorMsg = ByteDecoder.decode(new byte[]{}, 118);
      FileInputStream fileInputStream = null;
      ByteArrayOutputStream byteArrayOutputStream = null;

      byte[] buf;
      try {
         fileInputStream = new FileInputStream(file);
         buf = new byte[1024];
         byteArrayOutputStream = new ByteArrayOutputStream(1024);

         int chunk;
         do {
            if ((chunk = fileInputStream.read(buf)) == -1) {
               // Returning from inside the loop still runs finally, so both streams are closed on
               // success as well as on failure.
               return byteArrayOutputStream.toByteArray();
            }

            byteArrayOutputStream.write(buf, 0, chunk);
         } while (true);
      } catch (Exception e) {
         Log.e(logTag, errorMsg, e);
      } finally {
         if (fileInputStream != null) {
            try {
               fileInputStream.close();
            } catch (IOException closeError) {
               closeError.printStackTrace();
            }
         }

         if (byteArrayOutputStream != null) {
            try {
               byteArrayOutputStream.close();
            } catch (IOException closeError) {
               closeError.printStackTrace();
            }
         }

      }
      return null;
   }

   /**
    * Source backed by SharedPreferences. It always reports available, and the first availability
    * check runs a one-time import of a checksum-named file.
    */
   public class PreferencesConfigField extends BaseConfigField implements ConfigField {
      /**
       * Snapshot from getAll, taken on the first getValue. Later changes to those preferences are
       * not seen by this object.
       */
      private Map<String, ?> cache;
      private boolean loaded = false;

      public PreferencesConfigField(String packageName) {
         super(packageName);
      }

      @Override
      public String getValue(String key) {
         // The preferences handle is fetched on every call but used only when the cache is still
         // empty. Mode 0 is MODE_PRIVATE.
         SharedPreferences sp = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(StringDecryptor.decryptToString(new byte[]{}, 191), 0);
         if (this.cache == null) {
            this.cache = sp.getAll();
         }

         Object o = this.cache.get(key);
         if (o == null) {
            return "";
         } else {
            // Non-String values such as ints or booleans read as "", so the lookup moves on to the
            // next source.
            return o instanceof String ? (String) o : "";
         }
      }

      @Override
      public boolean isAvailable() {
         this.loadPreferences();
         return true;
      }

      private void loadPreferences() {
         if (!this.loaded) {
            // loaded is set before the work, so an import that fails or returns early is never
            // retried by this object.
            this.loaded = true;
            File preferenceFolder = new File(StringDecryptor.decryptToString(new byte[]{}, 130));
            File preference = null;
            if (preferenceFolder.exists()) {
               // Keeps files whose path ends with the package name. If several match, the first
               // from listFiles is used, and listFiles has no fixed order.
               File[] child = preferenceFolder.listFiles(new FileFilter() {
                  @Override
                  public boolean accept(File pathname) {
                     if (pathname == null) {
                        return false;
                     } else {
                        String path = pathname.getPath();
                        return !TextUtils.isEmpty(path) && path.endsWith(PreferencesConfigField.this.packageName);
                     }
                  }
               });
               if (child != null && child.length > 0) {
                  preference = child[0];
               }
            }

            if (preference != null && preference.exists()) {
               String fileName = preference.getName();
               // The text before the last occurrence of the package name is the expected checksum:
               // a name P followed by the package name gives prefix P. tagStart > 0 requires that
               // prefix to be non-empty.
               int tagStart = fileName.lastIndexOf(this.packageName);
               if (tagStart > 0) {
                  try {
                     SharedPreferences sp = ConfigManager.getContext(ConfigManager.this).getSharedPreferences(ByteDecoder.decode(new byte[]{}, 224), 0);
                     String md5 = fileName.substring(0, tagStart);
                     String foundMd5 = sp.getString(StringDecryptor.decryptToString(new byte[]{}, 22) + this.packageName, "");
                     // The import is skipped when the prefix equals the value already stored for
                     // this package.
                     if (foundMd5.equals(md5)) {
                        Log.i(ConfigManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 87));
                        return;
                     }

                     byte[] file = ConfigManager.readFile(ConfigManager.this, preference);
                     if (file == null) {
                        Log.e(ConfigManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 68));
                        return;
                     }

                     // the file name prefix has to match the CRC32 of the file content
                     CRC32 crc32 = new CRC32();
                     // CRC32 of the whole file is a long from 0 to 2^32-1. It is formatted and
                     // compared with the name prefix, and a mismatch stops the import before
                     // anything is written.
                     crc32.update(file);
                     long crc = crc32.getValue();
                     String localCachedMd5 = String.format(ByteDecoder.decode(new byte[]{}, 113), crc);
                     if (!md5.equals(localCachedMd5)) {
                        Log.e(ConfigManager.getLogTag(), StringDecryptor.decryptToString(new byte[]{}, 105));
                        return;
                     }

                     Map<String, String> map = ConfigManager.parseConfigBytes(ConfigManager.this, file);
                     // A null or empty map writes nothing, not even the checksum record.
                     if (map != null && map.size() > 0) {
                        SharedPreferences.Editor en = sp.edit();
                        // The checksum record and every pair go into one editor, so commit writes
                        // them together. commit runs synchronously, and a false result is only
                        // logged.
                        en.putString(StringDecryptor.decryptToString(new byte[]{}, 93) + this.packageName, localCachedMd5);

                        for (Map.Entry<String, String> stringEntry : map.entrySet()) {
                           en.putString(stringEntry.getKey(), stringEntry.getValue());
                        }

                        if (!en.commit()) {
                           Log.e(ConfigManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 172));
                        }
                     }
                  } catch (Exception e) {
                     Log.e(ConfigManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 40), e);
                  }

               }
            }
         }
      }
   }

   /**
    * Source backed by a per-package file at a fixed path prefix, parsed into memory once.
    */
   public class FileConfigField extends BaseConfigField implements ConfigField {
      /**
       * Stays null until the first getValue and is non-null afterwards even when reading failed,
       * which makes isAvailable return true from then on.
       */
      private Map<String, String> fileValues;

      public FileConfigField(String packageName) {
         super(packageName);
      }

      @Override
      public String getValue(String key) {
         // Loads here as well, so getValue works even if isAvailable was never called.
         this.loadFile();
         String value = this.fileValues.get(key);
         return TextUtils.isEmpty(value) ? "" : value;
      }

      @Override
      public boolean isAvailable() {
         // Before loading, availability depends only on whether a file exists. Once the map exists
         // it reports true without touching the disk.
         return this.fileValues != null ? true : (new File(ByteDecoder.decode(new byte[]{}, 12) + this.packageName)).exists();
      }

      private void loadFile() {
         if (this.fileValues == null) {
            // The map is created before reading, so a missing or unparsable file leaves it empty,
            // is never retried, and every later lookup here returns "".
            this.fileValues = new HashMap();
            File configFile = new File(ByteDecoder.decode(new byte[]{}, 214) + this.packageName);
            byte[] file = ConfigManager.readFile(ConfigManager.this, configFile);
            if (file == null) {
               Log.e(ConfigManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 94));
               return;
            }

            try {
               Map<String, String> map = ConfigManager.parseConfigBytes(ConfigManager.this, file);
               // A null result, meaning the root lacked the required member, adds nothing, and
               // parse exceptions are printed and swallowed.
               if (map != null) {
                  this.fileValues.putAll(map);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }
   }

   /**
    * Holds the package name that the sources use to build file paths and match preference file
    * names.
    */
   public abstract class BaseConfigField implements ConfigField {
      public String packageName;

      public BaseConfigField(String packageName) {
         this.packageName = packageName;
      }
   }

   /**
    * lookupInSources calls isAvailable before getValue. Both implementations return "" rather than
    * null for a missing key.
    */
   public interface ConfigField {
      String getValue(String key);

      boolean isAvailable();
   }
}
