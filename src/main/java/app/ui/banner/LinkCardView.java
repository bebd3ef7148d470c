package app.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.QyLhVLhmO;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ads.bidding.helper.Logger;
import app.floating.view.FloatingCallback;
import app.ad.nativeview.NativeAdView;
import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

public class LinkCardView extends NativeAdView {
	private LinearLayout contentLayout;
	private TextView titleView;
	private View dividerView;
	private FrameLayout headerFrame;
	private FrameLayout footerFrame;
	private static final String logTag = null;

	@Override
	public native String getAdType();

	public LinkCardView(@NonNull Context context, FloatingCallback callback) {
		super(context, callback);
		Logger.logInfo(ByteDecoder.decode(new byte[0], 211),
				StringDecryptor.decryptToString(new byte[0], 170) + callback);
	}

	@Override
	public native boolean isSplashAd();

	@Override
	public native void bindAdData();

	@Override
	public native void addChildView(View view);

	@Override
	public native void setAdBitmap(Bitmap bitmap);

	static {
		QyLhVLhmO.classes2Init0(98);
	}
}
