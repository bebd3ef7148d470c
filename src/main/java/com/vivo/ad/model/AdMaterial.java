/*
 * Describes one ad creative parsed from JSON: title, description, landing, image and icon URLs,
 * and size hints in dp (width, height, minimum width and height) plus an aspect ratio, all numbers
 * defaulting to 0 when absent. The pixel getters convert positive dp values through
 * DensityUtils.dip2px and pass zero or negative values through unconverted, so negatives act as
 * markers rather than sizes. applyDefaults fills zero or empty values in place, and isIncomplete
 * reports whether any of them are still missing.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AdMaterial implements Serializable {
    private String title;
    private String desc;
    private float ratio;
    private float width;
    private float height;
    private float minWidth;
    private float minHeight;
    private String landingUrl;
    private String imageUrl;
    private String iconUrl;

    public AdMaterial(JSONObject materialObject) {
        this.title = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 13), materialObject);
        this.desc = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 200), materialObject);
        this.ratio = JsonParserUtil.getFloat(StringDecryptor.decryptToString(new byte[]{}, 2), materialObject, 0f);
        this.width = JsonParserUtil.getFloat(ByteDecoder.decode(new byte[]{}, 227), materialObject, 0f);
        this.height = JsonParserUtil.getFloat(StringDecryptor.decryptToString(new byte[]{}, 68), materialObject, 0f);
        this.minWidth = JsonParserUtil.getFloat(StringDecryptor.decryptToString(new byte[]{}, 176), materialObject, 0f);
        this.minHeight = JsonParserUtil.getFloat(StringDecryptor.decryptToString(new byte[]{}, 180), materialObject, 0f);
        this.landingUrl = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 124), materialObject);
        this.imageUrl = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 32), materialObject);
        this.iconUrl = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 181), materialObject);
    }

    /**
     * A positive width is converted from dp to pixels; 0 or a negative width is returned truncated
     * without conversion, so -1 stays -1.
     */
    public int getWidthPx(Context context) {
        if (width > 0) {
            return DensityUtils.dip2px(context, width);
        }
        return (int) width;
    }

    /**
     * Width 0 means unset, so the default is used and converted only if positive; a negative width
     * is returned as is; a positive width is converted. For example, width 0 with defWidth 100
     * returns dip2px of 100.
     */
    public int getWidthPxOrDefault(Context context, float defWidth) {
        if (width == 0) {
            return defWidth > 0 ? DensityUtils.dip2px(context, defWidth) : (int) defWidth;
        } else if (width < 0) {
            return (int) width;
        } else {
            return DensityUtils.dip2px(context, width);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * 高度、宽度、比例为 0 或描述为空时使用传入的默认值
     *
     * @param defHeight 默认高度
     * @param defWidth  默认宽度
     * @param defRatio  默认比例
     * @param defDesc   默认描述
     */
    public void applyDefaults(int defHeight, int defWidth, float defRatio,
                              String defDesc) {
        // Only an exact 0 is replaced; a negative height or width is kept, and the int defaults
        // widen to float.
        setHeight(height == 0 ? defHeight : height);
        setWidth(width == 0 ? defWidth : width);
        setRatio(ratio != 0 ? ratio : defRatio);
        // Both null and empty descriptions are replaced, because TextUtils.isEmpty treats them
        // alike.
        setDesc(!TextUtils.isEmpty(desc) ? desc : defDesc);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns {height, width, minHeight, minWidth}, where height and width are the larger of the
     * view size and the stored size, truncated to int; the parameters take height first. For
     * example, viewHeight 300 with a stored height of 250.5 gives 300.
     */
    public int[] getBounds(int viewHeight, int viewWidth) {
        int max = (int) Math.max(viewHeight, height);
        int max2 = (int) Math.max(width, viewWidth);
        return new int[]{max, max2, (int) minHeight, (int) minWidth};
    }

    /**
     * 获取最小的高度
     *
     * @param context 上下文对象
     * @return 最小的高度
     */
    public float getMinHeightPx(Context context) {
        // Same rule as getHeightPx, but returned as float; a non-positive minimum is truncated
        // first, so -1.5 becomes -1.0.
        if (minHeight > 0) {
            return DensityUtils.dip2px(context, minHeight);
        }
        return (int) minHeight;
    }

    public int getHeightPxOrDefault(Context context, float defHeight) {

        if (height == 0) {
            return defHeight > 0 ? DensityUtils.dip2px(context, defHeight) : (int) defHeight;
        } else if (height < 0) {
            return (int) height;
        } else {
            return DensityUtils.dip2px(context, height);
        }
    }

    public String getDesc() {
        return desc;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getRatio() {
        return ratio;
    }

    public int getHeightPx(Context context) {
        if (height > 0) {
            return DensityUtils.dip2px(context, height);
        }
        return (int) height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Both minimums must be non-zero; negative values also count as present.
     */
    public boolean hasMinSize() {
        return minWidth != 0 && minHeight != 0;
    }

    /**
     * True if height, width or ratio is exactly 0, or if desc or title is null or empty.
     * applyDefaults can clear every case except an empty title, which it leaves alone.
     */
    public boolean isIncomplete() {
        return height == 0 || width == 0 || ratio == 0 ||
                TextUtils.isEmpty(desc) || TextUtils.isEmpty(title);
    }

    @Override
    @NonNull
    public String toString() {
        return ByteDecoder.decode(new byte[]{}, 116) + height
                + StringDecryptor.decryptToString(new byte[]{}, 105) + height
                + ByteDecoder.decode(new byte[]{}, 218) + minHeight
                + ByteDecoder.decode(new byte[]{}, 13) + minWidth
                + ByteDecoder.decode(new byte[]{}, 204) + desc
                + StringDecryptor.decryptToString(new byte[]{}, 226) + ratio
                + StringDecryptor.decryptToString(new byte[]{}, 146) + title
                + StringDecryptor.decryptToString(new byte[]{}, 118) + landingUrl
                + StringDecryptor.decryptToString(new byte[]{}, 202) + imageUrl
                + ByteDecoder.decode(new byte[]{}, 144) + iconUrl;
    }
}
