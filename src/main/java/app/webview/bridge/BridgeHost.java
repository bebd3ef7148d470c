/*
 * Exposes a bridge host's view context and root view, plus event sending.
 */
package app.webview.bridge;

import app.percent.ViewContext;

import android.view.View;

public interface BridgeHost extends EventSink {
    ViewContext getHostContext();

    View getRootView();
}
