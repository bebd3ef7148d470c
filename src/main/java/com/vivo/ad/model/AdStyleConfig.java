/*
 * Holds layout and timing parameters for a styled element: corner radius, padding, margins,
 * height, an optional maximum size, a duration and an interval in milliseconds, a scale factor and
 * a mode. The no-argument constructor sets fixed defaults. The JSON constructor reads each value
 * with the same default as its fallback, so both paths agree when keys are missing. scale and mode
 * are not read from JSON and change only through setScale and setMode; scale affects only the
 * scaled padding getters.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdStyleConfig implements Serializable
{
    private float radius;
    private float paddingX;
    private float paddingY;
    private float marginX;
    private float marginY;
    /**
     * 0 by default in both constructors, which the scaled padding getters treat as no scaling.
     */
    private float scale;
    private float height;
    /**
     * maxWidth and maxHeight default to -1 in both constructors; JSON can replace them with any
     * float.
     */
    private float maxWidth;
    private float maxHeight;
    private long durationMs;
    private long intervalMs;
    private int mode;
    public AdStyleConfig()
    {
        super();
        this.durationMs = 500L;
        this.intervalMs = 100L;
        this.radius = 15.0f;
        this.paddingX = 10.0f;
        this.paddingY = 10.0f;
        this.marginX = 5.0f;
        this.marginY = 5.0f;
        this.scale = 0.0f;
        this.height = 30.0f;
        this.maxWidth = -1.0f;
        this.maxHeight = -1.0f;
        this.mode = 1;
    }

    public AdStyleConfig(final JSONObject jSONObject) {
        super();
        // mode is fixed at 1 as in the no-argument constructor, and scale is left at 0; only the
        // setters change them.
        this.mode = 1;
        // The fallbacks of 500 and 100 ms match the no-argument constructor.
        this.durationMs = JsonParserUtil.getLong(
                StringDecryptor.decryptToString(new byte[]{}, 100),
                jSONObject, 500);
        this.intervalMs = JsonParserUtil.getLong(
                StringDecryptor.decryptToString(new byte[]{}, 83),
                jSONObject, 100);
        this.radius = JsonParserUtil.getFloat(
                ByteDecoder.decode(new byte[]{}, 42),
                jSONObject, 15.0f);
        this.paddingX = JsonParserUtil.getFloat(
                StringDecryptor.decryptToString(new byte[]{}, 125),
                jSONObject, 10.0f);
        this.paddingY = JsonParserUtil.getFloat(
                ByteDecoder.decode(new byte[]{}, 156),
                jSONObject, 10.0f);
        this.marginX = JsonParserUtil.getFloat(
                StringDecryptor.decryptToString(new byte[]{}, 255),
                jSONObject, 5.0f);
        this.marginY = JsonParserUtil.getFloat(
                StringDecryptor.decryptToString(new byte[]{}, 242),
                jSONObject, 5.0f);
        this.height = JsonParserUtil.getFloat(
                StringDecryptor.decryptToString(new byte[]{}, 29),
                jSONObject, 30.0f);
        this.maxWidth = JsonParserUtil.getFloat(
                ByteDecoder.decode(new byte[]{}, 162),
                jSONObject, -1.0f);
        this.maxHeight = JsonParserUtil.getFloat(
                ByteDecoder.decode(new byte[]{}, 198),
                jSONObject, -1.0f);
    }

    public float getRadius()
    {
        return this.radius;
    }

    public void setScale(final float scale)
    {
        this.scale = scale;
    }

    public long getIntervalMs()
    {
        return this.intervalMs;
    }

    public void setMode(final int nMode)
    {
        this.mode = nMode;
    }

    public float getMarginX()
    {
        return this.marginX;
    }

    public long getDurationMs()
    {
        return this.durationMs;
    }

    // A scale close to zero means no scaling
    public float getScaledPaddingY()
    {
        // paddingY 10 with scale 0.005 returns 10, and with scale 1.5 returns 15; a negative scale
        // also falls below the threshold and returns the raw padding.
        return this.scale < 0.01 ? this.paddingY : (this.paddingY * this.scale);
    }

    public float getScaledPaddingX()
    {
        // Uses the same threshold as the Y version; scale 2 turns a paddingX of 10 into 20.
        return this.scale < 0.01 ? this.paddingX : (this.paddingX * this.scale);
    }

    public float getPaddingY()
    {
        return this.paddingY;
    }

    public int getMode()
    {
        return this.mode;
    }

    public float getMaxWidth()
    {
        return this.maxWidth;
    }

    public float getMaxHeight()
    {
        return this.maxHeight;
    }

    public float getHeight()
    {
        return this.height;
    }

    public float getPaddingX()
    {
        return this.paddingX;
    }

    public float getMarginY()
    {
        return this.marginY;
    }
}
