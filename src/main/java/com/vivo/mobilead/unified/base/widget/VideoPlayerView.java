package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.browser.CommonWebView;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * The reward video's H5 player (RewardVideoAdView): a web view that loads the ad's video page
 * (its video config's address), tells its callback when the page is ready or fails, counts the
 * play time in seconds while it plays, and hands a link opened in the page on as the ad's click.
 */
public class VideoPlayerView extends CommonWebView {
    /**
     * Prefix of a script run on every video and audio element of the page; media() closes the
     * function and the forEach call.
     */
    private static final String MEDIA = "document.querySelectorAll('video,audio').forEach(function(m){";
    /**
     * Main-looper handler, so the tick and its calls into the page stay on the UI thread as the
     * web view requires.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoWebCallback webCallback;
    private AdInfo adInfo;
    private String posId;
    private BackUrlInfo backUrlInfo;
    private int position;
    private int adType;
    private boolean failed;
    private boolean prepared;
    private boolean playing;
    private boolean completed;
    private boolean muted;

    /**
     * Reposts itself every second while playing; pause, complete, fail and destroy clear playing
     * and remove it, which ends the loop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                if (webCallback != null) {
                    webCallback.onProgressTick();
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VideoPlayerView(Context context) {
        super(context, false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once; prepared makes the ready callback go out
                // once, and never after a failure.
                if (!failed && !prepared) {
                    prepared = true;
                    if (webCallback != null) {
                        webCallback.onVideoPrepared("text/html");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error fails the player; fail() ignores every error after the first.
                fail();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page tries to open is reported as an ad click, and returning true
                // keeps it from loading in this view.
                if (webCallback != null) {
                    webCallback.onAdClick(0, false, ApiConstants.ClickConfig.CLICK);
                }
                return true;
            }
        });
    }

    public void setWebCallback(VideoWebCallback callback) {
        this.webCallback = callback;
    }

    /** Loads the ad's video page; an ad with none fails at once. */
    public void bindAd(AdInfo adInfo, String posId, BackUrlInfo backUrlInfo, int position, int adType) {
        this.adInfo = adInfo;
        this.posId = posId;
        this.backUrlInfo = backUrlInfo;
        this.position = position;
        this.adType = adType;
        String url = adInfo != null && adInfo.getVideoConfig() != null ? adInfo.getVideoConfig().getActionUrl() : null;
        // No ad, no video config or an empty address fails at once instead of loading a blank
        // page.
        if (TextUtils.isEmpty(url)) {
            fail();
        } else {
            loadUrl(url);
        }
    }

    /** Plays once the page is ready (the view asks again on onVideoPrepared); time counts only while it plays. */
    public void play() {
        // Ignored until the page is ready, after a failure or completion, and while already
        // playing, so only one tick loop ever runs.
        if (!prepared || failed || completed || playing) {
            return;
        }
        playing = true;
        // Applies a mute state set before the page was ready, since media() drops scripts until
        // then.
        media("m.muted=" + muted + ";m.play();");
        // The first tick comes a second after play, so each tick stands for one whole second
        // played.
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
        media("m.pause();");
    }

    /** The reward is earned: the video stops counting and stays stopped. */
    public void complete() {
        // Set before pause so that play() can never start the video again.
        completed = true;
        pause();
    }

    public void setMute(boolean mute) {
        muted = mute;
        media("m.muted=" + mute + ";");
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void destroy() {
        playing = false;
        // Stops the tick before the web view is destroyed, so no progress callback follows it.
        handler.removeCallbacks(tick);
        super.destroy();
    }

    private void fail() {
        // The error callback goes out at most once.
        if (failed) {
            return;
        }
        failed = true;
        pause();
        if (webCallback != null) {
            webCallback.onVideoError();
        }
    }

    private void media(String statement) {
        // Scripts before the page is ready are dropped; play() and the kept mute state carry what
        // matters.
        if (prepared) {
            evaluateJavascript(MEDIA + statement + "});", null);
        }
    }
}
