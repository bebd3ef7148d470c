package com.vivo.unionsdk;

import android.app.Application;

import com.vivo.unionsdk.utils.Helpers;

import java.net.URLEncoder;

/**
 * The SDK's server addresses and its string resources.
 * The addresses are not in the sources: they stay empty (requests to them fail) unless the
 * host sets them to its server.
 */
public class ResourceStrings {
    /** The account site whose cookies hold the logged-in order info. */
    public static String appPackage = "";
    public static String configUrl = "";
    public static String PAY_REPORT_URL = "";
    public static String ORDER_INFO_URL = "";
    public static String MISS_ORDER_REPORT_URL = "";
    public static String MISS_ORDER_QUERY_URL = "";

    /** The app's string resource of that name, the name itself when there is none. */
    public static String getString(String name) {
        Application app = Helpers.currentApplication();
        if (app == null) {
            // With no application available the name itself is returned.
            return name;
        }
        // getIdentifier is a lookup by name; 0 means the app has no such string.
        int id = app.getResources().getIdentifier(name, "string", app.getPackageName());
        return id == 0 ? name : app.getString(id);
    }

    public static String encodeValue(String value) {
        if (value == null) {
            // Null encodes as an empty string.
            return "";
        }
        try {
            // Form encoding: a space becomes '+', e.g. "a b" becomes "a+b".
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // Any failure here also gives an empty string.
            return "";
        }
    }
}
