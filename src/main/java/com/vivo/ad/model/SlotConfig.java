package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlotConfig implements Serializable {

    public SlotConfig(JSONObject jsonObject, AdConfig adConfig) {

        mRawJson = jsonObject.toString();

        title = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 11), jsonObject);
        description = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 57), jsonObject);
        linkUrl = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 193), jsonObject);
        webUrl = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 7), jsonObject);
        delay = JsonParserUtil.getLong(ByteDecoder.decode(new byte[]{}, 145), jsonObject,
                0);
        packageName = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 227), jsonObject);
        deepLink = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 119), jsonObject);
        buttonLabel = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 194), jsonObject);
        loadState = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 143), jsonObject,
                0);
        sourceId = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 40), jsonObject);
        maxRetry = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{}, 109), jsonObject,
                5);
        JSONArray jsonArray = JsonParserUtil.getJSONArray(ByteDecoder.decode(new byte[]{}, 13), jsonObject);
        if (jsonArray != null) {
            allowedTypes = JsonUtils.toIntegerList(jsonArray);
        }

        JSONArray adsArray = JsonParserUtil.getJSONArray(StringDecryptor.decryptToString(new byte[]{}, 149), jsonObject);
        if (adsArray != null && adsArray.length() > 0) {
            for (int i = 0; i < adsArray.length(); i++) {
                JSONObject adJson = adsArray.optJSONObject(i);
                if (adJson != null) {
                    AdItem adInfo = new AdItem(adJson);
                    // types 0 and 1 fill the fallback slot, type 2 the backup slot
                    if (adInfo.getMaxCount() == 0 || adInfo.getMaxCount() == 1) {
                        fallbackAd = adInfo;
                    } else if (adInfo.getMaxCount() == 2) {
                        backupAd = adInfo;
                    } else {
                        adInfo.getMaxCount();
                    }
                    if (adConfig != null) {
                        adInfo.setClickStyleMode(adConfig.getSampleRate());
                    }
                }
            }
        }

        JSONArray groupsArray = JsonParserUtil.getJSONArray(ByteDecoder.decode(new byte[]{}, 183), jsonObject);
        if (groupsArray != null && groupsArray.length() > 0) {
            adGroups = new LinkedHashMap<Integer, LinkedList<AdVideoInfo>>();
            trackUrls = new ArrayList<String>();
            for (int groupIndex = 0; groupIndex < groupsArray.length(); groupIndex++) {
                JSONObject groupObj = groupsArray.optJSONObject(groupIndex);
                int groupId = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 7), groupObj);
                JSONArray videoArray = JsonParserUtil.getJSONArray(ByteDecoder.decode(new byte[]{}, 81), groupObj);
                LinkedList<AdVideoInfo> videoList = new LinkedList<AdVideoInfo>();
                if (videoArray != null) {
                    for (int videoIndex = 0; videoIndex < videoArray.length(); videoIndex++) {
                        JSONObject videoObj = videoArray.optJSONObject(videoIndex);
                        AdVideoInfo adv = new AdVideoInfo(videoObj);
                        String trackUrl = adv.getTitle();
                        if (adv.isSizeWithinLimit()) {
                            trackUrls.add(trackUrl);
                        }
                        videoList.add(adv);
                        if (adConfig != null) {
                            adv.setClickStyleMode(adConfig.getSampleRate());
                        }

                    }
                    adGroups.put(groupId, videoList);
                }
            }
        }
    }

    private ArrayList<String> trackUrls;
    private String title;
    private String description;
    private boolean reported = false;
    private String buttonLabel = "";

    private String sourceId;

    private LinkedHashMap<Integer, LinkedList<AdVideoInfo>> adGroups;


    public AdItem getFallbackAd() {
        return fallbackAd;
    }

    private AdItem fallbackAd;
    private AdItem backupAd;

    private List<Integer> allowedTypes;
    private int mode = 1;
    private int loadState;
    private String mRawJson;


    private boolean visible = true;

    private String packageName;
    private String deepLink;
    private String webUrl;
    private String linkUrl;
    private long delay;

    private int maxRetry;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<Integer> getAllowedTypes() {
        return allowedTypes;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public ArrayList<String> getTrackUrls() {
        return trackUrls;
    }


    public String getSourceId() {
        return sourceId;
    }

    public LinkedHashMap<Integer, LinkedList<AdVideoInfo>> getAdGroups() {
        return adGroups;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public AdItem getBackupAd() {
        return backupAd;
    }

    public int markLoaded() {
        this.loadState = 1;
        return loadState;
    }

    public String getRawJson() {
        return this.mRawJson;
    }

    public int getMode() {
        return mode;
    }


    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }


    public String getActionUrl() {
        if (mode == 1)
            return linkUrl;
        else if (mode == 2)
            return webUrl;
        return "";
    }

    public String getAltActionUrl() {
        if (mode == 1)
            return deepLink;
        else if (mode == 2)
            return packageName;
        return "";
    }

    public long getDelay() {
        return delay;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isReported() {
        return reported;
    }
    private boolean enabled;
    public boolean isEnabled() { return enabled; }
    private boolean valid;
    public boolean isValid() { return valid; }
    private boolean available;
    public boolean isAvailable() { return available; }
    private String name;
    public String getName() { return name; }
    private String value;
    public String getValue() { return value; }
    private int level;
    public int getLevel() { return level; }
    private int testGroup;
    public int getTestGroup() { return testGroup; }
}
