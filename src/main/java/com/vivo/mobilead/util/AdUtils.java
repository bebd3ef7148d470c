/*
 * Static helpers shared by the ad loading and rendering code: view id generation, swipe direction
 * and hit-test geometry, copying load parameters under a new code id, building a three-part reason
 * string from per-platform report data, and tearing down loaders and ad views held in sparse
 * arrays or maps. Most helpers keep no state of their own. The two exceptions are the id counter
 * used below API 17 and the host interface object, which is created reflectively on first use and
 * then cached. Several helpers read shared singletons, such as the page cache, the anti-fraud
 * manager and the global context helper, instead of taking them as parameters.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMenuItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.bridge.AppModule;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.dialog.AdEventListener;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.ad.BaseAdLoader;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.unified.banner.BannerAdLoader;
import com.vivo.mobilead.unified.base.AdInstance;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.reward.RewardAdLoader;
import com.vivo.mobilead.unified.vnative.NativeBannerAd;
import com.vivo.mobilead.unified.nativead.NativeAdBase;
import com.vivo.mobilead.unified.vnative.NativeIconAd;
import com.vivo.mobilead.unified.vnative.NativeStreamAd;
import com.vivo.mobilead.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdUtils {

    /**
     * Next id returned by generateId. It starts at 1 because 0 is not a valid view id.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    //host接口类
    private static Object hostInterface;

    /**
     * View.generateViewId()在api 17版本增加，为了兼容17以下版本
     * @return id值
     */
    public static int newViewId() {
        // View.generateViewId only exists from API 17, so older devices fall back to the local
        // counter.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return generateId();
        }

        return View.generateViewId();
    }

    /**
     * Lock-free compare-and-set loop. It reads the counter, computes the successor, and retries if
     * another thread changed the counter in between. It returns the value it read, not the
     * successor, so the first call yields 1. Values stay within 1..0x00FFFFFF, the same range
     * View.generateViewId uses. When the value read is 0xFFFFFF, that value is returned and 1 is
     * stored, so ids wrap instead of overflowing.
     */
    private static int generateId() {
        for (; ; ) {
            final int result = idCounter.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // 0 是非法值
            if (idCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Classifies the vector from the start point to the end point by its dominant axis: 1 is up, 2
     * right, 4 down and 5 left, and 3 is never returned. Screen y grows downward, so a negative y
     * difference means up. The comparisons use >=, so ties go to the horizontal direction. For
     * example, start (0,0) and end (10,-10) give x=10 and -y=10, so the result is 2. A zero-length
     * move also gives 2.
     */
    public static int getDirection(float sx, float sy, float ex, float ey) {
        int result;

        // 机器上正确的屏幕方向是纵坐标向下为正轴，从上至下为纵坐标轴正方向，从左至右为横坐标轴正方向
        float x = ex - sx;
        float y = ey - sy;
        if (x >= 0) {
            if (y >= 0) {
                if (x >= y) {
                    result = 2; // 右
                } else {
                    result = 4; // 下
                }
            } else {
                if (x >= -y) {
                    result = 2; // 右
                } else {
                    result = 1; // 上
                }
            }
        } else {
            if (y >= 0) {
                if (-x >= y) {
                    result = 5; // 左
                } else {
                    result = 4; // 下
                }
            } else {
                if (-x >= -y) {
                    result = 5; // 左
                } else {
                    result = 1; // 上
                }
            }
        }
        return result;
    }

    /**
     * Returns Configuration.orientation, where 1 is portrait and 2 is landscape. A null context or
     * any exception gives 0.
     */
    public static int getOrientation(Context context) {
        int orientation = 0;
        if(context != null) {
            try {
                orientation = context.getResources().getConfiguration().orientation;
            } catch (Exception e) {
            }
        }

        return orientation;
    }

    /**
     * Returns the installed versionCode of packageName, or 0 when the package is not found; that
     * case is logged. Unlike getOrientation, context must not be null.
     */
    public static int getVersionCode(Context context, String packageName) {
        int version = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 95), "", e);
        }
        return version;
    }

    /**
     * Returns the item's type only when the item is valid and the page cache reports a secondary
     * entry for its title. Otherwise it returns -1.
     */
    public static int getAdValue(AdItem adInfo) {
        int deepLinkAction = -1;
        if (adInfo != null && adInfo.isValid()) {
            boolean appAvail = PageCache.getInstance().hasSecondary(adInfo.getTitle());
            if (appAvail) {
                deepLinkAction = adInfo.getType();
            }
        }
        return deepLinkAction;
    }

    /**
     * Builds new AdParams for codeId that carry over the caller's settings, with the game id taken
     * from getSourceAppend. Returns null if adParams is null or codeId is empty. Auto-height is a
     * flag with no argument, so it is turned on only when the source has it set.
     */
    public static AdParams copyParams(AdParams adParams, String codeId) {
        if(adParams == null || TextUtils.isEmpty(codeId)) {
            return null;
        }
        AdParams.Builder builder= new AdParams.Builder(codeId);
        builder.setWxAppid(adParams.getWxAppId())
                .setBackUrlInfo(adParams.getBackUrlInfo())
                .setGameId(adParams.getSourceAppend())
                .setFetchTimeout(adParams.getFetchTimeout())
                .setSplashOrientation(adParams.getSplashOrientation())
                .setRefreshIntervalSeconds(adParams.getRefreshIntervalSeconds())
                .setVideoPolicy(adParams.getVideoPolicy())
                .setNativeExpressWidth(adParams.getNativeExpressWidth())
                .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                .setFloorPrice(adParams.getFloorPrice())
                .setWxAppid(adParams.getWxAppId())
                .setVideoPlayMute(adParams.getVideoPlayMute())
                .setAudioFocus(adParams.getAudioFocus())
                .setAdCount(adParams.getAdCount());
        if(adParams.getAutoNativeExpressHegiht()) {
            builder.autoNativeExpressHegiht();
        }
        AdParams adParams1 = builder.build();
        return adParams1;
    }

    /**
     * Ad types 2, 3, 4, 5 and 9 map to fixed labels; any other type gives the empty string.
     */
    public static String getAdTypeLabel(int adType) {
        String adTypeTag = "";
        if(adType == 3) {
            adTypeTag = StringDecryptor.decryptToString(new byte[]{}, 239);
        } else if (adType == 4) {
            adTypeTag = ByteDecoder.decode(new byte[]{}, 30);
        } else if(adType == 5) {
            adTypeTag = ByteDecoder.decode(new byte[]{}, 242);
        } else if(adType == 9) {
            adTypeTag = StringDecryptor.decryptToString(new byte[]{}, 225);
        } else if (adType == 2) {
            adTypeTag = StringDecryptor.decryptToString(new byte[]{}, 213);
        }
        return adTypeTag;
    }

    /**
     * Precedence: if thirdInfo holds a non-empty value under its key, that fixed reason wins no
     * matter what failInfo says. Otherwise a named report checks, in order, whether AdSdkDetector
     * supports this ad type and whether GdtSdkManager is initialized, giving one of three reasons.
     * A null or unnamed report gives a fourth, default reason.
     */
    private static String getFailReason(int adType, ReportData failInfo, Map<String, String> thirdInfo) {
        String failReason;
        if(thirdInfo != null && !TextUtils.isEmpty(thirdInfo.get(ByteDecoder.decode(new byte[]{}, 152))) ) {
            failReason = StringDecryptor.decryptToString(new byte[]{}, 92);
        } else if(failInfo != null && !TextUtils.isEmpty(failInfo.name)){
            boolean hasSdk = AdSdkDetector.isGdtAdTypeAvailable(adType);
            if(!hasSdk) {
                failReason = ByteDecoder.decode(new byte[]{}, 157);
            } else {
                boolean init = GdtSdkManager.isInitialized();
                if(!init) {
                    failReason = ByteDecoder.decode(new byte[]{}, 252);
                } else {
                    failReason = ByteDecoder.decode(new byte[]{}, 214);
                }
            }
        } else {
            failReason = StringDecryptor.decryptToString(new byte[]{}, 171);
        }
        return failReason;
    }

    /**
     * Concatenates the preload, fail and load reasons in that fixed order with two separators.
     * Each helper always assigns a decoded string, so no part is skipped.
     */
    public static String buildReasonString(int adType, Map<String, String> thirdInfo,
                                            ReportData preloadInfo, ReportData failInfo, ReportData loadInfo) {
        String preloadReason = getPreloadReason(adType, preloadInfo, thirdInfo);
        String failReason = getFailReason(adType, failInfo, thirdInfo);
        String loadReason = getLoadReason(adType, loadInfo, thirdInfo);
        return preloadReason + StringDecryptor.decryptToString(new byte[]{}, 124) + failReason +
                StringDecryptor.decryptToString(new byte[]{}, 196) + loadReason;
    }

    /**
     * Inserts the separator only when both strings are non-empty. Null counts as empty, so (null,
     * "b") gives "b" and (null, null) gives "".
     */
    public static String joinNonEmpty(String str1, String str2) {
        if(TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return "";
        } else if (!TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return str1;
        } else if (TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
            return str2;
        } else {
            return str1 + StringDecryptor.decryptToString(new byte[]{}, 40) + str2;
        }
    }

    /**
     * Applies only to ad types 3, 9 and 4, which are read from getVersion. It rebuilds the info's
     * extras list from the policy's sub-ads: each non-null sub-ad becomes a menu item, and the
     * last one gets a copy of the current extras as its children. Other types, or a null policy,
     * leave the info untouched.
     */
    public static void refreshChildAds(AdInfo adInfo) {
        if(adInfo == null) {
            return;
        }
        int adType = adInfo.getVersion();
        if(adType == 3 || adType == 9 || adType == 4) {
            AdConfig adConfig = adInfo.getPolicy();
            if(adConfig != null) {
                List<AppInfo> childAppInfos = adConfig.getSubAds();
                List<AdMenuItem> childrenData = null;
                if(childAppInfos != null && childAppInfos.size() > 0) {
                    childrenData = new ArrayList<>();
                    for(int i = 0; i < childAppInfos.size(); i++) {
                        AppInfo childInfo = childAppInfos.get(i);
                        if(childInfo != null) {
                            // When the availability check fails, only the sub-ad at index 1 is
                            // dropped; the others are still kept.
                            if(!AdAvailabilityChecker.isAvailable(adInfo) && i == 1) {
                                continue;
                            }
                            AdMenuItem childResource = new AdMenuItem();
                            childResource.setTitle(childInfo.getTitle());
                            childResource.setSubtitle(childInfo.getDescription());
                            childResource.setIconUrl(childInfo.getUrl());
                            childResource.setId(childInfo.getIcon());
                            // The copy is taken before the extras are cleared further down, so the
                            // last item nests the previous menu. If extras is null, that item gets
                            // no children.
                            if(i == childAppInfos.size() -1) { // 最后一个元素
                                if(adInfo.getExtras() != null) {
                                    ArrayList<AdMenuItem> subChildren = new ArrayList<>();
                                    subChildren.addAll(adInfo.getExtras());
                                    childResource.setChildren(subChildren);
                                }
                            } else {// 非最后一个元素
                                childResource.setChildren((ArrayList) null);
                            }

                            childrenData.add(childResource);
                        }
                    }
                }
                // If extras was null, a fresh list is created and the last built item is dropped,
                // because it had no earlier extras to nest. For example, three sub-ads with null
                // extras leave two items. If no items were built, existing extras are emptied
                // rather than replaced.
                if(childrenData != null && childrenData.size() > 0) {
                    if(adInfo.getExtras() == null) {
                        adInfo.setExtras(new ArrayList<AdMenuItem>());
                        childrenData.remove(childrenData.size() - 1);
                    }
                    adInfo.getExtras().clear();
                    adInfo.getExtras().addAll(childrenData);
                } else if(adInfo.getExtras() != null) {
                    adInfo.getExtras().clear();
                }
            }
        }
    }

    /**
     * Picks the position id from map according to the view's concrete kind, testing NativeAdBase
     * first. A null map or an unrecognised kind leaves the view unchanged. A kind whose key is
     * absent from the map gets a null position id.
     */
    public static void applyCodeForView(AdInstance view, HashMap<Integer, String> map) {
        if(map == null) {
            return;
        }
        Integer key = null;
        if(view instanceof NativeAdBase) {
            key = ResponseParser.ViewKeys.expressKey;
        } else if(view instanceof NativeStreamAd) {
            key = ResponseParser.ViewKeys.streamKey;
        } else if(view instanceof NativeBannerAd) {
            key = ResponseParser.ViewKeys.bannerKey;
        } else if (view instanceof NativeIconAd) {
            key = ResponseParser.ViewKeys.iconKey;
        } else {
            return;
        }
        String value = map.get(key);
        view.setPositionId(value);
    }

    /**
     * Destroys every loader whose key differs from adType, or every loader when adType is null.
     * keyAt returns an int, so adType is unboxed and compared by value. Interstitial, reward,
     * banner and splash loaders also have their listener detached. The array is then cleared in
     * full, so the loader that was kept is removed from it without being destroyed.
     */
    public static <T extends BaseAdLoader> void destroyOtherAds(Integer adType, SparseArray<T> sparseArray) {
        if(sparseArray == null || sparseArray.size() == 0) {
            return;
        }
        for(int i = 0; i < sparseArray.size(); i ++) {
            if(adType == null || sparseArray.keyAt(i) != adType) {
                T ad = sparseArray.valueAt(i);
                if(ad != null) {
                    ad.destroy();
                    if(ad instanceof com.vivo.mobilead.unified.interstitial.InterstitialAdLoader) {
                        ((com.vivo.mobilead.unified.interstitial.InterstitialAdLoader) ad).setAdListener((AdEventListener) null);
                    }
                    if(ad instanceof RewardAdLoader) {
                        ((RewardAdLoader) ad).setAdListener((AdEventListener) null);
                    }
                    if(ad instanceof BannerAdLoader) {
                        ((BannerAdLoader) ad).setAdListener((AdEventListener) null);
                    }
                    if(ad instanceof com.vivo.mobilead.unified.splash.SplashAdLoader) {
                        ((com.vivo.mobilead.unified.splash.SplashAdLoader) ad).setAdListener((AdEventListener) null);
                    }

                }
            }
        }
        sparseArray.clear();
    }

    /**
     * Destroys every non-null ad and detaches its listener, then empties the map. Null entries are
     * skipped but still removed by the clear.
     */
    public static <T extends AdInstance> void destroyAllAds(HashMap<Integer, T> map) {
        if(map == null || map.isEmpty()) {
            return;
        }
        for(T adView : map.values()) {
            if(adView != null) {
                adView.destroy();
                adView.setListener((AdEventListener) null);
            }
        }
        map.clear();
    }

    /**
     * Works like destroyOtherAds for ad views: every view whose key differs from adType is
     * destroyed and detached. After the clear, the matching view is no longer in the array but has
     * not been destroyed.
     */
    public static <T extends AdInstance> void destroyOtherViews(Integer adType, SparseArray<T> sparseArray) {
        if(sparseArray == null || sparseArray.size() == 0) {
            return;
        }
        for(int i = 0; i < sparseArray.size(); i ++) {
            if(adType == null || sparseArray.keyAt(i) != adType) {
                T adView = sparseArray.valueAt(i);
                if(adView != null) {
                    adView.destroy();
                    adView.setListener((AdEventListener) null);
                }
            }
        }
        sparseArray.clear();
    }

    /**
     * True when the char encodes to a single byte in the default charset, which is UTF-8 on
     * Android. For example, 'a' gives 1 byte and a CJK character gives 3.
     */
    public static boolean isSingleByte(char c) {
        String str = "" + c;
        return str.getBytes().length == 1;
    }

    // 两点之间的距离是否不超过maxDistance
    public static boolean isWithinDistance(float x1, float y1, float x2, float y2, float maxDistance) {
        // Euclidean distance. The debug message is built and logged on every call, whatever the
        // result.
        double distance = Math.sqrt(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0));
        String msg = ByteDecoder.decode(new byte[]{}, 108) + x1
                + ByteDecoder.decode(new byte[]{}, 147) + y1
                + StringDecryptor.decryptToString(new byte[]{}, 167)
                + distance + StringDecryptor.decryptToString(new byte[]{}, 39) + maxDistance
                + ByteDecoder.decode(new byte[]{}, 17)
                + x2 + StringDecryptor.decryptToString(new byte[]{}, 196) + y2;
        VADLog.d(ByteDecoder.decode(new byte[]{}, 87), msg);
        // A distance equal to the limit counts as within: (0,0) to (3,4) is 5, which is within a
        // maxDistance of 5.
        return distance <= maxDistance;
    }

    /**
     * Stops at the first char that isSingleByte rejects. Null or empty input gives false.
     */
    public static boolean containsMultiByte(String str) {
        boolean multiByte = false;
        if(!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                boolean single = isSingleByte(c);
                if (!single) {
                    multiByte = true;
                    break;
                }
            }
        }
        return multiByte;
    }

    /**
     * Needs more than 16 bytes, so exactly 16 returns false. Only the first 16 bytes are decoded
     * with the default charset and upper-cased, so the prefix test ignores case.
     */
    public static boolean hasHeaderPrefix(byte[] data) {
        if(data == null || data.length <= 16) {
            return false;
        }
        String maybeHeader = new String(data, 0, 16);
        maybeHeader = maybeHeader.toUpperCase();
        return maybeHeader.startsWith(ByteDecoder.decode(new byte[]{}, 93));
    }

    public static boolean isTestMode() {
        return false;
    }

    /**
     * Starts from a default value and replaces it based on the anti-fraud smid. One prefix returns
     * the smid itself, another maps to a fixed value, and anything else, including an empty smid,
     * keeps the default. The smid is read a second time if the first read is empty.
     */
    public static String getNetworkType() {
        String networkType = ByteDecoder.decode(new byte[]{}, 114);
        String smid = AntiFraudManager.getInstance().getSmid();
        if (TextUtils.isEmpty(smid)) {
            smid = AntiFraudManager.getInstance().getSmid();
        }
        if (!TextUtils.isEmpty(smid)) {
            if (smid.startsWith(StringDecryptor.decryptToString(new byte[]{}, 186))) {
                networkType = smid;
            } else if (smid.startsWith(ByteDecoder.decode(new byte[]{}, 120))) {
                networkType = StringDecryptor.decryptToString(new byte[]{}, 128);
            }
        }
        return networkType;
    }

    /**
     * Same shape as getFailReason, but it checks isTtAdTypeAvailable and ParamUtil initialization.
     * Here a null or unnamed report is tested before the availability check.
     */
    private static String getPreloadReason(int adType, ReportData preloadInfo, Map<String, String> thirdInfo ) {
        String preloadReason;
        if(thirdInfo != null && !TextUtils.isEmpty(thirdInfo.get(StringDecryptor.decryptToString(new byte[]{}, 80)))) {
            preloadReason = ByteDecoder.decode(new byte[]{}, 113);
        } else {
            if (preloadInfo == null || TextUtils.isEmpty(preloadInfo.name)) {
                preloadReason = StringDecryptor.decryptToString(new byte[]{}, 49);
            } else {
                boolean ttAdTypeAvailable = AdSdkDetector.isTtAdTypeAvailable(adType);
                if (!ttAdTypeAvailable) {
                    preloadReason = ByteDecoder.decode(new byte[]{}, 12);
                } else {
                    boolean init = ParamUtil.isInitialized();
                    if (!init) {
                        preloadReason = ByteDecoder.decode(new byte[]{}, 56);
                    } else {
                        preloadReason = ByteDecoder.decode(new byte[]{}, 86);
                    }
                }
            }
        }
        return preloadReason;
    }

    /**
     * Creates the host interface by reflection on first use and caches it in the static field. Any
     * Throwable is logged and null is returned; if creation itself failed, the field stays null
     * and the next call tries again.
     */
    public static HostInterface getHostInterface() {
        try {
            if(hostInterface == null) {
                hostInterface = ReflectUtils.newInstance(StringDecryptor.decryptToString(new byte[]{}, 99));
            }
            return (HostInterface)hostInterface;
        } catch (Throwable e) {
            VADLog.print(e);
        }
        return null;
    }

    /**
     * Copies three entries from the host's plugin ContentValues into a map under new keys. Values
     * go through String.valueOf, so an absent entry becomes the text "null". A failure fetching
     * the values, or null or empty values, gives an empty map. A failure partway returns whatever
     * was copied up to that point.
     */
    public static Map<String, String> getPluginInfoMap() {
        Map<String, String> infoMap = new HashMap<>();
        ContentValues cv;
        try {
            cv =  AppModule.creeteHostInterface().getPluginInfo();
            if(cv == null) {
                return infoMap;
            }
            if(cv.size() <= 0) {
                return infoMap;
            }
        } catch(Exception e) {
            VADLog.print(e);
            return infoMap;
        }
        String vrSource = StringDecryptor.decryptToString(new byte[]{}, 119);
        try {
            infoMap.put(vrSource, String.valueOf(cv.get(StringDecryptor.decryptToString(new byte[]{}, 242))));
        } catch (Exception e) {
            VADLog.print(e);
            return infoMap;
        }

        vrSource = StringDecryptor.decryptToString(new byte[]{}, 36);
        try {
            infoMap.put(vrSource, String.valueOf(cv.get(ByteDecoder.decode(new byte[]{}, 210))));

        } catch (Exception e) {
            VADLog.print(e);
            return infoMap;
        }
        String pluginSource = StringDecryptor.decryptToString(new byte[]{}, 71);
        try {
            infoMap.put(pluginSource, String.valueOf(cv.get(StringDecryptor.decryptToString(new byte[]{}, 228))));

        } catch (Exception e) {
            VADLog.print(e);
            return infoMap;
        }
        return infoMap;
    }

    /**
     * Returns 2 only for landscape. Any other orientation, a missing context or an exception gives
     * 1.
     */
    public static int getScreenOrientation() {
        int orientation = 1;
        try {
            if (GalbeTecHelper.from().getContext() == null) {
                return 1;
            }
            return GalbeTecHelper.from().getContext().getResources().getConfiguration().orientation == 2 ? 2 : orientation;
        } catch (Exception e) {
            String message = e.getMessage();
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 149), message, e);
            return 1;
        }
    }

    /**
     * Same shape as getPreloadReason, but it checks isMixedAdTypeAvailable and then
     * JsonParamParser.isKsSdkAvailable.
     */
    private static String getLoadReason(int adType, ReportData loadInfo, Map<String, String> thirdInfo) {
        String loadReason;
        if(thirdInfo != null && !TextUtils.isEmpty(thirdInfo.get(StringDecryptor.decryptToString(new byte[]{}, 114)))) {
            loadReason = ByteDecoder.decode(new byte[]{}, 183);
        } else {
            if (loadInfo == null || TextUtils.isEmpty(loadInfo.name)) {
                loadReason = ByteDecoder.decode(new byte[]{}, 139);
            } else {
                boolean mixedAdTypeAvailable = AdSdkDetector.isMixedAdTypeAvailable(adType);
                if (!mixedAdTypeAvailable) {
                    loadReason = StringDecryptor.decryptToString(new byte[]{}, 9);
                } else {
                    boolean b = JsonParamParser.isKsSdkAvailable();
                    if (!b) {
                        loadReason = StringDecryptor.decryptToString(new byte[]{}, 172);
                    } else {
                        loadReason = StringDecryptor.decryptToString(new byte[]{}, 195);
                    }
                }
            }
        }
        return loadReason;
    }

    /**
     * Platforms 1, 2, 3 and 9 have their own names; any other value gets the default name.
     */
    public static String getPlatformName(int platform) {
        switch (platform) {
            case 1:
                return StringDecryptor.decryptToString(new byte[]{}, 24);

            case 2:
                return StringDecryptor.decryptToString(new byte[]{}, 164);

            case 3:
                return StringDecryptor.decryptToString(new byte[]{}, 1);

            case 9:
                return StringDecryptor.decryptToString(new byte[]{}, 170);

            default:
                return StringDecryptor.decryptToString(new byte[]{}, 94);
        }
    }

    /**
     * True when no smid time is recorded (0) or at least a whole day has passed since then.
     * Integer division truncates, so 23h59m gives 0 and false, while 24h gives 1 and true. A
     * recorded time in the future gives a negative difference and so false.
     */
    public static boolean isStale() {
        long smidTime = AntiFraudManager.getInstance().getSmidTime();
        if (smidTime == 0) {
            return true;
        }
        long nowTime = System.currentTimeMillis();
        return (nowTime - smidTime) / (1000 * 60 * 60 * 24) < 1 ? false : true;
    }

    /**
     * 8 maps to 3, 4 maps to 2, and every other value maps to 1.
     */
    public static int mapTemplateType(int type) {
        if (type == 8) {
            return 3;
        } else if (type == 4){
            return 2;
        }
        return 1;
    }


    /**
     * Finds the current process name by matching this pid in the running-process list. A null
     * context, a null list, no match or any exception gives "".
     */
    public static String getProcessName(Context context) {
        if (context == null) return "";

        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager)context.getSystemService(ByteDecoder.decode(new byte[]{}, 131));
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos == null) return "";
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
        }

        return "";
    }
    /**
     * Compares squared distances, so no square root is needed. Points exactly on the circle count
     * as inside.
     */
    public static boolean isInCircle(float x, float y, float cx, float cy, float radius) { return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= radius * radius; }
}
