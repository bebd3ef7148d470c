/*
 * Extends Article with the details of an advertised app. The constructor first lets Article parse
 * the same JSON object, then reads title, size, version, package, developer, privacy link,
 * permission flags, rating, links and a permission list by run-time decoded keys. The getters
 * return the parsed values, with getTitle overridden to return the icon address and getAppName
 * reaching Article's title instead. toString lists most scalar fields and Article's plain content.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import com.vivo.ad.model.Permission;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告的详细信息
 */

public class AdDetailInfo extends Article {
    private String title2;
    private long fileSize;
    private int versionCode;
    private String packageName;
    private String developerName;
    private String privacyUrl;
    private int permissionFlags;
    private float rating;
    private String description;
    private int category;
    private String versionName;
    private int adType;
    /**
     * The constructor reads priority with -1 as its fallback value as well, so the initializer and
     * the parsed default agree.
     */
    private int priority = -1;
    private int enabled;

    private String url;


    private String summary;
    private String landingPage;
    private String imageUrl;
    private String iconUrl;

    private String source2;

    private List<Permission> permissions;

    private int installable;

    public AdDetailInfo(JSONObject jsonObject, int secondType) {
        // Article parses the shared fields from the same object first, so the Article title used
        // by getAppName is set before the detail fields are read.
        super(jsonObject);
        title2 = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{ }, 82), jsonObject);
        fileSize = JsonParserUtil.getLong(ByteDecoder.decode(new byte[]{ }, 31), jsonObject);
        versionCode = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{ }, 190), jsonObject);
        packageName = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{ }, 109), jsonObject);
        developerName = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{ }, 33), jsonObject);
        JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{ }, 220), jsonObject);
        privacyUrl = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{ }, 174), jsonObject);
        // The permission-flag fallback depends on secondType: 2 gives 0x7f, the lower seven bits
        // set (127), and any other value gives 0x1ff, the lower nine bits set (511). For example,
        // secondType 1 with JsonParserUtil falling back to the default yields permissionFlags 511.
        int permissionDefaultFlag = secondType == 2 ? 0x7f : 0x1ff;
        permissionFlags = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{ }, 37), jsonObject, permissionDefaultFlag);
        // rating, adType, enabled and installable all use 0 as their fallback, so when the default
        // applies isEnabled and isInstallable both report false.
        rating = JsonParserUtil.getFloat(ByteDecoder.decode(new byte[]{ }, 20), jsonObject, 0);
        description = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{ }, 173), jsonObject);
        category = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{ }, 0), jsonObject);
        versionName = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{ }, 110), jsonObject);
        priority = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{ }, 44), jsonObject, -1);
        adType = JsonParserUtil.getInt(ByteDecoder.decode(new byte[]{ }, 249), jsonObject, 0);
        enabled = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{ }, 128), jsonObject, 0);
        url = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{ }, 2), jsonObject);
        summary = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{ }, 81), jsonObject);
        landingPage = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{ }, 248), jsonObject);
        imageUrl = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{ }, 19), jsonObject);
        iconUrl = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{ }, 135), jsonObject);
        source2 = JsonParserUtil.getString(StringDecryptor.decryptToString(new byte[]{ }, 51), jsonObject);
        // The list is created here on every construction, so getPermissions never returns null
        // even when the JSON has no permission array.
        permissions = new ArrayList<>();
        JSONArray permissionArray = JsonParserUtil.getJSONArray(ByteDecoder.decode(new byte[]{ }, 149), jsonObject);
        if (permissionArray != null) {
            for (int i = 0; i < permissionArray.length(); i++) {
                // Each element is parsed on its own; if getJSONObject or the Permission
                // constructor throws, only that element is skipped and the rest are still read, so
                // the list can be shorter than the array.
                try {
                    Permission permission = new Permission(permissionArray.getJSONObject(i));
                    permissions.add(permission);
                } catch (Exception e) {
                    continue;
                }
            }
        }
        installable = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{ }, 32), jsonObject, 0);
    }

    /**
     * Returns iconUrl, so any caller that treats this object as an Article and asks for its title
     * receives the icon address.
     */
    @Override
    public String getTitle() {
        return iconUrl;
    }

    /** The app's name: the detail's own title (getTitle here gives the icon's address). */
    public String getAppName() {
        return super.getTitle();
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPriority() {
        return priority;
    }

    public int getPermissionFlags() {
        return permissionFlags;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle2() {
        return title2;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public int getAdType() {
        return adType;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }


    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public float getRating() {
        return rating;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public String toString() {
        // The text includes versionCode, category and Article's plain content, but leaves out the
        // package name, links, priority, enabled, installable and the permission list.
        return ByteDecoder.decode(new byte[]{ }, 87) + title2 + '\'' +
                ByteDecoder.decode(new byte[]{ }, 80) + fileSize +
                ByteDecoder.decode(new byte[]{ }, 62) + versionCode +
                StringDecryptor.decryptToString(new byte[]{ }, 250) + developerName + '\'' +
                StringDecryptor.decryptToString(new byte[]{ }, 53) + privacyUrl + '\'' +
                ByteDecoder.decode(new byte[]{ }, 69) + permissionFlags +
                ByteDecoder.decode(new byte[]{ }, 197) + rating +
                StringDecryptor.decryptToString(new byte[]{ }, 249) + description +
                StringDecryptor.decryptToString(new byte[]{ }, 39) + category +
                ByteDecoder.decode(new byte[]{ }, 211) + versionName +
                ByteDecoder.decode(new byte[]{ }, 84) + adType +
                StringDecryptor.decryptToString(new byte[]{ }, 137) + getPlainContent() +
                '}';
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getSource2() {
        return source2;
    }

    /**
     * Any non-zero stored value counts as enabled, while isInstallable below is true only for
     * exactly 1; for example a stored 2 gives isEnabled true but isInstallable false.
     */
    public boolean isEnabled() {
        return enabled != 0;
    }

    public boolean isInstallable() {
        return installable == 1;
    }
    public int getVersionCode() { return versionCode; }
    private String listUrl;
    public String getListUrl() { return listUrl; }
    private String label;
    public String getLabel() { return label; }
}
