/*
 * Reads the current PluginInfo from PluginManager and derives ad strategy values from it: a
 * timeout per position type, a map from position id to name, and a random selection of report
 * configurations for a code id. selectAdsByCode never returns an empty map, because it falls back
 * in steps to the default type, then the first entry, then a synthetic entry. hasValidAd builds on
 * that selection, so each call draws new random numbers.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;

import com.vivo.ad.data.AdPosition;
import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.manager.PluginManager;
import com.vivo.mobilead.model.PluginInfo;
import com.vivo.mobilead.parser.ResponseParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AdStrategyUtils {
    /**
     * 根据广告位类型获取超时时间
     *
     * @param posType 广告位类型
     * @return 超时时间（毫秒）
     */
    public static Long getTimeoutMillis(final int posType) {
        // 获取当前对象
        PluginInfo current = PluginManager.getInstance().getPluginInfo();
        // The default is kept when there is no plugin info or no timeout map. A mapped value takes
        // priority over the fallbacks by type.
        long timeoutMillis = PluginInfo.DEFAULT_TIMEOUT;
        if (current != null) {
            HashMap<Integer, Long> timeouts = current.timeouts;
            if (timeouts != null) {
                Long mills = timeouts.get(posType);
                if (mills == null) {
                    // With no mapped value, type 2 gets 1500 ms and types 3, 4, 5 and 9 get 3000
                    // ms. Any other type, for example 7, gets DEFAULT_TIMEOUT.
                    switch (posType) {
                        case 2:
                            timeoutMillis = 1500;
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 9:
                            timeoutMillis = 3000;
                            break;
                        default:
                            timeoutMillis = PluginInfo.DEFAULT_TIMEOUT;
                            break;
                    }

                } else {
                    timeoutMillis = mills.longValue();
                }
            }
        }

        // The result is never null, even when plugin info is missing.
        return Long.valueOf(timeoutMillis);
    }

    /**
     * 获取广告位名称集合
     *
     * @return 广告位 id 到名称的映射
     */
    public static HashMap<Integer, String> getAdPositionNames() {
        PluginInfo current = PluginManager.getInstance().getPluginInfo();
        HashMap<Integer, String> positionMap = new HashMap<>();

        // Positions are read only when the status is not NONE; otherwise the map comes back empty.
        if (current != null && current.status != ResponseParser.Mode.NONE) {
            List<AdPosition> positions = current.positions;
            for (AdPosition ad : positions) {
                // Positions sharing an id keep the name of the later one.
                positionMap.put(ad.id, ad.name);
            }
        }
        return positionMap;
    }

    /**
     * 根据广告位名称选择广告
     *
     * @param codeId 广告位名称
     * @return 选中的广告配置，至少包含一条
     */
    public static HashMap<Integer, ReportData> selectAdsByCode(String codeId) {
        PluginInfo current = PluginManager.getInstance().getPluginInfo();
        HashMap<Integer, ReportData> resultMap = new HashMap<>();
        if (current != null) {
            try {
                if (current.status != ResponseParser.Mode.NONE) {
                    List<AdPosition> positions = current.positions;
                    HashMap<String, List<ReportData>> adConfigs = current.adConfigs;
                    // Selection needs a non-empty positions list, even though only adConfigs is
                    // consulted below.
                    if (positions != null && positions.size() > 0 && adConfigs != null) {
                        Random random = new Random();
                        List<ReportData> reportDatas = adConfigs.get(codeId);

                        if (reportDatas != null && reportDatas.size() > 0) {
                            //不一定只有一条
                            int length = reportDatas.size();
                            for (int i = 0; i < length; i++) {
                                ReportData reportData = reportDatas.get(i);
                                // Entries with a score or ratio of zero or less are never drawn
                                // here, but the fallbacks below can still pick them.
                                if (reportData.score <= 0
                                        || reportData.ratio <= 0) {
                                    continue;
                                }
                                // nextInt(100) yields 0 to 99 and is compared with the score times
                                // 100. A score of 1 or more always passes, and smaller fractional
                                // scores pass roughly in proportion to their size.
                                int randomData = random.nextInt(100);
                                if (randomData <= (reportData.score * 100)) {
                                    // The map is keyed by type, so when two entries of the same
                                    // type pass, only the later one is kept.
                                    resultMap.put(reportData.type, reportData);
                                }
                            }
                            // If nothing passed the draw, the first entry of the default type is
                            // taken.
                            if (resultMap.isEmpty()) {
                                //未选中则选择默认类型的广告
                                Iterator<ReportData> iterator = reportDatas.iterator();
                                while (iterator.hasNext()) {
                                    ReportData ad = iterator.next();
                                    if (ad.type == ResponseParser.AdConfig.defaultType) {
                                        resultMap.put(ad.type, ad);
                                        break;
                                    }
                                }
                            }
                            //仍未选中则选择第一条
                            if (resultMap.isEmpty()) {
                                // The first entry is used as the last resort from the list,
                                // whatever its score or ratio.
                                ReportData firstData = reportDatas.get(0);
                                resultMap.put(firstData.type, firstData);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception partway through keeps any entries already chosen. If none were
                // chosen, the synthetic default below applies.
                VADLog.e(ByteDecoder.decode(new byte[]{}, 203), e.getMessage() + "");
            }
        }

        // A synthetic default-type entry with score and ratio 1 is added when plugin info is
        // missing, the status is NONE, the codeId has no configs, or selection failed.
        if (resultMap.isEmpty()) {
            ReportData report = new ReportData();
            report.type = ResponseParser.AdConfig.defaultType;
            report.name = codeId;
            report.score = 1;
            report.ratio = 1;
            resultMap.put(report.type, report);
        }

        return resultMap;
    }

    /**
     * 判断对应广告代码是否具有有效广告
     *
     * @param codeId 广告代码
     * @return true/false
     */
    public static boolean hasValidAd(String codeId) {
        // Each call runs a new random selection, so repeated calls for the same codeId can return
        // different answers. Only the selected entries' isEnabled is checked, not every configured
        // entry.
        HashMap<Integer, ReportData> dataMap = selectAdsByCode(codeId);
        if (!dataMap.isEmpty()) {
            for (ReportData data : dataMap.values()) {
                if (data != null && data.isEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }
}
