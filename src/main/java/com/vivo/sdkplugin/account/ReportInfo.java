/*
 * A mutable set of app, device and network fields, turned into a string map for reporting and
 * rebuilt from such a map. fillMap puts each non-empty field under a key from StringDecryptor or
 * ByteDecoder and joins the permissions into one string. parseMap reads values under its own keys,
 * calls the matching setters and splits the permissions string back into a list.
 * getResolvedPkgName and getResolvedSign prefer the PluginRegistry record named by pluginPackage
 * when one is registered.
 */
package com.vivo.sdkplugin.account;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class ReportInfo {

    /**
     * Fields are public and are also written through the setters; fillMap skips any field that is
     * null or empty.
     */
    public String appId ;
    public String pluginPackage ;
    public String appName ;
    public String versionName ;
    public String pkgName ;
    public String token ;
    public String sign ;
    public String model ;
    public String imei ;
    public String osVersion ;
    public String networkType ;
    /**
     * Held as a list; in a map it travels as one joined string.
     */
    public ArrayList<String> permissions ;
    public String userAgent ;

    public void setModel(String model) {
        this.model = model;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPluginPackage(String pluginPackage) {
        this.pluginPackage = pluginPackage;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setToken(String token) {
        // Null or empty tokens are ignored, so this setter never clears a token that is already
        // set.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        this.token = token;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Only non-empty fields are written. A key already in the map is overwritten, and entries
     * under other keys are left in place.
     */
    public void fillMap(Map<String, String> map) {
        String str;
        if (!TextUtils.isEmpty(this.appId)) {
            str = this.appId;
            map.put(StringDecryptor.decryptToString(new byte[]{}, 30), str);
        }
        if (!TextUtils.isEmpty(this.pluginPackage)) {
            str = this.pluginPackage;
            map.put(StringDecryptor.decryptToString(new byte[]{}, 105), str);
        }

        if (!TextUtils.isEmpty(this.appName)) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 248), this.appName);
        }
        if (!TextUtils.isEmpty(this.versionName)) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 127), this.versionName);
        }

        if (!TextUtils.isEmpty(this.pkgName)) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 204), this.pkgName);
        }
        if (!TextUtils.isEmpty(this.token)) {
            map.put(ByteDecoder.decryptToString(new byte[]{}, 65), this.token);
        }
        if (!TextUtils.isEmpty(this.sign)) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 147), this.sign);
        }

        if (!TextUtils.isEmpty(this.model)) {
            map.put(ByteDecoder.decryptToString(new byte[]{}, 127), this.model);
        }
        if (!TextUtils.isEmpty(this.imei)) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 211), this.imei);
        }

        if (!TextUtils.isEmpty(this.osVersion)) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 248), this.osVersion);
        }
        if (!TextUtils.isEmpty(this.networkType)) {
            map.put(StringDecryptor.decryptToString(new byte[]{}, 33), this.networkType);
        }

        // joinList gives null for a null or empty list, so no permissions entry is written in that
        // case.
        String permissionStr = joinList(this.permissions);
        if (!TextUtils.isEmpty(permissionStr)) {
            map.put(ByteDecoder.decryptToString(new byte[]{}, 30), permissionStr);
        }

        if (!TextUtils.isEmpty(this.userAgent)) {
            map.put(ByteDecoder.decryptToString(new byte[]{}, 165), this.userAgent);
        }
    }

    /**
     * Returns the own pkgName unless pluginPackage names a registry record whose package name is
     * non-empty.
     */
    public String getResolvedPkgName() {
        ReportInfo params ;
        String resolvedPkgName = this.pkgName;
        // Because && short-circuits, the registry is consulted and params assigned only when
        // pluginPackage is non-empty.
        if (!TextUtils.isEmpty(this.pluginPackage) && (params = PluginRegistry.getInstance().getPluginInfo(this.pluginPackage)) != null) {
            String pkgName = params.getPkgName();
            if (!TextUtils.isEmpty(pkgName)) {
                resolvedPkgName = pkgName;
            }
        }
        return resolvedPkgName;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPluginPackage() {
        return this.pluginPackage;
    }

    public void setPermissions(ArrayList<String> permissions) {
        this.permissions = permissions;
    }

    /**
     * A null or empty map leaves reportInfo unchanged. Each value is applied only when non-empty,
     * so a missing key keeps the current field value.
     */
    public static void parseMap(Map<String, String> map, ReportInfo reportInfo) {
        String value;
        if (map != null) {
            if (map.size() > 0) {
                value = map.get(ByteDecoder.decryptToString(new byte[]{}, 67));
                if (!TextUtils.isEmpty(value)) {
                    reportInfo.setAppId(value);
                }

                value = map.get(StringDecryptor.decryptToString(new byte[]{}, 70));
                if (!TextUtils.isEmpty(value)) {
                    reportInfo.setPluginPackage(value);
                }

                value = map.get(ByteDecoder.decryptToString(new byte[]{}, 23));
                if (!TextUtils.isEmpty(value)) {
                    reportInfo.setAppName(value);
                }
                value = map.get(ByteDecoder.decryptToString(new byte[]{}, 139));
                if (!TextUtils.isEmpty(value)) {
                    reportInfo.setVersionName(value);
                }

                value = map.get(ByteDecoder.decryptToString(new byte[]{}, 16));
                if (!TextUtils.isEmpty(value)) {
                    reportInfo.setPkgName(value);
                }
                value = map.get(ByteDecoder.decryptToString(new byte[]{}, 61));
                if (!TextUtils.isEmpty(value)) {
                    // setToken also ignores empty values on its own.
                    reportInfo.setToken(value);
                }
                value = map.get(ByteDecoder.decryptToString(new byte[]{}, 148));
                if (!TextUtils.isEmpty(value)) {
                    reportInfo.setSign(value);
                }
                value = map.get(ByteDecoder.decryptToString(new byte[]{}, 209));
                if (!TextUtils.isEmpty(value)) {
                    reportInfo.setModel(value);
                }

                value = map.get(StringDecryptor.decryptToString(new byte[]{}, 70));
                if (!TextUtils.isEmpty(value)) {
                    reportInfo.setImei(value);
                }
                value = map.get(StringDecryptor.decryptToString(new byte[]{}, 102));
                if (!TextUtils.isEmpty(value)) {
                    reportInfo.setOsVersion(value);
                }
                value = map.get(ByteDecoder.decryptToString(new byte[]{}, 176));
                if (!TextUtils.isEmpty(value)) {
                    reportInfo.setNetworkType(value);
                }

                value = map.get(ByteDecoder.decryptToString(new byte[]{}, 167));
                if (!TextUtils.isEmpty(value)) {
                    // splitList drops empty pieces, so a value made only of separators gives an
                    // empty list and the permissions stay as they were.
                    ArrayList<String> list = splitList(value);
                    if (list != null && list.size() > 0) {
                        reportInfo.setPermissions(list);
                    }
                }

                value = map.get(ByteDecoder.decryptToString(new byte[]{}, 124));
                if (!TextUtils.isEmpty(value)) {
                    reportInfo.setUserAgent(value);
                }
            }
        }
    }

    /**
     * Each non-empty item is followed by the separator, including a trailing one. For example,
     * items a, empty, b give a+sep+b+sep. A list holding only empty items gives an empty string,
     * which fillMap then skips.
     */
    private static String joinList(ArrayList<String> list) {
        String str = null;
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String s : list) {
                if (!TextUtils.isEmpty(s)) {
                    builder.append(s);
                    builder.append(ByteDecoder.decryptToString(new byte[]{}, 53));
                }
            }
            str = builder.toString();
        }
        return str;
    }

    /**
     * Returns null for empty input; otherwise it splits on a regex from ByteDecoder and keeps only
     * the non-empty pieces.
     */
    private static ArrayList<String> splitList(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        String[] split = str.split(ByteDecoder.decryptToString(new byte[]{}, 14));
        if (split != null && split.length > 0) {
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    arrayList.add(s);
                }
            }
        }
        return arrayList;
    }

    /**
     * Unlike getResolvedPkgName, a registry record wins whenever it exists, even if its resolved
     * sign is empty. The record's own getResolvedSign applies the same rule again.
     */
    public String getResolvedSign() {
        ReportInfo params ;
        String resolvedSign = this.sign;
        if (!TextUtils.isEmpty(this.pluginPackage) && (params = PluginRegistry.getInstance().getPluginInfo(this.pluginPackage)) != null) {
            resolvedSign = params.getResolvedSign();
        }
        return resolvedSign;
    }
}
