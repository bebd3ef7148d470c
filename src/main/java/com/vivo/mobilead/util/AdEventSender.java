/*
 * Decides whether an ad's policy holds an icon item group or an image label that matches a
 * request, puts the chosen name or label into a TextView, queues hybrid platform requests on
 * worker threads and fills report parameter maps. Every availability check goes through
 * hasAvailableAd. It requires a context, a policy and exposure info plus an installed hybrid
 * platform, then tries findAdItem on the icon list, findMatchingSubItem for weight-1 labels and
 * findSubItemByType. Eight static counters work as one-shot flags: showing or scheduling sets a
 * pair to 1, and the fill* method that writes a value into a report map resets it to 0. dispatchAd
 * turns a request type into an ad type with getAdType, then takes either the icon path
 * (HybridShowTask) or the image path (HybridRequestTask).
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.Article;
import com.vivo.ad.model.ItemGroup;
import com.vivo.ad.model.ScoredLabel;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.hybrid.sdk.Request;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;

import java.util.List;
import java.util.Map;

public class AdEventSender {
    /**
     * scheduleItemTask sets this flag and the count below to 1. fillAdListParams writes and clears
     * the flag, and fillAdListReport writes and clears the count.
     */
    private static int pendingAdListFlag = 0;
    private static int pendingAdListCount = 0;
    /**
     * The image-path pair, set by scheduleSubItemTask. It is written and cleared in the else
     * branches of fillAdListParams and fillAdListReport, which run only when the icon list is
     * null.
     */
    private static int pendingOtherAdFlag = 0;
    private static int pendingOtherAdCount = 0;
    /**
     * Set to 1 when an icon item is shown, by markItemShown or loadAdIntoView. fillShownParams
     * reports either the flag or the type depending on the report type, and clears only the one it
     * wrote.
     */
    private static int shownAdFlag = 0;
    private static int shownAdType = 0;
    /**
     * Same pair for image labels, set by markSubItemShown or loadAdIntoView and consumed the same
     * way in fillShownParams.
     */
    private static int shownOtherAdFlag = 0;
    private static int shownOtherAdType = 0;

    /**
     * Maps a request type to an ad type code, and -1 makes dispatchAd stop. A non-empty icon list
     * takes precedence, and types 1, 2, 3, 4, 7, 8, 9 and 15 map there. The image list is
     * consulted only when the icon list is null or empty, and only 2, 4 and 9 map there. Example:
     * type 2 gives 6 when isShow is true and 5 when false; type 8 with only image labels gives -1.
     */
    private static int getAdType(AdInfo adInfo, int type, boolean isShow) {
        if (adInfo == null ||
                adInfo.getPolicy() == null
        ) {
            return -1;
        }
        List<ItemGroup> groups = adInfo.getPolicy().getIconList();
        // An empty icon list counts as absent here, so an empty but non-null list falls through to
        // the image-list mapping.
        if (groups != null && !groups.isEmpty()) {
            switch (type) {
                case 15:
                    return 4;
                case 1:
                    return 2;
                case 2:
                    return isShow ? 6 : 5;
                case 3:
                    return 2;
                case 4:
                    return isShow ? 6 : 5;
                case 7:
                    return 7;
                case 8:
                    return 3;
                case 9:
                    return 1;
                default:
                    return -1;
            }
        }
        // Reached only without icon groups; returns -1 when both lists are null or empty.
        List<ScoredLabel> scoredLabels = adInfo.getPolicy().getImageList();
        if (scoredLabels != null && !scoredLabels.isEmpty()) {
            switch (type) {
                case 2:
                case 4:
                    return isShow ? 6 : 5;
                case 9:
                    return 1;
                default:
                    return -1;
            }
        }
        return -1;
    }

    /**
     * hasAvailableAd runs with checkSubItem true, so it can succeed through a weight-1 image label
     * alone. In that case findAdItem returns null, the caller gets null and no shown flag is set.
     */
    public static ItemGroup fetchAdItem(Context context, AdInfo adInfo, int type, int itemType) {
        if (!hasAvailableAd(context, adInfo, type, itemType, true)) {
            return null;
        }
        ItemGroup itemGroup = findAdItem(adInfo, type, itemType);
        if (itemGroup != null) {
            markItemShown();
        }
        return itemGroup;
    }

    /**
     * Unlike hasAvailableAd, this gate also needs the policy's show-enabled flag. It does not look
     * for any matching item or label.
     */
    private static boolean canShowAd(Context context, AdInfo adInfo) {
        return context != null
                && adInfo != null
                && adInfo.getPolicy() != null
                && adInfo.getPolicy().isShowEnabled()
                && adInfo.getExposureInfo() != null
                && isHybridInstalled(context, adInfo, false);
    }

    /**
     * Returns the first image label whose id equals type, but only when adType is 1, 5 or 6. Any
     * other adType never matches, so the result is null. Example: adType 5 (type 2 or 4 with
     * isShow false) qualifies, while adType 2 or -1 does not.
     */
    private static ScoredLabel findSubItemByType(AdInfo adInfo, int type, int adType) {
        if (adInfo == null || adInfo.getPolicy() == null) {
            return null;
        }
        if (adInfo.getPolicy().getImageList() == null) {
            return null;
        }
        List<ScoredLabel> scoredLabels = adInfo.getPolicy().getImageList();
        for (ScoredLabel scoredLabel : scoredLabels) {
            if (scoredLabel.getId() == type &&
                    (adType == 1
                            || adType == 5
                            || adType == 6)) {
                VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 217), ByteDecoder.decode(new byte[]{}, 106));
                return scoredLabel;
            }
        }
        return null;
    }

    /**
     * Matches on id and a weight of exactly 1; when several labels qualify, list order decides.
     */
    private static ScoredLabel findMatchingSubItem(AdInfo adInfo, int type) {
        if (adInfo == null || adInfo.getPolicy() == null || adInfo.getPolicy().getImageList() == null) {
            return null;
        }
        List<ScoredLabel> scoredLabels = adInfo.getPolicy().getImageList();
        for (ScoredLabel scoredLabel : scoredLabels) {
            if (scoredLabel.getId() == type && scoredLabel.getWeight() == 1) {
                String debugInfo = StringDecryptor.decryptToString(new byte[]{}, 119) + scoredLabel.toString();
                VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 253), debugInfo);
                return scoredLabel;
            }
        }
        return null;
    }

    /**
     * Direct lookup with no availability check and no shown flag, unlike fetchMatchingSubItem.
     */
    public static ScoredLabel fetchSubItem(AdInfo model, int type, int subType) {
        return AdEventSender.findSubItemByType(model, type, subType);
    }

    public static String getErrorMessage(int errorCode) {
        return describeErrorCode(errorCode);
    }

    private static void markItemShown() {
        shownAdFlag = 1;
        shownAdType = 1;
    }

    /**
     * Translates param1 into a sub type: 1→1, 2→3, 3→2, 4→4, 5→5, 6→6. Any other value returns
     * without touching the view or any flag.
     */
    public static void showAdInView(Context context, int param1, AdInfo adInfo, TextView textView) {
        int subType = -1;
        // 解析参数
        if (param1 == 1) {
            subType = 1;
        } else if (param1 == 2) {
            subType = 3;
        } else if (param1 == 3) {
            subType = 2;
        } else if (param1 == 4) {
            subType = 4;
        } else if (param1 == 6) {
            subType = 6;
        } else if (param1 == 5) {
            subType = 5;
        }

        if (subType != -1) {
            // An item id of -1 makes matchesAdItem compare codes only. It also means
            // findSubItemByType can never match, since -1 is not 1, 5 or 6.
            loadAdIntoView(context, adInfo, subType, -1, textView);
        }
    }

    /**
     * Shows the matching icon group's name if there is one, otherwise the label of a weight-1
     * image label with id type. Each branch sets its own shown flag pair, which fillShownParams
     * reports later.
     */
    private static void loadAdIntoView(Context context, AdInfo adInfo, int type, int param3, TextView textView) {
        // 检查广告是否可用
        boolean result = hasAvailableAd(context, adInfo, type, param3, true);
        VADLog.d(ByteDecoder.decode(new byte[]{}, 242), ByteDecoder.decode(new byte[]{}, 28) + result);

        // When the ad is unavailable or there is no view, it returns before any flag changes.
        if (!result || textView == null) {
            return;
        }
        VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 37), ByteDecoder.decode(new byte[]{}, 108) + type + ByteDecoder.decode(new byte[]{}, 247) + param3);
        ItemGroup itemGroup = findAdItem(adInfo, type, param3);
        if (itemGroup != null) {
            // 显示广告项
            shownAdFlag = 1;
            shownAdType = 1;
            textView.setText(itemGroup.getName());
            VADLog.d(ByteDecoder.decode(new byte[]{}, 90), ByteDecoder.decode(new byte[]{}, 239) + itemGroup.getName());
        } else {
            ScoredLabel subItem = findMatchingSubItem(adInfo, type);
            if (subItem != null) {
                shownOtherAdFlag = 1;
                shownOtherAdType = 1;
                textView.setText(subItem.getLabel());
                VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 209), StringDecryptor.decryptToString(new byte[]{}, 113) + subItem.getLabel());
            }
        }
    }

    /**
     * The icon branch runs whenever the icon list is non-null, even if it is empty. An empty list
     * writes an empty level string and still clears pendingAdListFlag. The image branch runs only
     * when there is no icon list at all.
     */
    private static void fillAdListParams(String param1, Map<String, String> params, AdInfo adInfo) {
        if (adInfo != null && adInfo.getPolicy() != null && adInfo.getPolicy().getIconList() != null) {
            params.put(ByteDecoder.decode(new byte[]{}, 173), String.valueOf(pendingAdListFlag));
            List<ItemGroup> itemGroups = adInfo.getPolicy().getIconList();
            StringBuilder orders = new StringBuilder();

            for (ItemGroup item : itemGroups) {
                // Each level is followed by a separator; the final character is dropped below so
                // nothing trails the last level. An empty list leaves the builder empty and
                // nothing is deleted.
                orders.append(item.getLevel()).append(StringDecryptor.decryptToString(new byte[]{}, 120));
            }

            if (orders.length() > 1) {
                orders.deleteCharAt(orders.length() - 1);
            }

            String resultOrder = orders.toString();
            params.put(ByteDecoder.decode(new byte[]{}, 53), resultOrder);
            pendingAdListFlag = 0;
        } else if (adInfo != null && adInfo.getPolicy() != null && adInfo.getPolicy().getImageList() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 84), String.valueOf(pendingOtherAdFlag));
            pendingOtherAdFlag = 0;
        }
    }

    /**
     * Public entry for HybridCallbackHandler; see checkHybridResult for the rules.
     */
    public static boolean isHybridResultValid(int resultCode, String message, int adType) {
        return checkHybridResult(resultCode, message, adType);
    }

    /**
     * Checks run in a fixed order and return true at the first hit. First comes a matching icon
     * item; then, only when checkSubItem is true, a weight-1 image label; last, a label matched by
     * type. The schedule* callers pass false, so for them only the first and last checks apply.
     * Each failure is logged, with a different tag when inputs are missing than when nothing
     * matched.
     */
    private static boolean hasAvailableAd(Context context, AdInfo model, int param2, int param3, boolean checkSubItem) {
        String tag;
        String message;

        // 首先检查模型是否存在，然后检查主item
        if (context != null &&
                model != null &&
                model.getPolicy() != null &&
                model.getExposureInfo() != null) {
            if (isHybridInstalled(context, model, true)) {
                VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 72), StringDecryptor.decryptToString(new byte[]{}, 192));

                // 检查主广告项
                if (findAdItem(model, param2, param3) != null) {
                    VADLog.d(ByteDecoder.decode(new byte[]{}, 62), StringDecryptor.decryptToString(new byte[]{}, 210));
                    return true;
                }
                if (checkSubItem && findMatchingSubItem(model, param2) != null) {
                    VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 168), ByteDecoder.decode(new byte[]{}, 32));
                    return true;
                }
                // 最后检查子项
                if (findSubItemByType(model, param2, param3) != null) {
                    VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 58), ByteDecoder.decode(new byte[]{}, 240));
                    return true;
                }
            }
            tag = StringDecryptor.decryptToString(new byte[]{}, 208);
            message = ByteDecoder.decode(new byte[]{}, 85);
        } else {
            tag = ByteDecoder.decode(new byte[]{}, 232);
            message = StringDecryptor.decryptToString(new byte[]{}, 123);
        }

        // 如果没有找到可用的广告
        VADLog.d(tag, message);
        return false;
    }

    /**
     * The result depends only on the context; the model and flag arguments are not read.
     */
    private static boolean isHybridInstalled(Context context, AdInfo model, boolean param3) {
        return Hybrid.isHybridPlatformInstalled(context);
    }

    /**
     * The group's code must equal param2. When param3 is above -1, its ids must also be non-empty
     * and contain param3. Example: code 4 with ids {1,5} gives (4,5)→true, (4,2)→false and
     * (4,-1)→true whatever the ids are. Null or empty ids with param3 ≥ 0 give false even before
     * the code is considered.
     */
    private static boolean matchesAdItem(ItemGroup itemGroup, int param2, int param3) {
        if (itemGroup == null) {
            return false;
        }

        boolean matched = itemGroup.getCode() == param2;

        if (param3 > -1) {
            int[] itemIds = itemGroup.getIds();
            if (itemIds == null || itemIds.length == 0) {
                return false;
            }

            if (matched) {
                for (int itemId : itemIds) {
                    if (itemId == param3) {
                        return true;
                    }
                }
                return false;
            }
        }

        return matched;
    }

    /**
     * Returns the first icon group that matches in list order, so earlier groups shadow later ones
     * with the same code and id.
     */
    private static ItemGroup findAdItem(AdInfo adInfo, int type, int adType) {
        if (adInfo == null || adInfo.getPolicy() == null || adInfo.getPolicy().getIconList() == null) {
            return null;
        }

        List<ItemGroup> itemGroups = adInfo.getPolicy().getIconList();
        if (itemGroups != null) {
            for (ItemGroup itemGroup : itemGroups) {
                if (matchesAdItem(itemGroup, type, adType)) {
                    String message = StringDecryptor.decryptToString(new byte[]{}, 157) + itemGroup.toString();
                    VADLog.d(ByteDecoder.decode(new byte[]{}, 37), message);
                    return itemGroup;
                }
            }
        }
        return null;
    }

    /**
     * Fixed texts cover 0, -1 to -8, -404 and -500. Any other code is embedded between a prefix
     * and a suffix. Used by both toast tasks to describe hybrid result codes.
     */
    private static String describeErrorCode(int errorCode) {
        String message;
        switch (errorCode) {
            case 0:
                message = StringDecryptor.decryptToString(new byte[]{}, 67);
                break;
            case -1:
                message = ByteDecoder.decode(new byte[]{}, 1);
                break;
            case -2:
                message = ByteDecoder.decode(new byte[]{}, 90);
                break;
            case -3:
                message = StringDecryptor.decryptToString(new byte[]{}, 0);
                break;
            case -4:
                message = ByteDecoder.decode(new byte[]{}, 72);
                break;
            case -5:
                message = StringDecryptor.decryptToString(new byte[]{}, 77);
                break;
            case -6:
                message = ByteDecoder.decode(new byte[]{}, 101);
                break;
            case -7:
                message = StringDecryptor.decryptToString(new byte[]{}, 228);
                break;
            case -8:
                message = ByteDecoder.decode(new byte[]{}, 77);
                break;
            case -404:
                message = StringDecryptor.decryptToString(new byte[]{}, 168);
                break;
            case -500:
                message = StringDecryptor.decryptToString(new byte[]{}, 175);
                break;
            default:
                message = StringDecryptor.decryptToString(new byte[]{}, 9) + errorCode + StringDecryptor.decryptToString(new byte[]{}, 226);
        }

        return message;
    }

    private static void markSubItemShown() {
        shownOtherAdFlag = 1;
        shownOtherAdType = 1;
    }

    /**
     * Requires canShowAd, then queues a worker task that builds a hybrid request. The request
     * carries the download info's author, the host package name and three fixed parameters. The
     * callback only logs, choosing its tag by code 0, -600 or anything else.
     */
    public static void launchHybridAd(Context context, AdInfo model) {
        if (canShowAd(context, model)) {
            // The model is marked verified on the caller's thread, before the request is queued or
            // any result is known.
            model.setVerified(true);

            ThreadManager.runOnWorkerThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Article exposureInfo = model.getDownloadInfo();

                    Request request = new Request(StringDecryptor.decryptToString(new byte[]{}, 177));
                    String apiName = exposureInfo.getAuthor();
                    request.addParam(StringDecryptor.decryptToString(new byte[]{}, 251), apiName);

                    // The host app's own package name goes into the request, not a name taken from
                    // the ad.
                    String hybridPkgName = context.getPackageName();
                    request.addParam(ByteDecoder.decode(new byte[]{}, 1), hybridPkgName);

                    request.addParam(StringDecryptor.decryptToString(new byte[]{}, 197), ByteDecoder.decode(new byte[]{}, 12));
                    request.addParam(ByteDecoder.decode(new byte[]{}, 107), false);
                    request.addParam(ByteDecoder.decode(new byte[]{}, 31), true);

                    Hybrid.execute(context, request, new Hybrid.Callback() {
                        @Override
                        public void callback(int code, String message) {
                            String adapteredMessage;
                            String LogMessage;

                            if (code == 0) {
                                adapteredMessage = StringDecryptor.decryptToString(new byte[]{}, 45) + code + ByteDecoder.decode(new byte[]{}, 80) + message;
                                LogMessage = ByteDecoder.decode(new byte[]{}, 199);
                            } else if (code == -600) {
                                adapteredMessage = StringDecryptor.decryptToString(new byte[]{}, 107) + code + ByteDecoder.decode(new byte[]{}, 195) + message;
                                LogMessage = StringDecryptor.decryptToString(new byte[]{}, 191);
                            } else {
                                adapteredMessage = ByteDecoder.decode(new byte[]{}, 97) + code + ByteDecoder.decode(new byte[]{}, 65) + message;
                                LogMessage = ByteDecoder.decode(new byte[]{}, 148);
                            }

                            VADLog.d(LogMessage, adapteredMessage);
                        }
                    });
                }
            });
        }
    }

    /**
     * Uses checkSubItem false, so a weight-1 label alone does not count here. Both pending flags
     * are set before the task is queued, so a report filled before it runs still sees 1.
     */
    private static void scheduleItemTask(Context context, AdInfo adInfo, int type, int itemType) {
        if (hasAvailableAd(context, adInfo, type, itemType, false)) {
            ItemGroup item = findAdItem(adInfo, type, itemType);
            pendingAdListFlag = 1;
            pendingAdListCount = 1;
            ThreadManager.execute(new HybridShowTask(adInfo, context, item));
        }
    }

    /**
     * estimateType is the item code or label id. type feeds getAdType, and the resulting adType
     * serves as the item id for matchesAdItem and as the gate for findSubItemByType. Example: an
     * icon list, type 2 and isShow false give adType 5. A group with code estimateType and ids
     * containing 5 leads to scheduleItemTask. Failing that, an image label with id estimateType
     * passes the {1,5,6} gate and leads to scheduleSubItemTask.
     */
    public static void dispatchAd(Context context, AdInfo info, int estimateType, int type, boolean isShow) {
        int adType = getAdType(info, type, isShow);
        String logMsg = ByteDecoder.decode(new byte[]{}, 240) + estimateType + ByteDecoder.decode(new byte[]{}, 233) + type + ByteDecoder.decode(new byte[]{}, 117) + adType;
        VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 116), logMsg);

        // -1 means no mapping exists for this policy; no lookup or task follows.
        if (adType == -1) {
            VADLog.d(ByteDecoder.decode(new byte[]{}, 192), ByteDecoder.decode(new byte[]{}, 156));
            return;
        } else if (findAdItem(info, estimateType, adType) != null) {
            String debugMsg = StringDecryptor.decryptToString(new byte[]{}, 213) + estimateType + StringDecryptor.decryptToString(new byte[]{}, 133) + type + ByteDecoder.decode(new byte[]{}, 165) + adType;
            VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 232), debugMsg);
            // 执行Item广告请求任务
            scheduleItemTask(context, info, estimateType, adType);
        } else if (findSubItemByType(info, estimateType, adType) != null) {
            String debugMsg = StringDecryptor.decryptToString(new byte[]{}, 222) + estimateType + StringDecryptor.decryptToString(new byte[]{}, 240) + type + StringDecryptor.decryptToString(new byte[]{}, 117) + adType;
            VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 95), debugMsg);
            // 执行子项广告请求任务
            scheduleSubItemTask(context, info, estimateType, adType);
        }
    }

    /**
     * Like fillAdListParams, but it reports and clears the count fields instead of the flags. For
     * one particular report type it also adds the list of group codes.
     */
    private static void fillAdListReport(String param1, Map<String, String> params, AdInfo adInfo) {
        if (adInfo != null && adInfo.getPolicy() != null && adInfo.getPolicy().getIconList() != null) {
            List<ItemGroup> itemGroups = adInfo.getPolicy().getIconList();
            StringBuilder orders = new StringBuilder();

            for (ItemGroup item : itemGroups) {
                orders.append(item.getLevel()).append(ByteDecoder.decode(new byte[]{}, 86));
            }

            if (orders.length() > 1) {
                orders.deleteCharAt(orders.length() - 1);
            }

            params.put(StringDecryptor.decryptToString(new byte[]{}, 249), String.valueOf(pendingAdListCount));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 38), orders.toString());

            // The code list is added only when param1 equals this one value. Other report types
            // routed here get only the count and the levels.
            if (TextUtils.equals(ByteDecoder.decode(new byte[]{}, 148), param1)) {
                StringBuilder positions = new StringBuilder();

                for (ItemGroup item : itemGroups) {
                    positions.append(item.getCode()).append(StringDecryptor.decryptToString(new byte[]{}, 61));
                }

                if (positions.length() > 1) {
                    positions.deleteCharAt(positions.length() - 1);
                }

                params.put(ByteDecoder.decode(new byte[]{}, 176), positions.toString());
            }

            pendingAdListCount = 0;
        } else if (adInfo != null && adInfo.getPolicy() != null && adInfo.getPolicy().getImageList() != null) {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 2), String.valueOf(pendingOtherAdCount));
            pendingOtherAdCount = 0;
        }
    }

    /**
     * Only resultCode 1 can succeed. Two specific messages also require expectedCode 1 or 2
     * respectively, and any other message succeeds outright. Example: resultCode 1 with the first
     * message and expectedCode 2 gives false; resultCode 0 always gives false.
     */
    private static boolean checkHybridResult(int resultCode, String message, int expectedCode) {
        boolean isSuccess = false;

        if (resultCode == 1) {
            if (ByteDecoder.decode(new byte[]{}, 101).equals(message)) {
                isSuccess = expectedCode == 1;
                VADLog.d(ByteDecoder.decode(new byte[]{}, 30), StringDecryptor.decryptToString(new byte[]{}, 128));
            } else if (StringDecryptor.decryptToString(new byte[]{}, 192).equals(message)) {
                isSuccess = expectedCode == 2;
                VADLog.d(ByteDecoder.decode(new byte[]{}, 164), ByteDecoder.decode(new byte[]{}, 72));
            } else {
                isSuccess = true;
                VADLog.d(ByteDecoder.decode(new byte[]{}, 244), ByteDecoder.decode(new byte[]{}, 249));
            }
        }

        return isSuccess;
    }

    /**
     * Sets the image-path pending pair, then runs HybridRequestTask on a worker thread with the
     * same type and adType.
     */
    private static void scheduleSubItemTask(Context context, AdInfo adInfo, int type, int adType) {
        if (hasAvailableAd(context, adInfo, type, adType, false)) {
            pendingOtherAdFlag = 1;
            pendingOtherAdCount = 1;
            ThreadManager.runOnWorkerThread(new HybridRequestTask(adInfo, context, type, adType));
        }
    }

    /**
     * A null map is ignored. Four report-type values route to one filler each, and any other value
     * adds nothing. Most fillers clear the counters they report, so a second call for the same
     * type reports 0.
     */
    public static void fillReportParams(String reportType, Map<String, String> params, AdInfo adInfo) {
        if (params == null) {
            return;
        }

        if (TextUtils.equals(StringDecryptor.decryptToString(new byte[]{}, 255), reportType) ||
                TextUtils.equals(ByteDecoder.decode(new byte[]{}, 240), reportType)) {
            fillShownParams(reportType, params, adInfo);
        } else if (TextUtils.equals(StringDecryptor.decryptToString(new byte[]{}, 155), reportType)) {
            fillAdListReport(reportType, params, adInfo);
        } else if (TextUtils.equals(ByteDecoder.decode(new byte[]{}, 2), reportType)) {
            fillAdListParams(reportType, params, adInfo);
        } else if (TextUtils.equals(StringDecryptor.decryptToString(new byte[]{}, 197), reportType)) {
            fillFlagParams(reportType, params, adInfo);
        }
    }

    /**
     * isShow is false, so types 2 and 4 map to ad type 5 here.
     */
    public static void requestAd(Context context, AdInfo adInfo, int type, int id) {
        dispatchAd(context, adInfo, type, id, false);
    }

    /**
     * Reads no counter and resets none. The two presence entries are always written; the level and
     * code lists appear only when the icon list is non-null.
     */
    private static void fillFlagParams(String param1, Map<String, String> params, AdInfo adInfo) {
        StringBuilder orders;

        // ad相关信息填写
        boolean hasAdItem = false;
        if (adInfo != null && adInfo.getPolicy() != null && adInfo.getPolicy().getIconList() != null) {
            hasAdItem = true;
        }

        if (hasAdItem) {
            List<ItemGroup> itemGroups = adInfo.getPolicy().getIconList();
            orders = new StringBuilder();

            for (ItemGroup item : itemGroups) {
                orders.append(item.getLevel()).append(ByteDecoder.decode(new byte[]{}, 248));
            }

            if (orders.length() > 1) {
                orders.deleteCharAt(orders.length() - 1);
            }

            params.put(StringDecryptor.decryptToString(new byte[]{}, 19), orders.toString());

            StringBuilder positions = new StringBuilder();
            for (ItemGroup item : itemGroups) {
                positions.append(item.getCode()).append(ByteDecoder.decode(new byte[]{}, 49));
            }

            if (positions.length() > 1) {
                positions.deleteCharAt(positions.length() - 1);
            }

            params.put(StringDecryptor.decryptToString(new byte[]{}, 51), positions.toString());
        }

        params.put(StringDecryptor.decryptToString(new byte[]{}, 132),
                hasAdItem ? StringDecryptor.decryptToString(new byte[]{}, 114) : ByteDecoder.decode(new byte[]{}, 54));

        // other ad相关信息填写
        boolean hasOtherAdItem = adInfo != null &&
                adInfo.getPolicy() != null &&
                adInfo.getPolicy().getImageList() != null;

        params.put(StringDecryptor.decryptToString(new byte[]{}, 103),
                hasOtherAdItem ? ByteDecoder.decode(new byte[]{}, 60) : StringDecryptor.decryptToString(new byte[]{}, 77));
    }

    /**
     * 获取广告
     *
     * @param context        上下文
     * @param adInfo         模型引用
     * @param type           类型
     * @param scoredLabelKey 子项的类型
     * @return 广告项目
     */
    public static ScoredLabel fetchMatchingSubItem(Context context, AdInfo adInfo, int type, int scoredLabelKey) {
        // Availability may come from an icon item alone. The weight-1 lookup can then return null,
        // in which case nothing is marked and null is returned.
        if (!hasAvailableAd(context, adInfo, type, scoredLabelKey, true)) {
            return null;
        }
        ScoredLabel scoredLabel = findMatchingSubItem(adInfo, type);
        if (scoredLabel != null) {
            markSubItemShown();
        }
        return scoredLabel;
    }

    /**
     * Writes the ad status, or a placeholder when adInfo is null. One report type gets the shown
     * flags and every other type gets the shown types. Only the pair written is cleared, so the
     * other pair survives for the next report.
     */
    private static void fillShownParams(String param1, Map<String, String> params, AdInfo adInfo) {
        if (adInfo == null) {
            params.put(ByteDecoder.decode(new byte[]{}, 108), ByteDecoder.decode(new byte[]{}, 73));
        } else {
            params.put(ByteDecoder.decode(new byte[]{}, 174), String.valueOf(adInfo.getStatus()));
        }

        if (TextUtils.equals(StringDecryptor.decryptToString(new byte[]{}, 96), param1)) {
            params.put(ByteDecoder.decode(new byte[]{}, 24), String.valueOf(shownOtherAdFlag));
            params.put(ByteDecoder.decode(new byte[]{}, 131), String.valueOf(shownAdFlag));
            shownOtherAdFlag = 0;
            shownAdFlag = 0;
        } else {
            params.put(StringDecryptor.decryptToString(new byte[]{}, 170), String.valueOf(shownOtherAdType));
            params.put(StringDecryptor.decryptToString(new byte[]{}, 237), String.valueOf(shownAdType));

            shownOtherAdType = 0;
            shownAdType = 0;
        }

    }
}
