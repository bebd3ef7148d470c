/*
 * Native-banner variant of NativeAdView whose ad binding, bitmap handling, ad type and child views
 * are native. Its Java part dispatches clicks on text buttons. onButtonClick reads the button's
 * label and calls openDetail, openInfo or openPermission, depending on which decoded label it
 * matches.
 */
package app.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.floating.view.FloatingCallback;
import app.ad.nativeview.NativeAdView;
import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;
import com.talvevik.AttrFrameLayout;

public class NativeBannerView extends NativeAdView {
    private AttrFrameLayout adView;
    private FrameLayout containerFrame;
    private LinearLayout buttonRow;
    private boolean visible = true;
    private final static String logTag = null;

    static {
        QyLhVLhmO.classes2Init0(34);
    }

    public NativeBannerView(@NonNull Context context, @NonNull FloatingCallback callback) {
        super(context, callback);
    }

    public native void attachButtons(LinearLayout linearLayout);
    @Override
    public native void bindAdData();

    @Override
    public native void setAdBitmap(Bitmap adBitmap);
    @Override
    public native String getAdType();
    @Override
    public native boolean isSplashAd();
    /**
     * The public single-View signature fits an android:onClick handler; it only delegates to
     * handleButtonClick.
     */
    public void onButtonClick(View view) {
        handleButtonClick(view);
    }

    private void handleButtonClick(View view) {
        // Casts the view to TextView, so passing any other View type throws ClassCastException
        // here.
        String buttonText = ((TextView) view).getText().toString();
        // Each branch compares the label with two decoded strings. The first branch that matches
        // wins, and a label that matches none of them does nothing.
        if (StringDecryptor.decryptToString(new byte[] {}, 35).equals(buttonText) || StringDecryptor.decryptToString(new byte[] {}, 192).equals(buttonText)) {
            openDetail(view);
        } else if (ByteDecoder.decode(new byte[] {}, 53).equals(buttonText) || ByteDecoder.decode(new byte[] {}, 238).equals(buttonText)) {
            openInfo(view);
        } else if (ByteDecoder.decode(new byte[] {}, 223).equals(buttonText) || ByteDecoder.decode(new byte[] {}, 95).equals(buttonText)) {
            openPermission(view);
        }
    }

    private native void openDetail(View view);
    private native void openInfo(View view);
    private native void openPermission(View view);
    @Override
    public native void addChildView(View view);
}
