/*
 * Holds one ad tracking report: its report URL, ad id, insertion time, report count, load state
 * and expiry, plus ad metadata such as title, category, click and landing URLs, page index, error
 * code and scene code. A new record starts from the first constructor's defaults, while the
 * six-argument constructor takes every timing and state value from the caller. The static
 * fillReportUrl appends extra query parameters to a URL through ReportManager. parseSceneCode
 * derives sceneCode from the URL and caches it in the field that setScene also writes.
 */
package com.vivo.mobilead.database;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.StringTable;
import app.secure.store.Logger;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.util.VADLog;

import java.util.Map;

import org.json.JSONObject;

public class AdTrackInfo {
    private long startTime; //数据插入时间
    private String url; //上报url
    private int count; //上报次数
    private int loadState;  //上报状态
    private long expireTime;     //上报消息过期时间
    private String adId;    //广告id
    private ApiConstants.AdEventType adItem;    //广告事件类型
    private String adTitle; //广告标题
    private String category;   //分类名
    private String clickUrl;
    private int pageIndex;
    private int errorCode = 0;
    /**
     * Set either by parseSceneCode, which cuts it out of url, or directly by setScene; whichever
     * runs last wins.
     */
    private String sceneCode;
    private String landingUrl;
    private int dataVersion;
    private boolean isValid = true;
    private String sourceName;  //广告来源
    private String placementId; //广告位Id

    /**
     * Fresh record: time is stamped now, count starts at 1, load state at 0, and expireTime at -1.
     */
    public AdTrackInfo(String url, String adId) {
        this.url = url;
        this.adId = adId;
        this.startTime = System.currentTimeMillis();
        this.count = 1;
        this.loadState = 0;
        this.expireTime = -1;
    }
    /**
     * 补充数据
     *
     * @param url   监测地址
     * @param extra 需要补充的数据
     */
    public static String fillReportUrl(String url, Map<String, String> extra) {
        // A null map returns the URL unchanged and skips both log calls below.
        if (null == extra) {
            return url;
        }
        // Each non-empty value is appended in the map's iteration order, and null or empty values
        // are skipped; a duplicate key already in the URL is handled only as appendEncodedParam
        // handles it.
        for (String k : extra.keySet()) {
            String value = extra.get(k);
            if (!TextUtils.isEmpty(value)) {
                url = ReportManager.appendEncodedParam(url, k, value);
            }
        }
        // The whole map, skipped entries included, is logged as JSON next to the final URL.
        JSONObject obj = new JSONObject(extra);
        Logger.log(StringDecryptor.decryptToString(new byte[]{}, 34), obj.toString());
        Logger.log(StringTable.decryptToString(new byte[]{}, 165), url);
        return url;
    }
    public int getDataVersion() {
        return dataVersion;
    }
    /**
     * Returns the cached sceneCode unchanged, which may be null, when url is empty or lacks the
     * searched text.
     */
    public String parseSceneCode() {
        if (TextUtils.isEmpty(url)) return sceneCode;
        if (!url.contains(StringDecryptor.decryptToString(new byte[]{}, 67))) return sceneCode;
        //从标记位置后移6位，截取最多3个字符
        int index = url.indexOf(StringTable.decryptToString(new byte[]{}, 232));
        index += 6;
        int v = index + 3;
        // With a URL of length 20 and index 15, v is 18, so substring(15, 18) takes 3 characters;
        // with index 18, v is 21, so substring(18) takes only the 2 remaining characters.
        if (v > url.length() - 1) {
            sceneCode = url.substring(index);
        } else {
            sceneCode = url.substring(index, v);
        }
        // The result is logged and also stored, so later calls with no match return it.
        VADLog.d(StringTable.decryptToString(new byte[]{}, 229), StringDecryptor.decryptToString(new byte[]{}, 237) + sceneCode);
        return sceneCode;
    }
    public long getStartTime() {
        return startTime;
    }
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
    public void setLandingUrl(String url) {
        this.landingUrl = url;
    }
    public String getSourceName() {
        return sourceName;
    }
    public String getCategory() {
        return category;
    }
    public String getPlacementId() {
        return placementId;
    }
    public int getCount() {
        return count;
    }
    public ApiConstants.AdEventType getAdItem() {
        return adItem;
    }
    public String getAdTitle() {
        return adTitle;
    }
    public String getClickUrl() {
        return clickUrl;
    }
    public int getLoadState() {
        return loadState;
    }
    public long getExpireTime() {
        return expireTime;
    }
    public String getLandingUrl() {
        // Unlike the other getters, this one maps null or empty to "", so callers can use the
        // result without a null check.
        return TextUtils.isEmpty(landingUrl) ? "" : landingUrl;
    }
    public String getUrl() {
        return url;
    }
    public boolean isValid() {
        return isValid;
    }
    @Override
    public String toString() {
        // Labels and concatenates expireTime, url, startTime, count, loadState, adId, adTitle,
        // category, clickUrl, pageIndex, errorCode, sceneCode and landingUrl; the other fields are
        // not included.
        return StringDecryptor.decryptToString(new byte[]{}, 139) + expireTime + StringTable.decryptToString(new byte[]{}, 159) + url + StringTable.decryptToString(new byte[]{}, 185) + startTime
                + StringDecryptor.decryptToString(new byte[]{}, 12) + count
                + StringDecryptor.decryptToString(new byte[]{}, 179) + loadState
                + StringDecryptor.decryptToString(new byte[]{}, 189) + adId
                + StringTable.decryptToString(new byte[]{}, 81)+ adTitle
                + StringTable.decryptToString(new byte[]{}, 214) + category
                + StringTable.decryptToString(new byte[]{}, 187)
                + clickUrl
                + StringTable.decryptToString(new byte[]{}, 225) + pageIndex
                + StringDecryptor.decryptToString(new byte[]{}, 112) + errorCode
                + StringTable.decryptToString(new byte[]{}, 104) + sceneCode
                + StringTable.decryptToString(new byte[]{}, 193) + landingUrl
                + StringTable.decryptToString(new byte[]{}, 250);
    }
    public void setAdItem(ApiConstants.AdEventType adItem) {
        this.adItem = adItem;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }
    public int getErrorCode() {
        return errorCode;
    }
    public int getPageIndex() {
        return pageIndex;
    }
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }
    public void setDataVersion(int version) {
        this.dataVersion = version;
    }
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
    /**
     * Applies no defaults: count, loadState and expireTime come from the caller, and the fields it
     * does not take keep their field initializers, such as errorCode 0 and isValid true.
     */
    public AdTrackInfo(String url, String adId, long startTime, int count, int loadState, long expireTime) {
        this.url = url;
        this.adId = adId;
        this.startTime = startTime;
        this.count = count;
        this.loadState = loadState;
        this.expireTime = expireTime;
    }
    public String getAdId() {
        return adId;
    }
    private String requestId;
    public void setRequestId(String requestId) { this.requestId = requestId; }
    private String token;
    public void setToken(String token) { this.token = token; }
    public void setAdId(String adId) { this.adId = adId; }
    public void setScene(String scene) { sceneCode = scene; }
    private String trackParam;
    public void setTrackParam(String trackParam) { this.trackParam = trackParam; }
    private String tag;
    public void setTag(String tag) { this.tag = tag; }
}
