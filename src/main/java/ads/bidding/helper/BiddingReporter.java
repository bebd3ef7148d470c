/*
 * Reads integer and string fields out of untyped result maps, queues report work on one background
 * handler thread, and records numbered events through AdEventTracker. reportBidResult and
 * reportFromMap extract fields and pass them to postSendReport or postReport, and the queued
 * runnables call sendReport, which goes through reportEvent, or reportClose. cacheCode fills the
 * shared static CODE_CACHE with the resolved string form of a code. isReady reads an integer
 * config flag.
 */
package ads.bidding.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ads.bidding.model.AdData;
import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import ads.sdk.internal.bidding.core.report.AdEventTracker;
import ads.sdk.internal.bidding.core.report.ReportTarget;
import app.crypto.strings.ByteDecoder;
import ads.common.util.crypto.strings.StringDecoder;

public class BiddingReporter {
   public static final String TAG;
   public static final Set<String> KEY_SET;
   /**
    * A plain HashMap shared by every caller of cacheCode; a later call with the same key replaces
    * the earlier value.
    */
   public static final Map<String, String> CODE_CACHE;

   /**
    * Null or empty keys are ignored. If resolution fails, the exception message is logged and
    * nothing is cached, so any earlier value for that key stays.
    */
   public static void cacheCode(String declaredKey, int code) {
      if(!TextUtils.isEmpty(declaredKey)) {
         try {
            String value1 = intToString(code);
            Logger.logFormatted(TAG, ByteDecoder.decode(new byte[]{}, 212), value1);
            CODE_CACHE.put(declaredKey, value1);
         } catch (ObjResolver.ResolveException e) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 168));
            sb.append(e.getMessage());
            Logger.logError(TAG, sb.toString(), e);
         }

      }
   }

   /**
    * Returns -1 when the map is null, the key is absent or the value is not an Integer, so -1
    * stands for a missing field in the report methods.
    */
   public static int getInt(Map<String, Object> map, String key) {
      if(map != null) {
         Object value = map.get(key);
         if(value instanceof Integer) {
            return ((Integer)value).intValue();
         }
      }

      return -1;
   }

   /**
    * Same pattern as getInt, with the empty string as the missing value.
    */
   public static String getString(Map<String, Object> map, String key) {
      if(map != null) {
         Object code = map.get(key);
         if(code instanceof String) {
            return (String)code;
         }
      }

      return "";
   }

   /**
    * Resolves the decimal text of the code and leaves ResolveException to the caller; for example,
    * 42 is passed as "42".
    */
   public static String intToString(int code) throws ObjResolver.ResolveException {
      return ObjResolver.resolveString(String.valueOf(code));
   }

   /**
    * Reads an integer config flag with a default of 0; any non-zero value counts as ready.
    */
   public static boolean isReady() {
      return AppCacheHolder.getAppRuntime().getConfig().getInt(ByteDecoder.decode(new byte[]{}, 203), 0) != 0;
   }

   static {
      byte[] name = new byte[0];
      TAG = StringDecoder.decode(name, 59);
      CODE_CACHE = new HashMap<>();
      KEY_SET = new HashSet<>();
   }

   /**
    * Pulls two integer fields and one string field from the map and defers the report to the
    * worker thread; missing fields arrive as -1 or "".
    */
   public static void reportBidResult(Map<String, Object> map, String callId, AdData adData, ReportTarget type, IBidding sdkBid) {
      postSendReport(getInt(map, ByteDecoder.decode(new byte[]{}, 34)), getInt(map, ByteDecoder.decode(new byte[]{}, 77)), getString(map, ByteDecoder.decode(new byte[]{}, 233)), callId, adData, type, sdkBid);
   }

   public static void reportEvent(int code, int networkState, String message, String params, AdData adData, ReportTarget target, IBidding report) {
      AdEventTracker.trackEvent(1408005, target, networkState);
      isReady();
   }

   public static void reportFromMap(Map<String, Object> map, AdData adData, String callId, ReportTarget type, IBidding sdkBid) {
      postReport(getInt(map, StringDecoder.decode(new byte[]{}, 197)), getInt(map, StringDecoder.decode(new byte[]{}, 68)), adData, callId, type, sdkBid);
   }

   /**
    * Passes -1 as the second value, the same marker getInt yields for a missing field.
    */
   public static void reportWithCode(int networkState, AdData adData, String callId, ReportTarget type, IBidding sdkBid) {
      postReport(networkState, -1, adData, callId, type, sdkBid);
   }

   /**
    * The arguments are captured when the task is posted, but AdData is captured by reference, so
    * changes to that object before the task runs are visible to it.
    */
   public static void postReport(int code, int networkState, AdData adData, String params, ReportTarget type, IBidding report) {
      WorkerHandler.HANDLER.post(new Runnable() {
         public void run() {
            BiddingReporter.reportClose(code, networkState, adData, params, type, report);
         }
      });
   }

   /**
    * Like postReport, but the task ends in sendReport, which forwards every argument to
    * reportEvent.
    */
   public static void postSendReport(int code, int networkState, String message, String params, AdData adData, ReportTarget type, IBidding report) {
      WorkerHandler.HANDLER.post(new Runnable() {
         public void run() {
            BiddingReporter.sendReport(code, networkState, message, params, adData, type, report);
         }
      });
   }

   public static void reportClose(int code, int networkState, AdData adData, String params, ReportTarget type, IBidding report) {
      AdEventTracker.recordEvent(1408004, type);
      isReady();
   }

   public static void sendReport(int code, int networkState, String message, String params, AdData adData, ReportTarget type, IBidding report) {
      reportEvent(code, networkState, message, params, adData, type, report);
   }

   /**
    * Starts one HandlerThread when this class is first initialized; all posted reports run on it
    * one at a time, in posting order.
    */
   public static class WorkerHandler {
      public static final Handler HANDLER;

      static {
         HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 123));
         thread.start();
         // The thread is started first because getLooper waits for a started thread to prepare its
         // looper.
         HANDLER = new Handler(thread.getLooper());
      }
   }
}
