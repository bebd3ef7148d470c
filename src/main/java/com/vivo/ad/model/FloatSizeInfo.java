/*
 * Keeps a width, a height and a minimum width and height, using -1 to mark a size that is unset,
 * plus three scale factors applied on read. Sizes come from JSON or from setters, while the scales
 * come only from setters and start at 0, which the scaled getters treat as no scaling. hasMinSize
 * and hasAllSizes check for the -1 markers before callers rely on the sizes.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class FloatSizeInfo implements Serializable {
    /**
     * Any negative value counts as absent in hasMinSize and hasAllSizes.
     */
    private float width = -1.0f;
    private float height = -1.0f;
    private float minWidth = -1.0f;
    private float minHeight = -1.0f;
    /**
     * A scale of 0.01 or less leaves sizes unscaled in the scaled getters, so the 0 default means
     * the raw size is returned.
     */
    private float scaleX = 0.0f;
    private float scaleY = 0.0f;
    private float scaleZ = 0.0f;

    /**
     * Leaves every size at -1 and every scale at 0 until setters are called.
     */
    public FloatSizeInfo() {
    }

    public FloatSizeInfo(JSONObject obj) {
        this.width = JsonParserUtil.getFloat(StringDecryptor.decryptToString(new byte[]{}, 165), obj, -1.0f);
        this.height = JsonParserUtil.getFloat(ByteDecoder.decode(new byte[]{}, 220), obj, -1.0f);
        this.minWidth = JsonParserUtil.getFloat(ByteDecoder.decode(new byte[]{}, 221), obj, -1.0f);
        this.minHeight = JsonParserUtil.getFloat(ByteDecoder.decode(new byte[]{}, 1), obj, -1.0f);
    }

    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setScaleZ(float scaleZ) {
        this.scaleZ = scaleZ;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    /**
     * Returns width times scaleX unless scaleX is at most 0.01; for example width 100 with scaleX
     * 1.5 gives 150, and with scaleX 0 gives 100.
     */
    public float getScaledWidth() {
        float fWidth = this.width;
        float f = this.scaleX;
        return f <= 0.01 ? fWidth : fWidth * f;
    }

    public float getScaledHeight() {
        float fHeight = this.height;
        // Height is scaled by scaleX here, the same factor used for width.
        float f = this.scaleX;
        return f <= 0.01 ? fHeight : fHeight * f;
    }

    public float getScaledMinWidth() {
        float fMinWidth = this.minWidth;
        float f = this.scaleX;
        return f <= 0.01 ? fMinWidth : fMinWidth * f;
    }

    public float getScaledMinHeight() {
        float fMinHeight = this.minHeight;
        float f = this.scaleX;
        // The test is strict here, so a scaleX of exactly 0.01 is applied to the minimum height.
        return f < 0.01 ? fMinHeight : fMinHeight * f;
    }

    /**
     * Same rule as getScaledWidth, but multiplied by scaleY.
     */
    public float getScaledWidthY() {
        float fWidth = this.width;
        float f = this.scaleY;
        return f <= 0.01 ? fWidth : fWidth * f;
    }

    public float getScaledMinWidthY() {
        float fMinWidth = this.minWidth;
        float f = this.scaleY;
        return f < 0.01 ? fMinWidth : fMinWidth * f;
    }

    /**
     * The Z getters scale height and minimum height by scaleZ.
     */
    public float getScaledHeightZ() {
        float fHeight = this.height;
        float f = this.scaleZ;
        return f <= 0.01 ? fHeight : fHeight * f;
    }

    public float getScaledMinHeightZ() {
        float fMinHeight = this.minHeight;
        float f = this.scaleZ;
        return f < 0.01 ? fMinHeight : fMinHeight * f;
    }

    public float getMinHeight() {
        return this.minHeight;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public float getMinWidth() {
        return this.minWidth;
    }

    /**
     * True only when both minimum sizes are zero or more; a -1 left by the JSON default or by the
     * no-argument constructor makes it false.
     */
    public boolean hasMinSize() {
        return (this.minHeight < 0.0f || this.minWidth < 0.0f) ? false : true;
    }

    public boolean hasAllSizes() {
        return (this.width < 0.0f || this.height < 0.0f || this.minHeight < 0.0f || this.minWidth < 0.0f) ? false : true;
    }
}
