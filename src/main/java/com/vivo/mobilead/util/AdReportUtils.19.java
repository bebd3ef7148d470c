package com.vivo.mobilead.util;

import strguard.runtime.codec.text.decode.PrimaryDecoder;
import strguard.runtime.codec.text.decode.SecondaryDecoder;
import android.util.Base64;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.SlotBaseInfo;
import com.vivo.ad.model.SlotConfig;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.database.AdTrackInfo;
import com.vivo.mobilead.manager.AdStrategyManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.network.config.CacheState;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.HashMap;
import java.util.Map;

public class AdReportUtils {

    public static void reportAdWithExtras2(final AdInfo adInfo, final String event, final Map<String, String> additionReportParams) {
        if (adInfo == null) {
            return;
        }
        ThreadManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>(8);
                params.put(PrimaryDecoder.decode(new byte[]{}, 75), SecondaryDecoder.decode(new byte[]{}, 16));

                SlotBaseInfo player = adInfo.getPlayer();
                params.put(PrimaryDecoder.decode(new byte[]{}, 24), player != null ? String.valueOf(player.getType()) : PrimaryDecoder.decode(new byte[]{}, 46));
                params.putAll(additionReportParams);
                sendAdEventData(adInfo.getSettingsText(), adInfo.getAdName(), event, null, params);
            }
        });
    }

    private static void submitReport(AdTrackInfo adTrackInfo) {
        if (adTrackInfo != null) {
            AdRecordStore.getInstance().save(adTrackInfo);
            ReportManager.getInstance().report(adTrackInfo);
        }
    }

    public static void reportAdEvent2(AdModel adModel, AdInfo adInfo, int actionType, int customType, int position, int positionX, String activate_url, String appPkg, int attachWidth) {
        reportAdEventWithExtras(adModel, adInfo, actionType, customType, position, positionX, activate_url, appPkg, attachWidth, null);
    }

    public static void reportAdEventWithExtras(AdModel adModel, AdInfo adInfo, int actionType, int customType, int position, int startState, String activate_url, String appPkg, int attachWidth, Map<String, String> additions) {
        if (adInfo == null) {
            return;
        }

        adInfo.setStartTime(System.currentTimeMillis());
        Map<String, String> addition = new HashMap<>();
        if (additions != null) {
            addition.putAll(additions);
        }

        addition.put(SecondaryDecoder.decode(new byte[]{}, 205), PrimaryDecoder.decode(new byte[]{}, 219));
        addition.put(SecondaryDecoder.decode(new byte[]{}, 229), activate_url);
        addition.putAll(AdUtils.getCommonParams());


        String source = adInfo.getSource();
        addition.put(SecondaryDecoder.decode(new byte[]{}, 174), source);

        String summary = adInfo.getSummary();
        addition.put(SecondaryDecoder.decode(new byte[]{}, 205), summary);

        String video_content_id;
        String video_content_id_k;
        if (adInfo.getVideoConfig() != null) {
            video_content_id = adInfo.getVideoConfig().getContentId();
            video_content_id_k = PrimaryDecoder.decode(new byte[]{}, 189);
            addition.put(video_content_id_k, video_content_id);

            addition.put(SecondaryDecoder.decode(new byte[]{}, 238), String.valueOf(1));
        } else if (adInfo.getEndcardInfo() != null) {
            String endCardId = adInfo.getEndcardInfo().getEndcardId();
            String endCardKey = PrimaryDecoder.decode(new byte[]{}, 145);
            addition.put(endCardKey, endCardId);
        }
        String video_time = String.valueOf(adInfo.getDuration());
        addition.put(PrimaryDecoder.decode(new byte[]{}, 126), video_time);
        String actiontype = String.valueOf(actionType);
        addition.put(PrimaryDecoder.decode(new byte[]{}, 68), actiontype);
        String customtype = String.valueOf(customType);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 97), customtype);
        String clickposition = String.valueOf(position);
        addition.put(PrimaryDecoder.decode(new byte[]{}, 40), clickposition);
        String clickpositionX = String.valueOf(startState);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 180), clickpositionX);
        String videoClickPosition = String.valueOf(attachWidth);
        addition.put(PrimaryDecoder.decode(new byte[]{}, 215), videoClickPosition);
        String isFrontendCache;
        String isFrontendCache_k;
        if (adInfo.isFrontendCache()) {
            isFrontendCache = String.valueOf(CacheState.status);
            isFrontendCache_k = SecondaryDecoder.decode(new byte[]{}, 66);
        } else {
            isFrontendCache = String.valueOf(CacheState.status);
            isFrontendCache_k = SecondaryDecoder.decode(new byte[]{}, 30);
        }
        addition.put(isFrontendCache_k, isFrontendCache);
        if (adModel != null) {
            AdItem item = adModel.getAdItem();
            if (item != null && item.hasMessage()) {
                String message = Base64.encodeToString(item.getMessage().getBytes(), 2);
                String message_k = SecondaryDecoder.decode(new byte[]{}, 167);
                addition.put(message_k, message);
            }
        }
        AdConfig adConfig = adInfo.getAdConfig();
        Article article = adInfo.getArticle();
        if (adConfig != null && article != null) {
            String splashOrientationP = String.valueOf(adConfig.getOrientation());
            String splashOrientationP_k = PrimaryDecoder.decode(new byte[]{}, 120);
            addition.put(splashOrientationP_k, splashOrientationP);
            String maxSequence = String.valueOf(adConfig.getMaxSequence());
            String maxSequence_k = SecondaryDecoder.decode(new byte[]{}, 159);
            addition.put(maxSequence_k, maxSequence);
            String cycle_count = String.valueOf(AdStrategyManager.getInstance().getCycleCount(article.getId()));
            String cycle_count_k = PrimaryDecoder.decode(new byte[]{}, 111);
            addition.put(cycle_count_k, cycle_count);

        }

        // tactics 1 and 2 map to styles 2 and 3, anything else to 1
        int buttonStyle = 1;

        if (adInfo.getAdConfig() != null && adInfo.getAdConfig().getButtonConfig() != null) {
            int tactics = adInfo.getAdConfig().getButtonConfig().getTactics();
            if (tactics == 1 || tactics == 2) {
                buttonStyle = tactics + 1;
            }
        }
        String style = String.valueOf(buttonStyle);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 12), style);

        String strategy_key = String.valueOf(adInfo.getStrategyKey());
        addition.put(PrimaryDecoder.decode(new byte[]{}, 197), strategy_key);
        int requestType;
        if (adInfo.getRequestInfo() == null) {
            requestType = -1;
        } else {
            requestType = adInfo.getRequestInfo().getType();
        }
        String request = String.valueOf(requestType);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 244), request);

        SlotConfig slotConfig = adInfo.getSlotConfig();
        if (slotConfig != null && slotConfig.isEnabled() && slotConfig.isAvailable()) {
            String title_content = slotConfig.getTitle();
            addition.put(SecondaryDecoder.decode(new byte[]{}, 10), title_content);
            String desc_content = slotConfig.getDescription();
            addition.put(SecondaryDecoder.decode(new byte[]{}, 177), desc_content);
            String ab_test = String.valueOf(slotConfig.getTestGroup());
            addition.put(PrimaryDecoder.decode(new byte[]{}, 236), ab_test);
        }

        long currentTime = System.currentTimeMillis();
        String first_req_cost = String.valueOf(currentTime - parseFirstLong(adInfo.getSettingsText()));
        addition.put(PrimaryDecoder.decode(new byte[]{}, 137), first_req_cost);

        String request_cost = String.valueOf(currentTime - adInfo.getRequestTime());
        addition.put(PrimaryDecoder.decode(new byte[]{}, 214), request_cost);
        if (requestType == 41) {
            if (adModel != null) {
                addition.put(PrimaryDecoder.decode(new byte[]{}, 222), AdInfoUtil.isFlagged(adInfo) ? PrimaryDecoder.decode(new byte[]{}, 240) : SecondaryDecoder.decode(new byte[]{}, 116));
            }

            if (adInfo.getAdConfig() != null && adInfo.getAdConfig().isEnabled()) {
                addition.put(SecondaryDecoder.decode(new byte[]{}, 148), PrimaryDecoder.decode(new byte[]{}, 109));
            } else {
                addition.put(SecondaryDecoder.decode(new byte[]{}, 177), SecondaryDecoder.decode(new byte[]{}, 172));
            }
        }

        ReportParamAppender.append(adInfo, addition);
        ClientIdentity.appendTo(addition);
        ReportExtras.attach(SecondaryDecoder.decode(new byte[]{}, 164), addition, adInfo);
        RequestExtension.fill(adInfo, addition);

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.compose(SecondaryDecoder.decode(new byte[]{}, 62), addition), PrimaryDecoder.decode(new byte[]{}, 3));
        adTrackInfo.setAdName(adInfo.getAdName());
        adTrackInfo.setSettingsText(adInfo.getSettingsText());
        adTrackInfo.setSourceAppend(appPkg);
        adTrackInfo.setTrackParam(adInfo.getTrackParam());
        adTrackInfo.setActivateUrl(activate_url);

        submitReport(adTrackInfo);
    }

    public static void reportAdStatus(AdModel adModel, AdInfo adInfo, int scene, int actionType, String sourceAppend, String appPkg, int splashOrientation, long exposure_duration, String desc, int video_time) {
        if (adInfo == null) return;

        adInfo.setStartTime(System.currentTimeMillis());
        Map<String, String> addition = new HashMap<>();

        addition.put(PrimaryDecoder.decode(new byte[]{}, 31), SecondaryDecoder.decode(new byte[]{}, 230));
        addition.putAll(AdUtils.getCommonParams());

        addition.put(SecondaryDecoder.decode(new byte[]{}, 131), appPkg);

        String source = adInfo.getSource();
        addition.put(PrimaryDecoder.decode(new byte[]{}, 96), source);
        String summary = adInfo.getSummary();
        addition.put(SecondaryDecoder.decode(new byte[]{}, 42), summary);
        String exposure_duration_s = String.valueOf(exposure_duration);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 236), exposure_duration_s);

        String pkg_status = String.valueOf(video_time);
        addition.put(SecondaryDecoder.decode(new byte[]{}, 249), pkg_status);

        String ext = String.valueOf(desc);
        if (adInfo.isFrontendCache()) {
            addition.put(SecondaryDecoder.decode(new byte[]{}, 43), ext);
        } else {
            addition.put(SecondaryDecoder.decode(new byte[]{}, 139), ext);
        }

        String adType = String.valueOf(adInfo.getRequestInfo().getType());
        addition.put(PrimaryDecoder.decode(new byte[]{}, 73), adType);

        if (adInfo.getVideoConfig() != null) {
            String video_content_id = String.valueOf(1);
            addition.put(PrimaryDecoder.decode(new byte[]{}, 243), video_content_id);
            video_content_id = adInfo.getVideoConfig().getContentId();
            addition.put(PrimaryDecoder.decode(new byte[]{}, 225), video_content_id);
        } else if (adInfo.getEndcardInfo() != null) {
            String endCardId = adInfo.getEndcardInfo().getEndcardId();
            addition.put(SecondaryDecoder.decode(new byte[]{}, 42), endCardId);
        }

        if (adInfo.getSourceType() == 2) {
            addition.put(PrimaryDecoder.decode(new byte[]{}, 223), String.valueOf(scene));
            if (scene == 2) {
                addition.put(SecondaryDecoder.decode(new byte[]{}, 154), String.valueOf(actionType));
            }
            addition.put(SecondaryDecoder.decode(new byte[]{}, 180), adModel != null && adModel.getAdItem() != null ? String.valueOf(2) : String.valueOf(1));
        }

        String message_k;
        String message;
        if (adModel != null) {
            AdItem item = adModel.getAdItem();
            if (item != null && item.hasMessage()) {
                message = Base64.encodeToString(item.getMessage().getBytes(), 2);
                message_k = PrimaryDecoder.decode(new byte[]{}, 33);

                addition.put(message_k, message);
            }
        }

        AdConfig adConfig = adInfo.getAdConfig();
        Article article = adInfo.getArticle();
        if (adConfig != null && article != null) {
            String splashOrientationP = String.valueOf(adConfig.getOrientation());
            String splashOrientationP_k = SecondaryDecoder.decode(new byte[]{}, 18);
            addition.put(splashOrientationP_k, splashOrientationP);

            String maxSequence = String.valueOf(adConfig.getMaxSequence());
            String maxSequence_k = PrimaryDecoder.decode(new byte[]{}, 220);
            addition.put(maxSequence_k, maxSequence);

            String cycle_count = String.valueOf(AdStrategyManager.getInstance().getCycleCount(article.getId()));
            String cycle_count_k = SecondaryDecoder.decode(new byte[]{}, 216);

            addition.put(cycle_count_k, cycle_count);

        }

        String video_time2 = String.valueOf(adInfo.getDuration());
        addition.put(SecondaryDecoder.decode(new byte[]{}, 242), video_time2);
        int mapType = mapSourceType(adInfo);
        String mapType2 = String.valueOf(mapType);

        addition.put(PrimaryDecoder.decode(new byte[]{}, 214), mapType2);

        long currentTime = System.currentTimeMillis();
        String first_req_cost = String.valueOf(currentTime - parseFirstLong(adInfo.getSettingsText()));
        addition.put(SecondaryDecoder.decode(new byte[]{}, 45), first_req_cost);

        String request_cost = String.valueOf(currentTime - adInfo.getRequestTime());
        addition.put(PrimaryDecoder.decode(new byte[]{}, 39), request_cost);

        ReportParamAppender.append(adInfo, addition);
        ClientIdentity.appendTo(addition);
        ReportExtras.attach(SecondaryDecoder.decode(new byte[]{}, 18), addition, adInfo);
        RequestExtension.fill(adInfo, addition);

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.compose(SecondaryDecoder.decode(new byte[]{}, 168), addition), PrimaryDecoder.decode(new byte[]{}, 99));
        adTrackInfo.setAdName(adInfo.getAdName());
        adTrackInfo.setSettingsText(adInfo.getSettingsText());
        adTrackInfo.setSourceAppend(sourceAppend);
        submitReport(adTrackInfo);
    }

    public static void reportAdWithParams(AdModel adModel, AdInfo adInfo, AdParams adParams, int scene, int actionType, String appPkg, long exposure_duration, String desc, int video_time) {
        if (adParams == null) return;
        reportAdStatus(adModel, adInfo, scene, actionType, adParams.getSourceAppend(), appPkg, adParams.getSplashOrientation(), exposure_duration, desc, video_time);
    }

    /**
     * 广告基础的不需要依赖广告类的上报
     */
    public static void reportSimpleEvent(String report_image) {
        Map<String, String> params = new HashMap<>();
        params.put(SecondaryDecoder.decode(new byte[]{}, 223), SecondaryDecoder.decode(new byte[]{}, 20));
        params.put(SecondaryDecoder.decode(new byte[]{}, 251), PrimaryDecoder.decode(new byte[]{}, 176));

        AdTrackInfo adTrackInfo = new AdTrackInfo(AdTrackInfo.compose(PrimaryDecoder.decode(new byte[]{}, 7), params), PrimaryDecoder.decode(new byte[]{}, 231));
        adTrackInfo.setSourceAppend(report_image);
        adTrackInfo.setActivateUrl(SecondaryDecoder.decode(new byte[]{}, 52));
        submitReport(adTrackInfo);
    }

    public static void reportSimpleEventWithType(String report_image, int adSourceType) {
        reportAppInfo(report_image, adSourceType, 2);
    }
}
