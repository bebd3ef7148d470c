/*
 * Captures an app download's package name, version code, app name and file size from a JSON
 * object, and also keeps the whole object as a string. The two integer fields fall back to -1 when
 * their key is absent, so -1 marks an unknown value rather than a real one.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDownloadInfo implements Serializable {
    private String packageName;
    private int versionCode;
    private String appName;
    private int fileSize;

    public AdDownloadInfo(JSONObject jsonObject) {
        packageName = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 72), jsonObject);
        versionCode = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 35), jsonObject, -1);
        appName = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 252), jsonObject);
        fileSize = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 204), jsonObject, -1);
        // A null input is stored as the text of an empty JSON object, so this constructor never
        // leaves the JSON string null.
        json = jsonObject != null ? jsonObject.toString() : "{}";
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getFileSize() {
        return fileSize;
    }
    private String id;
    public String getId() { return id; }
    private String json;
    public String getJson() { return json; }
    private String url;
    public String getUrl() { return url; }
}
