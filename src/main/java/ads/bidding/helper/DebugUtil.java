/*
 * Caches whether the host app was built debuggable, read once from the application flags, and
 * records an invalid state by writing 1 under a decoded key in the cached settings.
 */
package ads.bidding.helper;

import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.crypto.strings.StringDecryptor;

public class DebugUtil {

  public static Boolean debuggable;

  public static boolean isDebuggable() {
    if (debuggable == null) {
      try {
        Context context = AppCacheHolder.getInstance().getContext();
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
      } catch (Exception e) {
        // Any failure, such as a null context, caches false so later calls do not retry.
        debuggable = false;
      }
    }
    return debuggable;
  }

  public static boolean reportInvalidState() {
    AppCacheHolder.getInstance().getSettings()
        .putInt(
            StringDecryptor.decryptToString(new byte[] {}, 62),
            1);
    return true;
  }
}
