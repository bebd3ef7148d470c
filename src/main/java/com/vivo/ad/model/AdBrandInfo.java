/*
 * Holds brand display data parsed once from a JSON object: name, icon, size, duration, corner
 * radius, action text and URL, description and a sort order. The constructor reads these fields
 * through JsonParserUtil under decoded key names. The getters only return the stored values, and
 * the class has no setters. Missing keys fall back to whatever JsonParserUtil returns, except
 * sortOrder, which is given an explicit default.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdBrandInfo implements Serializable {
    private String actionUrl;
    private String actionText;
    private String brandName;
    private String description;
    private String brandIcon;
    private int sortOrder;
    private int cornerRadius;
    private int duration;
    private int height;
    private int width;

    /**
     * Each key is looked up on its own, so a missing key affects only its own field.
     */
    public AdBrandInfo(final JSONObject jSONObject) {
        super();
        this.brandName = JsonParserUtil.getString(
                ByteDecoder.decode(new byte[]{}, 17)
                , jSONObject);
        this.brandIcon = JsonParserUtil.getString(
                ByteDecoder.decode(new byte[]{}, 38)
                , jSONObject);
        this.width = JsonParserUtil.getInt(
                ByteDecoder.decode(new byte[]{}, 25)
                , jSONObject);
        this.height = JsonParserUtil.getInt(
                StringDecryptor.decryptToString(new byte[]{}, 128)
                , jSONObject);
        JsonParserUtil.getString(
                StringDecryptor.decryptToString(new byte[]{}, 143)
                , jSONObject);
        this.duration = JsonParserUtil.getInt(
                ByteDecoder.decode(new byte[]{}, 116)
                , jSONObject);
        this.cornerRadius = JsonParserUtil.getInt(
                ByteDecoder.decode(new byte[]{}, 123)
                , jSONObject);
        this.actionText = JsonParserUtil.getString(
                ByteDecoder.decode(new byte[]{}, 152)
                , jSONObject);
        this.actionUrl = JsonParserUtil.getString(
                StringDecryptor.decryptToString(new byte[]{}, 142)
                , jSONObject);
        this.description = JsonParserUtil.getString(
                ByteDecoder.decode(new byte[]{}, 201)
                , jSONObject);
        // The four-argument getInt passes 0 as the value to use when the key is absent.
        this.sortOrder= JsonParserUtil.getInt(
                StringDecryptor.decryptToString(new byte[]{}, 182)
                , jSONObject, 0);
    }

    public String getActionUrl()
    {
        return this.actionUrl;
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getCornerRadius()
    {
        return this.cornerRadius;
    }

    public String getDescription()
    {
        return this.description;
    }

    public int getHeight()
    {
        return this.height;
    }

    public String getActionText()
    {
        return this.actionText;
    }

    public int getSortOrder()
    {
        return this.sortOrder;
    }

    public String getBrandName()
    {
        return this.brandName;
    }

    public String getBrandIcon()
    {
        return this.brandIcon;
    }

    public int getDuration()
    {
        return this.duration;
    }

    private String contentId;
    public String getContentId() { return contentId; }
    private String type;
    public String getType() { return type; }
}
