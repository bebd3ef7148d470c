/*
 * Lazily opens one SharedPreferences file in private mode (0) and returns that same cached
 * instance to every later caller, whatever Context they pass.
 */
package com.vivo.ad.session;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferenceProvider {
   private static volatile SharedPreferences instance;

   @NonNull
   public static SharedPreferences getPreferences(Context context) {
      if (instance == null) {
         synchronized(PreferenceProvider.class) {
            if (instance == null) {
               // Double-checked locking: the volatile field and this second null check stop two
               // threads from both opening the file.
               instance = context.getSharedPreferences(StringDecryptor.decryptToString(new byte[] {}, 113), 0);
            }
         }
      }

      return instance;
   }
}
