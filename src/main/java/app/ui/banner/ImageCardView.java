package app.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.imagecache.ImageCache;
import ads.AdParam;
import app.floating.view.FloatingCallback;
import app.ad.nativeview.NativeAdView;
import com.talvevik.AttrFrameLayout;

public class ImageCardView extends NativeAdView {
	private RelativeLayout layoutRoot;
	private ImageView backgroundView;
	private ImageView logoView;
	private View contentView;
	private View.OnClickListener clickListener;
	private Bitmap bitmap;
	private static final String logTag;
	private AttrFrameLayout adInfo;

	public native RelativeLayout o0ooOOOO();

	private native void o0OOO0OO(AttrFrameLayout adInfo, Bitmap bitmap);

	@Override
	public native String getAdType();

	@Override
	public native void setAdBitmap(Bitmap bitmap);

	@Override
	public native boolean isSplashAd();

	@Override
	public native void addChildView(View view);

	@Override
	public native void onAdShow();

	@Override
	public native void bindAdData();

	public ImageCardView(@NonNull Context context, FloatingCallback callback) {
		super(context, callback);
	}

	public static Bitmap bitmapOf(ImageCardView view) {
		return view.bitmap;
	}

	public static String getLogTag() {
		return logTag;
	}

	public static AdParam adParamOf(ImageCardView view) {
		return view.adParam;
	}

	public static Bitmap storeBitmap(ImageCardView view, Bitmap bitmap) {
		view.bitmap = bitmap;
		return bitmap;
	}

	public static AdParam accessAdParam(ImageCardView view) {
		return view.adParam;
	}

	static {
		QyLhVLhmO.classes2Init0(119);
		logTag = ImageCardView.class.getSimpleName();
	}

	public static class ImageLoadCallback implements ImageCache.LoadListener {
		public final ImageCardView owner;
		public final AttrFrameLayout adInfo;
		public final ImageView imageView;

		static {
			QyLhVLhmO.classes2Init0(68);
		}

		public ImageLoadCallback(ImageCardView owner, AttrFrameLayout adInfo, ImageView imageView) {
			this.owner = owner;
			this.adInfo = adInfo;
			this.imageView = imageView;
		}

		@Override
		public native void onBitmapLoaded(String key, Bitmap bitmap);

		@Override
		public native void onStringLoaded(String key, String message);
	}
}
