package app.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.floating.view.FloatingCallback;
import app.ad.nativeview.NativeAdView;
import com.talvevik.AttrFrameLayout;

public class BannerItemView extends NativeAdView {
	private static final String TAG = null;
	private ImageView imageView;
	private ImageView iconView;
	private View rootView;
	private AttrFrameLayout adInfo;
	private int index;

	@Override
	public native String getAdType();

	public BannerItemView(@NonNull Context context, FloatingCallback callback) {
		super(context, callback);
	}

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

	static {
		QyLhVLhmO.classes2Init0(60);
	}

	public static class ClickListener implements View.OnClickListener {
		public final BannerItemView owner;

		static {
			QyLhVLhmO.classes2Init0(300);
		}

		public ClickListener(BannerItemView owner) {
			this.owner = owner;
		}

		@Override
		public native void onClick(View view);
	}
}
