/*
 * A banner ad view built on NativeAdView. Binding ad data, showing, clicks, setting the bitmap and
 * adding child views all run in native methods. The Java side holds only the view references and
 * flags those methods work on. Eight static getters each return the same inherited adParam. The
 * constructor only forwards to NativeAdView, so every field keeps its declared default until a
 * native method assigns it.
 */
package app.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.talvevik.AttrFrameLayout;

import ads.AdParam;
import ads.AdViewHost;
import app.floating.view.FloatingCallback;
import app.ad.nativeview.NativeAdView;

public class AdBannerView2 extends NativeAdView {
    /**
     * Returns the adParam inherited from NativeAdView, and a null view throws
     * NullPointerException. The seven getters below have this exact body, so any of them returns
     * this same value.
     */
    public static AdParam getPrimaryHelper(AdBannerView2 view) {
        return view.adParam;
    }

    public static AdParam getSecondaryHelper(AdBannerView2 view) {
        return view.adParam;
    }

    public static AdParam getTertiaryHelper(AdBannerView2 view) {
        return view.adParam;
    }

    public static AdParam getQuaternaryHelper(AdBannerView2 view) {
        return view.adParam;
    }

    public static AdParam getQuinaryHelper(AdBannerView2 view) {
        return view.adParam;
    }

    public static AdParam getSenaryHelper(AdBannerView2 view) {
        return view.adParam;
    }

    public static AdParam getSeptenaryHelper(AdBannerView2 view) {
        return view.adParam;
    }

    public static AdParam getOctonaryHelper(AdBannerView2 view) {
        return view.adParam;
    }

    static {
        // Runs once when the class is first initialized, before any constructor or static getter
        // of this class can run.
        QyLhVLhmO.classes2Init0(155);
    }

    private static final String TAG = null;

    /**
     * No Java code in this class assigns this or the other view fields, so they stay null until a
     * native method sets them.
     */
    private RelativeLayout rootLayout = null;

    private ImageView iconView = null;

    private ImageView bannerView = null;

    private ImageView closeIcon = null;

    private ImageView imageView = null;

    private ImageView thumbnailView = null;

    private AttrFrameLayout adInfo = null;

    private ViewGroup container = null;

    /**
     * This AdViewHost is unrelated to the FloatingCallback the constructor takes, and the
     * constructor does not store that argument here.
     */
    private AdViewHost callback = null;

    private String imageUrl;

    /**
     * Starts false, and no Java code in this class changes it.
     */
    private boolean dismissed = false;

    /**
     * Passes both arguments to NativeAdView and sets nothing in this class.
     */
    public AdBannerView2(@NonNull Context context, FloatingCallback callback) {
        super(context,callback);
    }

    @Override
    public native void addChildView(View view);

    @Override
    public native void onClick();

    private native int ooO0O0O();

    private native int ooooo0oo();

    @Override
    public native boolean isSplashAd();

    @Override
    public native String getAdType();

    public native Pair<Integer,Integer> o0OOoo(String text);

    @Override
    public native void onAdShow();

    public native boolean OooOOo0();

    @Override
    public native void bindAdData();

    @Override
    public native void setAdBitmap(Bitmap bitmap);

    private native void oo0(float offset);

    public native Pair<Integer,Integer> oo0OOoo(String path);

    private native void oo0OOo();

}
