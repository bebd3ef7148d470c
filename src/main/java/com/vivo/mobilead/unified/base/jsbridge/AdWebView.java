/*
 * Hosts an interactive ad page in a WebView and links it both ways with native code. loadWebAd
 * installs a JsBridge whose listener answers page requests: it returns the ad's interaction JSON
 * and records the callback ids for visibility, video-state and threshold events. It also starts or
 * stops a shake controller, forwards video commands to a VideoBridge and passes conversion state
 * to an AdsConvertListener. Native MediaCallback events and view visibility changes become
 * JsCommands sent back through evaluateScript. isPageReady needs both the page-finished signal and
 * a successful ads-data fetch, and detach drops the listeners and the shake manager.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdStyleConfig;
import com.vivo.ad.view.LottieAdAnimationView;
import com.vivo.ad.view.ShakeController;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.browser.CommonWebView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.unified.base.view.listener.AdInteractListener;
import com.vivo.mobilead.util.AdReportDispatcher;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadManager;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements IView, MediaCallback {

    /**
     * 视频开始状态
     */
    private static final int STATE_VIDEO_START = 1;

    /**
     * 视频结束状态
     */
    private static final int STATE_VIDEO_STOP = 0;

    /**
     * Set only after fetchAdsData has sent the ad JSON to the page; together with pageFinished it
     * decides isPageReady.
     */
    private boolean jsReady;
    /**
     * Set when the WebView client gets a load error or when the ad's interaction JSON cannot be
     * parsed for the page.
     */
    private boolean loadFailed;
    private boolean pageFinished;
    private Handler handler = new Handler();
    private JsBridge jsBridge;
    private AdInteractListener interactionListener;
    private VideoBridge videoBridge;
    /**
     * Created lazily by the page's first start-wobble request; closeWobbleCallback and detach stop
     * it and set it back to null.
     */
    private ShakeManager adView;
    /**
     * Makes the threshold callback fire at most once per registration; requestVideoCallback2
     * re-arms it.
     */
    private boolean thresholdReported;
    /**
     * Play position, in the same units as onProgress's currentPosition, at which thresholdUrl is
     * notified; zero or negative never fires.
     */
    private long thresholdMillis;
    private String thresholdUrl;
    /**
     * Callback id the page gave through onVideoStateChange; while null, no video events are sent
     * to the page.
     */
    private String reportUrl;
    /**
     * Last position seen by onProgress, -1 until the first progress call; error, pause, resume and
     * completion events report it.
     */
    private long playPosition = -1;
    private AdsConvertListener convertListener;

    /**
     * Callback id for visibility updates, set by onVisibilityStateChange and cleared on each
     * loadWebAd so a new page starts unregistered.
     */
    private String callbackId;
    /**
     * Last visibility state dispatched, so the shake and page notifications happen only on an
     * actual change.
     */
    private boolean visible;

    public AdWebView(Context context, boolean cookiePolicy) {
        super(context, cookiePolicy);
    }

    /**
     * Starts or stops shaking with the view's visibility and, if the page registered a visibility
     * callback, sends it a VISIBLE or HIDDEN flag.
     */
    private void dispatchVisibility(boolean visible) {
        if (adView != null) {
            if (visible) {
                adView.setShaking(true);
                adView.startShake();
            } else {
                adView.setShaking(false);
                adView.stopShake();
            }
        }
        if (callbackId != null) {
            JsCommand command = new JsCommand();
            command.setTarget(callbackId);
            command.setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS, new JsCommand.ActionBuilder(visible ? JsCommand.Flag.VISIBLE : JsCommand.Flag.HIDDEN).build()));
            command.setMode(JsCommand.Mode.EXECUTE);
            evaluateScript(command);
        }
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Reports an ERROR event at the last known play position, not at zero.
     */
    @Override
    public void onVideoError(int what, int extra, String msg) {
        if (reportUrl != null) {
            evaluateScript(new JsCommand().setMode(JsCommand.Mode.EXECUTE).
                    setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS,
                            new JsCommand.EventBuilder(JsCommand.EventType.ERROR, playPosition).build())).
                    setTarget(reportUrl));
        }
    }

    @Override
    public void onProgress(long currentPosition, long totalDuration) {
        // Kept so later pause, resume, error and completion events can report where playback was.
        playPosition = currentPosition;
        if (reportUrl != null) {
            evaluateScript(new JsCommand().setMode(JsCommand.Mode.EXECUTE).
                    setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS,
                            new JsCommand.EventBuilder(JsCommand.EventType.PLAY, currentPosition).build())).
                    setTarget(reportUrl));
        }
        // With thresholdMillis 5000, progress 4800 sends nothing, 5100 fires the callback and sets
        // thresholdReported, and 6000 is then skipped.
        if (!thresholdReported && thresholdUrl != null) {
            if (thresholdMillis > 0 && currentPosition >= thresholdMillis) {
                thresholdReported = true;
                evaluateScript(new JsCommand().setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS, null)).setTarget(thresholdUrl).setMode(JsCommand.Mode.EXECUTE));
            }
        }
    }

    /**
     * Unlike pause or completion, the STOP event always carries position 0.
     */
    @Override
    public void onVideoStop() {
        if (reportUrl != null) {
            evaluateScript(new JsCommand().setMode(JsCommand.Mode.EXECUTE).
                    setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS,
                            new JsCommand.EventBuilder(JsCommand.EventType.STOP, 0).build())).
                    setTarget(reportUrl));
        }
    }

    /**
     * Does nothing unless adInfo has interaction info; otherwise it resets per-page state,
     * installs the client and the bridge, and only then loads the interaction URL.
     */
    public void loadWebAd(final AdInfo adInfo, ViewGroup viewGroup, final String requestId) {
        if (adInfo != null && adInfo.getInteractInfo() != null) {
            // The inherited cookie flag is taken from the ad policy's auto-play setting.
            isCookieAccess = adInfo.getPolicy().isAutoPlay();
            // Cleared so isPageReady stays false until the new page finishes loading.
            pageFinished = false;
            callbackId = null;
            setBackgroundColor(Color.TRANSPARENT);
            setWebViewClient(new AdWebViewClient(getContext(), this, this,
                    adInfo.isTypeFiveOrSix(), false) {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    pageFinished = true;
                }

                @Override
                public void onReceivedError(WebView webView, int i, String s, String s1) {
                    super.onReceivedError(webView, i, s, s1);
                    loadFailed = true;
                    // Records a track event for this ad and request whenever the page fails to
                    // load.
                    AdReportUtils.reportAdTrack(adInfo, requestId, 4, 2);
                }
            });
            jsBridge = new JsBridge();
            jsBridge.setListener(new JsBridge.JsBridgeListener() {

                /**
                 * 震动反馈开始
                 */
                @Override
                public void startWobbleCallback(JsMessage message) {
                    // Only the first start request builds the manager; later ones are ignored
                    // until closeWobbleCallback or detach clears it.
                    if (adView == null) {
                        adView = new ShakeManager(getContext());
                        adView.setMode(3);
                        AdItem adItem = adInfo.getInterstitialAd();
                        if (adItem != null) {
                            AdStyleConfig styleConfig = adItem.getClickStyle();
                            if (styleConfig != null) {
                                // The click style is applied only when the ad has an interstitial
                                // item carrying one; otherwise the manager keeps its default
                                // style.
                                adView.setStyle(styleConfig);
                            }
                        }
                        ShakeController shakeController = new ShakeController(getContext(), adItem,
                                adView, new LottieAdAnimationView(getContext()), new AdInteractListener() {
                            @Override
                            public void onAdViewCreated(View view, AdModel adModel) {

                            }

                            @Override
                            public void onAdInteract(AdModel adModel) {
                                // A shake interaction first notifies the page, then passes the ad
                                // model to the host's interaction listener if one is set.
                                JsCommand jsCommand = new JsCommand().setTarget(ByteDecoder.decode(new byte[]{}, 165)).
                                        setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS, new JSONObject())).setMode(JsCommand.Mode.NOTIFY);
                                evaluateScript(jsCommand);
                                if (interactionListener != null) {
                                    interactionListener.onAdInteract(adModel);
                                }
                            }
                        }, null, false);
                        adView.setController(shakeController);
                        // Shaking starts at once only if the view is already visible; otherwise
                        // dispatchVisibility starts it when visibility turns on.
                        if (visible) {
                            adView.setShaking(true);
                            adView.startShake();
                        }
                    }
                }

                /**
                 * 设置视频状态
                 */
                @Override
                public void applyVideoState(final JsMessage message) {
                    // Runs on a ThreadManager thread; a missing state reads as -1 and matches
                    // neither branch, so nothing is forwarded.
                    ThreadManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject data = message.getData();
                            int playState = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 3), data, -1);
                            if (playState == STATE_VIDEO_STOP) {
                                if (videoBridge != null) {
                                    videoBridge.onVideoStopped();
                                }
                            } else if (playState == STATE_VIDEO_START) {
                                if (videoBridge != null) {
                                    videoBridge.onVideoStarted();
                                }
                            }

                        }
                    });
                }

                /**
                 * 上报页面事件
                 */
                @Override
                public void trackEvent(JsMessage message) {
                    JSONObject data = message.getData();
                    // The event name and an optional extra object are read from the data; a
                    // missing extra is reported as an empty string.
                    String event = JsonParserUtil.getString(ByteDecoder.decode(new byte[]{}, 94), data);
                    JSONObject extra = JsonParserUtil.getObject(ByteDecoder.decode(new byte[]{}, 80), message.getData());
                    String extraJson = extra != null ? extra.toString() : "";
                    AdReportDispatcher.reportWebEvent(adInfo, ApiConstants.ReportType.WEB_EVENT, requestId, event, extraJson, null, null);
                }

                @Override
                public void fetchAdsData(JsMessage message) {
                    try {
                        // If interaction info is missing, json stays empty, new JSONObject("")
                        // throws, and the page gets a FAILURE reply with loadFailed set.
                        String json = "";
                        if (adInfo.getInteractInfo() != null) {
                            json = adInfo.getInteractInfo().getJson();
                        }
                        JSONObject data = new JSONObject();
                        data.put(ByteDecoder.decode(new byte[]{}, 42), new JSONObject(json));
                        JsCommand adsDataCommand = new JsCommand().setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS, data)).setMode(JsCommand.Mode.EXECUTE).setTarget(message.getCallbackId());
                        evaluateScript(adsDataCommand);
                        // Marked only after the success reply is queued, so isPageReady never
                        // turns true after a parse failure.
                        jsReady = true;
                    } catch (JSONException e) {
                        JsCommand failure = new JsCommand().setPayload(new JsCommand.Payload(JsCommand.Type.FAILURE, null)).setMode(JsCommand.Mode.EXECUTE).setTarget(message.getCallbackId());
                        evaluateScript(failure);
                        loadFailed = true;
                    }
                }

                /**
                 * 广告转化监听
                 */
                @Override
                public void convertAds(JsMessage message) {
                    ThreadManager.execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            JSONObject data = message.getData();
                            int convertState = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 7), data);
                            if (convertListener != null) {
                                // The listener receives true only when the page's conversion value
                                // is exactly 0.
                                convertListener.onConvertState(convertState == 0);
                            }
                        }
                    });

                }

                /**
                 * 记录页面可见性回调id
                 */
                @Override
                public void onVisibilityStateChange(JsMessage message) {
                    // Stores the id so dispatchVisibility can answer the page on later visibility
                    // changes.
                    callbackId = message.getCallbackId();
                }

                /**
                 * 页面设置视频播放进度
                 */
                @Override
                public void reducePlayTimeCallback(final JsMessage message) {
                    ThreadManager.execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            JSONObject data = message.getData();
                            // Ignored when the page sends no data or omits the checked field;
                            // negative progress values are dropped below.
                            if (data == null || !data.has(StringDecryptor.decryptToString(new byte[]{}, 247))) {
                                return;
                            }
                            int playProgress = data.optInt(StringDecryptor.decryptToString(new byte[]{}, 40));
                            if (videoBridge != null) {
                                if (playProgress >= 0) {
                                    videoBridge.onVideoProgress(playProgress);
                                }
                            }
                        }
                    });
                }

                /**
                 * js　web端关闭事件监听
                 */
                @Override
                public void closeWobbleCallback(JsMessage message) {
                    if (adView != null) {
                        // Stopping and dropping the manager lets a later start-wobble request
                        // build a fresh one.
                        adView.stopShake();
                        adView = null;
                    }
                }

                /**
                 * js　web端销毁监听
                 */
                @Override
                public void closeWebviewCallback(JsMessage jsMessage) {
                    // The bridge is released on a worker thread but kept, so later video commands
                    // still reach it.
                    ThreadManager.execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (videoBridge != null) {
                                videoBridge.release();
                            }
                        }
                    });
                }

                @Override
                public void requestVideoCallback2(JsMessage message) {
                    // Each registration resets the once-only flag and replaces the threshold and
                    // target, so a new threshold can fire even after an earlier one has.
                    thresholdReported = false;
                    thresholdMillis = JsonParserUtil.getLong(ByteDecoder.decode(new byte[]{}, 125), message.getData());
                    thresholdUrl = message.getCallbackId();
                }

                @Override
                public void onVideoStateChange(JsMessage message) {
                    reportUrl = message.getCallbackId();
                }
            });
            // Registered before loadUrl so the page can call the bridge as soon as its scripts
            // run.
            addJavascriptInterface(jsBridge, StringDecryptor.decryptToString(new byte[]{}, 63));
            loadUrl(adInfo.getInteractInfo().getUrl());
        }
    }

    /**
     * 向JS　web发消息
     */
    public void evaluateScript(final JsCommand jsCommand) {
        // Null commands are ignored; others are posted to the handler created with the view, so
        // the WebView is always driven from that thread.
        if (jsCommand != null) {
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The command's script is placed between a fixed prefix and suffix before
                    // evaluation, and no result is read back.
                    evaluateJavascript(StringDecryptor.decryptToString(new byte[]{}, 124) + jsCommand.toScript() + StringDecryptor.decryptToString(new byte[]{}, 80), null);
                }
            });
        }
    }

    /**
     * A start reports PLAY at position 0, while resume reports PLAY at the last stored position.
     */
    @Override
    public void onVideoStart() {
        if (reportUrl != null) {
            evaluateScript(new JsCommand().setMode(JsCommand.Mode.EXECUTE).
                    setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS,
                            new JsCommand.EventBuilder(JsCommand.EventType.PLAY, 0).build())).
                    setTarget(reportUrl));
        }
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return this.getMeasuredWidth();
    }

    /**
     * True once a load error or an ad-data parse failure has occurred; nothing in this class
     * clears it again.
     */
    public boolean isLoadFailed() {
        return loadFailed;
    }

    /**
     * Both the page-finished signal and a successful ads-data fetch must have happened; either
     * alone returns false.
     */
    public boolean isPageReady() {
        return pageFinished && jsReady;
    }

    /**
     * Removes the view from its parent and clears the bridge listener, so later page calls no
     * longer reach this instance's handlers. It also stops any shaking and drops the video and
     * conversion listeners.
     */
    public void detach() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        videoBridge = null;
        if (adView != null) {
            adView.stopShake();
            adView = null;
        }
        convertListener = null;
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visible means the view and its window are both visible, the window has focus and the
        // view is attached; each visibility hook recomputes this same test.
        boolean visible = (getVisibility() == VISIBLE) && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != this.visible) {
            this.visible = visible;
            dispatchVisibility(visible);
        }
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recomputed after detaching, so the view counts as hidden here and shaking stops.
        boolean visible = (getVisibility() == VISIBLE) && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != this.visible) {
            this.visible = visible;
            dispatchVisibility(visible);
        }
    }

    @Override
    public void onVideoCompletion() {
        if (reportUrl != null) {
            evaluateScript(new JsCommand().setMode(JsCommand.Mode.EXECUTE).
                    setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS,
                            new JsCommand.EventBuilder(JsCommand.EventType.COMPLETE, playPosition).build())).
                    setTarget(reportUrl));
        }
    }

    @Override
    public void onVideoPause() {
        if (reportUrl != null) {
            evaluateScript(new JsCommand().setMode(JsCommand.Mode.EXECUTE).
                    setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS,
                            new JsCommand.EventBuilder(JsCommand.EventType.PAUSE, playPosition).build())).
                    setTarget(reportUrl));
        }
    }

    @Override
    public void onVideoResume() {
        if (reportUrl != null) {
            evaluateScript(new JsCommand().setMode(JsCommand.Mode.EXECUTE).
                    setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS,
                            new JsCommand.EventBuilder(JsCommand.EventType.PLAY, playPosition).build())).
                    setTarget(reportUrl));
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility passed in rather than getVisibility, since the changed view may be
        // an ancestor.
        boolean visible = (visibility == VISIBLE) && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != this.visible) {
            this.visible = visible;
            dispatchVisibility(visible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean visible = (getVisibility() == VISIBLE) && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != this.visible) {
            this.visible = visible;
            dispatchVisibility(visible);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean visible = (getVisibility() == VISIBLE) && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow();
        if (visible != this.visible) {
            this.visible = visible;
            dispatchVisibility(visible);
        }
    }

    /**
     * 通知页面Activity前后台状态
     */
    public void setActivityForeground(boolean isForeground) {
        try {
            JSONObject jsonObject = new JSONObject().
                    put(ByteDecoder.decode(new byte[]{}, 72), isForeground);
            JsCommand jsCommand = new JsCommand().setTarget(ByteDecoder.decode(new byte[]{}, 114)).
                    setMode(JsCommand.Mode.NOTIFY).
                    setPayload(new JsCommand.Payload(JsCommand.Type.SUCCESS, jsonObject));
            evaluateScript(jsCommand);
        } catch (Exception e) {
        }
    }

    public void setInteractionListener(AdInteractListener listener) {
        interactionListener = listener;

    }

    public void setJSVideoBridge(VideoBridge bridge) {
        videoBridge = bridge;
    }

    public void setOnAdsConvertListener(AdsConvertListener listener) {
        convertListener = listener;
    }

    /**
     * Implemented by the host player; all four calls arrive on ThreadManager threads, not the UI
     * thread.
     */
    public interface VideoBridge {
        void onVideoStarted();

        /**
         * Receives the page-requested position, only when it is zero or greater.
         */
        void onVideoProgress(int progress);

        void onVideoStopped();

        void release();
    }

    public interface AdsConvertListener {
        /**
         * @param state 页面返回的转化状态值是否为0
         */
        void onConvertState(boolean state);
    }
}
