package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * A web view inside a scroll view that tells when it scrolls past its top or bottom edge.
 */
public class NestedScrollWebView extends WebView {
    private OnOverScrollListener overScrollListener;

    public NestedScrollWebView(Context context) {
        super(context);
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.overScrollListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Only vertical clamping is reported. A scrollY of 0 means the top edge; any other clamped
        // value means the bottom.
        if (clampedY && overScrollListener != null) {
            overScrollListener.onOverScrolled(this, scrollY == 0);
        }
    }

    public interface OnOverScrollListener {
        /**
         * isTop is true at the top edge and false at the bottom.
         */
        void onOverScrolled(NestedScrollWebView webView, boolean isTop);
    }
}
