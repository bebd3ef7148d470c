/*
 * Interstitial variant of NativeAdView. It overrides the base ad-view hooks (binding data, setting
 * text and bitmaps, progress, show and click events, ad type) with native methods and keeps its
 * child views and counters in private fields. Its Java-bodied methods route three kinds of
 * secondary clicks to the inherited callback, each tagged with its own
 * AdRegistrar.ClickKind.Action. The listeners and runnables in this package receive an
 * InterstitialAdView at construction.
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

import ads.AdParam;
import app.ad.floating.ads.AdSlot;
import app.floating.view.AdRegistrar;
import app.floating.view.FloatingCallback;
import app.floating.view.FloatingContent;
import app.ad.nativeview.NativeAdView;
import com.talvevik.AttrFrameLayout;

import java.util.List;

public class InterstitialAdView extends NativeAdView {
    private TextView titleView;
    private TextView subtitleView;
    private TextView ratingView;
    private TextView descriptionView;
    private TextView countdownView;
    private AttrFrameLayout adView;
    private FrameLayout container;
    private View headerView;
    private View dividerView;
    private TextView timerView;
    private View footerView;
    private TextView hintView;
    private TextView actionView;

    private final static String logTag = null;
    private int clickCount;
    private int progress;
    /**
     * Set through the native setCallback; Callback.apply takes an AdParam and returns an int.
     */
    private Callback listener;
    private LinearLayout buttonRow;
    private int rowCount;
    private int index;
    private int pageCount;
    private int columnCount;
    private int closeCount;
    private TextView nameView;

    static {
        QyLhVLhmO.classes2Init0(286);
    }

    /**
     * Does nothing beyond passing both non-null arguments to NativeAdView; no child views are
     * created in Java here.
     */
    public InterstitialAdView(@NonNull Context context, @NonNull FloatingCallback callback) {
        super(context, callback);
    }

    public native void setCallback(Callback listener);
    public native View getHeaderView();
    public native TextView getSubtitleView();
    public native FloatingContent.ContentBuilder getRootCounter();
    public native AttrFrameLayout getAdData();
    public native List<View> getChildViews();

    private native void initViews();
    private native void setupLayout();
    private native void bindAdView(AttrFrameLayout layout);
    private native void addAdView(AttrFrameLayout layout, FrameLayout.LayoutParams layoutParams);
    @Override
    public native void onAdShow();
    private native void startTimer();
    @Override
    public native void bindAdData();
    @Override
    public native void onClick();
    @Override
    public native String getAdType();

    @Override
    public native boolean isSplashAd();

    @Override
    public native void setAdText(AdSlot adSlot, String text);

    @Override
    native public void addChildView(View childView);

    @Override
    public native void setAdBitmap(Bitmap bitmap);
    private native void setAdViewBitmap(AttrFrameLayout layout, Bitmap bitmap);
    private native void showCountdown();
    private native void hideCountdown();

    @Override
    public native void setProgress(int progress);

    /**
     * Each track method forwards the clicked view to callback.onViewClick with a fixed action, so
     * the callback tells permission, privacy and introduce clicks apart by action rather than by
     * view.
     */
    private void trackPermissionClick(View view) {
        callback.onViewClick(AdRegistrar.ClickKind.Action.PERMISSION, view);
    }

    private void trackPrivacyClick(View view) {
        callback.onViewClick(AdRegistrar.ClickKind.Action.PRIVACY, view);
    }

    private void trackIntroduceClick(View view) {
        callback.onViewClick(AdRegistrar.ClickKind.Action.INTRODUCE, view);
    }

    /**
     * The public click methods take a single View, the shape Android requires for android:onClick
     * handlers, and each one only delegates to its private track counterpart.
     */
    public void onPermissionClick(View view) {
        trackPermissionClick(view);
    }

    public void onPrivacyClick(View view) {
        trackPrivacyClick(view);
    }

    public void onIntroduceClick(View view) {
        trackIntroduceClick(view);
    }

    /**
     * Single-method interface, so a lambda can supply it; apply maps an AdParam to an int.
     */
    public interface Callback {
        int apply(AdParam adParam);
    }
}
