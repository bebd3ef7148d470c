/*
 * AdInfo holds one ad response parsed from a JSONObject, plus the runtime state a caller records
 * while loading and showing it. The JSON constructor reads the scalar fields and builds a nested
 * model object for each sub-object that is present. It routes ad items into per-slot fields by
 * their max count, groups video entries by group number, and picks a media type from the version.
 * Parsing order matters: videoConfig is read before policy, and policy before the ad items, the
 * exposure info and the video groups, because those read from it. Several getters delegate to
 * policy (AdConfig) and fall back to 0, false or null when it is absent.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.appstatus.AppStatusManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.AdActionUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回的广告数据
 */
public class AdInfo implements Serializable {

    /**
     * Runtime state, not parsed: setters fill these after construction. Only retryCount is also
     * read from the JSON.
     */
    private long loadTime;
    private long expireTime;
    private long startTime;
    private int status;
    private String sign;
    private String cachePath;
    private boolean preloaded;
    /**
     * Stays 0 until setShownTime is called, so a 0 here means no show time has been recorded.
     */
    private long shownTime = 0L;
    /**
     * Starts as an empty AdSettings, but setSettings accepts null, which is why getSettingsText
     * checks for it.
     */
    private AdSettings settings = new AdSettings();
    /**
     * The default of 3 is replaced in the JSON constructor by the parsed value, which itself falls
     * back to 3 when the key is missing.
     */
    private int retryCount = 3;
    private boolean visible = false;
    private boolean effective = false;
    private long reportTime = 0L;
    private boolean exposure = false;
    /**
     * Starts at 1 and changes only when updateAppStatus meets its conditions; otherwise it keeps
     * its last value.
     */
    private int appStatus = 1;
    private boolean verified = false;
    private boolean skipped = false;
    /**
     * Both index and position start at -1, which marks them unset until setIndex or setPosition is
     * called.
     */
    private int index = -1;
    private int position = -1;

    private String adName;
    private int type;
    private String source;
    private int version;
    private int adType;
    private int subType;
    private int priority;
    private String description;
    private String iconUrl;
    private String bannerUrl;
    private int width;
    private int duration;
    private String landingPage;
    private int maxCount;
    private String packageName;
    private int size;
    private long cacheSize;
    private int repeatCount;
    private String token;
    private String buttonText;
    private String appIcon;
    private String deepLink;
    /**
     * Parsed without a default. The constructor then replaces any value of 0 or below with 10800.
     */
    private long ttl;
    private int orientation;
    private int style;

    /**
     * Nested model objects: each stays null when its JSON sub-object is absent, except images,
     * which is always a list.
     */
    private AdErrorInfo bidInfo;
    private TagInfo countdownInfo;
    private VideoInfo videoInfo;
    private AdAppInfo endcard;
    private AdDetailInfo downloadInfo;
    private ReportInfo reportInfo;
    private List<RankedItem> images;
    private ArrayList<AdMenuItem> extras;
    private AdBrandInfo videoConfig;
    private AdConfig policy;
    /**
     * Stamped with System.currentTimeMillis() at the end of field parsing, so it records when this
     * object was built, not when the ad was fetched.
     */
    private long createTime;
    /**
     * Stays null when the JSON array is missing or empty, never a zero-length array.
     */
    private int[] frequencies;
    private VideoMaterial appInfo;

    /**
     * One ad item per slot, chosen by the item's max count in the constructor. Slots with no
     * matching item stay null, except that getInterstitialAd creates a default.
     */
    private AdItem splashAd;
    private AdItem interstitialAd;
    private AdItem feedAd;
    private AdItem bannerAd;
    private AdItem nativeAd;

    private AdStatus rewardInfo;
    private AdDownloadInfo interactInfo;
    private SlotConfig exposureInfo;
    private AdKeyValue countInfo;
    /**
     * Maps a group number to its videos in JSON order. The LinkedHashMap keeps groups in the order
     * they were first seen, and the field is null when the response has no groups.
     */
    private LinkedHashMap<Integer, LinkedList<AdVideoInfo>> groupedAds;
    /**
     * Collects the title of every grouped video whose isSizeWithinLimit is true, across all
     * groups, in parse order.
     */
    private ArrayList<String> trackUrls;
    /**
     * Set by the constructor only for versions 2, 3, 4, 5 and 9; for other versions it stays null
     * unless setMediaType is called.
     */
    private String mediaType;

    public AdInfo() {}

    /**
     * Reads every field from the given JSON in one pass. Missing scalar keys fall back to the
     * JsonParserUtil defaults unless a default is passed explicitly, as for duration, maxCount,
     * size, cacheSize, repeatCount, retryCount and orientation.
     */
    public AdInfo(JSONObject adInfo) {
        adName = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 38), adInfo);
        type = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 213), adInfo);
        source = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 235), adInfo);
        version = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 226), adInfo);
        adType = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 66), adInfo);
        subType = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 216), adInfo);
        priority = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 207), adInfo);
        description = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 172), adInfo);
        iconUrl = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 244), adInfo);
        bannerUrl = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 71), adInfo);
        width = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 100), adInfo);
        // An explicit default of 0 means an ad without this key gets duration 0.
        duration = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 195), adInfo, 0);
        landingPage = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 137), adInfo);
        maxCount = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 167), adInfo, 0);
        packageName = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 102), adInfo);
        size = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 248), adInfo, 0);
        cacheSize = JsonParserUtil.getLong(ByteDecoder.decode(new byte[]{}, 69), adInfo, 0L);
        repeatCount = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 77), adInfo, 0);
        token = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 59), adInfo);
        buttonText = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 170), adInfo);
        // An empty or missing button text is replaced with a fixed default, so getButtonText does
        // not return an empty label for parsed ads.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = ByteDecoder.decode(new byte[]{}, 182);
        }
        appIcon = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 167), adInfo);
        deepLink = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 100), adInfo);
        retryCount = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 250), adInfo, 3);
        ttl = JsonParserUtil.getLong(StringDecryptor.decryptToString(new byte[]{}, 160), adInfo);

        // Logs the parsed retry count at error level, so it appears in logs regardless of debug
        // settings.
        VADLog.e(ByteDecoder.decode(new byte[]{}, 49), StringDecryptor.decryptToString(new byte[]{}, 195) + retryCount);

        // Orientation defaults to 1 when the key is absent, unlike style on the next line, which
        // uses the parser's own default.
        orientation = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 120), adInfo, 1);
        style = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 176), adInfo);

        JSONObject bidInfo = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 12), adInfo);
        if (bidInfo != null) {
            this.bidInfo = new AdErrorInfo(bidInfo);
        }
        JSONObject countDownInfo = JsonParserUtil.getObject(StringDecryptor.decryptToString(new byte[]{}, 249), adInfo);
        if (countDownInfo != null) {
            countdownInfo = new TagInfo(countDownInfo);
        }
        JSONObject videoInfo = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 214), adInfo);
        if (videoInfo != null) {
            this.videoInfo = new VideoInfo(videoInfo);
        }

        JSONObject info = JsonParserUtil.getObject(StringDecryptor.decryptToString(new byte[]{}, 153), adInfo);
        if (info != null) {
            endcard = new AdAppInfo(info);
        }

        JSONObject detailInfo = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 56), adInfo);
        if (detailInfo != null) {
            // AdDetailInfo also receives the version parsed above, so version must be read before
            // this point.
            downloadInfo = new AdDetailInfo(detailInfo, version);
        }
        JSONObject reportInfo = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 241), adInfo);
        if (reportInfo != null) {
            this.reportInfo = new ReportInfo(reportInfo);
        }

        // The list is created before the array check, so getImages returns an empty list rather
        // than null when the array is missing. An element that throws while parsing is skipped
        // after its stack trace is printed, so the list can be shorter than the JSON array.
        images = new ArrayList<RankedItem>();
        JSONArray picArr = JsonParserUtil.getJSONArray(ByteDecoder.decode(new byte[]{}, 241), adInfo);
        if (picArr != null) {
            for (int j = 0; j < picArr.length(); j++) {
                try {
                    images.add(new RankedItem(picArr.getJSONObject(j)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ce) {
                    ce.printStackTrace();
                }
            }
        }

        // Unlike images, extras stays null when the array is missing. Non-object elements, for
        // which optJSONObject returns null, are skipped.
        JSONArray menuArr = JsonParserUtil.getJSONArray(ByteDecoder.decode(new byte[]{}, 243), adInfo);
        if (menuArr != null) {
            extras = new ArrayList<AdMenuItem>();
            for (int k = 0; k < menuArr.length(); k++) {
                JSONObject object = menuArr.optJSONObject(k);
                if (object != null) {
                    extras.add(new AdMenuItem(object));
                }
            }
        }

        // Parsed before policy because the AdConfig constructor receives whether videoConfig
        // exists.
        JSONObject mDdInfo = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 171), adInfo);
        if (mDdInfo != null) {
            videoConfig = new AdBrandInfo(mDdInfo);
        }

        JSONObject traceInfo = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 133), adInfo);
        if (traceInfo != null) {
            // The AdConfig gets the version and a flag that is true only if videoConfig was parsed
            // just above. applyForAdType is then called with the version, so policy is complete
            // before later steps read it.
            policy = new AdConfig(traceInfo, version, videoConfig != null);
            policy.applyForAdType(version);
        }

        createTime = System.currentTimeMillis();

        // Worked case: a response with ttl missing, 0 or -5 ends with ttl 10800; a response with
        // ttl 600 keeps 600.
        if (ttl <= 0) {
            ttl = 10800L;
        }

        JSONArray array = JsonParserUtil.getJSONArray(ByteDecoder.decode(new byte[]{}, 57), adInfo);
        if (array != null && array.length() > 0) {
            // optInt yields 0 for elements that are not numbers. For example, the array [3, "x",
            // 7] becomes {3, 0, 7}.
            frequencies = new int[array.length()];
            for (int b = 0; b < array.length(); b++) {
                frequencies[b] = array.optInt(b);
            }
        }
        JSONObject app = JsonParserUtil.getObject(StringDecryptor.decryptToString(new byte[]{}, 1), adInfo);
        if (app != null) {
            appInfo = new VideoMaterial(app);
        }
        // Each item goes to a slot by its max count: 0 or 1 to native, 2 to splash, 3 to
        // interstitial, 4 to feed, 5 to banner. Any other count is parsed but kept in no slot.
        // When two items share a count, the later one replaces the earlier.
        JSONArray adItems = JsonParserUtil.getJSONArray(ByteDecoder.decode(new byte[]{}, 38), adInfo);
        if (adItems != null && adItems.length() > 0) {
            for (int c = 0; c < adItems.length(); c++) {
                JSONObject object = adItems.optJSONObject(c);
                if (object != null) {
                    AdItem adItem = new AdItem(object);
                    // 按类型归入对应的广告位
                    if (adItem.getMaxCount() == 0 || adItem.getMaxCount() == 1) {
                        this.nativeAd = adItem;
                    } else if (adItem.getMaxCount() == 2) {
                        splashAd = adItem;
                    } else if (adItem.getMaxCount() == 3) {
                        this.interstitialAd = adItem;
                    } else if (adItem.getMaxCount() == 4) {
                        this.feedAd = adItem;
                    } else if (adItem.getMaxCount() == 5) {
                        bannerAd = adItem;
                    }
                    // The click style mode comes from the policy sample rate, so this relies on
                    // policy having been parsed above. Items are left unchanged when there is no
                    // policy.
                    if (policy != null) {
                        adItem.setClickStyleMode(policy.getSampleRate());
                    }
                }
            }
        }
        JSONObject rewardInfo = JsonParserUtil.getObject(StringDecryptor.decryptToString(new byte[]{}, 0), adInfo);
        if (rewardInfo != null) {
            this.rewardInfo = new AdStatus(rewardInfo);
        }

        JSONObject intelInfo = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 31), adInfo);

        if (intelInfo != null) {
            interactInfo = new AdDownloadInfo(intelInfo);
        }

        JSONObject exposureInfo = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 79), adInfo);

        if (exposureInfo != null) {
            // SlotConfig gets the policy, which may be null here if the response had no policy
            // object.
            this.exposureInfo = new SlotConfig(exposureInfo, policy);
        }
        JSONObject countInfo = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 235), adInfo);
        if (countInfo != null) {
            this.countInfo = new AdKeyValue(countInfo);
        }

        // 广告视频,分组
        JSONArray groupJsonArray = JsonParserUtil.getJSONArray(StringDecryptor.decryptToString(new byte[]{}, 173), adInfo);
        // Both groupedAds and trackUrls are created only when at least one group exists, so both
        // stay null otherwise.
        if (groupJsonArray != null && groupJsonArray.length() > 0) {
            groupedAds = new LinkedHashMap<>();
            this.trackUrls = new ArrayList<>();
            for (int i = 0; i < groupJsonArray.length(); i++) {
                JSONObject adVideoGroup = groupJsonArray.optJSONObject(i);
                int group = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 183), adVideoGroup);
                JSONArray adVideoJsonArray = JsonParserUtil.getJSONArray(ByteDecoder.decode(new byte[]{}, 9), adVideoGroup);
                LinkedList<AdVideoInfo> videoInfos = new LinkedList<>();
                // A group without a video array is not put in the map. A group with an empty array
                // is stored with an empty list.
                if (adVideoJsonArray != null) {
                    for (int j = 0; j < adVideoJsonArray.length(); j++) {
                        JSONObject vedioJsonObject = adVideoJsonArray.optJSONObject(j);
                        AdVideoInfo adVideoInfo = new AdVideoInfo(vedioJsonObject);
                        String cUrl = adVideoInfo.getTitle();
                        boolean match = adVideoInfo.isSizeWithinLimit();
                        // Only size-matching videos add their title to trackUrls, but every video
                        // is still added to its group's list below.
                        if (match) {
                            this.trackUrls.add(cUrl);
                        }
                        videoInfos.add(adVideoInfo);
                        if (policy != null) {
                            adVideoInfo.setClickStyleMode(policy.getSampleRate());
                        }
                    }
                    // A repeated group number replaces the earlier list but keeps its first
                    // position. For example, groups 2, 5, 2 give a map ordered 2, 5, where key 2
                    // holds the last group's videos.
                    groupedAds.put(group, videoInfos);
                }
            }
        }

        // 按广告版本确定媒体类型，其余版本不设置
        if (this.version == 3) {
            this.mediaType = ByteDecoder.decode(new byte[]{}, 227);
        } else if (this.version == 4) {
            this.mediaType = StringDecryptor.decryptToString(new byte[]{}, 203);
        } else if (this.version == 5) {
            this.mediaType = ByteDecoder.decode(new byte[]{}, 105);
        } else if (this.version == 9) {
            this.mediaType = ByteDecoder.decode(new byte[]{}, 200);
        } else if (this.version == 2) {
            this.mediaType = StringDecryptor.decryptToString(new byte[]{}, 202);
        }
    }

    public AdDownloadInfo getInteractInfo() {
        return interactInfo;
    }

    /**
     * Despite its name, this checks the endcard: true only when endcard info exists and its
     * permission list is non-null, non-empty and has a non-empty first entry.
     */
    public boolean hasImages() {
        return getEndcardInfo() != null && getEndcardInfo().getPermissionList() != null && getEndcardInfo().getPermissionList().size() > 0 && !TextUtils.isEmpty(getEndcardInfo().getPermissionList().get(0));
    }

    /**
     * Never returns null. When the response had no slot-3 item, it creates one with type 3 and a
     * fresh AdStyleConfig and stores it, so later calls return that same object.
     */
    public AdItem getInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new AdItem();
            interstitialAd.setType(3);
            interstitialAd.setClickStyle(new AdStyleConfig());
        }
        return interstitialAd;
    }

    // 图文
    public int getAdStyle() {
        return style;
    }

    public boolean isStyleOne() {
        return style == 1;
    }

    public ArrayList<AdMenuItem> getExtras() {
        return extras;
    }

    public boolean isEffective() {
        return effective;
    }

    public ArrayList<String> getTrackUrls() {
        return trackUrls;
    }

    public boolean isKindTwenty() {
        return subType == 20;
    }

    public AdItem getBannerAd() {
        return bannerAd;
    }

    public boolean isTypeEight() {
        return adType == 8;
    }

    /**
     * Reads the global AdConfigManager singleton, so the result does not depend on this ad's data.
     */
    public boolean isSdkReady() {
        return AdConfigManager.getInstance().isReady();
    }

    /**
     * Returns false when no policy was parsed or set.
     */
    public boolean isFeatureEnabled() {
        AdConfig policy = this.policy;
        if (policy != null) {
            return policy.isTemplateEnabled();
        }
        return false;
    }

    public AdErrorInfo getBidInfo() {
        return bidInfo;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public AdStatus getRewardInfo() {
        return rewardInfo;
    }

    public boolean isTypeEleven() {
        return adType == 11;
    }

    public LinkedHashMap<Integer, LinkedList<AdVideoInfo>> getGroupedAds() {
        return groupedAds;
    }

    /**
     * True for ad types 1, 10 and 11. isTypeEleven covers one of these same types.
     */
    public boolean isDownloadType() {
        int adType = this.adType;
        return adType == 1 || adType == 10 || adType == 11;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Because && binds tighter than ||, the status is queried when downloadInfo exists and either
     * the policy has deep links enabled or the SystemUtils phone check returns false. In every
     * other case appStatus keeps its previous value, 1 by default.
     */
    public void updateAppStatus() {
        AdConfig policy = this.policy;
        if ((policy != null && policy.isDeepLinkEnabled() || !SystemUtils.isVivoPhone()) && downloadInfo != null) {
            appStatus = AppStatusManager.getInstance().getStatus(downloadInfo.getPackageName());
        }
    }

    /**
     * Delegates to the policy's display mode, returning 0 when there is no policy. getShowMode and
     * getRenderType follow the same pattern with other policy values.
     */
    public int getClickMode() {
        if (getPolicy() != null) {
            return getPolicy().getDisplayMode();
        }
        return 0;
    }

    public int getShowMode() {
        AdConfig policy = this.policy;
        if (policy != null) {
            return policy.getStyleFlag();
        }
        return 0;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getShownTime() {
        return shownTime;
    }

    public String getDescription() {
        return description;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getSubType() {
        return subType;
    }

    public boolean isPreloaded() {
        return this.preloaded;
    }

    public AdItem getFeedAd() {
        return feedAd;
    }

    public AdDetailInfo getDownloadInfo() {
        return downloadInfo;
    }

    public TagInfo getCountdownInfo() {
        return countdownInfo;
    }

    public String getToken() {
        return token;
    }

    /**
     * Casts the parsed long to int, so values beyond the int range lose their high bits. The field
     * itself keeps the full long.
     */
    public int getCacheSize() {
        return (int) cacheSize;
    }

    public int getRenderType() {
        if (getPolicy() != null) {
            return getPolicy().getExtraFlag();
        }
        return 0;
    }

    public String getAdName() {
        return adName;
    }

    public int getSize() {
        return size;
    }

    public AdSettings getSettings() {
        return settings;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVideoConfig(AdBrandInfo videoConfig) {
        this.videoConfig = videoConfig;
    }

    public void setSettings(AdSettings settings) {
        this.settings = settings;
    }

    public void setPolicy(AdConfig policy) {
        this.policy = policy;
    }

    public void setEndcard(AdAppInfo endcard) {
        this.endcard = endcard;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setExtras(ArrayList<AdMenuItem> extras) {
        this.extras = extras;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public AdItem getNativeAd() {
        return nativeAd;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public AdConfig getPolicy() {
        return policy;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns an empty string instead of null when setSettings was given null.
     */
    public String getSettingsText() {
        return settings != null ? settings.getText() : "";
    }

    public long getStartTime() {
        return startTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setShownTime(long shownTime) {
        this.shownTime = shownTime;
    }

    public void setCachePath(String path) {
        cachePath = path;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public AdItem getSplashAd() {
        return splashAd;
    }

    public String getSource() {
        return source;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    /**
     * Follows policy, then its tracking config, then the payload, returning null if either of the
     * first two is missing.
     */
    public SlotBaseInfo getPlayerConfig() {
        return policy != null && policy.getTrackingConfig() != null ? policy.getTrackingConfig().getPayload() : null;
    }

    public String getAppIcon() {
        return appIcon;
    }

    /**
     * Does nothing when there is no policy or no tracking config, so getPlayerState then keeps
     * returning 0.
     */
    public void setPlayerMode(int mode) {
        if (policy != null) {
            Dispatcher dispatcher = policy.getTrackingConfig();
            if (dispatcher != null) {
                dispatcher.setType(mode);
            }
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reads back the type stored by setPlayerMode on the policy's tracking config, or 0 when
     * either link is missing.
     */
    public int getPlayerState() {
        return policy != null && policy.getTrackingConfig() != null ? policy.getTrackingConfig().getType() : 0;
    }

    public AdAppInfo getEndcardInfo() {
        return endcard;
    }

    public ReportInfo getReportInfo() {
        return reportInfo;
    }

    public AdKeyValue getCountInfo() {
        return countInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public List<RankedItem> getImages() {
        return images;
    }

    public int[] getFrequencies() {
        return frequencies;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public int getAdType() {
        return adType;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public SlotConfig getExposureInfo() {
        return exposureInfo;
    }

    public int getVersion() {
        return version;
    }

    public int getType() {
        return type;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Returns the same field as getDescription.
     */
    public String getAdDescription() {
        return description;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public AdBrandInfo getVideoConfig() {
        return videoConfig;
    }

    public int getStatus() {
        return status;
    }

    public int getWidth() {
        return width;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * True for ad types 2, 5, 6 and 12. Types 5 and 6 are also matched by isTypeFiveOrSix.
     */
    public boolean isLinkType() {
        int adType = this.adType;
        return adType == 2 || adType == 5 || adType == 6 || adType == 12;
    }

    /**
     * Concatenates labelled fields into one summary. frequencies is appended as an array
     * reference, so the output shows its identity string, not its elements.
     */
    @Override
    public String toString() {
        return StringDecryptor.decryptToString(new byte[]{}, 190) + adName + "'"
                + StringDecryptor.decryptToString(new byte[]{}, 221) + type
                + StringDecryptor.decryptToString(new byte[]{}, 60) + source + "'"
                + ByteDecoder.decode(new byte[]{}, 118) + version
                + ByteDecoder.decode(new byte[]{}, 33) + adType
                + ByteDecoder.decode(new byte[]{}, 239) + subType
                + StringDecryptor.decryptToString(new byte[]{}, 136) + priority
                + StringDecryptor.decryptToString(new byte[]{}, 150) + description + "'"
                + StringDecryptor.decryptToString(new byte[]{}, 183) + iconUrl + "'"
                + StringDecryptor.decryptToString(new byte[]{}, 45) + bannerUrl + "'"
                + StringDecryptor.decryptToString(new byte[]{}, 73) + videoConfig
                + StringDecryptor.decryptToString(new byte[]{}, 193) + width
                + StringDecryptor.decryptToString(new byte[]{}, 205) + countdownInfo
                + ByteDecoder.decode(new byte[]{}, 136) + downloadInfo
                + ByteDecoder.decode(new byte[]{}, 200) + shownTime
                + ByteDecoder.decode(new byte[]{}, 166) + settings
                + ByteDecoder.decode(new byte[]{}, 194) + retryCount
                + StringDecryptor.decryptToString(new byte[]{}, 4) + duration
                + StringDecryptor.decryptToString(new byte[]{}, 96) + ttl
                + ByteDecoder.decode(new byte[]{}, 47) + frequencies
                + ByteDecoder.decode(new byte[]{}, 140) + size
                + StringDecryptor.decryptToString(new byte[]{}, 67) + repeatCount
                + ByteDecoder.decode(new byte[]{}, 51) + exposureInfo + "}";
    }

    /**
     * Passes this ad and the policy's template map, or null when there is no policy, to
     * AdActionUtils.getStyleByType. The result is logged at debug level only when it is non-null
     * and is returned either way.
     */
    public AdMaterial getDisplayInfo() {
        AdConfig policy = this.policy;
        AdMaterial data = AdActionUtils.getStyleByType(this, policy != null ? policy.getTemplateMap() : null);

        if (data != null) {
            String text = data.toString();
            VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 118), text);
        }
        return data;
    }

    public boolean isTypeNine() {
        return adType == 9;
    }

    /**
     * Returns the policy's redirect config, or null when there is no policy.
     */
    public AdMaterial getExternalTemplate() {
        AdConfig policy = this.policy;
        if (policy != null) {
            return policy.getRedirectConfig();
        }
        return null;
    }

    public boolean isExposure() {
        return exposure;
    }

    public VideoMaterial getAppInfo() {
        return appInfo;
    }

    /**
     * True only when countdown info was parsed and its value is exactly 1.
     */
    public boolean isTemplateVideo() {
        TagInfo countdownInfo = this.countdownInfo;
        return countdownInfo != null && countdownInfo.getValue() == 1;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isVerified() {
        return verified;
    }

    public long getReportTime() {
        return reportTime;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getPosition() {
        return position;
    }

    public boolean isTypeFiveOrSix() {
        return adType == 5 || adType == 6;
    }
    /**
     * The JSON constructor assigns none of the fields below, so after parsing they hold Java
     * defaults (null, 0, false) unless one of the setters here changes them.
     */
    private String positionId;
    public String getPositionId() { return positionId; }
    private String creativeId;
    public String getCreativeId() { return creativeId; }
    private int displayType;
    public int getDisplayType() { return displayType; }
    private int dspId;
    public int getDspId() { return dspId; }
    private String materialIds;
    public String getMaterialIds() { return materialIds; }
    private Material material;
    public Material getMaterial() { return material; }
    private boolean enabled;
    public boolean isEnabled() { return enabled; }
    private int level;
    public int getLevel() { return level; }
    private String reportExtra;
    public String getReportExtra() { return reportExtra; }
    public void setReportExtra(String reportExtra) { this.reportExtra = reportExtra; }
    private int positionType;
    public int getPositionType() { return positionType; }
    private String extraTag;
    public String getExtraTag() { return extraTag; }
    private int bidPrice;
    public int getBidPrice() { return bidPrice; }
    private int downloadMode;
    public int getDownloadMode() { return downloadMode; }
    private AdExtConfig extConfig;
    public AdExtConfig getExtConfig() { return extConfig; }
    private boolean directDownload;
    public boolean isDirectDownload() { return directDownload; }
    private int planDuration;
    public int getPlanDuration() { return planDuration; }
    private boolean altReasonKey;
    public boolean useAltReasonKey() { return altReasonKey; }
    private boolean rewardType;
    public boolean isRewardType() { return rewardType; }
    private boolean closed;
    public boolean isClosed() { return closed; }
    private String strategyKey;
    public String getStrategyKey() { return strategyKey; }
    private int sourceType;
    public int getSourceType() { return sourceType; }
    private String trackParam;
    public String getTrackParam() { return trackParam; }
    private int smallVideoStyle;
    public int getSmallVideoStyle() { return smallVideoStyle; }
    private AdItem cubeItem;
    public AdItem getCubeItem() { return cubeItem; }
    private AdItem videoItem;
    public AdItem getVideoItem() { return videoItem; }
    private AdItem iconItem;
    public AdItem getIconItem() { return iconItem; }
    private AdElement mainElement;
    public AdElement getMainElement() { return mainElement; }
    private AdElement headerElement;
    public AdElement getHeaderElement() { return headerElement; }
    private AdElement footerElement;
    public AdElement getFooterElement() { return footerElement; }
    private AdElement extraElement;
    public AdElement getExtraElement() { return extraElement; }
    /**
     * Returns an empty string, not null, when no app info was parsed.
     */
    public String getAppId() { return getAppInfo() != null ? getAppInfo().getAppId() : ""; }
    public void setPositionId(String positionId) { this.positionId = positionId; }
    /**
     * Falls back to an offset of 0 when there is no policy.
     */
    public int getOffset() { return getPolicy() != null ? getPolicy().getOffset() : 0; }
    private boolean clicked;
    /**
     * Sets the clicked flag; nothing in this class clears it again.
     */
    public void onClicked() { clicked = true; }
    private int componentType;
    public void setComponentType(int componentType) { this.componentType = componentType; }
    private String componentInfo;
    public void setComponentInfo(String componentInfo) { this.componentInfo = componentInfo; }
}
