package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
	public final InterstitialAdView owner;

	static {
		QyLhVLhmO.classes2Init0(57);
	}

	public OptionClickListener(InterstitialAdView owner) {
		this.owner = owner;
	}

	@Override
	public final native void onClick(View view);
}
