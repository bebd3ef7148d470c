package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
	public final OnboardingView owner;

	static {
		QyLhVLhmO.classes2Init0(103);
	}

	public SecondaryClickListener(OnboardingView owner) {
		this.owner = owner;
	}

	@Override
	public final native void onClick(View view);
}
