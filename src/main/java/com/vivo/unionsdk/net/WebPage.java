/*
 * Hosts a full-screen WebView page that loads a single entry URL from the page parameters and
 * hands control back to the SDK's account and payment managers. onCreate runs in a fixed order:
 * window feature, setupLayout, which creates every view, then configureWebView, which needs those
 * views, then setLoginMode and loadPage. The page's JavaScript reaches the app through the
 * JsBridge object that loadPage registers. Every bridge method except close first checks the
 * shared currentUrl, which loadPage and shouldOverrideUrlLoading keep up to date. When the page is
 * destroyed, openMode and loggedIn decide which result is reported to AccountManager or
 * PayManager.
 */
package com.vivo.unionsdk.net;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.account.PayParams;
import com.vivo.sdkplugin.account.PluginRegistry;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.core.CookieSync;
import com.vivo.unionsdk.core.UnionSdkManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebPage extends BasePage {
    private WebView webView;
    private TextView messageView;
    private ProgressBar progressBar;
    /**
     * Set by JsBridge.clearHistory with a nonzero argument and consumed once, by the next
     * doUpdateVisitedHistory callback.
     */
    private boolean clearHistoryPending;
    /**
     * Stays -1 unless setLoginMode parses a number. reportCloseResult acts only on 0 or 1, so any
     * other value closes the page without reporting anything.
     */
    private int openMode = -1;
    /**
     * Becomes true only in JsBridge.onVivoAccountLogin. In mode 0 it stops the failure notice that
     * onDestroy would otherwise send.
     */
    private boolean loggedIn;
    /**
     * Volatile because the UI thread writes it while JavascriptInterface methods read it on the
     * WebView's own background thread.
     */
    private volatile String currentUrl;
    /**
     * Entry URL with the extra parameter added. Kept so that a logout can report device info for
     * it again.
     */
    private String pageUrl;
    /**
     * Changed only when the matching page parameter is present.
     */
    private boolean killOnExit = false;

    public WebPage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Must run before configureWebView, which dereferences webView and progressBar. Resize mode
     * shrinks the layout when the keyboard opens, so focused page fields are not covered.
     */
    private void setupLayout() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout layout = new RelativeLayout(activity);
        webView = new WebView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(webView, params);

        messageView = new TextView(activity);
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        messageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the WebView, so when it is visible this full-size view is drawn over the
        // page.
        layout.addView(messageView, messageParams);
        messageView.setText(StringDecryptor.decryptToString(new byte[] {}, 140));
        messageView.setBackgroundColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        // Stays hidden until onReceivedError shows it for a failed main-frame load.
        messageView.setVisibility(View.GONE);

        // While the error message is shown, a tap hides it and reloads the page
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false while the message is hidden lets the WebView handle touches
                // normally.
                if (WebPage.this.messageView.getVisibility() != View.VISIBLE) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    WebPage.this.messageView.setVisibility(View.GONE);
                    if (webView != null) {
                        webView.reload();
                    }
                }
                // While the message is visible, every event is consumed so the page underneath
                // gets no taps. Only ACTION_UP triggers the hide-and-reload.
                return true;
            }
        });

        // A 2 dp horizontal bar added last, so it sits at the top edge above the page. It is shown
        // on page start, filled by onProgressChanged and hidden on page finish.
        progressBar = new ProgressBar(activity, null,
                android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2.0F));
        layout.addView(progressBar, progressParams);

        activity.setContentView(layout);
    }

    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName(StringDecryptor.decryptToString(new byte[] {}, 12));
        webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAppCacheEnabled(true);
        // This later call replaces the LOAD_DEFAULT set above, so the effective mode is
        // LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // These removals run before loadPage adds its own interface, so only that bridge is left
        // under its name.
        webView.removeJavascriptInterface(ByteDecoder.db(new byte[] {}, 10));
        webView.removeJavascriptInterface(ByteDecoder.db(new byte[] {}, 51));
        webView.removeJavascriptInterface(ByteDecoder.db(new byte[] {}, 34));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // The flag is cleared before the history is cleared, so one clearHistory(nonzero)
                // request empties the history only once.
                if (clearHistoryPending && WebPage.this.webView != null) {
                    clearHistoryPending = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                String tmpUrl = ByteDecoder.db(new byte[] {}, 240) + url;
                LOG.d(ByteDecoder.db(new byte[] {}, 25), tmpUrl);

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed sub-resources such as images are ignored. Only a main-frame failure
                // replaces the page and shows the tap-to-reload message.
                if (!request.isForMainFrame()) {
                    return;
                }
                view.loadUrl(ByteDecoder.db(new byte[] {}, 71));
                messageView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL leaves the decision to the WebView itself.
                if (url == null) {
                    return false;
                }
                String tmpUrl = ByteDecoder.db(new byte[] {}, 216) + url;
                LOG.d(ByteDecoder.db(new byte[] {}, 46), tmpUrl);
                // For http and https, a URL that fails the host check is swallowed by returning
                // true, so the WebView never navigates there.
                if (URLUtil.isNetworkUrl(url)) {
                    if (!UrlHostChecker.isTrustedUrl(url)) {
                        LOG.e(StringDecryptor.decryptToString(new byte[] {}, 114), ByteDecoder.db(new byte[] {}, 147));
                        return true;
                    }
                    // Updated before the load starts, so later bridge calls are checked against
                    // the navigation target rather than the old page.
                    currentUrl = url;
                    String oldUrl = view.getUrl();
                    String tmpOldUrl = StringDecryptor.decryptToString(new byte[] {}, 72) + oldUrl;
                    LOG.d(ByteDecoder.db(new byte[] {}, 155), tmpOldUrl);
                    // With no page loaded yet there is nothing to pass on, so a plain load is
                    // used.
                    if (TextUtils.isEmpty(oldUrl)) {
                        view.loadUrl(url);
                    } else {
                        // Pass the current page on as a request header
                        HashMap<String, String> additionalHttpHeaders = new HashMap<String, String>();
                        try {
                            // If stripping the current URL or the headered load throws, the catch
                            // falls back to a plain load of the same URL.
                            String pureUrl = UrlHelpers.getPureUrl(view.getUrl());
                            additionalHttpHeaders.put(StringDecryptor.decryptToString(new byte[] {}, 103), pureUrl);
                            view.loadUrl(url, additionalHttpHeaders);
                        } catch (Exception e) {
                            LOG.d(StringDecryptor.decryptToString(new byte[] {}, 170), ByteDecoder.db(new byte[] {}, 97), e);
                            view.loadUrl(url);
                        }
                    }
                } else {
                    // Non-network schemes are handed to other apps
                    String intentAction = StringDecryptor.decryptToString(new byte[] {}, 150);
                    // Starting an activity with no app to handle the URI, or an unparsable URI,
                    // throws. The error is only logged and the current page stays.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(intentAction, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        LOG.d(StringDecryptor.decryptToString(new byte[] {}, 188), msg);
                    }
                }
                // Every branch that reaches here returns true, so navigation happens only through
                // the explicit loadUrl calls above.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                super.onProgressChanged(view, progress);
            }
        });
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // Downloads are passed to the browser. If the download URL is the page now shown,
                // goBack keeps the WebView from being left on it.
                Helpers.openByBrowser(activity, url);
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    // Only network URLs without user info whose host ends with an allowed domain pass
    private boolean isTrustedUrl(String url) {
        // Empty and non-network URLs are rejected at once, as are hosts containing the fixed
        // fragment. Only the suffix loop over whiteLists can return true; for example, host
        // pay.example.com passes an entry example.com.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String[] whiteLists = {};
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }
        String domain = uri.getHost();
        String hostInfo = ByteDecoder.db(new byte[] {}, 94) + domain;
        LOG.d(ByteDecoder.db(new byte[] {}, 162), hostInfo);
        if (domain.contains(StringDecryptor.decryptToString(new byte[] {}, 244))) {
            return false;
        }
        for (String whiteList : whiteLists) {
            if (domain.endsWith(whiteList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty or null mode leaves openMode at -1. A non-numeric mode is logged and also leaves
     * the previous value.
     */
    private void setLoginMode(String mode) {
        try {
            if (!TextUtils.isEmpty(mode)) {
                openMode = Integer.valueOf(mode);
            }
        } catch (NumberFormatException e) {
            String exceptionMsg = e.toString();
            LOG.i(StringDecryptor.decryptToString(new byte[] {}, 18), exceptionMsg);
        }
    }

    /**
     * Expects configureWebView to have run. An empty URL does nothing. A URL that fails
     * isTrustedUrl removes the named interface and loads nothing, so the page stays blank.
     * Otherwise the bridge is added before loading and currentUrl is set, so the first page's
     * bridge calls pass the check.
     */
    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isTrustedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecryptor.decryptToString(new byte[] {}, 247));
            }
            return;
        }
        if (webView == null) {
            return;
        }
        webView.addJavascriptInterface(new JsBridge(), ByteDecoder.db(new byte[] {}, 235));
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put(ByteDecoder.db(new byte[] {}, 197), StringDecryptor.decryptToString(new byte[] {}, 176));
        this.pageUrl = UrlHelpers.appendParams(url, parameters);
        CookieHelper.reportDeviceInfo(activity, this.pageUrl);
        this.currentUrl = this.pageUrl;
        webView.loadUrl(this.pageUrl);
    }

    /**
     * requestWindowFeature must come before setContentView, which happens inside setupLayout.
     * Android throws if the order is reversed.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupLayout();
        configureWebView();

        // openMode is set before loadPage, so the mode is known before the page can trigger a
        // close.
        setLoginMode(params.get(ByteDecoder.db(new byte[] {}, 228)));
        loadPage(params.get(ByteDecoder.db(new byte[] {}, 245)));

        // Boolean.parseBoolean yields true only for "true" in any case, so any other value turns
        // the flag off.
        if (!TextUtils.isEmpty(params.get(ByteDecoder.db(new byte[] {}, 100)))) {
            killOnExit = Boolean.parseBoolean(params.get(StringDecryptor.decryptToString(new byte[] {}, 50)));
        }
    }

    /**
     * Back first walks the WebView history. Only with no history left does it optionally end the
     * process, before the base class handles the press.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        if (killOnExit) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Runs first, while openMode and loggedIn still describe how the page ended.
        reportCloseResult();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes the bridge's webView null checks skip work after the page is
            // gone.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void forcePortrait() {
        try {
            // The orientation is set only when it differs. Any exception is logged instead of
            // propagating.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String msg = ByteDecoder.db(new byte[] {}, 172) + e.getMessage();
            LOG.e(StringDecryptor.decryptToString(new byte[] {}, 2), msg);
        }
    }

    /**
     * In mode 0 with no login received, AccountManager is told result code 1 with null params. In
     * mode 1 a payment still in progress is finished. Other modes report nothing.
     */
    private void reportCloseResult() {
        if (openMode == 0) {
            if (!loggedIn) {
                AccountManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (openMode == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().finishPay(activity);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9527:
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called from page JavaScript on the WebView's background thread, not the UI thread. Each
     * method swallows any Throwable after reporting it, so a failure never reaches the page or the
     * app.
     */
    public class JsBridge {

        @JavascriptInterface
        public void close() {
            WebPage.this.finish();
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String loginInfo) {
            try {
                if (!isTrustedUrl(currentUrl)) {
                    return;
                }

                loggedIn = true;
                final String cookie = CookieHelper.getCookie2(loginInfo);
                final PayParams params = CookieHelper.parseOrderInfo(loginInfo);
                AccountManager.getInstance().setAccountInfo(params);
                PluginRegistry.getInstance().registerPlugin(activity.getPackageName(), params, null);
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountManager.getInstance().notifyLoginResult(0, params, -1);
                        PayManager.getInstance().restoreOrder(loginInfo);
                        WebPage.this.finish();
                    }
                });
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        CookieSync.getInstance(activity).saveCookie(params, cookie);
                    }
                });
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int result, String orderNo, String cpOrder) {
            try {
                if (!isTrustedUrl(currentUrl)) {
                    return;
                }
                PayManager.getInstance().setPayResult(result, orderNo, cpOrder);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            String ret = "";
            try {
                if (!isTrustedUrl(currentUrl)) {
                    return ret;
                }
                ret = UnionSdkManager.getInstance().getUnionToken();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
            return ret;
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int result) {
            try {
                if (!isTrustedUrl(currentUrl)) {
                    return;
                }

                if (result == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieHelper.reportDeviceInfo(activity, pageUrl);
                    }
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(ByteDecoder.db(new byte[] {}, 215), StringDecryptor.decryptToString(new byte[] {}, 219));
                if (!isTrustedUrl(currentUrl)) {
                    return;
                }
                CookieHelper.clearCookies();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int now) {
            try {
                if (!isTrustedUrl(currentUrl)) {
                    return;
                }
                if (now == 0) {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else {
                    // Cleared on the next history update
                    clearHistoryPending = true;
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(final String param, final boolean isPay) {
            LOG.i(StringDecryptor.decryptToString(new byte[] {}, 83), StringDecryptor.decryptToString(new byte[] {}, 43));
            try {
                if (!isTrustedUrl(currentUrl)) {
                    return;
                }
                AntiAddictionManager.getInstance().doAntiAddiction(activity.getApplicationContext(), param, isPay);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isTrustedUrl(currentUrl)) {
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(final String param) {
            try {
                if (!isTrustedUrl(currentUrl)) {

                    return;
                }
                CookieHelper.syncCookie(activity, param);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void restartPay(String orderNo, String signature) {
            try {
                if (!isTrustedUrl(currentUrl)) {
                    return;
                }
                String logTag = ByteDecoder.db(new byte[] {}, 241);
                LOG.d(logTag, ByteDecoder.db(new byte[] {}, 64) + orderNo + ByteDecoder.db(new byte[] {}, 110) + signature);
                PayManager.getInstance().reopenPay(activity);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

    }
}
