package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.SlotConfig;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.database.EventReport;
import com.vivo.mobilead.manager.AdStrategyManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.net.Codec;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.smallcard.NativeSmallCardAd;

import java.util.HashMap;
import java.util.Map;

public class AdReportUtils {

    /**
     * 替换监测链接中的占位符后上报
     *
     * @param adInfo              广告信息
     * @param isSupportedTokenNum 是否支持tnum
     * @param tnum                写入链接的数值
     * @param rs                  不支持tnum时写入链接的数值
     * @param did                 上报附带的信息
     */
    public static void reportUrl(AdInfo adInfo, boolean isSupportedTokenNum, int tnum, int rs, String did) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getToken())) {
            return;
        }
        String reportUrl = adInfo.getToken();

        if (!isSupportedTokenNum) {//不支持tnum
            if (reportUrl.contains(ByteDecoder.decode(new byte[]{}, 250))) {
                reportUrl = reportUrl.replace(ByteDecoder.decode(new byte[]{}, 249), Codec.encode(String.valueOf(rs < 1 || rs > 3 ? 10001 : rs)));
            }
        } else {//支持tnum
            if (adInfo.getRepeatCount() == 2 && (tnum <= 0 || tnum > adInfo.getSize())) {
                if (reportUrl.contains(StringDecryptor.decryptToString(new byte[]{}, 223))) {
                    reportUrl = reportUrl.replace(StringDecryptor.decryptToString(new byte[]{}, 78), Codec.encode(String.valueOf(10001)));
                }
            }
        }
        if (reportUrl.contains(ByteDecoder.decode(new byte[]{}, 74))) {
            reportUrl = reportUrl.replace(ByteDecoder.decode(new byte[]{}, 0), Codec.encode(String.valueOf(tnum)));
        }
        AdTrackInfo model = new AdTrackInfo(reportUrl, StringDecryptor.decryptToString(new byte[]{}, 142));
        model.setPlacementId(1);
        model.setCategory(1);
        model.setLandingUrl(did);
        model.setDataVersion(ApiConstants.AdEventType.TRACK);
        model.setPlacementId(adInfo.getMediaType());
        submit(model);
    }

    /**
     * 上报请求错误
     *
     * @param error          错误信息
     * @param pageLoadTimeout 决定adNum之后那一项所用的键
     */
    public static void reportError(AdError error, String mediaId, String sourceAppend, String positionId, int subMessageCode, int partnerType,
                                   int errorCode, int adNum, int showShowTemplateNum, int slotId, boolean pageLoadTimeout) {

        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 148), ByteDecoder.decode(new byte[]{}, 155));
        params.putAll(AdUtils.getCommonParams());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 61), positionId);
        params.put(ByteDecoder.decode(new byte[]{}, 154), String.valueOf(errorCode));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 188), String.valueOf(2));
        params.put(ByteDecoder.decode(new byte[]{}, 128), error.getADID());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 139), error.getToken());
        params.put(ByteDecoder.decode(new byte[]{}, 125), error.getMaterialsIDs());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 107), String.valueOf(partnerType));
        params.put(ByteDecoder.decode(new byte[]{}, 106), String.valueOf(error.getErrorCode()));
        params.put(ByteDecoder.decode(new byte[]{}, 61), String.valueOf(adNum));
        params.put((pageLoadTimeout ? ByteDecoder.decode(new byte[]{-108, -3, -103, -54, -82, -59}, 246)
                : ByteDecoder.decode(new byte[]{-115, -23, -74, -59, -95, -54}, 236)), String.valueOf(showShowTemplateNum));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 31), String.valueOf(slotId));
        if (!ByteDecoder.decode(new byte[]{}, 26).equals(positionId)) {
            ByteDecoder.decode(new byte[]{}, 0).equals(positionId);
        }
        String requestDuration = String.valueOf(System.currentTimeMillis() - getRequestTime(error.getRequestId()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 45), requestDuration);
        String pTt = String.valueOf(lookupDuration(positionId));
        params.put(ByteDecoder.decode(new byte[]{}, 124), pTt);
        params.put(ByteDecoder.decode(new byte[]{}, 76), ByteDecoder.decode(new byte[]{}, 144));
        params.put(ByteDecoder.decode(new byte[]{}, 90), ByteDecoder.decode(new byte[]{}, 155));
        EventReport report = new EventReport();
        report.setEventType(ByteDecoder.decode(new byte[]{}, 72));
        report.setEventTime(StringDecryptor.decryptToString(new byte[]{}, 7));
        if (40218 == error.getErrorCode()
                || (error.getSubCode() >= 1 && error.getSubCode() <= 18)) {
            report.setExtra(String.valueOf(error.getSubCode()));
            report.setReason(error.getSubMsg());
        } else {
            report.setExtra(String.valueOf(-99));
            report.setReason(error.getErrorMsg());
        }
        HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 198), params, null);
        sendReport(error.getRequestId(), mediaId, sourceAppend, report.toJson(), params);
    }

    public static void send(AdTrackInfo model) {
        submit(model);
    }

    public static void reportAdEvent(AdModel adModel, AdInfo adInfo, int pageIndex,
                                     int adCountOnPage, int indexOnPage, int retryTimes,
                                     String reqId, String did, int dislikeCount) {
        reportAdEvent(adModel, adInfo, pageIndex, adCountOnPage, indexOnPage, retryTimes, reqId, did, dislikeCount, null);

    }

    /**
     * 广告事件以及对应的参数
     *
     * @param pageIndex      页面序号
     * @param adCountOnPage  页面广告数
     * @param indexOnPage    序号
     * @param retryTimes     重试次数
     * @param reqId          请求id
     * @param dislikeCount   不喜欢个数
     * @param eventParamsMap 事件对应的参数，没有可以为空
     */
    public static void reportAdEvent(AdModel adModel, AdInfo adInfo, int pageIndex,
                                     int adCountOnPage, int indexOnPage, int retryTimes,
                                     String reqId, String did, int dislikeCount, Map<String, String> eventParamsMap) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (eventParamsMap != null) {
            params.putAll(eventParamsMap);
        }

        params.put(ByteDecoder.decode(new byte[]{}, 125), StringDecryptor.decryptToString(new byte[]{}, 238));
        params.putAll(AdUtils.getCommonParams());
        params.put(ByteDecoder.decode(new byte[]{}, 164), reqId);
        params.put(ByteDecoder.decode(new byte[]{}, 33), adInfo.getSource());
        params.put(ByteDecoder.decode(new byte[]{}, 31), adInfo.getSummary());

        if (adInfo.getPlanDuration() == 1) {
            params.put(ByteDecoder.decode(new byte[]{}, 152), StringDecryptor.decryptToString(new byte[]{}, 84));
        }
        int videoState = 1;
        if (adInfo.getVideoConfig() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 202), adInfo.getVideoConfig().getId());
            params.put(ByteDecoder.decode(new byte[]{}, 229), String.valueOf(videoState));
        } else if (adInfo.getEndcardInfo() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 170), adInfo.getEndcardInfo().getId());
        }
        int showType = (adInfo.getSettings() == null ? -1 : adInfo.getSettings().getShowType());
        params.put(ByteDecoder.decode(new byte[]{}, 216), String.valueOf(showType));
        if (showType == 41) {
            if (adModel != null) {
                String value = AdInfoUtil.isDeepLinkCached(adInfo) ? StringDecryptor.decryptToString(new byte[]{}, 42) : ByteDecoder.decode(new byte[]{}, 236);
                params.put(ByteDecoder.decode(new byte[]{}, 237), value);
            }
            params.put((adInfo.getPolicy() != null && adInfo.getPolicy().isEnabled()) ? StringDecryptor.decryptToString(new byte[]{}, 53) : StringDecryptor.decryptToString(new byte[]{}, 210),
                    (adInfo.getPolicy() != null && adInfo.getPolicy().isEnabled()) ? StringDecryptor.decryptToString(new byte[]{}, 31) : StringDecryptor.decryptToString(new byte[]{}, 24));
        }
        params.put((adInfo.getPolicy() != null && adInfo.getPolicy().getExtra() != null) ? StringDecryptor.decryptToString(new byte[]{}, 108) : StringDecryptor.decryptToString(new byte[]{}, 51),
                (adInfo.getPolicy() != null && adInfo.getPolicy().getExtra() != null) ? ByteDecoder.decode(new byte[]{}, 91) : ByteDecoder.decode(new byte[]{}, 239));
        params.put(ByteDecoder.decode(new byte[]{}, 247), String.valueOf(adInfo.getDuration()));
        // 页面序号
        params.put(ByteDecoder.decode(new byte[]{}, 11), String.valueOf(pageIndex));
        // 页面广告个数
        params.put(StringDecryptor.decryptToString(new byte[]{}, 25), String.valueOf(adCountOnPage));
        params.put(ByteDecoder.decode(new byte[]{}, 17), String.valueOf(indexOnPage));
        params.put(ByteDecoder.decode(new byte[]{}, 14), String.valueOf(retryTimes));

        params.put(StringDecryptor.decryptToString(new byte[]{}, 147), String.valueOf(dislikeCount));
        // 两个分支取值相同，只是键不同
        String canUseInfo = String.valueOf(ResponseParser.AdConfig.DEFAULT_STATE);
        params.put(adInfo.isSkipped() ? StringDecryptor.decryptToString(new byte[]{}, 231) : StringDecryptor.decryptToString(new byte[]{}, 93), canUseInfo);
        if (adModel != null) {
            AdItem adItem = adModel.getAdItem();
            if (adItem != null && adItem.hasDescription()) {
                byte[] bytes = adItem.getDescription().getBytes();
                String base64Desc = Base64.encodeToString(bytes, Base64.NO_WRAP);
                params.put(StringDecryptor.decryptToString(new byte[]{}, 200), base64Desc);
            }
        }
        // 样式值为1或2时加1上报，其余按1上报
        int styleValue = 1;
        if (adInfo.getPolicy() != null && adInfo.getPolicy().getShowStyle() != null) {
            int value = adInfo.getPolicy().getShowStyle().getValue();
            if (value == 1 || value == 2) {
                styleValue = value + 1;
            }
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 39), String.valueOf(styleValue));

        params.put(StringDecryptor.decryptToString(new byte[]{}, 69), String.valueOf(adInfo.getMaxCount()));

        SlotConfig slotConfig = adInfo.getPreloadedFlag();
        if (slotConfig != null && slotConfig.isEnabled() && slotConfig.isValid()) {
            params.put(ByteDecoder.decode(new byte[]{}, 61), slotConfig.getName());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 238), slotConfig.getValue());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 61), String.valueOf(slotConfig.getLevel()));
        }

        long currentTime = System.currentTimeMillis();

        String cst = String.valueOf((currentTime - getRequestTime(adInfo.getSettingsText())));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 104), cst);

        String pat = String.valueOf((currentTime - adInfo.getLoadTime()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 83), pat);
        AdConfig adConfig = adInfo.getPolicy();
        Article article = adInfo.getDownloadInfo();
        if (adConfig != null && article != null) {
            String v = String.valueOf(adConfig.getSplashDelay());
            params.put(ByteDecoder.decode(new byte[]{}, 135), v);
            String c = String.valueOf(adConfig.getRetryLimit());
            params.put(ByteDecoder.decode(new byte[]{}, 164), c);
            String eas = String.valueOf(AdStrategyManager.getInstance().getStrategy(article.getAuthor()));
            params.put(ByteDecoder.decode(new byte[]{}, 101), eas);
        }
        if (article != null && adInfo.isLinkType()) {
            boolean isDeepLinkExisted = CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), article.getAuthor());
            params.put(StringDecryptor.decryptToString(new byte[]{}, 223), (isDeepLinkExisted ? StringDecryptor.decryptToString(new byte[]{}, 72) : ByteDecoder.decode(new byte[]{}, 243)));
        }
        if (adConfig != null) {
            String adt = String.valueOf((adInfo.isVisible() ? (System.currentTimeMillis() - adInfo.getLastRequest()) : adConfig.getLoadTimeout()));
            params.put(ByteDecoder.decode(new byte[]{}, 10), adt);
        }
        // 获取角标信息
        AdBadgeUtils.putBadgeInfo(adInfo, params);

        AdActionUtils.fillEventParams(adInfo, params);
        // identifier
        ClientIdentity.putIdentifiers(params);
        if (adModel != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 209), AdInfoUtil.isDeepLinkCached(adInfo) ? StringDecryptor.decryptToString(new byte[]{}, 3) : StringDecryptor.decryptToString(new byte[]{}, 148));
        }

        NativeSmallCardAd.putAdExtras(adInfo, params);

        params.put(StringDecryptor.decryptToString(new byte[]{}, 33), adInfo.isViewable() ? StringDecryptor.decryptToString(new byte[]{}, 157) : StringDecryptor.decryptToString(new byte[]{}, 142));
        HybridAdHelper.fillReportParams(StringDecryptor.decryptToString(new byte[]{}, 157), params, adInfo);
        AdParamsFiller.putAdPriceExtras(adInfo, params);
        String url = AdTrackInfo.fillReportUrl(ByteDecoder.decode(new byte[]{}, 25), params);
        AdTrackInfo model = new AdTrackInfo(url, StringDecryptor.decryptToString(new byte[]{}, 243));
        model.setCategory(adInfo.getAdName());
        model.setAdTitle(adInfo.getSettingsText());
        model.setLandingUrl(did);
        model.setDataVersion(adInfo.getStatus());
        submit(model);
    }

}
