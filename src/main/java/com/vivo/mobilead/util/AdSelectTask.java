/*
 * Collects per-source ad responses through onResult and, once every awaited source has answered or
 * the task is run from the main-thread handler, picks one source and reports the outcome through
 * SelectCallback. Responses, per-source status strings and the latest error code and message are
 * shared between onResult and safelyRun. The volatile pending flag makes the first run final, so
 * later responses and repeated runs are ignored. setCallback and any setPendingCount call must
 * happen before responses arrive.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.ad.model.ReportData;
import com.vivo.mobilead.dialog.AdEventListener;
import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class AdSelectTask<T> extends SafeRunnable implements AdEventListener {
    private SelectCallback callback;

    /**
     * Sources still awaited; starts at sourceMap's size, and reaching zero in onResult triggers
     * selection at once.
     */
    private AtomicInteger pendingCount;

    /**
     * 是否等待结果
     */
    private volatile boolean pending = true;

    /*
     * 候选广告， ad id为key，ReportData为值
     */
    private HashMap<Integer,ReportData> adInfos;

    /*
     *等待广告 ad id为key
     */
    private HashMap<Integer,T> sourceMap;

    /**
     * Responses in arrival order; pickPreferredId falls back to the first one when nothing else is
     * chosen.
     */
    private List<AdErrorBuilder> responses = new ArrayList<>(2);

    /**
     * Priority order of source ids taken from the primary source's response; null until that
     * response arrives.
     */
    private int[] preferredIds;

    private AdInfo result;

    /**
     * errorCode and errorMsg start with defaults and are overwritten by each failed response, so
     * the last failure received is what gets reported.
     */
    private int errorCode;

    private String errorMsg;
    /*
       遍历广告返回结果
     */
    private HashMap<Integer,String> resultStrings;

    /**
     * sourceMap must be non-null because its size seeds pendingCount.
     */
    public AdSelectTask(HashMap<Integer,ReportData> adInfos,HashMap<Integer,T> sourceMap,String adInfoTitle,String adInfoDesc){
        errorMsg = StringDecryptor.decryptToString(new byte[]{}, 51);
        errorCode = 40213;
        resultStrings = new HashMap<>();
        this.adInfos = adInfos;
        this.sourceMap = sourceMap;
        pendingCount = new AtomicInteger(sourceMap.size());
        result = createResult(adInfoTitle,adInfoDesc);
        // Runs after errorMsg is set, so every source starts with a failure entry carrying the
        // default message, and a source that never answers stays reported as failed.
        fillResultStrings(sourceMap);
    }

    /**
     * Walks preferredIds in order and takes the first id whose response succeeded. Example:
     * preferredIds {3, 1}, source 3 failed and source 1 succeeded gives 1. Otherwise it uses a
     * weighted pick, and as a last resort the first response, even a failed one. With no
     * responses, winnerId is returned unchanged.
     */
    private int pickPreferredId() {
        int id = -1;
        if (responses.size() > 0) {
            if (this.preferredIds != null && this.preferredIds.length > 0) {
                for (int pid : this.preferredIds) {
                    for (AdErrorBuilder ab : responses) {
                        if (ab.isSuccess() && ab.getSourceId() == pid) {
                            id = ab.getSourceId();
                            break;
                        }
                    }
                    if (id != -1) {
                        break;
                    }
                }
            }
            if (id != -1) {
                result.winnerId = id;
            } else {
                result.winnerId = pickWeightedId(responses);
                if (result.winnerId == -1) {
                    // This fallback may name a failed source; safelyRun then reports the error
                    // instead of a payload.
                    result.winnerId = responses.get(0).getSourceId();
                }
            }
        }
        return result.winnerId;
    }

    /**
     * Keeps only successful responses that have ReportData, narrows them to those with the
     * smallest count, and draws among them in proportion to ratio. Returns -1 when none qualify.
     */
    private int pickWeightedId(List<AdErrorBuilder> responses) {
        if (responses != null && responses.size() > 0) {
            List<ReportData> reportDatas = new ArrayList<ReportData>();
            int minCount = Integer.MAX_VALUE;
            for (AdErrorBuilder adErrorBuilder : responses) {
                ReportData reportData = adInfos.get(adErrorBuilder.getSourceId());
                if (adErrorBuilder.isSuccess() && reportData != null) {
                    reportDatas.add(reportData);
                    if (minCount > reportData.count) {
                        minCount = reportData.count;
                    }
                }
            }
            if (reportDatas.size() > 0) {
                List<ReportData> reportDatasMixed = new ArrayList<ReportData>();
                float total = 0f;
                for (ReportData reportData : reportDatas) {
                    if (reportData.count == minCount) {
                        total += reportData.ratio;
                        reportDatasMixed.add(reportData);
                    }
                }
                int size = reportDatasMixed.size();
                if (size == 1) {
                    return reportDatasMixed.get(0).type;
                } else if (total > 0) {
                    // 按权重随机选择
                    Random random = new Random();
                    // Example: ratios 0.3 and 0.7 give r in 0 to 99; r below 30 picks the first,
                    // otherwise the second.
                    int r = random.nextInt((int) (100 * total));
                    int cur = 0;
                    for (ReportData data : reportDatasMixed) {
                        cur += data.ratio * 100;
                        if (r < cur) {
                            return data.type;
                        }
                    }
                }
            }
        }
        return -1;
    }

    private AdInfo createResult(String title,String desc) {
        AdInfo result = new AdInfo();
        result.title = title;
        result.desc = desc;
        return result;
    }

    private void fillResultStrings(HashMap<Integer, T> adSources) {
        if (adSources != null) {
            for (Map.Entry<Integer, T> ad : adSources.entrySet()) {
                resultStrings.put(ad.getKey(), ad.getKey() + StringDecryptor.decryptToString(new byte[]{}, 8) + ResponseParser.ResultState.FAILURE+ ByteDecoder.decode(new byte[]{-102}, 160) + errorMsg);
            }
        }
    }
    //选择返回结果
    private void chooseWinner() {
        int minCount = 10000000;
        for (Map.Entry<Integer, ReportData> data : adInfos.entrySet()) {
            if (minCount > data.getValue().count) {
                minCount = data.getValue().count;
            }
        }

        List<ReportData> reportDatas = new ArrayList<ReportData>();
        float total = 0f;
        for (Map.Entry<Integer, ReportData> data : adInfos.entrySet()) {
            ReportData adi = data.getValue();
            if (adi.count == minCount) {
                total += adi.ratio;
                reportDatas.add(adi);
            }
        }

        int maxType = -1;

        int size = reportDatas.size();
        if (size == 1) {
            maxType = reportDatas.get(0).type;
        } else {
            if (total > 0) {
                Random random = new Random();
                int r = random.nextInt((int) (100 * total));
                int cur = 0;
                for (ReportData data : reportDatas) {
                    cur += data.ratio * 100;
                    if (r < cur) {
                        maxType = data.type;
                        break;
                    }
                }
            }
        }
        // Stays -1 when no candidate matched the lowest count or all ratios were zero.
        this.result.plannedId = maxType;
    }

    /**
     * Replaces the counter outright, so calling it after some responses have arrived discards
     * their decrements.
     */
    public void setPendingCount(int pendingCount) {
        this.pendingCount = new AtomicInteger(pendingCount);
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the primary source's response supplies preferredIds, requestId, extra and title. Every
     * response appends its code to codes in arrival order and replaces its source's default status
     * string.
     */
    @Override
    public void onResult(AdErrorBuilder holder) {

        if (pending) {
            if (holder.getSourceId().intValue() == ResponseParser.AdConfig.PRIMARY_ID.intValue()) {
                this.preferredIds = holder.getPreferredIds();
                if (!TextUtils.isEmpty(holder.getRequestId())) {
                    this.result.requestId = holder.getRequestId();
                }
                this.result.extra = holder.getExtra();
                if (!TextUtils.isEmpty(holder.getTitle())) {
                    this.result.title = holder.getTitle();
                }
            }
            String resultStr;
            if (holder.isSuccess()) {
                resultStr = holder.getSourceId() + ByteDecoder.decode(new byte[]{-4}, 198) + ResponseParser.ResultState.SUCCESS + StringDecryptor.decryptToString(new byte[]{}, 179);
            } else {
                errorMsg = holder.getMessage();
                errorCode = holder.getCode();
                resultStr = holder.getSourceId() + StringDecryptor.decryptToString(new byte[]{}, 221) + ResponseParser.ResultState.FAILURE + StringDecryptor.decryptToString(new byte[]{}, 112) + holder.getMessage();
            }


            //合并返回码
            if (TextUtils.isEmpty(result.codes)) {
                result.codes = String.valueOf(holder.getCode());
            } else {
                result.codes += StringDecryptor.decryptToString(new byte[]{}, 197) + holder.getCode();
            }
            resultStrings.put(holder.getSourceId(), resultStr);
            responses.add(holder);

            // The last awaited response cancels the posted copy of this task and runs selection
            // synchronously on the calling thread.
            if (pendingCount.decrementAndGet() == 0) {
                MainThreadPoster.getInstance().getHandler().removeCallbacks(this);
                this.run();
            }
        }
    }

    @Override
    public void safelyRun() {

        // Clearing pending first stops later onResult calls and a second run from changing the
        // result.
        if (pending) {
            pending = false;
            chooseWinner();

            int preferredId = pickPreferredId();
            StringBuilder sb = new StringBuilder();

            for (Map.Entry<Integer, String> entry : resultStrings.entrySet()) {
                sb.append(StringDecryptor.decryptToString(new byte[]{}, 162)).append(entry.getValue());
            }
            // Every entry is prefixed with the same separator, so removing the first occurrence
            // drops only the leading one.
            String resultStr = sb.toString().replaceFirst(StringDecryptor.decryptToString(new byte[]{}, 5),"");
            result.results = resultStr;

            // A null callback still leaves result filled in, but nobody is notified.
            if (preferredId != -1) {
                result.selectedId = String.valueOf(preferredId);
                if (callback == null) {
                    return;
                }

                for (AdErrorBuilder response : responses) {
                    if (response.getSourceId() == preferredId) {
                        // A successful winner delivers its payload and id. A failed winner has
                        // winnerId reset to -1 and reports the last recorded error.
                        if (response.isSuccess()) {
                            result.payload = response.getPayload();
                            callback.onResultReady(result);
                            callback.onSelectedId(preferredId);
                        } else {
                            result.winnerId = -1;
                            callback.onResultReady(result);
                            callback.onSelected(errorCode, errorMsg);
                        }
                        return;
                    }
                }
                return;
            } else {
                // Reached only when no responses were received, so the error path follows
                // onResultReady.
                if (callback == null) {
                    return;
                }
                callback.onResultReady(result);
            }
            callback.onSelected(errorCode, errorMsg);

        }
    }

    /**
     * onResultReady always comes before onSelectedId or onSelected.
     */
    public interface SelectCallback {
        void onResultReady(AdInfo result);
        void onSelectedId(Integer id);
        void onSelected(int code, String msg);
    }
}
