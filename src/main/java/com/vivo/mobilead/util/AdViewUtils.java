/*
 * Declares static native helpers that take views, contexts, drawables, ad info and callbacks, plus
 * reportAdEvent, the only method with a Java body, which forwards to the private native b(AdItem,
 * AdInfo). When the class loads, the static initializer calls QyLhVLhmO.classes3Init0(441) first
 * and only then creates idCounter.
 */
package com.vivo.mobilead.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.util.QyLhVLhmO;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.overlay.WebComponentView;
import com.vivo.mobilead.net.AdCallback;
import com.vivo.mobilead.unified.base.adcard.AdBarView;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.webbridge.AdWebActionListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdViewUtils {
    /**
     * An AtomicInteger starting at 1, so increments from concurrent callers never collide.
     */
    private static final AtomicInteger idCounter;

    static {
        // Runs once per class load, before the counter is set up and before any static method can
        // be called.
        QyLhVLhmO.classes3Init0(441);
        idCounter = new AtomicInteger(1);
    }

    public static native Drawable a(Context context);

    public static native Drawable a(float[] corners, float size, int color);

    /**
     * SuppressLint only silences the lint check for JavaScript interfaces and has no effect at run
     * time.
     */
    @SuppressLint("JavascriptInterface")
    public static native WebComponentView a(Context context, AdInfo adInfo, String pageUrl, String pageData, AdWebActionListener actionListener);

    public static native AdBarView a(AdInfo adInfo, Context context, ADWidgetClickListener clickListener, int i);

    public static native void a(ViewGroup viewGroup);

    public static native int a();

    public static native void a(AdInfo adInfo);

    public static native void a(AdInfo adInfo, AdCallback adCallback);

    public static native void a(AdInfo adInfo, String url, long timeout, AdCallback adCallback);

    public static native int a(View view);

    /**
     * Adds no checks of its own; it passes both arguments straight to the private native b.
     */
    public static void reportAdEvent(final AdItem adItem, AdInfo adInfo) {
        b(adItem, adInfo);
    }

    private static native void b(AdItem adItem, AdInfo adInfo);

    private static native void a(String url, AdInfo adInfo);

    public static native void a(List<AdInfo> list);

    public static native boolean a(View view, int flag);

    public static native boolean a(View view, int start, int end);

    public static native float b(View view);

    public static native Drawable b(Context context);

    public static native void b(AdInfo adInfo);

    public static native Rect c(View view);

    public static native int[] d(View view);
}
