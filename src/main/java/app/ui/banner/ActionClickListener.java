package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
	public final DetailCardView owner;
	public final CountdownBannerView host;

	static {
		QyLhVLhmO.classes2Init0(421);
		QyLhVLhmO.classes2Init0(338);
	}

	public ActionClickListener(DetailCardView owner) {
		this.owner = owner;
		this.host = null;
	}

	/**
	 * host is final, so clicks always act on the banner given here.
	 */
	public ActionClickListener(CountdownBannerView view) {
		this.owner = null;
		this.host = view;
	}

	@Override
	public final native void onClick(View view);
}
