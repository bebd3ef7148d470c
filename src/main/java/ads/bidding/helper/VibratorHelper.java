/*
 * Vibrates the device for 200 ms through the app runtime's context, but only when the permission
 * check passes.
 */
package ads.bidding.helper;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import app.crypto.strings.ByteDecoder;

public class VibratorHelper {
   public static void vibrate() {
      Context context = AppCacheHolder.getAppRuntime().getContext();
      // Before API 23 no runtime check is made. From API 23 on, the result must equal 0, the
      // granted value.
      if(Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(ByteDecoder.decode(new byte[]{}, 77)) == 0) {
         Vibrator vibrator = (Vibrator)context.getSystemService(ByteDecoder.decode(new byte[]{}, 185));
         if(vibrator != null) {
            try {
               // Any throwable from the vibrator is swallowed, so callers never see a failure.
               vibrator.vibrate(200L);
            } catch (Throwable ignored) {
               ;
            }

         }
      }
   }
}
