package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.VADLog;

/**
 * The web view client of the SDK's ad pages: web addresses load in the page, other links (an
 * app's own scheme) open the app that handles them.
 */
public class AdWebViewClient extends WebViewClient {
    private final Context context;

    public AdWebViewClient(Context context, WebView webView, WebView hostView, boolean typeFiveOrSix, boolean fromDialog) {
        this(context, webView, hostView, typeFiveOrSix, fromDialog, null);
    }

    public AdWebViewClient(Context context, WebView webView, WebView hostView, boolean typeFiveOrSix, boolean fromDialog,
                           AdInfo adInfo) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load http and https links itself; a null url is left
        // to it as well.
        if (url == null || URLUtil.isNetworkUrl(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed when the context is not an Activity, since starting an activity from another
            // context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            VADLog.w("AdWebViewClient", "no app opens " + url, e);
        }
        return true;
    }
}
