package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public final class DetailClickListener implements View.OnClickListener {
	public final NativeBannerView owner;

	static {
		QyLhVLhmO.classes2Init0(6);
	}

	public DetailClickListener(NativeBannerView owner) {
		this.owner = owner;
	}

	@Override
	public final native void onClick(View view);
}
