package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.MetricConfig;
import com.vivo.ad.model.SlotConfig;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.smallcard.NativeSmallCardAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad event reporting
 */
public class AdReportUtils {

    /**
     * 广告事件上报
     *
     * @param adInfo     广告
     * @param e          事件类型
     */
    public static void reportAdEvent(AdInfo adInfo, int e,
                                     AdModel adModel,String adMode, boolean isShown, String failReason) {
        if (adInfo == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteDecoder.decode(new byte[]{}, 82), StringDecryptor.decryptToString(new byte[]{}, 189));
        params.putAll(AdUtils.getPluginInfoMap());
        params.put(ByteDecoder.decode(new byte[]{}, 168), adInfo.getSource());
        if (adInfo.getVideoConfig() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 178), adInfo.getVideoConfig().getVideoUrl());
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 53), adInfo.getSummary());
        params.put(StringDecryptor.decryptToString(new byte[]{}, 27), String.valueOf(adInfo.getDuration()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 33), adMode);
        params.put(ByteDecoder.decode(new byte[]{}, 67), AdReportHelper.defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        String extraInfo;
        if (adModel != null){
            params.put(ByteDecoder.decode(new byte[]{}, 55), String.valueOf(adModel.styleType));
            params.put(ByteDecoder.decode(new byte[]{}, 241), String.valueOf(adModel.templateId));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 153), String.valueOf(adModel.contentType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 146), String.valueOf(adModel.layoutType));
            params.put(ByteDecoder.decode(new byte[]{}, 215), String.valueOf(adModel.triggerMode));
            params.put(ByteDecoder.decode(new byte[]{}, 212), String.valueOf(adModel.feedsType));
            params.put(ByteDecoder.decode(new byte[]{}, 182), String.valueOf(adModel.sceneType));
            if (adModel.triggerMode == 1 || adModel.triggerMode == 4) {
                params.put(ByteDecoder.decode(new byte[]{}, 168), String.valueOf(e));
            }
            params.put(ByteDecoder.decode(new byte[]{}, 236), String.valueOf(adModel.showIndex));
            params.put(ByteDecoder.decode(new byte[]{}, 26), adModel.adParams);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 36), String.valueOf(adModel.renderType));
            extraInfo = adModel.extraInfo;
            if (adInfo.getVersion() == 9) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 5), String.valueOf(adModel.abGroup));
            }
            params.put(ByteDecoder.decode(new byte[]{}, 249), String.valueOf(adModel.getInteractionType()));
        } else {
            extraInfo = "";
        }
        params.put(ByteDecoder.decode(new byte[]{}, 94), String.valueOf(adInfo.getIndex()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 212), String.valueOf(adInfo.getPosition()));
        if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 149), adInfo.getIconUrl());
        }
        if (adInfo.getDownloadInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 249), adInfo.getDownloadInfo().getListUrl());
        }
        int settingType = -1;
        if (adInfo.getSettings() != null){
            settingType = adInfo.getSettings().getType();
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 114), String.valueOf(settingType));
        if (AdAvailabilityChecker.isAvailable(adInfo)) {
            params.put(ByteDecoder.decode(new byte[]{}, 98), isShown?String.valueOf(1):String.valueOf(0));
        }
        if (adInfo.getVersion() == 9) {
            params.put(ByteDecoder.decode(new byte[]{}, 236), String.valueOf(adInfo.getSubType()));
        }

        Article downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null && adInfo.isLinkType()){
            params.put(StringDecryptor.decryptToString(new byte[]{}, 17), CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), downloadInfo.getPackageName())
                    ?StringDecryptor.decryptToString(new byte[]{}, 33):ByteDecoder.decode(new byte[]{}, 239));
        }

        if (!TextUtils.isEmpty(failReason)){
            params.put(StringDecryptor.decryptToString(new byte[]{}, 31), failReason);
        }

        if (adInfo.getDownloadInfo() != null && !TextUtils.isEmpty(adInfo.getDownloadInfo().getPackageName())) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 54), String.valueOf(adInfo.getPlayMode()));
        }

        long responseDuration = System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText());
        params.put(ByteDecoder.decode(new byte[]{}, 106), String.valueOf(responseDuration));
        AdBadgeUtils.putBadgeInfo(adInfo, params);
        AdActionUtils.fillEventParams(adInfo, params);

        ClientIdentity.putIdentifiers(params);

        NativeSmallCardAd.putAdTypeInfo(adInfo, params);

        HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 218), params, adInfo);

        AdParamsFiller.putAdCodeExtras(adInfo, adModel, params);
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), extraInfo, null, params);

    }

    /**
     * 广告事件上报
     *
     * @param adInfo
     * @param e      事件类型
     */
    public static void reportAdEvent(AdInfo adInfo, int e,
                                     AdModel adModel,String adMode, boolean isShown, String failReason,int type) {
        reportAdEvent(adInfo, e, adModel,adMode, isShown, failReason, type,null);
    }

    /**
     * 广告事件上报
     *
     * @param adInfo
     * @param e      事件类型
     */
    public static void reportAdEvent(AdInfo adInfo, int e,
                                     AdModel adModel, String adMode, boolean isShown, String failReason, int type, Map<String, String> localMap) {
        reportAdEvent(adInfo, e, adModel, adMode, isShown, failReason, type, localMap, null);
    }

    /**
     * 广告事件上报
     *
     * @param adInfo
     * @param e      事件类型
     */
    public static void reportAdEvent(AdInfo adInfo, int e,
                                     AdModel adModel, String adMode, boolean isShown, String failReason, int type, Map<String, String> localMap, MetricConfig metricConfig) {
        if (adInfo == null){
            return;
        }

        Map<String, String> params = new HashMap<>();
        if (localMap != null){
            params.putAll(localMap);
        }
        params.put(ByteDecoder.decode(new byte[]{}, 83), ByteDecoder.decode(new byte[]{}, 104));

        params.putAll(AdUtils.getPluginInfoMap());
        String aid = adInfo.getSource();
        params.put(ByteDecoder.decode(new byte[]{}, 86), aid);
        if (metricConfig != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 238), StringDecryptor.decryptToString(new byte[]{}, 0));
        }
        if (type != -1) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 19), String.valueOf(type));
        }
        if (adInfo.getVideoConfig() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 248), adInfo.getVideoConfig().getVideoUrl());
        }

        params.put(ByteDecoder.decode(new byte[]{}, 34), adInfo.getSummary());
        params.put(ByteDecoder.decode(new byte[]{}, 104), String.valueOf(adInfo.getDuration()));
        params.put(ByteDecoder.decode(new byte[]{}, 163), AdReportHelper.defaultIfEmpty(String.valueOf(adInfo.getAdType())));
        if (adModel != null){
            String adParams = adModel.adParams;
            params.put(ByteDecoder.decode(new byte[]{}, 67), adParams);
            params.put(ByteDecoder.decode(new byte[]{}, 63), String.valueOf(adModel.renderType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 247), String.valueOf(adModel.styleType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 20), String.valueOf(adModel.templateId));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 168), String.valueOf(adModel.contentType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 172), String.valueOf(adModel.layoutType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 180), String.valueOf(adModel.triggerMode));
            params.put(ByteDecoder.decode(new byte[]{}, 122), String.valueOf(adModel.feedsType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 195), String.valueOf(adModel.showIndex));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 120), String.valueOf(adModel.sceneType));
            if (adModel.triggerMode == 1 || adModel.triggerMode == 4) {
                params.put(ByteDecoder.decode(new byte[]{}, 28), String.valueOf(e));
            }
            SlotConfig modelSlotConfig = adInfo.getSlotConfig();
            if (modelSlotConfig != null && modelSlotConfig.isEnabled() && modelSlotConfig.isDirect() && !TextUtils.isEmpty(adModel.downloadId)) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 116), adModel.downloadId);
            }
            if (adInfo.getVersion() == 9) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 242), String.valueOf(adModel.abGroup));
            }
            if (!TextUtils.isEmpty(adModel.getHash())) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 18), adModel.getHash());
            }
            params.put(StringDecryptor.decryptToString(new byte[]{}, 9), String.valueOf(adModel.getInteractionType()));
        }

        Article downloadInfo = adInfo.getDownloadInfo();
        if (downloadInfo != null && adInfo.isLinkType()){
           params.put(StringDecryptor.decryptToString(new byte[]{}, 20), CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), downloadInfo.getPackageName())
                   ?ByteDecoder.decode(new byte[]{}, 146):ByteDecoder.decode(new byte[]{}, 167));
        }

        params.put(StringDecryptor.decryptToString(new byte[]{}, 202), String.valueOf(adInfo.getIndex()));
        params.put(StringDecryptor.decryptToString(new byte[]{}, 40), String.valueOf(adInfo.getPosition()));
        if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
            params.put(ByteDecoder.decode(new byte[]{}, 209), adInfo.getIconUrl());
        }
        if (adInfo.getDownloadInfo() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 234), adInfo.getDownloadInfo().getListUrl());
        }

        SlotConfig slotConfig = adInfo.getSlotConfig();
        if (slotConfig != null) {
            if (slotConfig.isEnabled() && slotConfig.isDirect()) {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 151), slotConfig.getTitle());
                params.put(ByteDecoder.decode(new byte[]{}, 106), slotConfig.getDescription());
                params.put(ByteDecoder.decode(new byte[]{}, 235), String.valueOf(slotConfig.getMode()));
            }
            if (adInfo.getVersion() == 9) {
                params.put(ByteDecoder.decode(new byte[]{}, 32),  slotConfig.isDirect()? String.valueOf(1) : String.valueOf(0) );
            }
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 142), adMode);
        if (adInfo.getDownloadInfo() != null && !TextUtils.isEmpty(adInfo.getDownloadInfo().getPackageName())) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 117), String.valueOf(adInfo.getPlayMode()));
        }
        int settingType = -1;
        if (adInfo.getSettings() != null){
            settingType = adInfo.getSettings().getType();
        }
        params.put(StringDecryptor.decryptToString(new byte[]{}, 48), String.valueOf(settingType));
        if (AdAvailabilityChecker.isAvailable(adInfo)) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 237), isShown ? String.valueOf(1) : String.valueOf(0));
        }

        if (adInfo.getVersion() == 9){
            params.put(ByteDecoder.decode(new byte[]{}, 1), String.valueOf(adInfo.getSubType()));
            params.put(ByteDecoder.decode(new byte[]{}, 156), String.valueOf(adInfo.getPlayerState()));

            if(adModel != null &&
                    (adModel.showType == 1002  || adModel.showType == 1001)){
                params.put(ByteDecoder.decode(new byte[]{}, 4), String.valueOf(AdActionUtils.getExtraParams(adInfo)));
            }else {
                params.put(StringDecryptor.decryptToString(new byte[]{}, 164), ByteDecoder.decode(new byte[]{}, 39));
            }
        }

        if (!TextUtils.isEmpty(failReason)){
            params.put(ByteDecoder.decode(new byte[]{}, 5), failReason);
        }

        if (adModel != null){
            AdItem adItem = adModel.getAdItem();
            if (adItem != null && adItem.isEnabled()) {
                params.put(ByteDecoder.decode(new byte[]{}, 160), Base64.encodeToString(adItem.getContent().getBytes(), Base64.NO_WRAP));
            }

            params.put(StringDecryptor.decryptToString(new byte[]{}, 171), adModel.isInteractive() ? ByteDecoder.decode(new byte[]{}, 187) : ByteDecoder.decode(new byte[]{}, 242));

            int slotType = 0;
            if (adItem != null && adItem.getType() ==5){
                slotType = 1;
            }
            params.put(ByteDecoder.decode(new byte[]{}, 231), slotType != 0? ByteDecoder.decode(new byte[]{}, 217):StringDecryptor.decryptToString(new byte[]{}, 49));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 150), adModel.isTriggered() ? ByteDecoder.decode(new byte[]{}, 5):StringDecryptor.decryptToString(new byte[]{}, 15));

        }

        // gift type 1 or 2 is reported as 2 or 3, anything else as 1
        int currencyType = 1;
        if (adInfo.getPolicy() != null){
            if (adInfo.getPolicy().getGiftConfig() != null){
                int i = adInfo.getPolicy().getGiftConfig().getType();
                if (i == 1 || i == 2){
                    currencyType = 1+i;
                }
            }
        }

        params.put(ByteDecoder.decode(new byte[]{}, 48), String.valueOf(currencyType));

        long responseDuration = System.currentTimeMillis() - parseFirstLong(adInfo.getSettingsText());
        params.put(ByteDecoder.decode(new byte[]{}, 184), String.valueOf(responseDuration));

        AdBadgeUtils.putBadgeInfo(adInfo, params);
        AdActionUtils.fillEventParams(adInfo, params);

        ClientIdentity.putIdentifiers(params);

        NativeSmallCardAd.putAdTypeInfo(adInfo, params);

        HybridAdHelper.fillReportParams(ByteDecoder.decode(new byte[]{}, 92), params, adInfo);

        AdParamsFiller.putAdCodeExtras(adInfo, adModel, params);
        sendReport(adInfo.getSettingsText(), adInfo.getAdName(), "", null ,params);
    }
}
