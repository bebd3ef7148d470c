/*
 * Helpers for ad data: they convert an ad's wall-clock timestamp into the
 * SystemClock.elapsedRealtime time base and check expiry against that base. They also forward load
 * requests to AdLoader, match a URL's host against a decoded constant and two UrlConfig URLs, and
 * classify ads by numeric display or creative type codes. Every method is static and takes what it
 * needs through its parameters.
 */
package ads.bidding.helper;

import ads.sdk.internal.bidding.core.data.AdConfig;
import ads.bidding.model.AdData;
import ads.sdk.internal.bidding.core.url.UrlConfig;
import ads.bidding.core.sdk.internal.model.AdType;
import ads.sdk.internal.bidding.core.platform.apps.PermissionChecker;
import ads.sdk.internal.bidding.core.loader.AdLoader;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.ConcurrentHashMap;

public class AdUtils {

  private static final ConcurrentHashMap<String, Long> ad_time =
          new ConcurrentHashMap<String, Long>();

  public static int getDefaultMode() {
    return 1;
  }

  /**
   * Returns when the ad's timestamp occurred, in elapsedRealtime terms, so it can be compared with
   * times that ignore wall-clock changes. A null ad, a missing timestamp or one in the future all
   * give the current elapsed time instead.
   */
  public static long computeElapsedTime(AdData ad) {
    long result;
    if (ad == null) {
      return SystemClock.elapsedRealtime();
    }
    long timestamp = ad.getTimestamp();
    // Example: a timestamp 5,000 ms before now, with elapsedRealtime at 100,000, gives 95,000. The
    // future check keeps the result from lying ahead of the current elapsed time.
    if (ad.hasTimestamp()
            && timestamp
            <= System.currentTimeMillis()) {
      // Convert the wall-clock timestamp to the elapsedRealtime base
      result =
              timestamp - System.currentTimeMillis()
                      + SystemClock.elapsedRealtime();
    } else {
      result = SystemClock.elapsedRealtime();
    }
    return result;
  }

  /**
   * Treats elapsedMillis as an elapsedRealtime instant and reports expiry only when it is positive
   * and already passed, so 0 or a negative value never expires. On expiry it logs the overdue
   * span.
   */
  public static boolean isExpired(long elapsedMillis) {
    boolean expired = false;
    long now = SystemClock.elapsedRealtime();
    if (now > elapsedMillis && elapsedMillis > 0) {
      expired = true;
      long diff = now - elapsedMillis;
      // Example: diff 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
      long hours = diff / 3600000L;
      long minutes = (diff / 60000L) % 60;
      long seconds = (diff / 1000L) % 60;
      String message =
          String.format(
              StringDecryptor.decryptToString(new byte[] {}, 74),
              now,
              elapsedMillis,
              hours,
              minutes,
              seconds);
      GDTLogger.e(message);
    }
    return expired;
  }

  /**
   * The time is computed before the load starts, so it reflects the moment of the call. Unlike
   * computeElapsedTime, this reads ad's fields directly, so ad must not be null.
   */
  public static long fetchAdTime(AdData ad) {
    long time = computeElapsedTime(ad);
    loadAd(ad.getAdId(), ad.getAdConfig(), ad.getAdType());
    return time;
  }

  /**
   * Passes the AdType parameter first, as AdLoader.load expects, and returns its result unchanged.
   */
  public static int loadAd(
      String adId,
      AdConfig config,
      AdType iconUrl) {
    return AdLoader.load(
        iconUrl, adId, config);
  }

  /**
   * Compares only the host part of url, so scheme, port and path do not matter, and a URL without
   * a host gives false. The host matches if it equals the host of the decoded constant, or of a
   * non-empty primary or secondary URL, checked in that order.
   */
  public static boolean isTrustedHost(String url) {
    boolean trusted = true;
    String configDomain = UrlConfig.getPrimaryUrl();
    String alternateDomain = UrlConfig.getSecondaryUrl();
    String host = Uri.parse(url).getHost();
    if (host == null) {
      return false;
    }
    if (host.equals(
        Uri.parse(ByteDecoder.decode(new byte[] {}, 87))
            .getHost())) {
      trusted = true;
    } else if (!TextUtils.isEmpty(configDomain)
        && host.equals(Uri.parse(configDomain).getHost())) {
      trusted = true;
    } else {
      trusted = !TextUtils.isEmpty(alternateDomain)
          && host.equals(Uri.parse(alternateDomain).getHost());
    }
    return trusted;
  }

  /**
   * Only app ads are checked. The app's package name goes to PermissionChecker, and a state of
   * exactly 1 is the only value giving true; any other ad gives false.
   */
  public static boolean canOpenDeepLink(Context context, AdData ad) {
    boolean result = false;
    if (ad.isAppAd()) {
      result =
          PermissionChecker.getInstance().checkState(
                  context,
                  ad.getAppInfo().getPackageName())
              == 1;
    }
    return result;
  }

  public static boolean isBannerAd(AdData ca) {
    boolean result = false;
    if (ca != null) {
      result = isBannerType(ca.getDisplayType());
    }
    return result;
  }

  public static boolean isBannerType(int adType) {
    return adType == 3;
  }

  public static boolean isNativeAdType(int adType) {
    return adType == 46;
  }

  /**
   * Null-safe. Native means creative type 46 and banner means display type 3; these are two
   * different fields of the ad.
   */
  public static boolean isBannerOrNativeAd(AdData ca) {
    boolean result = false;
    if (ca == null) {
      result = false;
    } else {
      result = isNativeAd(ca) || isBannerAd(ca);
    }
    return result;
  }

  public static boolean isNativeAd(AdData ca) {
    boolean result = false;
    if (ca != null) {
      result = isNativeAdType(ca.getCreativeType());
    }
    return result;
  }
}
