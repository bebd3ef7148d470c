/*
 * Exposes native methods to JavaScript in a WebView: each @JavascriptInterface entry point takes a
 * JSON string, parses it into a JSONObject, wraps it in a JsMessage and passes it to the matching
 * JsBridgeListener callback. The listener set through setListener is the only shared state; until
 * one is set, every call returns without parsing its input. Parse failures are logged instead of
 * being thrown back to the page.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供js调用的原生接口实现，收到的数据转交给监听器处理
 */

public class JsBridge {

    /**
     * Single receiver for every bridge call; while it is null, incoming messages are dropped.
     */
    private JsBridgeListener listener;

    public JsBridge() {
    }

    /**
     * Replacing the listener only affects calls made after this assignment; null turns the bridge
     * back into a no-op.
     */
    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    /**
     * 修改视频的播放状态
     */
    @JavascriptInterface
    public void setVideoState(String data) {
        try {
            // The JSON is parsed inside this null check, so when no listener is set even malformed
            // data is ignored and nothing is logged.
            if(listener != null){
                listener.applyVideoState(new JsMessage(new JSONObject(data)));
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, so an exception thrown by applyVideoState itself
            // propagates out of the JavaScript call.
            VADLog.w(ByteDecoder.decode(new byte[]{}, 29), StringDecryptor.decryptToString(new byte[]{}, 163), e);
        }
    }

    /**
     * 传递广告数据
     */
    @JavascriptInterface
    public void getAdsData(String json) {
        try {
            if(listener != null){
                listener.fetchAdsData(new JsMessage(new JSONObject(json)));
            }
        } catch (Exception e) {
            // Unlike setVideoState, this catches every Exception, so failures raised inside
            // fetchAdsData are logged as warnings too.
            VADLog.w(ByteDecoder.decode(new byte[]{}, 116), StringDecryptor.decryptToString(new byte[]{}, 74), e);
        }
    }


    /**
     * 缩短倒计时
     */
    @JavascriptInterface
    public void reducePlayTime(String json) {
        try {
            if(listener!=null){
                listener.reducePlayTimeCallback(new JsMessage(new JSONObject(json)));
            }
        }catch (Exception e){
            // Logged at error level with the exception concatenated into the message text, so only
            // its toString appears, not its stack trace.
            VADLog.e(ByteDecoder.decode(new byte[]{}, 251), ByteDecoder.decode(new byte[]{}, 63) + e);
        }
    }

    /**
     * 关闭摇一摇组件
     */
    @JavascriptInterface
    public void closeWobbleObserver(String json){
        try {
            if(listener!=null){
                listener.closeWobbleCallback(new JsMessage(new JSONObject(json)));
            }
        }catch (Exception e){
            // Same pattern as reducePlayTime: parse and listener errors are both caught and
            // appended to the error message.
            VADLog.e(ByteDecoder.decode(new byte[]{}, 26), StringDecryptor.decryptToString(new byte[]{}, 35) + e);
        }
    }

    /**
     * 开启摇一摇组件
     */
    @JavascriptInterface
    public void startWobbleObserver(String json){
        try {
            if(listener!=null){
                listener.startWobbleCallback(new JsMessage(new JSONObject(json)));
            }
        }catch (Exception e){
            // Also catches listener exceptions, matching closeWobbleObserver, so both wobble calls
            // behave the same way on failure.
            VADLog.e(StringDecryptor.decryptToString(new byte[]{}, 213), ByteDecoder.decode(new byte[]{}, 126) + e);
        }
    }

    /**
     * 处理视频状态回调
     */
    @JavascriptInterface
    public void registerVideoStateChange(String json) {
        try {
            if(listener != null){
                listener.onVideoStateChange(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            // Only parse errors are caught; an exception from onVideoStateChange reaches the
            // caller.
            VADLog.w(StringDecryptor.decryptToString(new byte[]{}, 93), StringDecryptor.decryptToString(new byte[]{}, 207), e);
        }
    }

    /**
     * 关闭h5
     */
    @JavascriptInterface
    public void closeWebview(String json) {
        try {
            if(listener!=null){
                listener.closeWebviewCallback(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecryptor.decryptToString(new byte[]{}, 144), StringDecryptor.decryptToString(new byte[]{}, 202), e);
        }
    }

    /**
     * 请求新的视频
     */
    @JavascriptInterface
    public void requestVideoCallback(String json) {
        try {
            if(listener!=null){
                // The page calls requestVideoCallback, but the listener method it reaches is
                // requestVideoCallback2.
                listener.requestVideoCallback2(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecryptor.decryptToString(new byte[]{}, 93), StringDecryptor.decryptToString(new byte[]{}, 24), e);
        }
    }

    @JavascriptInterface
    public void reduceTime(String json) {
    }

    /**
     * 埋点数据上报
     */
    @JavascriptInterface
    public void sendTrack(String json) {
        try {
            if(listener != null){
                // Tracking payloads are forwarded unchanged; an exception thrown by trackEvent is
                // not caught here.
                listener.trackEvent(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(ByteDecoder.decode(new byte[]{}, 108), StringDecryptor.decryptToString(new byte[]{}, 198), e);
        }
    }

    /**
     * 内嵌h5监听显隐
     */
    @JavascriptInterface
    public void registerVisibilityStateChange(String json) {
        try {
            if(listener != null){
                // The page calls this whenever its visibility changes; the listener receives the
                // parsed state.
                listener.onVisibilityStateChange(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(ByteDecoder.decode(new byte[]{}, 184), StringDecryptor.decryptToString(new byte[]{}, 38), e);
        }
    }

    /**
     * 广告转化
     */
    @JavascriptInterface
    public void adsConvert(String json){
        try {
            if(listener != null){
                listener.convertAds(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            // Only JSONException is handled, as in the other warning-level methods.
            VADLog.w(ByteDecoder.decode(new byte[]{}, 160), StringDecryptor.decryptToString(new byte[]{}, 29), e);
        }
    }


    /**
     * Implemented by the WebView's host; each method matches one bridge entry point and receives
     * an already parsed JsMessage, never a raw string.
     */
    public interface JsBridgeListener {
        void applyVideoState(JsMessage message);
        void trackEvent(JsMessage message);
        void fetchAdsData(JsMessage message);
        void onVideoStateChange(JsMessage message);
        void onVisibilityStateChange(JsMessage message);
        void requestVideoCallback2(JsMessage message);
        void closeWebviewCallback(JsMessage message);
        void startWobbleCallback(JsMessage message);
        void closeWobbleCallback(JsMessage message);
        void reducePlayTimeCallback(JsMessage message);
        void convertAds(JsMessage message);
    }
}
