/*
 * Returns the current session id, reusing the stored one while it is young enough and otherwise
 * starting a new one through SessionSyncer. The id's age is checked against the stored validity
 * period (default 28800) and refresh interval (default 14400). The method is synchronized on the
 * class, so two callers cannot both find the session stale and each start a new one.
 */
package com.vivo.ad.session;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SessionIdProvider {
   public static synchronized String getSessionId(Context context, SharedPreferences preferences) {
      SessionStore store = SessionStore.create(context, preferences);
      long now = System.currentTimeMillis();
      String sessionId = store.getSessionId();
      long timestamp = store.getTimestamp();
      // Age of the stored session in seconds
      long span = Math.abs(now - timestamp) / 1000L;
      if (!TextUtils.isEmpty(sessionId) && span <= store.getValidityPeriod()) {
         // The session is past the refresh interval but still valid, so the id is kept and only
         // its timestamp moves to now, which restarts its validity. Example with the defaults: a
         // span of 20000 is above 14400 and not above 28800, so the timestamp is reset.
         if (span > store.getRefreshInterval()) {
            store.setTimestamp(now);
            if (DebugLog.enabled) {
               String message = ByteDecoder.decode(new byte[] {}, 35) + sessionId + ByteDecoder.decode(new byte[] {}, 160) + timestamp + StringDecryptor.decryptToString(new byte[] {}, 250) + store.getRefreshInterval();
               DebugLog.info(ByteDecoder.decode(new byte[] {}, 153), message);
            }

            return sessionId;
         } else {
            if (DebugLog.enabled) {
               String message = StringDecryptor.decryptToString(new byte[] {}, 51) + sessionId + StringDecryptor.decryptToString(new byte[] {}, 199) + timestamp + ByteDecoder.decode(new byte[] {}, 59) + store.getRefreshInterval();
               DebugLog.info(StringDecryptor.decryptToString(new byte[] {}, 222), message);
            }

            return sessionId;
         }
      } else {
         // The id is empty or the span is beyond validity (e.g. 30000 > 28800). A new id is saved
         // and returned at once while the query runs in the background.
         String query = SessionSyncer.startSync(context, store, now);
         if (DebugLog.enabled) {
            String message = ByteDecoder.decode(new byte[] {}, 57) + query + StringDecryptor.decryptToString(new byte[] {}, 168) + timestamp + ByteDecoder.decode(new byte[] {}, 24) + store.getValidityPeriod();
            DebugLog.info(StringDecryptor.decryptToString(new byte[] {}, 162), message);
         }

         return query;
      }
   }
}
