/*
 * Describes one ad slot parsed from JSON: a title, an integer type, optional image, icon and video
 * size info, a click style, and retry and maximum counts. Static predicates sort type numbers into
 * groups such as normal, splash, native, video and interactive, and the instance methods apply
 * them to the stored type. isValid combines the title, the type and the presence and completeness
 * of the size objects to decide whether the item is usable, and setters let code replace parts
 * after parsing.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdItem implements Serializable {
    private String title;
    /**
     * -1 is matched by no type predicate and by no case in isValid, so an item built with the
     * no-argument constructor, or parsed with -1 as its type, fails isValid and every type check
     * until setType changes it.
     */
    private int type = -1;
    private FloatSizeInfo image;
    private FloatSizeInfo icon;
    private FloatSizeInfo video;
    private AdStyleConfig clickStyle;

    private int retryCount;
    private int maxCount;

    public AdItem() {
    }

    /**
     * Each nested object that is absent leaves image, icon, video or clickStyle null, and the
     * matching getter then returns null.
     */
    public AdItem(JSONObject jsonObject) {
        title = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{ }, 191), jsonObject);
        type = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{ }, 144), jsonObject, -1);
        JSONObject imageObject = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{ }, 36), jsonObject);
        if (imageObject != null) {
            image = new FloatSizeInfo(imageObject);
        }
        JSONObject iconObject = JsonParserUtil.getObject(StringDecryptor.decryptToString(new byte[]{ }, 66), jsonObject);
        if (iconObject != null) {
            icon = new FloatSizeInfo(iconObject);
        }
        JSONObject videoObject = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{ }, 12), jsonObject);
        if (videoObject != null) {
            video = new FloatSizeInfo(videoObject);
        }
        JSONObject styleObject = JsonParserUtil.getObject(StringDecryptor.decryptToString(new byte[]{ }, 0), jsonObject);
        if (styleObject != null) {
            clickStyle = new AdStyleConfig(styleObject);
        }
        retryCount = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{ }, 48), jsonObject);
        // maxCount falls back to 1, while retryCount is read without an explicit fallback.
        maxCount = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{ }, 23), jsonObject, 1);
    }

    /**
     * Types 0, 4, 7 and 9 plus every native type count as normal. Groups overlap: for example type
     * 20 is native, video, interactive and a banner at once.
     */
    public static boolean isNormalType(int type) {
        return type == 0
                || type == 4
                || type == 7
                || type == 9
                || isNativeType(type)
                ;
    }

    public static boolean isSplashType(int type) {
        return type == 5;
    }

    /**
     * The single | evaluates every comparison, but with plain boolean operands the result matches
     * ||.
     */
    public static boolean isNativeType(int type) {
        return type == 13
                | type == 18
                | type == 12
                | type == 14
                | type == 21
                | type == 19
                | type == 20
                ;
    }

    public static boolean isVideoType(int type) {
        return type == 3
                | type == 4
                | type == 7
                | type == 15
                | type == 16
                | type == 17
                | type == 18
                | type == 19
                | type == 20
                | type == 21
                ;
    }

    public static boolean isInteractiveType(int type) {
        return type == 1
                | type == 2
                | type == 9
                | type == 13
                | type == 12
                | type == 20
                | type == 19
                | type == 16
                | type == 15
                ;
    }

    public void setClickStyle(AdStyleConfig clickStyle) {
        this.clickStyle = clickStyle;
    }

    public void setImage(FloatSizeInfo image) {
        this.image = image;
    }

    public boolean isNormal() {
        return isNormalType(type);
    }

    public FloatSizeInfo getImage() {
        return image;
    }

    public void setIcon(FloatSizeInfo icon) {
        this.icon = icon;
    }

    public FloatSizeInfo getIcon() {
        return icon;
    }

    /**
     * Checks the same numbers as isInteractiveType except 9, and it tests the argument rather than
     * the stored type.
     */
    public boolean isPopupType(int type) {
        return type == 1
                | type == 2
                | type == 13
                | type == 12
                | type == 20
                | type == 19
                | type == 16
                | type == 15;
    }

    public void setVideo(FloatSizeInfo video) {
        this.video = video;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public FloatSizeInfo getVideo() {
        return video;
    }

    public AdStyleConfig getClickStyle() {
        return clickStyle;
    }

    /**
     * Does nothing when no click style was parsed or set, so setClickStyle must come first for the
     * mode to take effect.
     */
    public void setClickStyleMode(int mode) {
        if (clickStyle != null) {
            clickStyle.setMode(mode);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isBanner() {
        return type == 2
                || type == 20
                || type == 16
                || type == 13;
    }

    public boolean isInterstitial() {
        return type == 1
                || type == 19
                || type == 15
                || type == 12
                ;
    }

    public boolean isAppAd() {
        return type == 1
                || type == 2
                || type == 9
                || type == 11
                || type == 3
                || type == 7;
    }

    public boolean isSplash() {
        return isSplashType(type);
    }

    public boolean isNative() {
        return isNativeType(type);
    }

    public boolean isVideo() {
        return isVideoType(type);
    }

    /***
     * 判断视频广告的最低尺寸是否是合法的
     */
    public boolean hasValidSize() {
        // Needs a video size object whose minimum width and height are both positive, or both
        // exactly -1; for example 320 by 0 and -1 by 200 fail, while -1 by -1 passes.
        return video != null
                && ((video.getMinWidth() > 0 && video.getMinHeight() > 0) || (video.getMinWidth() == -1 && video.getMinHeight() == -1));
    }

    public boolean isInteractive() {
        return isInteractiveType(type);
    }

    public boolean isCustomType() {
        return type == 11;
    }

    /**
     * A null or empty title fails at once. Every listed type then needs an image with all sizes;
     * types 0, 4, 7, 12 to 14 and 18 to 21 also need an icon with all sizes, and types 1, 2, 6, 12
     * to 17 and 19 to 21 also need hasValidSize.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        switch (type) {
            case 1:
                return image != null && image.hasAllSizes() && hasValidSize();
            case 2:
                return image != null && image.hasAllSizes() && hasValidSize();
            case 3:
                return image != null && image.hasAllSizes();
            case 0:
            case 4:
            case 7:
                return image != null && image.hasAllSizes() && icon != null && icon.hasAllSizes();
            case 9:
                return image != null && image.hasAllSizes();
            case 6:
                return image != null && image.hasAllSizes() && hasValidSize();
            case 5:
                return image != null && image.hasAllSizes();
            case 12:
            case 13:
            case 14:
            case 21:
            case 19:
            case 20:
                return image != null && image.hasAllSizes() && icon != null && icon.hasAllSizes() && hasValidSize();
            case 18:
                return image != null && image.hasAllSizes() && icon != null && icon.hasAllSizes();
            case 15:
            case 16:
            case 17:
                return image != null && image.hasAllSizes() && hasValidSize();
        }

        // Types with no case above, such as 8, 10 and 11 or the initial -1, reach this line and
        // are invalid.
        return false;
    }

    public boolean isFullScreen() {
        return type == 6
                || type == 14
                || type == 21
                || type == 17
                ;
    }
    private boolean enabled;
    public boolean isEnabled() { return enabled; }
    private String content = "";
    public String getContent() { return content; }
    private String shortUrl;
    public boolean hasShortUrl() { return shortUrl != null && !shortUrl.isEmpty(); }
    public String getShortUrl() { return shortUrl; }
    private int adStyle;
    public int getAdStyle() { return adStyle; }
    private String url;
    public String getUrl() { return url; }
    /**
     * Returns 0 when no click style exists, so a missing style cannot be told apart from a style
     * whose mode is 0.
     */
    public int getInteractMode() { return clickStyle != null ? clickStyle.getMode() : 0; }
    private boolean skippable;
    public boolean isSkippable() { return skippable; }
}
