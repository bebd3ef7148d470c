package com.vivo.mobilead.unified.base.overlay;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.browser.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.webbridge.AdWebActionListener;
import com.vivo.mobilead.unified.base.webbridge.AdWebBridge;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.web.AdWebViewClient;

public class WebComponentView extends CommonWebView implements IView, S9View {
    private AdWebActionListener lightListener;
    private AdInfo adData;
    private String textKeyOne = StringDecryptor.decryptToString(new byte[]{}, 230);
    private String textKeyTwo = ByteDecoder.decode(new byte[]{-5}, 207);
    private String textKeyThree = StringDecryptor.decryptToString(new byte[]{}, 174);

    public static AdInfo getAd(WebComponentView webComponentView) {
        return webComponentView.adData;
    }

    public WebComponentView(Context context) {
        super(context , false);
        initView();
    }


    private void initView() {
        setBackgroundColor(0);
        bringToFront();
    }

    public void bindAd(AdInfo adData , final String s) {
        this.adData = adData;
        if (adData == null) {
            return;
        }
        AdConfig adConfig = adData.getSettings();
        if (adConfig != null) {
            isCookieAccess = adConfig.isAutoPlay();
        }
        setWebViewClient(new AdWebViewClient(getContext() , this , this , adData.isTypeFiveOrSix() , false , adData){
            @Override
            public void onReceivedError(WebView webView, int i, String s1, String s2) {
                super.onReceivedError(webView, i, s1, s2);
                AdReportUtils.reportAdStatusWithCodeDetail(WebComponentView.getAd(WebComponentView.this) , s , 1 , 1);
            }
        });
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    public void setLightComponentsListener(AdWebActionListener adWebActionListener) {
        this.lightListener = adWebActionListener;
        if (adWebActionListener != null) {
            addJavascriptInterface(new AdWebBridge(this.getContext() , this , this.lightListener) , StringDecryptor.decryptToString(new byte[]{}, 218));
        }
    }
    private boolean clicked; public boolean isClick() { return clicked; }
    @Override public boolean onTouchEvent(android.view.MotionEvent event) { if (event.getAction() == android.view.MotionEvent.ACTION_UP) clicked = true; return super.onTouchEvent(event); }
}
