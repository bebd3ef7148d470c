/*
 * Wraps a SharedPreferences file that holds the session id, its millisecond timestamp and two
 * durations. SessionIdProvider reads these values and SessionSyncer writes them. When no
 * preferences object is passed to create, the shared file from PreferenceProvider is used instead.
 */
package com.vivo.ad.session;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SessionStore {
   @NonNull
   private SharedPreferences prefs;

   private SessionStore(@NonNull SharedPreferences prefs) {
      this.prefs = prefs;
   }

   public static SessionStore create(Context context, @Nullable SharedPreferences prefs) {
      if (prefs == null) {
         prefs = PreferenceProvider.getPreferences(context);
      }

      return new SessionStore(prefs);
   }

   private SharedPreferences getPrefs() {
      return this.prefs;
   }

   /**
    * Returns 28800 when nothing has been stored. SessionIdProvider compares this value with a
    * session age in seconds.
    */
   public long getValidityPeriod() {
      return this.getPrefs().getLong(StringDecryptor.decryptToString(new byte[] {}, 177), 28800L);
   }

   /**
    * apply() makes the new value visible to readers of this SharedPreferences at once, but writes
    * it to disk later.
    */
   public void setTimestamp(long timestamp) {
      this.getPrefs().edit().putLong(StringDecryptor.decryptToString(new byte[] {}, 41), timestamp).apply();
   }

   /**
    * Values of zero or below are skipped, so a field that is absent from a response (passed as -1)
    * keeps its stored value. If both values are skipped, no editor is opened.
    */
   public void setIntervals(long validityPeriod, long refreshInterval) {
      if (validityPeriod > 0L || refreshInterval > 0L) {
         SharedPreferences.Editor editor = this.getPrefs().edit();
         if (validityPeriod > 0L) {
            editor.putLong(ByteDecoder.decode(new byte[] {}, 149), validityPeriod);
         }

         if (refreshInterval > 0L) {
            editor.putLong(ByteDecoder.decode(new byte[] {}, 200), refreshInterval);
         }

         editor.apply();
      }
   }

   /**
    * The id and the timestamp go through one editor and one apply, so they are stored together.
    */
   public void saveSession(String sessionId, long timestamp) {
      SharedPreferences.Editor editor = this.getPrefs().edit();
      editor.putString(StringDecryptor.decryptToString(new byte[] {}, 74), sessionId).putLong(StringDecryptor.decryptToString(new byte[] {}, 75), timestamp).apply();
   }

   /**
    * Returns 14400 when nothing is stored, which is half the default validity period.
    */
   public long getRefreshInterval() {
      return this.getPrefs().getLong(ByteDecoder.decode(new byte[] {}, 205), 14400L);
   }

   @Nullable
   public String getSessionId() {
      return this.getPrefs().getString(StringDecryptor.decryptToString(new byte[] {}, 236), null);
   }

   /**
    * Returns 0 when nothing is stored, so the computed age is then the whole current clock value.
    */
   public long getTimestamp() {
      return this.getPrefs().getLong(StringDecryptor.decryptToString(new byte[] {}, 89), 0L);
   }
}
