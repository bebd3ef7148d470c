/*
 * Completes one init: it forwards onInitFinished to the registry's callback if one is set, then
 * stores initDoneDuration, measured from the listener's callbackStart, and logs the whole timing
 * object.
 */
package com.vivo.unionsdk.client.loader;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

public class InitDoneCallback implements SdkInitCallback {
   public final ClientInitListener this$1;
   public final long val$startTime;

   public InitDoneCallback(ClientInitListener listener, long startTime) {
      this.this$1 = listener;
      this.val$startTime = startTime;
   }

   @Override
   public void onInitFinished() {
      // The callback is read at call time, so one set through setInitCallback after initialize is
      // still used.
      if (ActivityInfoRegistry.getInitCallback(this$1.val$manager) != null) {
         ActivityInfoRegistry.getInitCallback(this$1.val$manager).onInitFinished();
      }
      this$1.val$timing.initDoneDuration = System.currentTimeMillis() - val$startTime;
      String message = StringDecryptor.decryptToString(new byte[]{}, 64) + String.valueOf(this$1.val$timing);
      LOG.d(ByteDecoder.decode(new byte[]{}, 33), message);
   }
}
