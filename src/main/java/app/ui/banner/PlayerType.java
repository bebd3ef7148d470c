/*
 * Banner ad view built on NativeAdView and referenced by the Banner listeners in this package. Its
 * overrides for text, title, bitmap, data binding, child views, ad type and show events are all
 * native. State is kept in its view fields and two static values.
 */
package app.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ad.floating.ads.AdSlot;
import app.floating.view.FloatingCallback;
import app.ad.nativeview.NativeAdView;
import app.crypto.strings.ByteDecoder;
import com.talvevik.AttrFrameLayout;

public class PlayerType extends NativeAdView {
    private TextView titleView;
    private ViewGroup contentContainer;
    private AttrFrameLayout adSource;
    private RelativeLayout footerView;

    private static final String lookupKey;
    /**
     * defaultHeight is static and not final, so one change affects every PlayerType instance.
     */
    private static int defaultHeight = 100;
    private Bitmap iconBitmap;
    private LinearLayout actionLayout;

    static {
        QyLhVLhmO.classes2Init0(428);
        // lookupKey is final, so it is assigned exactly once, here, after the class-load call has
        // run.
        lookupKey = ByteDecoder.decode(new byte[] {}, 137);
    }

    public PlayerType(@NonNull Context context, FloatingCallback callback) {
        super(context, callback);
    }
    @Override
    public native void setAdText(AdSlot adSlot, String text);

    @Override
    public native void bindTitle(TextView view);

    @Override
    public native void setAdBitmap(Bitmap bitmap);

    @Override
    public native void bindAdData();

    private native void showIcon(FrameLayout footerView, Bitmap bitmap);

    @Override
    public native void addChildView(View childView);

    @Override
    public native String getAdType();

    @Override
    public native boolean isSplashAd();

    @Override
    public native void onAdShow();
}
