package app.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.imagecache.ImageCache;
import app.ad.floating.ads.AdSlot;
import ads.AdParam;
import app.floating.view.FloatingCallback;
import app.floating.view.AdRegistrar.DownloadCallback;
import app.ad.nativeview.NativeAdView;
import com.talvevik.AttrFrameLayout;

public class PromoCardView2 extends NativeAdView {
	private TextView titleView;
	private TextView subtitleView;
	private TextView descriptionView;
	private LinearLayout contentLayout;
	private ImageView imageView;
	private Bitmap bitmap;
	private int retryCount;
	private int pageIndex;
	private AttrFrameLayout adInfo;
	private View rootView;
	private static final String logTag = null;

	@Override
	public native String getAdType();

	public PromoCardView2(@NonNull Context context, @NonNull FloatingCallback callback) {
		super(context, callback);
	}

	public static FloatingCallback callbackOf(PromoCardView2 view) {
		return view.callback;
	}

	public static FloatingCallback callbackFor(PromoCardView2 view) {
		return view.callback;
	}

	public static ImageView imageViewOf(PromoCardView2 view) {
		return view.imageView;
	}

	public static AdParam adParamOf(PromoCardView2 view) {
		return view.adParam;
	}

	public static View rootViewOf(PromoCardView2 view) {
		return view.rootView;
	}

	public static AdParam accessAdParam(PromoCardView2 view) {
		return view.adParam;
	}

	public static FloatingCallback accessCallback(PromoCardView2 view) {
		return view.callback;
	}

	public static String transformText(PromoCardView2 view, String text) {
		return view.oo0OOo(text);
	}

	public static Bitmap storeBitmap(PromoCardView2 view, Bitmap bitmap) {
		view.bitmap = bitmap;
		return bitmap;
	}

	public static FloatingCallback readCallback(PromoCardView2 view) {
		return view.callback;
	}

	private native void oo0(TextView textView);

	private native void ooO0O0O();

	@Override
	public native boolean isSplashAd();

	@Override
	public native void setAdBitmap(Bitmap bitmap);

	@Override
	public native void onAdShow();

	@Override
	public native void bindAdData();

	@Override
	public native void addChildView(View view);

	@Override
	public native void setAdText(AdSlot item, String text);

	private native void ooooo0oo(AttrFrameLayout adInfo, Bitmap bitmap);

	private native String oo0OOo(String text);

	static {
		QyLhVLhmO.classes2Init0(404);
	}

	public static class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		public final PromoCardView2 owner;

		static {
			QyLhVLhmO.classes2Init0(36);
		}

		public LayoutListener(PromoCardView2 owner) {
			this.owner = owner;
		}

		@Override
		public native void onGlobalLayout();
	}

	public static class ClickListener implements View.OnClickListener {
		static {
			QyLhVLhmO.classes2Init0(27);
		}

		public ClickListener(PromoCardView2 owner) {
		}

		@Override
		public native void onClick(View view);
	}

	public static class ButtonClickListener implements View.OnClickListener {
		public final PromoCardView2 owner;

		static {
			QyLhVLhmO.classes2Init0(21);
		}

		public ButtonClickListener(PromoCardView2 owner) {
			this.owner = owner;
		}

		@Override
		public native void onClick(View view);
	}

	public static class DownloadStatusListener implements DownloadCallback {
		public final PromoCardView2 owner;
		public final TextView statusView;

		static {
			QyLhVLhmO.classes2Init0(263);
		}

		public DownloadStatusListener(PromoCardView2 owner, TextView statusView) {
			this.owner = owner;
			this.statusView = statusView;
		}

		@Override
		public native void downloadActive(int progress);

		@Override
		public native void downloadFailed(int code, String message);

		@Override
		public native void downloadFinished();

		@Override
		public native void appInstalled();
	}

	public static class ImageLoadCallback implements ImageCache.LoadListener {
		public final PromoCardView2 owner;
		public final AttrFrameLayout adInfo;
		public final ImageView imageView;

		static {
			QyLhVLhmO.classes2Init0(14);
		}

		public ImageLoadCallback(PromoCardView2 owner, AttrFrameLayout adInfo, ImageView imageView) {
			this.owner = owner;
			this.adInfo = adInfo;
			this.imageView = imageView;
		}

		@Override
		public native void onBitmapLoaded(String key, Bitmap bitmap);

		@Override
		public native void onStringLoaded(String key, String message);
	}

	public static class Refresher implements Runnable {
		public final PromoCardView2 owner;

		static {
			QyLhVLhmO.classes2Init0(313);
		}

		public Refresher(PromoCardView2 owner) {
			this.owner = owner;
		}

		@Override
		public native void run();
	}
}
