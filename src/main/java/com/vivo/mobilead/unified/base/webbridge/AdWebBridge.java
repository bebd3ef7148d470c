/*
 * Exposes methods that a WebView page can call through JavaScript and forwards each call to an
 * optional AdWebActionListener. Each call is logged whether or not a listener is set.
 */
package com.vivo.mobilead.unified.base.webbridge;

import strings.runtime.core.codec.text.AltStringDecoder;
import strings.runtime.core.codec.text.StringDecoder;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.overlay.WebComponentView;
import com.vivo.mobilead.util.VADLog;

public class AdWebBridge {

    private WebComponentView adData;
    private AdWebActionListener listener;

    public AdWebBridge(Context mContext, WebComponentView adData, AdWebActionListener listener) {
        this.adData = adData;
        this.listener = listener;
    }

    /**
     * 自定义控件点击接口，前端点击事件中调用此接口
     *
     * @param code
     */
    @JavascriptInterface
    public void commonClick(int code) {
        // The WebView invokes JavascriptInterface methods on a background thread, so the listener
        // receives these calls off the main thread. A fresh AdModel wrapping the stored view is
        // built for every click, and a null listener leaves only the log line.
        if (this.listener != null) {
            AdModel adModel = new AdModel().setView(adData);
            this.listener.onCommonClick(code, adModel);
        }
        VADLog.d(StringDecoder.decode(new byte[]{}, 143), AltStringDecoder.decode(new byte[]{}, 30) + code);
    }

    /**
     * 前端关闭广告时调用此方法
     */
    @JavascriptInterface
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
        VADLog.d(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 100));
    }

    /**
     * 前端广告加载完成调用此方法
     */
    @JavascriptInterface
    public void onLoadFinish() {
        if (listener != null) {
            listener.onLoadFinish();
        }
        VADLog.d(AltStringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 149));
    }
}
