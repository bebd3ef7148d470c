/*
 * Maps an ad type to an integer read from the runtime config for a given media id, falling back to
 * 50.
 */
package ads.bidding.helper;

import ads.bidding.core.sdk.internal.model.AdType;
import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import ads.common.util.crypto.strings.StringDecoder;

public class AdTypeMapper {
   public static int getCode(AdType adType, String mediaId) {
      String paramType;
      // Both native types share one config key, and banner and interstitial each have their own;
      // any other type returns 50 without touching the config.
      switch (adType) {
         case NATIVEEXPRESSAD:
         case NATIVEUNIFIEDAD:
            paramType = StringDecoder.decode(new byte[]{}, 110);
            break;
         case UNIFIED_BANNER:
            paramType = StringDecoder.decode(new byte[]{}, 248);
            break;
         case UNIFIED_INTERSTITIAL:
            paramType = StringDecoder.decode(new byte[]{}, 177);
            break;
         default:
            return 50;
      }

      // The same 50 is passed as the third argument, so a type with a key can end up with the
      // value of the default branch.
      return AppCacheHolder.getAppRuntime().getConfig().getIntForMedia(paramType, mediaId, 50);
   }
}
