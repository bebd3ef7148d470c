/*
 * Extends AdItem with video-related JSON fields: display type, minimum width and height, a maximum
 * count, and a size object parsed into FloatSizeInfo. The superclass parses the shared fields
 * first. This constructor then reads its own fields only when the JSON object is non-null;
 * otherwise they stay zero or null. isInteractive overrides AdItem with a type check, and
 * isSizeWithinLimit compares the inherited image size against the parsed size.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdVideoInfo extends AdItem
{
    private int maxCount;
    private FloatSizeInfo size;
    private int displayType;
    private int minWidth;
    private int minHeight;

    public AdVideoInfo(final JSONObject jSONObject)
    {
        super(jSONObject);
        // With null input, every field declared here keeps its zero or null default.
        if (jSONObject != null)
        {
            JsonParserUtil.getInt(
                ByteDecoder.decode(new byte[]{}, 95)
                , jSONObject);
            this.displayType = JsonParserUtil.getInt(
                ByteDecoder.decode(new byte[]{}, 69)
                , jSONObject);
            this.minWidth = JsonParserUtil.getInt(
                ByteDecoder.decode(new byte[]{}, 61),
                jSONObject);
            this.minHeight = JsonParserUtil.getInt(
                ByteDecoder.decode(new byte[]{}, 123),
                jSONObject);
            JsonParserUtil.getInt(
                StringDecryptor.decryptToString(new byte[]{}, 13)
                , jSONObject);
            // Explicit fallback of 0 when the key is absent.
            this.maxCount = JsonParserUtil.getInt(
                StringDecryptor.decryptToString(new byte[]{}, 232)
                , jSONObject, 0);
            JSONObject object = JsonParserUtil.getObject(
                StringDecryptor.decryptToString(new byte[]{}, 185)
                , jSONObject);
            if (this.getImage() != null)
            {
                this.size = new FloatSizeInfo(object);
            }
        }
    }

    @Override
    public boolean isInteractive()
    {
        // Types 1, 2 and 9 count as interactive; any other type returns false.
        return this.getType() == 1 || this.getType() == 2 || this.getType() == 9;
    }

    public int getMinWidth()
    {
        return this.minWidth;
    }

    public int getMaxCount2() {
        return maxCount;
    }

    public FloatSizeInfo getSize()
    {
        return this.size;
    }

    public int getDisplayType()
    {
        return this.displayType;
    }

    public int getMinHeight() {
        return minHeight;
    }

    /**
     * True only when both sizes exist, both report hasMinSize, and the image's scaled minimum
     * width and height are each no larger than those of size; image 100x50 against size 120x50
     * passes, while 130x50 fails. A null on either side returns false without throwing.
     */
    public boolean isSizeWithinLimit()
    {
        FloatSizeInfo image = this.getImage();
        FloatSizeInfo description = this.getSize();
        return  (image != null) &&
                image.hasMinSize() &&
                ( description != null) &&
                description.hasMinSize() &&
                image.getScaledMinWidth() <= description.getScaledMinWidth() &&
                (image.getScaledMinHeight() <= description.getScaledMinHeight());
    }
}
