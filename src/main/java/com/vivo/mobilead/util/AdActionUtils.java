/*
 * Static helpers that turn an AdInfo into the values that ad views and event reporting need:
 * action and jump codes, button and status labels, display text, URLs, colors, durations and
 * flags. Most methods branch first on the ad's type (download type, link type, or numbered types
 * such as 1, 2, 5, 6, 8, 9 and 12) and then on whether the advertised app is installed, asked of
 * CommonHelper.isAppInstalled with a package string taken from the ad's download info.
 * getActionType, getButtonLabel and getJumpType walk the same order of checks, so a change to one
 * chain usually needs the same change in the others. No state is held; each method reads its
 * arguments, the device check in SystemUtils and the CacheManager singleton.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.appview.BgDrawableFactory;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdBrandInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.Dispatcher;
import com.vivo.ad.model.ExtendedSlotInfo;
import com.vivo.ad.model.SlotBaseInfo;
import com.vivo.ad.model.TagInfo;
import android.graphics.Color;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.parser.ResponseParser;
import androidx.annotation.ColorInt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdActionUtils {

    // Returns 1, 2, 3, 4 or 8 depending on ad type, install state and cached download; -1 if unknown.
    public static int getActionType(Context context, AdInfo info) {
        // A missing context or ad yields -1, the same code as an ad with no download info, so
        // callers cannot tell these two cases apart.
        if (context == null || info == null) {
            return -1;
        }

        // Download and type-eight ads return before download info is read, so for them a null
        // AdDetailInfo never produces -1.
        if (info.isDownloadType() || info.isTypeEight()) {
            return 1;
        }

        AdDetailInfo adDetailInfo = info.getDownloadInfo();

        if (adDetailInfo == null) {
            return -1;
        }

        // Type nine asks about installation with the detail's version-name field, not its package
        // name; installed gives 2, otherwise 4.
        if (info.isTypeNine()) {
            if (CommonHelper.isAppInstalled(context, adDetailInfo.getVersionName())) {
                return 2;
            }
            return 4;
        }

        if (CommonHelper.isAppInstalled(context, adDetailInfo.getPackageName())) {
            TagInfo countdownInfo = info.getCountdownInfo();
            // Only a countdown tag whose value is exactly 1 turns an installed app back to code 1;
            // a missing tag or any other value, such as 0 or 2, gives 2.
            if (countdownInfo == null || 1 != countdownInfo.getValue()) {
                return 2;
            } else {
                return 1;
            }
        } else {
            // The cache lookup runs only when the device check is false, the detail is not enabled
            // and title2 is non-empty; a cache hit on package name plus file size gives 8, every
            // other not-installed case gives 3.
            boolean isVivoPhone = SystemUtils.isVivoPhone();
            if (!isVivoPhone) {
                String packageName = adDetailInfo.getPackageName();
                String appName = adDetailInfo.getTitle2();
                boolean isEnabled = adDetailInfo.isEnabled();

                if (!isEnabled && !TextUtils.isEmpty(appName)) {
                    GalbeTecHelper helper = GalbeTecHelper.from();
                    // The cache is asked with the context held by GalbeTecHelper, not the caller's
                    // context.
                    Context appContext = helper.getContext();
                    boolean isCache = CacheManager.getInstance().isCached(appContext, packageName,
                            adDetailInfo.getFileSize());
                    if (isCache) {
                        return 8;
                    }
                }
            }

            return 3;
        }
    }


    public static Drawable getIconDrawable(Context context, AdInfo adInfo, String appName,
                                           int right) {

        Drawable drawable;

        // A non-empty banner label from the ad's policy wins; otherwise one of two fixed string
        // pairs is handed to BgDrawableFactory, and right is passed through unchanged in all three
        // calls.
        String iconUrl = getIconUrl(adInfo);
        if (!TextUtils.isEmpty(iconUrl)) {
            drawable = BgDrawableFactory.createDrawable(context, right, getIconUrl(adInfo));
        } else {
            // The constants are the receivers of equals, so a null appName never throws and falls
            // to the second fixed pair.
            if (StringDecryptor.decryptToString(new byte[] {}, 173).equals(appName)
                    || StringDecryptor.decryptToString(new byte[] {}, 158).equals(appName)) {
                drawable = BgDrawableFactory.createDrawable(context, right,
                        StringDecryptor.decryptToString(new byte[] {}, 129),
                        ByteDecoder.decryptToString(new byte[] {}, 87));
            } else {
                drawable = BgDrawableFactory.createDrawable(context, right,
                        ByteDecoder.decryptToString(new byte[] {}, 169),
                        ByteDecoder.decryptToString(new byte[] {}, 131));
            }
        }
        return drawable;

    }

    /**
     * Maps the ad to a style key and returns the material stored under it, or null when the map
     * has no such key.
     */
    public static AdMaterial getStyleByType(AdInfo info, HashMap<Integer, AdMaterial> materialMap) {
        if (info == null || materialMap == null) {
            return null;
        }
        // Key 1 is the default; the checks run in order, so an ad that is both download type and
        // template video gets 3, and a link-type ad that is not template video keeps 1.
        int styleType = 1;
        if (info.isDownloadType()) {
            if (info.isTemplateVideo()) {
                styleType = 3;
            } else {
                styleType = 2;
            }
        } else if (info.isTypeNine()) {
            styleType = 4;
        } else if (info.isTypeEight()) {
            styleType = 5;
        } else {
            if (info.isLinkType() && info.isTemplateVideo()) {
                styleType = 3;
            }
        }
        return materialMap.get(styleType);
    }

    /**
     * Picks which material string to show; for example, a link-type ad whose app is installed and
     * that is not template video returns the material's landing URL.
     */
    public static String getDisplayText(Context context, AdInfo info, AdMaterial meterial) {
        if (context == null || info == null || meterial == null) {
            return "";
        }

        String displayText = meterial.getIconUrl();
        if (info.isDownloadType() || info.isTypeNine() || info.isTypeEight()) {
            displayText = meterial.getIconUrl();
        } else if (info.isLinkType()) {
            boolean exist = false;
            Article detailInfo = info.getDownloadInfo();
            if (detailInfo != null) {
                // Installation is checked with the article's author field, the same field
                // getStatusText and getInstallPackage use as the package.
                exist = CommonHelper.isAppInstalled(context, detailInfo.getAuthor());
            }

            if (!exist && !info.isTypeNine()) {
                AdConfig adConfig = info.getPolicy();
                // isVivoOnlySupported already answers for a null config from the device check
                // alone, so the null test here only guards the getExtraValue call.
                if (isVivoOnlySupported(adConfig) && adConfig != null) {
                    displayText = adConfig.getExtraValue();
                    // A non-empty policy extra value overrides every material string; when it is
                    // empty the code falls back to icon URL for template video or image URL
                    // otherwise.
                    if (!TextUtils.isEmpty(displayText)) {
                        return displayText;
                    }
                }
                if (info.isTemplateVideo()) {
                    displayText = meterial.getIconUrl();
                } else {
                    displayText = meterial.getImageUrl();
                }
            } else {
                if (info.isTemplateVideo()) {
                    displayText = meterial.getIconUrl();
                } else {
                    if (exist) {
                        displayText = meterial.getLandingUrl();
                    } else {
                        displayText = meterial.getImageUrl();
                    }
                }

            }

        }

        return displayText;
    }

    public static String getExtraString(AdInfo adInfo, ApiConstants.AdEventType eventType,
                                        ApiConstants.ClickConfig click) {
        // Only EXTRA events carry an extra string; every other event type, and a null ad, gives
        // "".
        if (eventType != ApiConstants.AdEventType.EXTRA) {
            return "";
        }
        if (adInfo == null) {
            return "";
        }
        AdConfig adConfig = adInfo.getPolicy();
        String result = "";
        if (adConfig != null) {
            Map<String, Object> object = adConfig.getExtraMap();
            if (object != null && click != null) {
                // The extra map is keyed by the click id as text, so id 3 looks up "3"; a missing
                // entry or a non-String value leaves the result "".
                Object extraString = object.get(String.valueOf(click.getId()));
                if (extraString instanceof String) {
                    result = result + extraString;
                }
            }
        }
        return result;
    }

    public static String getAppNameLabel(AdDetailInfo adDetailInfo) {
        // A null detail or empty description yields a fixed label; otherwise the description gets
        // a fixed suffix appended.
        if (adDetailInfo == null || TextUtils.isEmpty(adDetailInfo.getDescription())) {
            return ByteDecoder.decryptToString(new byte[] {}, 181);
        }
        return adDetailInfo.getDescription() + ByteDecoder.decryptToString(new byte[] {}, 152);
    }

    /**
     * Chooses the button text for an ad using the same check order as getActionType, so each label
     * lines up with an action code for the same ad.
     */
    public static String getButtonLabel(Context context, AdInfo info) {
        if (context == null || info == null) {
            return "";
        }

        // Type eleven is grouped with download and type-eight ads here and gets the same label as
        // a missing download info.
        if (info.isDownloadType() || info.isTypeEight() || info.isTypeEleven()) {
            return StringDecryptor.decryptToString(new byte[] {}, 198);
        }

        AdDetailInfo adDetailInfo = info.getDownloadInfo();

        if (adDetailInfo == null) {
            return StringDecryptor.decryptToString(new byte[] {}, 198);
        }

        if (info.isTypeNine()) {
            if (CommonHelper.isAppInstalled(context, adDetailInfo.getVersionName())) {
                return StringDecryptor.decryptToString(new byte[] {}, 4);
            }
            return StringDecryptor.decryptToString(new byte[] {}, 17);
        }

        if (CommonHelper.isAppInstalled(context, adDetailInfo.getPackageName())) {
            TagInfo countdownInfo = info.getCountdownInfo();
            // As in getActionType, only a countdown tag value of exactly 1 switches an installed
            // app to the other label.
            if (countdownInfo == null || 1 != countdownInfo.getValue()) {
                return StringDecryptor.decryptToString(new byte[] {}, 4);
            } else {
                return StringDecryptor.decryptToString(new byte[] {}, 23);
            }
        } else {
            String sourceLabel = ByteDecoder.decryptToString(new byte[] {}, 252);

            AdConfig adConfig = info.getPolicy();
            // When only this device path applies, a non-empty policy extra value is shown, else
            // the default source label; the cache check below is skipped entirely.
            if (isVivoOnlySupported(adConfig)) {
                if (adConfig != null) {
                    String extraParam = adConfig.getExtraValue();
                    if (!TextUtils.isEmpty(extraParam)) {
                        return extraParam;
                    }
                }
                return sourceLabel;
            }

            String packageName = adDetailInfo.getPackageName();
            String appName = adDetailInfo.getTitle2();
            boolean isEnabled = adDetailInfo.isEnabled();

            // Same cache rule as getActionType: disabled detail, non-empty title2, and a cached
            // file matching package name and size give a distinct label.
            if (!isEnabled && !TextUtils.isEmpty(appName)) {
                GalbeTecHelper helper = GalbeTecHelper.from();
                Context appContext = helper.getContext();
                boolean isCache = CacheManager.getInstance().isCached(appContext, packageName,
                        adDetailInfo.getFileSize());
                if (isCache) {
                    return ByteDecoder.decryptToString(new byte[] {}, 187);
                }
            }

            return sourceLabel;
        }
    }

    public static boolean isValidDownloadInfo(AdInfo info) {
        // Every condition must hold: interact info present, versionCode above 0, package and app
        // name non-empty, and a file-size field of exactly 1 or 2; a value such as 0 or 3 fails.
        return info != null && info.getInteractInfo() != null &&
                info.getInteractInfo().getVersionCode() > 0 &&
                !TextUtils.isEmpty(info.getInteractInfo().getPackageName()) &&
                !TextUtils.isEmpty(info.getInteractInfo().getAppName()) &&
                (info.getInteractInfo().getFileSize() == 1 || info.getInteractInfo().getFileSize() == 2);
    }

    public static String formatAppName(AdDetailInfo adDetailInfo) {
        // Same shape as getAppNameLabel but with a different fixed fallback and suffix.
        if (adDetailInfo == null || TextUtils.isEmpty(adDetailInfo.getDescription())) {
            return StringDecryptor.decryptToString(new byte[] {}, 137);
        }
        return adDetailInfo.getDescription() + StringDecryptor.decryptToString(new byte[] {}, 154);
    }

    public static void fillEventParams(AdInfo info, Map<String, String> params) {
        if (info == null || params == null) {
            return;
        }
        // At most one key/value pair is added; the preload flag takes precedence over secure mode
        // level one, and with neither set the map is left untouched.
        AdConfig adConfig = info.getPolicy();
        if (adConfig != null) {
            String key = "";
            String value = "";

            if (adConfig.isPreloadEnabled()) {
                key = ByteDecoder.decryptToString(new byte[] {}, 13);
                value = ByteDecoder.decryptToString(new byte[] {}, 221);
            } else if (adConfig.isSecureModeLevelOne()) {
                key = StringDecryptor.decryptToString(new byte[] {}, 251);
                value = StringDecryptor.decryptToString(new byte[] {}, 186);
            } else {
                return;
            }
            // put replaces any value the caller already stored under the same key.
            params.put(key, value);
        }
    }

    // Returns 1, 2, 3 or 4 depending on ad type and install state; -1 if unknown.
    public static int getJumpType(Context context, AdInfo info) {
        // Unlike getActionType, download and type-eight ads map to 3 here, a not-installed app
        // maps to 1, and no cache lookup is made.
        if (context == null || info == null) {
            return -1;
        }

        if (info.isDownloadType() || info.isTypeEight()) {
            return 3;
        }

        AdDetailInfo adDetailInfo = info.getDownloadInfo();

        if (adDetailInfo == null) {
            return -1;
        }

        if (info.isTypeNine()) {
            if (CommonHelper.isAppInstalled(context, adDetailInfo.getVersionName())) {
                return 2;
            }
            return 4;
        }

        if (CommonHelper.isAppInstalled(context, adDetailInfo.getPackageName())) {
            TagInfo countdownInfo = info.getCountdownInfo();
            if (countdownInfo == null || 1 != countdownInfo.getValue()) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return 1;
        }
    }

    public static boolean isMatchingPackage(AdInfo info, String packageName) {
        // All three detail fields must be non-null before comparing, since each is used as the
        // receiver of contains.
        if (packageName == null || info == null || info.getDownloadInfo() == null) {
            return false;
        }
        AdDetailInfo adDetailInfo = info.getDownloadInfo();
        if (adDetailInfo.getTitle() == null || adDetailInfo.getSource2() == null ||
                adDetailInfo.getImageUrl() == null) {
            return false;
        }
        // The value is expected to hold four delimited parts; parts 0, 2 and 3 are compared.
        String trimmedPackage = packageName.replace(StringDecryptor.decryptToString(new byte[] {}, 198), "");
        String delimiter = StringDecryptor.decryptToString(new byte[] {}, 34);
        String[] parts = trimmedPackage.split(delimiter);
        // split drops trailing empty strings, so input ending in delimiters gives fewer than four
        // parts and returns false; part 1 is never compared, and matches are substring matches,
        // not equality.
        if (parts != null && parts.length == 4) {
            return adDetailInfo.getTitle().contains(parts[0]) &&
                    adDetailInfo.getSource2().contains(parts[2].replace(ApiConstants.PREFIX, "")) &&
                    adDetailInfo.getImageUrl().contains(parts[3]);
        }
        return false;
    }

    /**
     * With no config the answer is just the device check; with a config it is true only when the
     * policy does not report CPA support and the device check also passes.
     */
    public static boolean isVivoOnlySupported(AdConfig info) {
        boolean result = false;
        if (info == null) {
            return SystemUtils.isVivoPhone();
        }
        boolean supportNoVivo = info.isCpaSupported();
        if (!supportNoVivo && SystemUtils.isVivoPhone()) {
            result = true;
        }

        return result;
    }

    /**
     * A null ad gives null; only the nine listed properties are set on the new AdInfo, and every
     * other property keeps the value the AdInfo constructor gives it.
     */
    public static AdInfo copyAdInfo(AdInfo info) {
        AdInfo adInfo = null;
        if (info != null) {
            adInfo = new AdInfo();
            adInfo.setMediaType(info.getMediaType());
            adInfo.setSettings(info.getSettings());
            adInfo.setDescription(info.getDescription());
            adInfo.setSource(info.getSource());
            adInfo.setDuration(info.getDuration());
            adInfo.setVideoConfig(info.getVideoConfig());
            adInfo.setEndcard(info.getEndcardInfo());
            adInfo.setAdName(info.getAdName());
            adInfo.setPolicy(info.getPolicy());
        }
        return adInfo;
    }

    public static int getDownloadWaitTime(Context context, AdInfo info) {
        // Integer.MAX_VALUE stands for no timed wait: it covers a null ad, non-link ads, missing
        // download info, an installed app and ads without auto download.
        if (info == null || !info.isLinkType() || info.getDownloadInfo() == null ||
                CommonHelper.isAppInstalled(context, info.getDownloadInfo().getPackageName()) ||
                !isAutoDownload(info)) {
            return Integer.MAX_VALUE;
        }
        // Reaching here means isAutoDownload returned true, which needs both policy and landing
        // config non-null, so this chain is reached only with both present.
        return info.getPolicy().getLandingConfig().getDuration();
    }

    public static String getAdLinkUrl(AdInfo info) {
        if (info == null) {
            return "";
        }
        String result = "";
        SlotBaseInfo player = info.getPlayerConfig();
        // Only an ExtendedSlotInfo player config carries this value; any other or null config
        // gives "".
        if (player instanceof ExtendedSlotInfo) {
            // The result is the slot's title field.
            result = ((ExtendedSlotInfo)player).getTitle();
        }
        return result;
    }

    public static String getDetailUrl(AdInfo info) {
        if (info == null) {
            return "";
        }
        String result = "";
        SlotBaseInfo player = info.getPlayerConfig();
        if (player instanceof ExtendedSlotInfo) {
            // The result is the slot's button-text field.
            result = ((ExtendedSlotInfo)player).getButtonText();
        }
        return result;
    }

    /**
     * The ad must be non-null; its download info is read before any check.
     */
    public static String getStatusText(Context context, AdInfo info) {
        Article adDetailInfo = info.getDownloadInfo();
        boolean exist = false;
        if (adDetailInfo != null) {
            exist = CommonHelper.isAppInstalled(context, adDetailInfo.getAuthor());
        }
        // Types 2, 5 and 6 share one branch; when the app is not installed, a non-empty policy
        // extra value replaces the default label only if isVivoOnlySupported holds.
        if (info.getAdType() == 2 || info.getAdType() == 5
                || info.getAdType() == 6) {
            if (!exist) {
                String displayText = StringDecryptor.decryptToString(new byte[] {}, 144);
                AdConfig adConfig = info.getPolicy();
                if (isVivoOnlySupported(adConfig)) {
                    if (adConfig != null) {
                        String extraParam = adConfig.getExtraValue();
                        if (!TextUtils.isEmpty(extraParam)) {
                            return extraParam;
                        }
                    }
                }
                return displayText;
            }
            // Here the mere presence of a countdown tag selects the label, whatever its value,
            // unlike the value-equals-1 test in getActionType and getButtonLabel.
            if (info.getAdType() == 5
                    || info.getAdType() == 6 ||
                    info.getCountdownInfo() != null) {
                return ByteDecoder.decryptToString(new byte[] {}, 37);

            }
            return ByteDecoder.decryptToString(new byte[] {}, 98);
        } else if (info.getAdType() == 9) {
            if (!exist) {
                return ByteDecoder.decryptToString(new byte[] {}, 82);
            }
            return ByteDecoder.decryptToString(new byte[] {}, 98);
        } else if (info.getAdType() == 1) {
            // Type 1 and every unlisted type share the same label.
            return ByteDecoder.decryptToString(new byte[] {}, 37);
        } else if (info.getAdType() == 8) {
            return StringDecryptor.decryptToString(new byte[] {}, 210);
        }
        return ByteDecoder.decryptToString(new byte[] {}, 37);
    }

    public static String getLandingUrl(AdInfo info) {
        if (info == null) {
            return "";
        }
        String result = "";
        SlotBaseInfo player = info.getPlayerConfig();
        if (player instanceof ExtendedSlotInfo) {
            // The result is the slot's icon-URL field.
            result = ((ExtendedSlotInfo)player).getIconUrl();
        }
        return result;
    }

    public static int hasDownloadInfo(AdInfo info) {
        if (info == null) {
            return 0;
        }
        AdBrandInfo adBrandInfo = info.getVideoConfig();
        String actionText = null;
        String actionUrl = null;
        if (adBrandInfo != null) {
            actionText = info.getVideoConfig().getActionText();
            actionUrl = info.getVideoConfig().getActionUrl();
        }

        // Returns the int flag 1 only when the video config has non-empty action text and action
        // URL and getDownloadUrl is non-empty; otherwise 0.
        if (!TextUtils.isEmpty(actionText) && !TextUtils.isEmpty(actionUrl) &&
                !TextUtils.isEmpty(getDownloadUrl(info))) {
            return 1;
        }
        return 0;
    }

    public static String getActionHint(Context context, AdInfo info) {
        if (context == null || info == null) {
            return "";
        }
        int adType = info.getAdType();
        // Types 1 and 8 share one hint; types 2, 5, 6 and 12 get a hint that embeds the detail
        // title when the app is installed; all other types get a fixed default.
        if (adType == 1 || adType == 8) {
            return StringDecryptor.decryptToString(new byte[] {}, 150);
        }
        if (adType == 2 || adType == 5 || adType == 6 || adType == 12) {
            AdDetailInfo adDetailInfo = info.getDownloadInfo();
            if (adDetailInfo != null && CommonHelper.isAppInstalled(context, adDetailInfo.getPackageName())) {
                return StringDecryptor.decryptToString(new byte[] {}, 27) + adDetailInfo.getTitle()
                        + ByteDecoder.decryptToString(new byte[] {}, 230);
            }
            return ByteDecoder.decryptToString(new byte[] {}, 100);
        }
        return StringDecryptor.decryptToString(new byte[] {}, 252);
    }

    public static String getWebUrl(AdInfo info) {
        if (info == null) {
            return "";
        }
        String result = "";
        SlotBaseInfo player = info.getPlayerConfig();
        if (player instanceof ExtendedSlotInfo) {
            // The result is the slot's description field.
            result = ((ExtendedSlotInfo)player).getDesc();
        }
        return result;
    }

    public static String getReportUrl(AdInfo info) {
        if (info == null) {
            return "";
        }
        String result = "";
        SlotBaseInfo player = info.getPlayerConfig();
        if (player instanceof ExtendedSlotInfo) {
            // The result is the slot's image-URL field.
            result = ((ExtendedSlotInfo)player).getImageUrl();
        }
        return result;
    }

    public static int getShowDuration(AdInfo adInfo) {
        if (adInfo == null) {
            return -1;
        }
        // Starts from the parser's default duration and replaces it with the bid info's code only
        // for style-one ads that have bid info; a null ad gives -1.
        int durationSeconds = ResponseParser.ShowDurationConfig.defaultValue.intValue();

        if (adInfo.isStyleOne() && adInfo.getBidInfo() != null) {
            durationSeconds = adInfo.getBidInfo().getCode();
        }
        return durationSeconds;
    }

    public static int getMaterialType(AdInfo info) {
        // The banner config's code, or -1 when policy or banner config is missing.
        if (info == null || info.getPolicy() == null ||
                info.getPolicy().getBannerConfig() == null) {
            return -1;
        }
        return info.getPolicy().getBannerConfig().getCode();
    }

    public static String getIconUrl(AdInfo info) {
        // Unlike most getters here this returns null, not "", when the banner config is missing;
        // getIconDrawable relies on TextUtils.isEmpty accepting null.
        if (info == null || info.getPolicy() == null ||
                info.getPolicy().getBannerConfig() == null) {
            return null;
        }

        return info.getPolicy().getBannerConfig().getLabel();
    }

    public static String getAppName(AdInfo info) {
        String packageName = "";
        if (info != null) {
            // The end card's package name takes precedence over the video config's action URL;
            // with neither present the result is "".
            if (info.getEndcardInfo() != null) {
                packageName = info.getEndcardInfo().getPackageName();
            } else if (info.getVideoConfig() != null) {
                packageName = info.getVideoConfig().getActionUrl();
            }
        }
        return packageName;
    }

    /**
     * The ad must be non-null. Types 1 and 8 read their own sources; every other type, listed or
     * not, reads the download detail's title, and a missing detail gives "".
     */
    public static String getPackageName(AdInfo info) {
        if (info.getAdType() == 2 || info.getAdType() == 5
                || info.getAdType() == 6 || info.isTypeNine()) {
            AdDetailInfo downloadInfo = info.getDownloadInfo();
            if (downloadInfo != null) {
                return downloadInfo.getTitle();
            }
            return "";
        } else if (info.getAdType() == 8) {
            Article articleInfo = info.getDownloadInfo();
            if (articleInfo != null) {
                return articleInfo.getTitle();
            }
            return "";
        } else if (info.getAdType() == 1) {
            AdAppInfo adAppInfo = info.getEndcardInfo();
            if (adAppInfo != null) {
                return adAppInfo.getVersionName();
            }
            return "";
        } else {
            AdDetailInfo downloadInfo = info.getDownloadInfo();
            if (downloadInfo != null) {
                return downloadInfo.getTitle();
            }
            return "";
        }
    }

    public static String getDownloadUrl(AdInfo info) {
        if (info == null) {
            return "";
        }
        // Types 2, 5, 6, 12 and nine read the article source; for example, a type-12 ad with an
        // empty source gives "", and any type other than these and 8 returns the landing page as
        // stored.
        if (info.getAdType() == 2 || info.getAdType() == 5
                || info.getAdType() == 6 ||
                info.getAdType() == 12 || info.isTypeNine()) {
            Article downloadInfo = info.getDownloadInfo();
            if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getSource())) {
                return downloadInfo.getSource();
            }
            return "";
        } else if (info.getAdType() == 8) {
            Article articleInfo = info.getDownloadInfo();
            if (articleInfo != null && !TextUtils.isEmpty(articleInfo.getSource())) {
                return articleInfo.getSource();
            }
            return "";
        } else {
            return info.getLandingPage();
        }
    }

    public static @ColorInt int getButtonColor(AdInfo info) {
        @ColorInt int color = -1;
        try {
            // The policy's country-code field is used as a color only when it is 7 or 9 characters
            // and starts with '#', matching the #RRGGBB and #AARRGGBB forms Color.parseColor
            // accepts.
            if (info != null && info.getPolicy() != null &&
                    info.getPolicy().getCountryCode() != null &&
                    (info.getPolicy().getCountryCode().length() == 9 ||
                            info.getPolicy().getCountryCode().length() == 7) &&
                    info.getPolicy().getCountryCode().charAt(0) == '#'
            ) {
                return Color.parseColor(info.getPolicy().getCountryCode());
            }
        } catch (Exception e) {
            // A string of the right shape that still fails to parse, such as "#GGGGGG", is logged
            // and falls through to -1.
            VADLog.print(e);
        }
        // -1 as a color int is 0xFFFFFFFF, opaque white, so the fallback looks the same as a
        // parsed "#FFFFFFFF".
        return color;
    }

    /**
     * The ad must be non-null; the article's author field is used as the installed-package name,
     * matching the install checks in getDisplayText and getStatusText.
     */
    public static String getInstallPackage(AdInfo info) {
        Article article = info.getDownloadInfo();
        if (article != null) {
            return article.getAuthor();
        }
        return "";
    }

    public static String getFirstImageUrl(AdInfo info) {
        String result = "";
        if (info != null) {
            AdAppInfo endCard = info.getEndcardInfo();
            if (endCard != null) {
                List<String> urlList = endCard.getPermissionList();
                // The end card's first permission-list entry wins when the list is non-empty;
                // otherwise the video config's description is returned as is, even if it is empty.
                if (urlList != null && !urlList.isEmpty()) {
                    result = urlList.get(0);
                    return result;
                }
            }
            AdBrandInfo adBrandInfo = info.getVideoConfig();
            if (adBrandInfo != null) {
                result = adBrandInfo.getDescription();
                return result;
            }

        }
        return result;
    }

    public static int getCardStyle(AdInfo info) {
        int cardStyle = 0;
        if (info != null && info.getPolicy() != null) {
            // The card style is the slot type of the tracking config's payload; any missing link
            // in that chain leaves 0.
            Dispatcher dispatcher = info.getPolicy().getTrackingConfig();
            if (dispatcher != null) {
                SlotBaseInfo base = dispatcher.getPayload();
                if (base != null) {
                    cardStyle = base.getSlotType();
                }
            }
        }
        return cardStyle;
    }

    public static boolean isAutoDownload(AdInfo adInfo) {
        boolean result = false;
        if (adInfo != null && adInfo.getPolicy() != null &&
                adInfo.getPolicy().getLandingConfig() != null) {
            // Auto download is read from the landing config's skippable flag; a missing policy or
            // landing config gives false.
            result = adInfo.getPolicy().getLandingConfig().isSkippable();
        }
        return result;
    }

    public static boolean isAutoInstall(AdInfo adInfo) {
        boolean result = false;
        if (adInfo != null && adInfo.getPolicy() != null &&
                adInfo.getPolicy().getLandingConfig() != null) {
            // Auto install is read from the landing config's closeable flag, with the same false
            // default as isAutoDownload.
            result = adInfo.getPolicy().getLandingConfig().isCloseable();
        }
        return result;
    }

    public static String getAppIdentifier(AdInfo info) {
        String result = "";
        if (info != null) {
            // When the availability check passes, the download detail's title is returned and the
            // detail must be non-null; otherwise end card version name, then video action text,
            // are tried in that order.
            boolean isTypeThreeOrSix = AdAvailabilityChecker.isAvailable(info);
            if (isTypeThreeOrSix) {
                AdDetailInfo downloadInfo = info.getDownloadInfo();
                result = downloadInfo.getTitle();
                return result;
            }
            AdAppInfo endCard = info.getEndcardInfo();
            if (endCard != null) {
                result = endCard.getVersionName();
                return result;
            }
            AdBrandInfo adBrandInfo = info.getVideoConfig();
            if (adBrandInfo != null) {
                result = adBrandInfo.getActionText();
                return result;
            }

        }
        return result;
    }

    public static String getAppDescription(AdInfo info) {
        String result = "";
        if (info != null) {
            // The end card's app name takes precedence over the video config's brand name; with
            // neither present the result is "".
            AdAppInfo endCard = info.getEndcardInfo();
            if (endCard != null) {
                result = endCard.getAppName();
                return result;
            }
            AdBrandInfo adBrandInfo = info.getVideoConfig();
            if (adBrandInfo != null) {
                result = adBrandInfo.getBrandName();
                return result;
            }

        }
        return result;
    }

    public static boolean hasMissingFields(AdInfo adInfo) {
        // The ad must be non-null; the result is true when any of four values is empty.
        int adType = adInfo.getAdType();
        String appVersion = "";

        // The version value prefers the video config's action text and only then the end card, the
        // reverse of getAppName's precedence.
        AdBrandInfo brandInfo = adInfo.getVideoConfig();
        if (brandInfo != null) {
            appVersion = brandInfo.getActionText();
        } else {
            AdAppInfo appInfo = adInfo.getEndcardInfo();
            if (appInfo != null) {
                appVersion = appInfo.getVersionName();
            }
        }
        String packageName = getAppName(adInfo);
        String firstImageUrl = getFirstImageUrl(adInfo);
        String appSourceUrl = "";
        Article sourceInfo = adInfo.getDownloadInfo();
        Article previewArticle = adInfo.getDownloadInfo();
        // The source URL follows the same type split as getDownloadUrl, with isTypeFiveOrSix
        // standing in for the separate type 5 and 6 checks.
        if (adType == 2 || adInfo.isTypeNine() ||
                adInfo.isTypeFiveOrSix() || adType == 12) {
            if (sourceInfo != null) {
                appSourceUrl = sourceInfo.getSource();
            }
        } else if (adType == 8) {
            if (previewArticle != null) {
                appSourceUrl = previewArticle.getSource();
            }
        } else {
            appSourceUrl = adInfo.getLandingPage();
        }
        return TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(packageName) ||
                TextUtils.isEmpty(appSourceUrl) || TextUtils.isEmpty(firstImageUrl);
    }

    public static boolean isNativeVideoAd(AdInfo adInfo) {
        // The icon URL tested here is the ad's own field, not the banner label returned by this
        // class's getIconUrl.
        return adInfo != null && adInfo.getAdType() == 12 &&
                !TextUtils.isEmpty(adInfo.getIconUrl());
    }
}
