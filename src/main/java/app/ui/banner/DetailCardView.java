package app.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.imagecache.ImageCache;
import app.ad.floating.ads.AdSlot;
import ads.AdParam;
import app.floating.view.FloatingCallback;
import app.floating.view.AdRegistrar;
import app.ad.nativeview.NativeAdView;
import app.crypto.strings.StringDecryptor;
import com.talvevik.AttrFrameLayout;

//DetailCardView广告卡片视图，提供权限、介绍、隐私三个点击入口
public class DetailCardView extends NativeAdView {
	private final String label = StringDecryptor.decryptToString(new byte[0], 130);
	private AttrFrameLayout adInfo;
	private ImageView imageView;
	private TextView infoView;
	private TextView nameView;
	private TextView priceView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView ratingView;
	private TextView hintView;
	private TextView footerView;
	private TextView statusView;
	private ViewGroup container;
	public int pendingState;
	private LinearLayout buttonsLayout;
	public int selectedIndex;
	private Bitmap bitmap;

	static {
		QyLhVLhmO.classes2Init0(143);
	}

	public DetailCardView(Context context, FloatingCallback callback) {
		super(context, callback);
	}

	public static Bitmap storeBitmap(DetailCardView view, Bitmap bitmap) {
		view.bitmap = bitmap;
		return bitmap;
	}

	public static Bitmap bitmapOf(DetailCardView view) {
		return view.bitmap;
	}

	public static AdParam adParamOf(DetailCardView view) {
		return view.adParam;
	}

	public static AdParam accessAdParam(DetailCardView view) {
		return view.adParam;
	}

	@Override
	public native String getAdType();

	@Override
	public native void setAdBitmap(Bitmap bitmap);

	private native void O0oo(AttrFrameLayout adInfo, Bitmap bitmap);

	private native void ooO0o0OO();

	@Override
	public native boolean isSplashAd();

	@Override
	public native void addChildView(View view);

	@Override
	public native void onAdShow();

	@Override
	public native void bindAdData();

	public native void OO0O0oo(AdSlot item);

	@Override
	public native void setAdText(AdSlot item, String text);

	private native void ooooo0oo();

	public native void oo0(LinearLayout layout);

	private native void oo0OOo();

	private native void oo0oo();

	private void onPermissionClick(View view) {
		callback.onViewClick(AdRegistrar.ClickKind.Action.PERMISSION, view);
	}

	private void onIntroduceClick(View view) {
		callback.onViewClick(AdRegistrar.ClickKind.Action.INTRODUCE, view);
	}

	private void onPrivacyClick(View view) {
		callback.onViewClick(AdRegistrar.ClickKind.Action.PRIVACY, view);
	}

	public void handlePermissionClick(View view) {
		onPermissionClick(view);
	}

	public void handleIntroduceClick(View view) {
		onIntroduceClick(view);
	}

	public void handlePrivacyClick(View view) {
		onPrivacyClick(view);
	}

	public static class ViewClickListener implements View.OnClickListener {
		static {
			QyLhVLhmO.classes2Init0(29);
		}

		public ViewClickListener(DetailCardView owner) {
		}

		@Override
		public native void onClick(View view);
	}

	public static class ClickListener implements View.OnClickListener {
		public final DetailCardView owner;

		static {
			QyLhVLhmO.classes2Init0(410);
		}

		public ClickListener(DetailCardView owner) {
			this.owner = owner;
		}

		@Override
		public native void onClick(View view);
	}

	public static class ImageLoadCallback implements ImageCache.LoadListener {
		public final DetailCardView owner;
		public final AttrFrameLayout adInfo;
		public final ImageView imageView;

		static {
			QyLhVLhmO.classes2Init0(387);
		}

		public ImageLoadCallback(DetailCardView owner, AttrFrameLayout adInfo, ImageView imageView) {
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
