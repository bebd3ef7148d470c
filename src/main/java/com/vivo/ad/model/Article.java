/*
 * Reads an article record (time, title, author, source, level and HTML content) from a JSON object
 * once, in the constructor, using keys decoded at runtime. getPlainContent turns the stored HTML
 * into plain text through Android's Html.fromHtml. toString joins every field, including level and
 * the raw content, which have no getters.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.Html;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class Article implements Serializable {
    private long time;
    private String title;
    private String author;
    private String source;
    private int level;
    private String content;

    public Article(JSONObject jsonObject) {
        time = JsonParserUtil.getLong(ByteDecoder.decryptToString(new byte[]{}, 208), jsonObject);
        title = JsonParserUtil.getString(ByteDecoder.decryptToString(new byte[]{}, 188), jsonObject);
        author = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{}, 103), jsonObject);
        source = JsonParserUtil.getString(ByteDecoder.decryptToString(new byte[]{}, 133), jsonObject);
        // Level is read only for toString; no getter exposes it.
        level = JsonParserUtil.getInt(ByteDecoder.decryptToString(new byte[]{}, 191), jsonObject);
        content = JsonParserUtil.getString(ByteDecoder.decryptToString(new byte[]{}, 119), jsonObject);
    }

    public String getAuthor() {
        return author;
    }

    public String getPlainContent() {
        // Null or empty content returns "" without reaching Html.fromHtml; otherwise tags are
        // stripped and entities resolved, so "<b>a &amp; b</b>" becomes "a & b".
        if (!TextUtils.isEmpty(content)) {
            return Html.fromHtml(content).toString();
        }
        return "";
    }

    public String getSource() {
        return source;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Each label segment comes from a decoded string; fields are appended in declaration
        // order, and title, author and source are each followed by a single quote.
        return StringDecryptor.decryptToString(new byte[]{}, 12) +
                time +
                ByteDecoder.decryptToString(new byte[]{}, 63) + title + '\'' +
                StringDecryptor.decryptToString(new byte[]{}, 9) + author + '\'' +
                StringDecryptor.decryptToString(new byte[]{}, 128) + source + '\'' +
                ByteDecoder.decryptToString(new byte[]{}, 24) + level +
                ByteDecoder.decryptToString(new byte[]{}, 124) + content +
                '}';
    }
}
