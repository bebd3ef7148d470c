/*
 * Starts a new session by creating a random numeric id, saving it with the current time and
 * returning it right away. A single background thread then asks a content provider for session
 * settings. The reply is a JSON string, and its two duration fields update the store's validity
 * period and refresh interval when they are positive; the other fields are only logged. Every
 * failure is caught and logged, so the caller keeps the id it was given.
 */
package com.vivo.ad.session;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionSyncer {
   private static ExecutorService executor;

   public static String startSync(final Context context, final SessionStore store, long currentTime) {
      final String sessionId = Integer.toString(Math.abs(new Random().nextInt()));
      // The id is saved before the query starts, so the returned id is already stored even if the
      // query later fails.
      store.saveSession(sessionId, currentTime);
      if (executor == null) {
         // With a core size of 0 and a 3 s keep-alive, the single worker exits when idle and is
         // recreated for the next task. The unbounded queue runs pending queries one after
         // another.
         executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue());
      }

      executor.submit(new Runnable() {
         @Override
         public void run() {
            SessionSyncer.fetch(context, sessionId, store);
         }
      });
      return sessionId;
   }

   /**
    * Runs on the executor thread and waits for the content provider call to return.
    */
   public static void fetch(Context context, String sessionId, SessionStore store) {
      queryConfig(context, sessionId, store);
   }

   private static void queryConfig(Context context, String sessionId, SessionStore store) {
      // Set once a non-empty response has arrived; later parse errors do not count as a failed query.
      boolean isQuerySuccess = false;

      try {
         Uri uri = Uri.parse(ByteDecoder.decode(new byte[] {}, 164));
         Bundle arg = new Bundle();
         arg.putString(StringDecryptor.decryptToString(new byte[] {}, 99), sessionId);
         // Calls the provider with a null arg string and a Bundle that carries the session id. An
         // exception from this call lands in the outer catch.
         Bundle bundle = context.getContentResolver().call(uri, ByteDecoder.decode(new byte[] {}, 56), (String)null, arg);
         if (bundle != null) {
            String result = bundle.getString(StringDecryptor.decryptToString(new byte[] {}, 132));
            DebugLog.info(StringDecryptor.decryptToString(new byte[] {}, 158), ByteDecoder.decode(new byte[] {}, 109) + result);
            if (!TextUtils.isEmpty(result)) {
               isQuerySuccess = true;

               try {
                  JSONObject jsonObject = new JSONObject(result);
                  int reason = jsonObject.optInt(ByteDecoder.decode(new byte[] {}, 99));
                  String message = jsonObject.optString(StringDecryptor.decryptToString(new byte[] {}, 122));
                  // optLong gives -1 when the field is absent or not numeric, and setIntervals
                  // then ignores it.
                  long validityPeriod = jsonObject.optLong(StringDecryptor.decryptToString(new byte[] {}, 136), -1L);
                  long refreshInterval = jsonObject.optLong(ByteDecoder.decode(new byte[] {}, 210), -1L);
                  store.setIntervals(validityPeriod, refreshInterval);
                  DebugLog.info(StringDecryptor.decryptToString(new byte[] {}, 100), StringDecryptor.decryptToString(new byte[] {}, 110) + reason + StringDecryptor.decryptToString(new byte[] {}, 17) + message + StringDecryptor.decryptToString(new byte[] {}, 180) + validityPeriod + ByteDecoder.decode(new byte[] {}, 132) + refreshInterval);
               } catch (JSONException e) {
                  DebugLog.error(ByteDecoder.decode(new byte[] {-82, -57, -93, -58, -107, -16, -109, -26, -108, -15, -89, -58, -86, -33, -70, -7, -106, -8, -106, -13, -112, -28}, 230), ByteDecoder.decode(new byte[] {}, 219), e);
               }
            }
         }
      } catch (Exception e) {
         DebugLog.error(ByteDecoder.decode(new byte[] {}, 219), ByteDecoder.decode(new byte[] {}, 175), e);
      }

      // The flag is still false here when the bundle was null, the result was empty, or an
      // exception was thrown before a result arrived.
      if (!isQuerySuccess) {
         DebugLog.info(ByteDecoder.decode(new byte[] {}, 166), StringDecryptor.decryptToString(new byte[] {}, 203));
      }

   }
}
