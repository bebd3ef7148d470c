package com.vivo.mobilead.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * The ad SDK's WebView: JavaScript and DOM storage on (its pages talk to the SDK through a JS
 * bridge), third-party cookies accepted when the caller asks for them.
 */
public class CommonWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView(Context context, boolean acceptThirdPartyCookies) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The cookie choice applies to this WebView only, and this call needs Android 5.0 or
        // later.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, acceptThirdPartyCookies);
    }
    protected boolean isCookieAccess;
}
