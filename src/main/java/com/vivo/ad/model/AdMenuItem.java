/*
 * Models one entry of a menu that may be nested. The JSON constructor reads id, title and
 * subtitle, then builds the children by calling itself on each object in the nested array, so a
 * whole tree is parsed in one call. The no-argument constructor and the setters build items by
 * hand. iconUrl is never read from JSON and is set only through setIconUrl.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMenuItem implements Serializable
{
    private String id;
    private String title;
    private String subtitle;
    private String iconUrl;
    /**
     * Stays null unless the JSON array has at least one element or setChildren assigns it, so
     * callers must treat null and empty the same way.
     */
    private ArrayList<AdMenuItem> children;
    public AdMenuItem()
    {
        super();
    }

    public AdMenuItem(final JSONObject jSONObject)
    {
        super();
        this.id = JsonParserUtil.getString(
                StringDecryptor.decryptToString(new byte[]{}, 124),
                jSONObject);
        this.title = JsonParserUtil.getString(
                StringDecryptor.decryptToString(new byte[]{}, 177),
                jSONObject);
        this.subtitle = JsonParserUtil.getString(
                StringDecryptor.decryptToString(new byte[]{}, 86),
                jSONObject);
        JSONArray jSONArray = JsonParserUtil.getJSONArray(
                ByteDecoder.decode(new byte[]{}, 173)
                , jSONObject);
        if (jSONArray != null)
        {
            if (jSONArray.length() > 0)
            {
                this.children = new ArrayList();
                // optJSONObject returns null for entries that are not objects, and those are
                // skipped, so children can be shorter than the array; [ {..}, 5, {..} ] gives two
                // children.
                for (int i = 0; i < jSONArray.length(); ++i)
                {
                    JSONObject jSONObject2 = jSONArray.optJSONObject(i);
                    if (jSONObject2 != null)
                    {
                        AdMenuItem item = new AdMenuItem(jSONObject2);
                        this.children.add(item);
                    }
                }
            }
        }
    }

    public ArrayList<AdMenuItem> getChildren()
    {
        return this.children;
    }

    public void setSubtitle(final java.lang.String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setChildren(final ArrayList<AdMenuItem> list)
    {
        // Stores the given list itself, so later changes to that list show through getChildren.
        this.children = list;
    }

    public String getSubtitle()
    {
        return this.subtitle;
    }

    public void setIconUrl(final String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl()
    {
        return this.iconUrl;
    }

    public void setId(final String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return this.id;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return this.title;
    }
}
