/*
 * Turns one JSON ad-configuration object from the server into a Serializable value object, and
 * during construction also pushes some of the parsed values into shared singletons. The
 * constructor reads scalars with fallbacks, builds nested config objects, lists and id-keyed maps
 * from sub-objects and arrays, and logs or skips array elements that fail to parse. While it runs
 * it sets the interval on AdConfigManager, sets three limits on CacheManager and calls
 * CacheFileUtils.prefetch, so building an instance changes global state. Callers then read the
 * values through getters and flag checks, and applyForAdType pushes either offset or
 * refreshInterval to AdConfigManager depending on the ad type passed in.
 */
package com.vivo.ad.model;

import OO0O0.O0oOOO.OO0O0oo.O0oOOO.O0oOOO.O0oOOO;
import OO0O0.O0oOOO.OO0O0oo.O0oOOO.O0oOOO.OO0O0oo_2;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.CacheFileUtils;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization of an instance needs every non-null object held in its fields, including the
 * nested config objects, lists and maps, to be Serializable as well.
 */
public class AdConfig implements Serializable {


    /**
     * Set from the JSON just before retryInterval and maxWidth are read, and a value of 1 selects
     * a different pair of keys and fallbacks for those two fields.
     */
    private int adSourceType;

    private String url;
    /**
     * Never null after construction, but it can be empty if the source array had entries and none
     * of them parsed.
     */
    private List<AdItem2> adItems;
    private int duration;
    private int version;
    /**
     * Falls back to 15 when adSourceType is 1 and to 30 otherwise, and each case reads its own
     * key.
     */
    private int retryInterval;
    /**
     * Falls back to 10 when adSourceType is 1 and to 12 otherwise.
     */
    private int maxWidth;
    private int state;
    private int priority;
    private int timeoutSeconds;
    private int maxFileSize;
    private long timestamp;
    private int retryTimes;
    private int adType;
    private int secureMode;
    private int templateFlag;
    private int enabledBanner;
    private int capacity;
    private int minIntervalSeconds;
    private int splashFlag;
    private int position;
    private int maxSize;
    private int count;
    private int offset;
    private int showFlag;
    private int refreshInterval;
    private int rewardFlag;
    private int cacheMax;
    private int cacheTimeout;
    private int cacheExpire;
    private int splashDelay;
    private int delay;
    private int maxCount;
    private int retryLimit;
    private String appName;
    private String appPackage;
    /**
     * Always created by the constructor and keyed by each entry's getType(), so of two entries
     * with the same type only the later one is kept.
     */
    private HashMap<Integer, AdTargetInfo> adMap;
    private int location;
    private int placement;
    private int skipFlag;

    private int minDuration;
    private int repeatLimit;
    private int bidFloor;
    private int nativeLimit;
    /**
     * Boxed, so null means the constructor skipped the read because the checked key was missing or
     * JSON null.
     */
    private Integer requestId;
    private int autoRefresh;

    private int maxRetryCount;
    private int maxSpace;
    private int bufferSize;
    private int margin;
    private int baseline;
    private int baselineCount;
    private int fullScreenFlag;

    private int extraFlag;
    private int styleFlag;
    private int displayMode;
    private int cacheCount;
    private int skipTime;
    private int preloadCount;

    private int maxPlayTime;
    private int cpaFlag;
    private int bufferSeconds;
    private int preloadFlag;

    /**
     * The constructor overwrites this initializer, and a missing key gives 1, not 0.
     */
    private int refreshCount = 0;
    private int width;
    private int bidType;
    private int loadTimeout;
    private int maxHeight;
    private int deepLinkFlag;
    private int mutedFlag;
    private int requestTimeout;
    private int autoPlayFlag = 0;
    private int cacheSizeLimit;
    private int maxTotal;
    private int sampleRate;
    private String countryCode;
    private String title;
    private int doubleClickFlag = 0;//双点标识
    private int slotCount;
    private int floatTimeout;
    /**
     * The object-typed configs below stay null when their JSON sub-object is absent, so callers of
     * their getters must handle null.
     */
    private AdContainer videoConfig;
    private ActionInfo bannerConfig;
    private AdDisplayConfig landingConfig;
    private AdDialogInfo imageConfig;
    private List<AppInfo> subAds;
    private AdMaterial redirectConfig;
    private HashMap<Integer, AdMaterial> templateMap;
    private Map<String, Object> extraParams;
    /**
     * Replaced with an empty map when the source string is empty or parsing returns null, so it is
     * never null after construction.
     */
    private Map<String, Object> extraMap;
    private Insets splashConfig;
    private List<ScoredLabel> imageList;
    private List<ItemGroup> iconList;
    private AdPosition materialConfig;
    private HashMap<Integer, MetricConfig> templateItems;
    private Dispatcher trackingConfig;

    /**
     * adType is the requested ad type, not the adType value in the JSON, and accurateAdRequest
     * only matters when adType is 4; adObj must not be null because isNull is called on it
     * directly further down.
     */
    public AdConfig(JSONObject adObj, int adType, boolean accurateAdRequest) {
        // Each scalar read passes a fallback as its last argument, for example priority falls back
        // to 2, minIntervalSeconds and maxRetryCount to 15, and baseline to 80.
        this.enabledBanner = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 121), adObj, 0);
        this.position = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 240), adObj, 0);
        this.templateFlag = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 135), adObj, 0);
        this.secureMode = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 244), adObj, 0);
        this.priority = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 90), adObj, 2);
        JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 106), adObj, 0);
        this.capacity = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 28), adObj, 0);
        this.minIntervalSeconds = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 152), adObj, 15);
        this.maxRetryCount = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 69), adObj, 15);
        JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 134), adObj, 0);
        JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 126), adObj, 0);
        JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 55), adObj, 0);
        JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 205), adObj, 300000);
        JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 218), adObj, 0);
        JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 192), adObj, 0);
        JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 153), adObj, 0);
        this.adType = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 230), adObj, 1);
        this.baseline = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 46), adObj, 80);
        this.margin = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 221), adObj, 5);
        this.offset = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 2), adObj, 0);
        this.showFlag = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 215), adObj, 1);
        this.refreshInterval = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 157), adObj, 180);
        this.timeoutSeconds = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 29), adObj, 60);
        this.bufferSize = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 131), adObj, 0);
        this.retryTimes = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 75), adObj, 0);
        this.width = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 197), adObj, 0);
        this.rewardFlag = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 111), adObj, 0);
        this.count = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 47), adObj, 0);
        JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 127), adObj, 0);

        this.fullScreenFlag = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 235), adObj, 0);
        // Each array element becomes one AdItem2, and an element that is not a JSON object throws
        // JSONException and is skipped without logging.
        JSONArray configArray = JsonParserUtil.getJSONArray(O0oOOO.O0oOOO(new byte[]{}, 160), adObj);
        adItems = new ArrayList<>();
        if (configArray != null && configArray.length() > 0) {
            for (int i = 0; i < configArray.length(); i++) {
                try {
                    JSONObject item = configArray.getJSONObject(i);
                    // optInt and optString are org.json calls that return the given fallback when
                    // the key is missing, so an empty element still yields an item with 10 and 6.
                    int pageAdCount = item.optInt(O0oOOO.O0oOOO(new byte[]{}, 73), 10);
                    int preloadMax = item.optInt(O0oOOO.O0oOOO(new byte[]{}, 54), 6);
                    String adSourceType = item.optString(OO0O0oo_2.O0oOOO(new byte[]{}, 173),
                            O0oOOO.O0oOOO(new byte[]{}, 53));
                    AdItem2 adItem2 = new AdItem2(pageAdCount, adSourceType, preloadMax);
                    adItems.add(adItem2);
                } catch (JSONException e) {
                }
            }
        } else {
            // Used when the array is missing or has length 0, so in that case the list holds
            // exactly this one fallback item.
            AdItem2 adItem2 = new AdItem2(10, O0oOOO.O0oOOO(new byte[]{}, 234), 6);
            adItems.add(adItem2);
        }

        // default bit mask depends on the requested ad type
        int defaultDuration = 0x1ff;
        // This reads the constructor parameter, which hides the field set above. Traced: adType 2
        // gives 0x17f (0x1ff without bit 0x80), adType 4 with accurateAdRequest true or adType 9
        // gives 0x1bf (0x1ff without bit 0x40), and adType 4 with false gives 0x1ff. The && binds
        // tighter than ||.
        if (adType == 2) {
            defaultDuration = 0x17f;
        } else if (adType == 4 && accurateAdRequest || adType == 9) {
            defaultDuration = 0x1bf;
        }
        // Must come before the branch below, which tests this field. The loop's local of the same
        // name went out of scope when its try block ended.
        this.adSourceType = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 210), adObj, 0);
        this.duration = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 206), adObj, defaultDuration);
        if (adSourceType == 1) {
            retryInterval = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 39), adObj, 15);
            maxWidth = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 168), adObj, 10);
        } else {
            retryInterval = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 123), adObj, 30);
            maxWidth = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 186), adObj, 12);
        }
        this.version = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 146), adObj, 3);
        // No fallback is passed for string reads, so url, appName, appPackage, title and
        // countryCode take whatever JsonParserUtil.getString returns for a missing key.
        this.url = JsonParserUtil.getString(OO0O0oo_2.O0oOOO(new byte[]{}, 128), adObj);
        // Read as a long with a fallback of 1800.
        this.timestamp = JsonParserUtil.getLong(O0oOOO.O0oOOO(new byte[]{}, 219), adObj, 1800L);
        this.maxHeight = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 200), adObj, 0);
        this.requestTimeout = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 70), adObj, 0);
        this.maxFileSize = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 225), adObj, 0);
        this.extraFlag = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 117), adObj, 0);
        this.styleFlag = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 117), adObj, 0);
        JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 232), adObj, 200);
        this.location = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 177), adObj, 0);
        this.autoRefresh = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 149), adObj, 1);
        this.mutedFlag = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 68), adObj, 0);
        this.skipTime = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 109), adObj, 0);
        this.displayMode = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 133), adObj, 1);
        this.maxPlayTime = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 255), adObj, 0);
        this.cacheCount = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 223), adObj, 0);
        this.bufferSeconds = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 164), adObj, 5);
        JSONObject actionInfoObject = JsonParserUtil.getObject(O0oOOO.O0oOOO(new byte[]{}, 194), adObj);
        // bannerConfig is built only when the sub-object exists, and stays null otherwise.
        if (actionInfoObject != null) {
            this.bannerConfig = new ActionInfo(actionInfoObject);
        }
        JSONArray subAdsObject = JsonParserUtil.getJSONArray(OO0O0oo_2.O0oOOO(new byte[]{}, 93), adObj);
        // subAds stays null, not empty, when the array is missing or empty, and it is presized to
        // the array length.
        if (subAdsObject != null && subAdsObject.length() > 0) {
            subAds = new ArrayList<>(subAdsObject.length());
            int adExtCount = subAdsObject.length();
            for (int i = 0; i < adExtCount; i++) {
                try {
                    JSONObject extobject = subAdsObject.getJSONObject(i);
                    // A non-object element throws from getJSONObject and is logged, then the loop
                    // moves on to the next index.
                    if (extobject != null) {
                        AppInfo subAdBean = new AppInfo(extobject);
                        subAds.add(subAdBean);
                    }
                } catch (JSONException e) {
                    VADLog.e(OO0O0oo_2.O0oOOO(new byte[]{}, 148), "", e);
                }
            }
        }
        placement = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 115), adObj, 0);
        maxSpace = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 1), adObj, 0);
        JSONObject redirectObj = JsonParserUtil.getObject(OO0O0oo_2.O0oOOO(new byte[]{}, 148), adObj);
        if (redirectObj != null) {
            redirectConfig = new AdMaterial(redirectObj);
        }
        // templateMap is created only for a non-empty array. optJSONObject returns null for
        // non-object elements, which are skipped, and an element without the inner object adds no
        // entry.
        JSONArray templateArray = JsonParserUtil.getJSONArray(O0oOOO.O0oOOO(new byte[]{}, 210), adObj);
        if (templateArray != null && templateArray.length() > 0) {
            templateMap = new HashMap<>();
            for (int i = 0; i < templateArray.length(); i++) {
                JSONObject item = templateArray.optJSONObject(i);
                if (item != null) {
                    int id = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 64), item);
                    JSONObject dialogObject = JsonParserUtil.getObject(OO0O0oo_2.O0oOOO(new byte[]{}, 250), item);
                    if (dialogObject != null) {
                        AdMaterial dialogInfo = new AdMaterial(dialogObject);
                        // Ids are not checked for uniqueness, so a later element with the same id
                        // replaces the earlier entry.
                        templateMap.put(id, dialogInfo);
                    }
                }
            }
        }
        this.cpaFlag = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 156), adObj, 0);
        String extrasStr = JsonParserUtil.getString(O0oOOO.O0oOOO(new byte[]{}, 67), adObj);
        // extraParams stays null when the string is empty, and getExtraValue handles that case.
        if (!TextUtils.isEmpty(extrasStr)) {
            extraParams = JsonUtils.parseJsonToMap(extrasStr, 10);
        }
        String extraMapString = JsonParserUtil.getString(OO0O0oo_2.O0oOOO(new byte[]{}, 236), adObj);
        if (!TextUtils.isEmpty(extraMapString)) {
            extraMap = JsonUtils.parseJsonToMap(extraMapString, 10);
        }
        if (extraMap == null) {
            extraMap = new HashMap<>();
        }
        // A side effect on the AdConfigManager singleton, which gets -1 when the key is absent, so
        // each new AdConfig replaces the interval set by the previous one.
        AdConfigManager.getInstance().setInterval(JsonParserUtil.getLong(OO0O0oo_2.O0oOOO(new byte[]{}, 98), adObj, -1));
        this.delay = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 176), adObj, 0);
        this.skipFlag = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 143), adObj, 1);
        this.maxCount = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 11), adObj, 0);
        this.retryLimit = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 8), adObj, 0);
        this.splashDelay = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 125), adObj, 0);
        JSONObject insetObject = JsonParserUtil.getObject(OO0O0oo_2.O0oOOO(new byte[]{}, 219), adObj);
        // splashConfig is set only when the sub-object exists.
        if (insetObject != null) {
            splashConfig = new Insets(insetObject);
        }
        this.state = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 64), adObj, 0);
        this.maxSize = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 139), adObj, 0);
        this.splashFlag = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 52), adObj, 1);
        JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 158), adObj, -1);
        this.baselineCount = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 26), adObj, 6);
        this.preloadFlag = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 83), adObj, 0);
        this.cacheMax = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 159), adObj, 10);
        // These three calls push the parsed values into the CacheManager singleton as soon as each
        // is read, with fallbacks of 10, 3000 and 4320. The value kept in cacheTimeout is the one
        // passed to setMaxSize.
        CacheManager.getInstance().setConcurrentDownloads(this.cacheMax);
        this.cacheTimeout = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 127), adObj, 3000);
        CacheManager.getInstance().setMaxSize(this.cacheTimeout);
        this.cacheExpire = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 72), adObj, 4320);
        CacheManager.getInstance().setMaxAge(this.cacheExpire);
        adMap = new HashMap<>();
        JSONArray extraAdArray = JsonParserUtil.getJSONArray(OO0O0oo_2.O0oOOO(new byte[]{}, 5), adObj);
        // Unlike subAds, a missing array here leaves adMap empty rather than null, and elements
        // that fail to parse are dropped without logging.
        if (extraAdArray != null) {
            int adExtCount = extraAdArray.length();
            for (int i = 0; i < adExtCount; i++) {
                try {
                    JSONObject extobject = extraAdArray.getJSONObject(i);
                    if (extobject != null) {
                        AdTargetInfo extAdBean = new AdTargetInfo(extobject);
                        adMap.put(extAdBean.getType(), extAdBean);
                    }
                } catch (JSONException e) {
                }
            }
        }
        this.appName = JsonParserUtil.getString(O0oOOO.O0oOOO(new byte[]{}, 228), adObj);
        this.appPackage = JsonParserUtil.getString(OO0O0oo_2.O0oOOO(new byte[]{}, 97), adObj);
        this.loadTimeout = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 174), adObj, 0);
        this.title = JsonParserUtil.getString(O0oOOO.O0oOOO(new byte[]{}, 97), adObj);
        JSONObject landingObject = JsonParserUtil.getObject(O0oOOO.O0oOOO(new byte[]{}, 119), adObj);
        // landingConfig and imageConfig below each stay null when their sub-object is absent.
        if (landingObject != null) {
            this.landingConfig = new AdDisplayConfig(landingObject);
        }
        JSONObject imageObject = JsonParserUtil.getObject(OO0O0oo_2.O0oOOO(new byte[]{}, 62), adObj);
        if (imageObject != null) {
            this.imageConfig = new AdDialogInfo(imageObject);
        }
        this.countryCode = JsonParserUtil.getString(O0oOOO.O0oOOO(new byte[]{}, 89), adObj);
        this.refreshCount = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 161), adObj, 1);
        // Runs during construction with the context from GalbeTecHelper.from(), using the appName
        // and appPackage just read, so those reads must come before this call.
        CacheFileUtils.prefetch(GalbeTecHelper.from().getContext(), this.appName, this.appPackage, null);
        this.autoPlayFlag = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 223), adObj, 0);
        JSONArray listArray = JsonParserUtil.getJSONArray(OO0O0oo_2.O0oOOO(new byte[]{}, 142), adObj);
        // templateItems is created whenever the array exists, even if it is empty, and entries are
        // keyed by each item's minCount, so duplicate minCount values keep the last one.
        if (listArray != null) {
            templateItems = new HashMap<>();
            for (int i = 0; i < listArray.length(); i++) {
                try {
                    JSONObject itemDic = listArray.getJSONObject(i);
                    if (itemDic != null) {
                        MetricConfig itemBean = new MetricConfig(itemDic);
                        templateItems.put(itemBean.minCount, itemBean);
                    }
                } catch (JSONException e) {
                    VADLog.print(e);
                }

            }
        }
        this.minDuration = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 33), adObj, 0);
        this.nativeLimit = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 79), adObj, 0);
        this.bidFloor = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 12), adObj, 0);
        this.repeatLimit = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 24), adObj, 0);
        // The parsed arrays are passed to parseList even when the lookup found nothing, so
        // whatever parseList returns for null becomes the field value.
        JSONArray imageListObject = JsonParserUtil.getJSONArray(OO0O0oo_2.O0oOOO(new byte[]{}, 20), adObj);
        imageList = ScoredLabel.parseList(imageListObject);
        JSONArray iconListObject = JsonParserUtil.getJSONArray(OO0O0oo_2.O0oOOO(new byte[]{}, 253), adObj);
        iconList = ItemGroup.parseList(iconListObject);
        this.doubleClickFlag = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 155), adObj, 0);
        this.slotCount = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 98), adObj, 1552);
        this.floatTimeout = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 119), adObj, 0);
        // isDeepLinkEnabled treats any non-zero value as enabled, and the fallback here is 1.
        this.deepLinkFlag = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 180), adObj, 1);
        JsonParserUtil.getFloat(OO0O0oo_2.O0oOOO(new byte[]{}, 166), adObj, 1.5f);
        this.bidType = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 120), adObj, 0);
        this.sampleRate = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 194), adObj, 1);
        this.preloadCount = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 38), adObj, 0);
        this.maxTotal = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 45), adObj, 0);
        this.cacheSizeLimit = JsonParserUtil.getInt(O0oOOO.O0oOOO(new byte[]{}, 135), adObj, 0);
        JSONObject packInfoObject = JsonParserUtil.getObject(OO0O0oo_2.O0oOOO(new byte[]{}, 88), adObj);
        // Checks the constructor parameter, not the parsed field, so trackingConfig is built only
        // for requested type 9, and packInfoObject is passed even when it is null.
        if (adType == 9) {
            trackingConfig = new Dispatcher(packInfoObject);
        }
        // requestId is assigned only when this key is present and not JSON null, and is left null
        // otherwise.
        if (!adObj.isNull(O0oOOO.O0oOOO(new byte[]{}, 144))) {
            this.requestId = JsonParserUtil.getInt(OO0O0oo_2.O0oOOO(new byte[]{}, 18), adObj);
        }
        JSONObject materialObject = JsonParserUtil.getObject(O0oOOO.O0oOOO(new byte[]{}, 251), adObj);
        // materialConfig and videoConfig below each stay null when their sub-object is absent.
        if (materialObject != null) {
            this.materialConfig = new AdPosition(materialObject);
        }
        JSONObject adContainerObject = JsonParserUtil.getObject(O0oOOO.O0oOOO(new byte[]{}, 191), adObj);
        if (adContainerObject != null) {
            this.videoConfig = new AdContainer(adContainerObject);
        }

    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    /**
     * The flag checks compare with exactly 1, so values such as 2 count as disabled.
     */
    public boolean isSplashEnabled() {
        return splashFlag == 1;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public boolean isPreloadEnabled() {
        return preloadFlag == 1;
    }

    public int getMinIntervalSeconds() {
        return minIntervalSeconds;
    }

    /**
     * Only a value of exactly 2 matches here. Together with isSecureModeLevelOne this splits 1
     * from 2, and every other value, including the fallback 0, makes both return false.
     */
    public boolean isSecureModeLevelTwo() {
        return secureMode == 2;
    }

    public int getMaxPlayTime() {
        return maxPlayTime;
    }

    public boolean isTemplateEnabled() {
        return templateFlag == 1;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public boolean isMuted() {
        return mutedFlag == 1;
    }

    /**
     * Never returns null. A missing extraParams map, a missing key or a non-String value all give
     * an empty string.
     */
    public String getExtraValue() {
        Map<String, Object> map = extraParams;
        if (map != null) {
            Object value = map.get(O0oOOO.O0oOOO(new byte[]{}, 28));
            // The null check is redundant with instanceof, and any non-String value such as a
            // number falls through to the empty result.
            if (value != null && value instanceof String) {
                return (String) value;
            }
        }
        return "";
    }

    public boolean isBannerEnabled() {
        return enabledBanner == 1;
    }

    public boolean isShowEnabled() {
        return showFlag == 1;
    }

    public boolean isDeepLinkEnabled() {
        return deepLinkFlag != 0;
    }

    public int getMaxTotal() {
        return maxTotal;
    }

    public boolean isAutoRefresh() {
        return autoRefresh == 1;
    }

    public int getPreloadCount() {
        return preloadCount;
    }

    public boolean isCpaSupported() {
        return cpaFlag == 1;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isSkipEnabled() {
        return skipFlag == 1;
    }

    public String getAppPackage() {
        return appPackage;
    }

    /**
     * True for the fallback 0, that is when the key was absent or explicitly 0.
     */
    public boolean isFullScreenFlagUnset() {
        return fullScreenFlag == 0;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public int getNativeLimit() {
        return nativeLimit;
    }

    public int getPosition() {
        return position;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    public AdDisplayConfig getLandingConfig() {
        return landingConfig;
    }

    public int getFloatTimeout() {
        return floatTimeout;
    }

    public int getAdType() {
        return adType;
    }

    public int getPlacement() {
        return placement;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List<ItemGroup> getIconList() {
        return iconList;
    }

    public List<ScoredLabel> getImageList() {
        return imageList;
    }

    public int getPriority() {
        return priority;
    }

    public int getBaseline() {
        return baseline;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns null both when the list array was absent, so the map was never created, and when no
     * item had this minCount.
     */
    public MetricConfig getTemplateItem(int id) {
        HashMap<Integer, MetricConfig> items = this.templateItems;
        if (items != null) {
            return items.get(id);
        }
        return null;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Uses the argument, not the stored adType. Type 9 pushes offset and type 5 pushes
     * refreshInterval, whose fallback is 180, to AdConfigManager, and every other type does
     * nothing.
     */
    public void applyForAdType(int adType) {
        if (adType == 9) {
            AdConfigManager.getInstance().setOffset(offset);
        } else if (adType == 5) {
            AdConfigManager.getInstance().setRefreshInterval(refreshInterval);
        }
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public AdContainer getVideoConfig() {
        return videoConfig;
    }

    public Insets getSplashConfig() {
        return splashConfig;
    }

    public List<AppInfo> getSubAds() {
        return subAds;
    }

    public int getStyleFlag() {
        return styleFlag;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getDelay() {
        return delay;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public Dispatcher getTrackingConfig() {
        return trackingConfig;
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean isDoubleClick() {
        return doubleClickFlag == 1;
    }

    public String getUrl() {
        return url;
    }

    public int getCacheSizeLimit() {
        return cacheSizeLimit;
    }

    public ActionInfo getBannerConfig() {
        return bannerConfig;
    }

    public int getBidType() {
        return bidType;
    }

    public int getCount() {
        return count;
    }

    public int getWidth() {
        return width;
    }

    public int getDuration() {
        return duration;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getAdSourceType() {
        return adSourceType;
    }

    public AdMaterial getRedirectConfig() {
        return redirectConfig;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public String getTitle() {
        return title;
    }

    public int getBufferSeconds() {
        return bufferSeconds;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public int getState() {
        return state;
    }

    public AdPosition getMaterialConfig() {
        return materialConfig;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Returns the live map, which can be null when the template array was missing or empty.
     */
    public HashMap<Integer, AdMaterial> getTemplateMap() {
        return templateMap;
    }

    public AdDialogInfo getImageConfig() {
        return imageConfig;
    }

    /**
     * Returns the live map, which is never null but may be empty.
     */
    public HashMap<Integer, AdTargetInfo> getAdMap() {
        return adMap;
    }

    public int getRewardFlag() {
        return rewardFlag;
    }

    public int getRepeatLimit() {
        return repeatLimit;
    }

    public int getLocation() {
        return location;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Returns the live map, which is never null after construction.
     */
    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public Integer getRequestId() {
        return requestId;
    }

    public int getMaxSpace() {
        return maxSpace;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMargin() {
        return margin;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public int getBaselineCount() {
        return baselineCount;
    }

    public int getSplashDelay() {
        return splashDelay;
    }

    public boolean isAutoPlay() {
        return autoPlayFlag == 1;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    /**
     * Matches exactly 1, see isSecureModeLevelTwo.
     */
    public boolean isSecureModeLevelOne() {
        return secureMode == 1;
    }
    private int reportSwitch;
    public int getReportSwitch() { return reportSwitch; }
    private GiftConfig giftConfig;
    public GiftConfig getGiftConfig() { return giftConfig; }
    private ReportPolicy reportPolicy;
    public ReportPolicy getReportPolicy() { return reportPolicy; }
    private boolean feedsPolicy;
    public boolean isFeedsPolicy() { return feedsPolicy; }
    /**
     * Returns the same offset that applyForAdType pushes to AdConfigManager for ad type 9.
     */
    public int getOffset() { return offset; }
    /**
     * Returns the same refreshInterval that applyForAdType pushes for ad type 5.
     */
    public int getRefreshInterval() { return refreshInterval; }
    /**
     * Returns the raw value, while isPreloadEnabled reduces it to a check for exactly 1.
     */
    public int getPreloadFlag() { return preloadFlag; }
    private boolean enabled;
    public boolean isEnabled() { return enabled; }
    private DownloadPolicy downloadPolicy;
    public DownloadPolicy getDownloadPolicy() { return downloadPolicy; }
    private TagInfo showStyle;
    public TagInfo getShowStyle() { return showStyle; }
    private String experimentInfo;
    public String getExperimentInfo() { return experimentInfo; }
    private boolean directJump;
    public boolean isDirectJump() { return directJump; }
    private TagInfo templateInfo;
    public TagInfo getTemplateInfo() { return templateInfo; }
    private int maxSequence;
    public int getMaxSequence() { return maxSequence; }
    private ButtonConfig buttonConfig;
    public ButtonConfig getButtonConfig() { return buttonConfig; }
    private String content; public String getContent() { return content; }
}
