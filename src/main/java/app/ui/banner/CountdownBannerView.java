/*
 * A native-ad view with a countdown, extending NativeAdView. Showing, binding and setting the
 * bitmap all run in native methods. Java holds the timer, the text view, the layouts and two
 * flags. Two static accessors give other code read access to the private adParam and
 * countdownText. The constructor only forwards to NativeAdView, so each field starts at its Java
 * default.
 */
package app.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.util.QyLhVLhmO;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.AdParam;
import ads.AdViewHost;
import app.ad.nativeview.NativeAdView;
import app.floating.view.FloatingCallback;
import com.talvevik.AttrFrameLayout;
import com.cyretro.animation.AnimatedLayout;

public class CountdownBannerView extends NativeAdView {

    private static final String tag = null;
    /**
     * Null until code outside the constructor creates it, because the constructor assigns nothing
     * here.
     */
    private CountDownTimer timer;
    private TextView countdownText;
    private AttrFrameLayout adInfo;
    /**
     * Both flags start false, since Java gives boolean fields that default.
     */
    private boolean running;
    private LinearLayout contentLayout;
    private ViewGroup root;
    private boolean expanded;

    static {
        QyLhVLhmO.classes2Init0(395);
    }

    public static AdParam getHelper(CountdownBannerView view) {
        return view.adParam;
    }

    /**
     * Returns the private countdownText, so code outside this class can read it. It returns null
     * until a native method sets the field.
     */
    public static TextView getCountdownText(CountdownBannerView view) {
        return view.countdownText;
    }

    /**
     * Passes both arguments to NativeAdView and stores nothing in this class.
     */
    public CountdownBannerView(Context context, FloatingCallback clickHelper) {
        super(context, clickHelper);
    }

    @Override
    public native void onAdShow();

    @Override
    public native void addChildView(View view);

    @Override
    public native boolean isSplashAd();

    @Override
    public native String getAdType();

    public native void oO0ooOO(AdViewHost callback, String path);

    @Override
    public native void bindAdData();

    private native void oOo0O(AnimatedLayout animatedLayout);

    @Override
    public native void setAdBitmap(Bitmap bitmap);

    private native void ooO0o0OO(AttrFrameLayout adInfo, Bitmap bitmap);

    private native void O0O0oO();
}
