package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
	public final DetailCardView owner;

	static {
		QyLhVLhmO.classes2Init0(421);
	}

	public ActionClickListener(DetailCardView owner) {
		this.owner = owner;
	}

	@Override
	public final native void onClick(View view);
}
