package com.vivo.ic.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view over a header and a web view: it scrolls itself while the header shows or the
 * web page stands at its top, and leaves the touch to the page otherwise.
 */
public class WebViewScrollView extends ScrollView {
    /**
     * Starts true, so the outer view scrolls until the page reports otherwise.
     */
    private boolean webViewOnTop = true;
    private boolean recLayoutShow;

    public WebViewScrollView(Context context) {
        super(context);
    }

    public void setIsWebViewOnTop(boolean onTop) {
        this.webViewOnTop = onTop;
    }

    public void setIsRecLayoutShow(boolean show) {
        this.recLayoutShow = show;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the header hidden and the page scrolled down, this never intercepts, so the web
        // view receives the whole gesture.
        return (recLayoutShow || webViewOnTop) && super.onInterceptTouchEvent(event);
    }
}
