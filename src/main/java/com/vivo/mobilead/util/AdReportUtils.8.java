package com.vivo.mobilead.util;

import guard.runtime.text.codec.decoder.StringDecoder;
import guard.runtime.text.codec.decoder.StringDecoderAlt;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.mobilead.manager.GalbeTecHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AdReportUtils {
    public static void reportAdEvent(com.vivo.ad.model.AdItem adItem, com.vivo.mobilead.model.AdReportInfo reportInfo, int reportType, String extra) {
        if (adItem == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 7));
        String sourceId = adItem.getSourceId();
        map.put(StringDecoder.decode(new byte[]{}, 206), sourceId);
        String token = adItem.getToken();
        map.put(StringDecoder.decode(new byte[]{}, 192), token);
        String positionId = adItem.getPositionId();
        map.put(StringDecoderAlt.decode(new byte[]{}, 210), positionId);
        String materialType = String.valueOf(adItem.getMaterialType());
        map.put(StringDecoder.decode(new byte[]{}, 92), materialType);
        if (adItem.getQuickAppInfo() != null) {
            String packageName = adItem.getQuickAppInfo().getPackageName();
            map.put(StringDecoderAlt.decode(new byte[]{}, 186), packageName);
        } else if (adItem.getInstallAppInfo() != null) {
            String packageName = adItem.getInstallAppInfo().getPackageName();
            map.put(StringDecoder.decode(new byte[]{}, 146), packageName);
        }
        String placementType = String.valueOf(adItem.getPlacement().getType());
        map.put(StringDecoder.decode(new byte[]{}, 214), placementType);
        String reportTypeValue = String.valueOf(reportType);
        map.put(StringDecoder.decode(new byte[]{}, 215), reportTypeValue);
        if (reportInfo != null) {
            JSONArray moveTrack = reportInfo.moveTrack;
            if (moveTrack != null) {
                String moveTrackText = moveTrack.toString();
                map.put(StringDecoderAlt.decode(new byte[]{}, 255), moveTrackText);
            }
            JSONArray downTrack = reportInfo.downTrack;
            if (downTrack != null) {
                String downTrackText = downTrack.toString();
                map.put(StringDecoderAlt.decode(new byte[]{}, 207), downTrackText);
            }
            JSONArray upTrack = reportInfo.upTrack;
            if (upTrack != null) {
                String upTrackText = upTrack.toString();
                map.put(StringDecoder.decode(new byte[]{}, 237), upTrackText);
            }
        }
        com.vivo.ad.model.AdElement element = reportInfo != null ? reportInfo.getElement() : null;
        if (element != null && !TextUtils.isEmpty(element.getContent())) {
            String encodedContent = Base64.encodeToString(element.getContent().getBytes(), 2);
            map.put(StringDecoder.decode(new byte[]{}, 13), encodedContent);
        }
        if (!TextUtils.isEmpty(extra)) {
            map.put(StringDecoder.decode(new byte[]{}, 38), extra);
        }
        String downX = String.valueOf(reportInfo.downX);
        map.put(StringDecoder.decode(new byte[]{}, 246), downX);
        String downY = String.valueOf(reportInfo.downY);
        map.put(StringDecoderAlt.decode(new byte[]{}, 234), downY);
        String clickTime = String.valueOf(reportInfo.clickTime);
        map.put(StringDecoderAlt.decode(new byte[]{}, 66), clickTime);
        String upX = String.valueOf(reportInfo.upX);
        map.put(StringDecoderAlt.decode(new byte[]{}, 183), upX);
        String upY = String.valueOf(reportInfo.upY);
        map.put(StringDecoder.decode(new byte[]{}, 47), upY);
        String clickDuration = String.valueOf(reportInfo.clickDuration);
        map.put(StringDecoder.decode(new byte[]{}, 154), clickDuration);
        String clickSource = reportInfo.clickSource;
        map.put(StringDecoderAlt.decode(new byte[]{}, 13), clickSource);
        String sceneType = String.valueOf(reportInfo.sceneType);
        map.put(StringDecoderAlt.decode(new byte[]{}, 200), sceneType);
        String triggerType = String.valueOf(reportInfo.triggerType);
        map.put(StringDecoderAlt.decode(new byte[]{}, 130), triggerType);
        String swipeDirection = String.valueOf(reportInfo.swipeDirection);
        map.put(StringDecoderAlt.decode(new byte[]{}, 239), swipeDirection);
        String swipeDistance = String.valueOf(reportInfo.swipeDistance);
        map.put(StringDecoderAlt.decode(new byte[]{}, 197), swipeDistance);
        com.vivo.ad.model.AdElement mainElement = adItem.getMainElement();
        com.vivo.ad.model.AdElement headerElement = adItem.getHeaderElement();
        com.vivo.ad.model.AdElement footerElement = adItem.getFooterElement();
        com.vivo.ad.model.AdElement extraElement = adItem.getExtraElement();
        if ((mainElement != null && mainElement.isEnabled()) || (headerElement != null && headerElement.isEnabled()) || ((footerElement != null && footerElement.isEnabled()) || (extraElement != null && extraElement.isEnabled()))) {
            map.put(StringDecoderAlt.decode(new byte[]{}, 3), StringDecoderAlt.decode(new byte[]{}, 65));
        } else {
            map.put(StringDecoderAlt.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 165));
        }
        com.vivo.ad.model.AdExtConfig extConfig = adItem.getExtConfig();
        if (extConfig != null && extConfig.isEnabled() && extConfig.isAvailable()) {
            map.put(StringDecoderAlt.decode(new byte[]{}, 52), StringDecoderAlt.decode(new byte[]{}, 210));
        } else {
            map.put(StringDecoderAlt.decode(new byte[]{}, 254), StringDecoderAlt.decode(new byte[]{}, 250));
        }
        String clickCount = String.valueOf(reportInfo.clickCount);
        map.put(StringDecoderAlt.decode(new byte[]{}, 170), clickCount);
        String reportUrl = com.vivo.mobilead.database.AdTrackInfo.fillReportUrl(StringDecoder.decode(new byte[]{}, 50), map);
        com.vivo.mobilead.database.AdTrackInfo adTrackInfo = new com.vivo.mobilead.database.AdTrackInfo(reportUrl, StringDecoderAlt.decode(new byte[]{}, 40));
        adTrackInfo.setAdTitle(adItem.getRequestId());
        submitReport(adTrackInfo);
    }

    public static void reportAdEventBasic(com.vivo.ad.model.AdItem adItem, com.vivo.mobilead.model.AdReportInfo reportInfo, com.vivo.ad.model.AdEventInfo eventInfo, boolean autoTriggered) {
        reportAdEventDetailed(adItem, reportInfo, null, autoTriggered, false, "", -1, null);
    }

    public static void reportAdEventDetailed(com.vivo.ad.model.AdItem adItem, com.vivo.mobilead.model.AdReportInfo reportInfo, com.vivo.ad.model.AdEventInfo eventInfo, boolean autoTriggered, boolean replayed, String extConfigSource, int extConfigIndex, Map<String, String> map) {
        if (adItem == null || reportInfo == null) {
            return;
        }
        Map<String, String> reportParams = new HashMap<>();
        if (map != null) {
            reportParams.putAll(map);
        }
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 184));
        reportParams.putAll(CommonParams2.getCommonParams());
        String positionId = adItem.getPositionId();
        reportParams.put(StringDecoder.decode(new byte[]{}, 36), positionId);
        if (adItem.getQuickAppInfo() != null) {
            String packageName = adItem.getQuickAppInfo().getPackageName();
            reportParams.put(StringDecoder.decode(new byte[]{}, 33), packageName);
        } else if (adItem.getInstallAppInfo() != null) {
            String packageName = adItem.getInstallAppInfo().getPackageName();
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 123), packageName);
        }
        String positionType = String.valueOf(adItem.getPositionType());
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 152), positionType);
        String clickArea = reportInfo.clickArea;
        reportParams.put(StringDecoder.decode(new byte[]{}, 78), clickArea);
        String clickType = String.valueOf(reportInfo.clickType);
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 147), clickType);
        String x = String.valueOf(reportInfo.x);
        reportParams.put(StringDecoder.decode(new byte[]{}, 17), x);
        String y = String.valueOf(reportInfo.y);
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 20), y);
        String rawX = String.valueOf(reportInfo.rawX);
        reportParams.put(StringDecoder.decode(new byte[]{}, 114), rawX);
        String rawY = String.valueOf(reportInfo.rawY);
        reportParams.put(StringDecoder.decode(new byte[]{}, 114), rawY);
        reportParams.put(StringDecoder.decode(new byte[]{}, 153), reportInfo.autoClick ? String.valueOf(2) : String.valueOf(1));
        String clickScene = String.valueOf(reportInfo.clickScene);
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 58), clickScene);
        String buttonType = String.valueOf(reportInfo.buttonType);
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 29), buttonType);
        String clickMode = String.valueOf(reportInfo.getClickMode());
        reportParams.put(StringDecoder.decode(new byte[]{}, 76), clickMode);
        String adStyle = String.valueOf(adItem.getAdStyle());
        reportParams.put(StringDecoder.decode(new byte[]{}, 222), adStyle);
        String renderType = String.valueOf(adItem.getRenderType());
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 95), renderType);
        if (!TextUtils.isEmpty(adItem.getExtraTag())) {
            String extraTag = adItem.getExtraTag();
            reportParams.put(StringDecoder.decode(new byte[]{}, 122), extraTag);
        }
        if (adItem.getAdType() == 9) {
            String interactType = String.valueOf(reportInfo.interactType);
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 218), interactType);
        }
        String bidPrice = AdReportHelper.defaultIfEmpty(String.valueOf(adItem.getBidPrice()));
        reportParams.put(StringDecoder.decode(new byte[]{}, 103), bidPrice);
        if (adItem.getAppInfo() != null) {
            String appId = adItem.getAppInfo().getAppId();
            reportParams.put(StringDecoder.decode(new byte[]{}, 20), appId);
        }
        int placementType = adItem.getPlacement() == null ? -1 : adItem.getPlacement().getType();
        String placementTypeValue = String.valueOf(placementType);
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 8), placementTypeValue);
        if (placementType == 41) {
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 20), reportInfo.fromBackground ? StringDecoder.decode(new byte[]{}, 158) : StringDecoder.decode(new byte[]{}, 228));
            if (adItem.getAdControl() != null && adItem.getAdControl().isRewardEnabled()) {
                reportParams.put(StringDecoder.decode(new byte[]{}, 15), StringDecoderAlt.decode(new byte[]{}, 55));
            } else {
                reportParams.put(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 103));
            }
        }
        com.vivo.ad.model.AdAppInfo appInfo = adItem.getAppInfo();
        if (appInfo != null && adItem.isAppAd()) {
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 137), CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), appInfo.getPackageName()) ? StringDecoderAlt.decode(new byte[]{}, 94) : StringDecoderAlt.decode(new byte[]{}, 169));
        }
        String token = adItem.getToken();
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 63), token);
        String materialType = String.valueOf(adItem.getMaterialType());
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 180), materialType);
        if (adItem.getAdType() == 5) {
            reportParams.put(StringDecoder.decode(new byte[]{}, 76), replayed ? String.valueOf(2) : String.valueOf(1));
        }
        if (adItem.getAppInfo() != null && !TextUtils.isEmpty(adItem.getAppInfo().getPackageName())) {
            String downloadMode = String.valueOf(adItem.getDownloadMode());
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 231), downloadMode);
        }
        com.vivo.ad.model.AdExtConfig extConfig = adItem.getExtConfig();
        if (extConfig != null && extConfig.isEnabled() && extConfig.isAvailable()) {
            if (!TextUtils.isEmpty(extConfigSource)) {
                reportParams.put(StringDecoderAlt.decode(new byte[]{}, 220), extConfigSource);
            }
            if (-1 != extConfigIndex) {
                reportParams.put(StringDecoderAlt.decode(new byte[]{}, 241), String.valueOf(extConfigIndex));
            }
            reportParams.put(StringDecoder.decode(new byte[]{}, 110), extConfig.getConfigId());
            reportParams.put(StringDecoder.decode(new byte[]{}, 33), extConfig.getConfigName());
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 24), String.valueOf(extConfig.getVersion()));
        } else {
            reportParams.put(StringDecoder.decode(new byte[]{}, 48), reportInfo.autoClick ? String.valueOf(2) : String.valueOf(1));
        }
        reportParams.put(StringDecoder.decode(new byte[]{}, 231), String.valueOf(com.vivo.mobilead.session.state.SessionState.launchMode));
        if (reportInfo.clickType == 0 && adItem.getAdType() == 2) {
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 91), String.valueOf(mapSourceType(adItem)));
        }
        if (reportInfo.getExtraInfo() != null) {
            String extraInfo = reportInfo.getExtraInfo();
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 75), extraInfo);
        }
        if (AdAvailabilityChecker.isAvailable(adItem)) {
            reportParams.put(StringDecoder.decode(new byte[]{}, 222), autoTriggered ? String.valueOf(1) : String.valueOf(0));
        }
        if (adItem.getAdType() == 2) {
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 121), reportInfo.getElement() != null ? String.valueOf(2) : String.valueOf(1));
        }
        com.vivo.ad.model.AdElement element = reportInfo.getElement();
        if (element != null && element.isEnabled()) {
            String encodedContent = Base64.encodeToString(element.getContent().getBytes(), 2);
            reportParams.put(StringDecoderAlt.decode(new byte[]{}, 153), encodedContent);
        }
        boolean isTypeFive = element != null && element.getType() == 5;
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 253), isTypeFive ? StringDecoder.decode(new byte[]{}, 222) : StringDecoder.decode(new byte[]{}, 121));
        int mode = (adItem.getAdControl() == null || adItem.getAdControl().getClickConfig() == null) ? 1 : adItem.getAdControl().getClickConfig().getMode();
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 51), reportInfo.isAutoPlay() ? StringDecoderAlt.decode(new byte[]{}, 117) : StringDecoder.decode(new byte[]{}, 28));
        // modes 1 and 2 are reported shifted by one, any other mode as 1
        reportParams.put(StringDecoder.decode(new byte[]{}, 211), String.valueOf((mode == 1 || mode == 2) ? mode + 1 : 1));
        reportParams.put(StringDecoderAlt.decode(new byte[]{}, 197), String.valueOf(System.currentTimeMillis() - parseFirstLong(adItem.getRequestId())));
        AdInfoUtil.putAdInfo(adItem, reportParams);
        if (reportInfo.actionCode == 1005) {
            reportParams.put(StringDecoder.decode(new byte[]{}, 68), StringDecoderAlt.decode(new byte[]{}, 139));
        }
        AdActionUtils.fillEventParams(adItem, reportParams);
        IdentifierUtils.putIdentifiers(reportParams);
        com.vivo.mobilead.smallcard.NativeSmallCardAd.putAdTypeInfo(adItem, reportParams);
        HybridAdHelper.fillReportParams(StringDecoderAlt.decode(new byte[]{}, 56), reportParams, adItem);
        AdParamsFiller.putAdCodeExtras(adItem, reportInfo, reportParams);
        sendReport(adItem.getRequestId(), adItem.getSourceAppend(), reportInfo.trackExtra, null, reportParams);
    }
}
