/*
 * Sends info and error messages to Android's log only while the static enabled flag is true, and
 * puts a fixed prefix before each caller's tag.
 */
package com.vivo.ad.session;

import app.crypto.strings.StringDecryptor;

import android.util.Log;

public class DebugLog {
   public static boolean enabled = false;

   public static void info(String tag, String message) {
      if (enabled) {
         Log.i(StringDecryptor.decryptToString(new byte[] {}, 92) + tag, message);
      }

   }

   public static void error(String tag, String message, Throwable tr) {
      if (enabled) {
         Log.e(StringDecryptor.decryptToString(new byte[] {}, 133) + tag, message, tr);
      }

   }
}
