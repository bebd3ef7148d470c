/*
 * Builds a serializable description of an app from one JSON object. The constructor reads name,
 * version, package, an md5 string and two string lists through JsonParserUtil, each under a key
 * produced at run time by StringDecryptor or ByteDecoder, and the getters hand back the stored
 * values. toString joins decoded label strings with the name, version, package and md5, closing
 * each value with a single quote.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdAppInfo implements Serializable {
    private String appName;
    private String packageName;
    private String versionName;

    /**
     * Both lists are replaced by whatever JsonParserUtil.getStringArray returns in the
     * constructor, so after construction they hold the parsed value rather than these initial
     * empty lists.
     */
    private List<String> permissionList = new ArrayList<>();
    private List<String> privacyList = new ArrayList<>();

    private String md5;

    public AdAppInfo(JSONObject jsonObject) {
        appName = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{ }, 19), jsonObject);
        versionName = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{ }, 60), jsonObject);
        packageName = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{ }, 186), jsonObject);
        md5 = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{ }, 144), jsonObject);
        permissionList = JsonParserUtil.getStringArray(StringDecryptor.decryptToString(new byte[]{ }, 120), jsonObject);
        privacyList = JsonParserUtil.getStringArray(StringDecryptor.decryptToString(new byte[]{ }, 10), jsonObject);
    }

    public String getMd5() {
        return md5;
    }

    public List<String> getPrivacyList() {
        return privacyList;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        // Only the four scalar fields appear in the text, in the order name, version, package,
        // md5, followed by a closing brace; the permission and privacy lists are left out.
        return ByteDecoder.decode(new byte[]{ }, 64) + appName + '\'' +
                StringDecryptor.decryptToString(new byte[]{ }, 162) + versionName + '\'' +
                StringDecryptor.decryptToString(new byte[]{ }, 84) + packageName + '\'' +
                ByteDecoder.decode(new byte[]{ }, 232) + md5 + '\'' +
                '}';
    }
    private String url;
    public String getUrl() { return url; }
    private String id;
    public String getId() { return id; }
    private String type;
    public String getType() { return type; }
    private String imageUrl;
    public String getImageUrl() { return imageUrl; }
}
