package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

public final class CloseClickListener2 implements View.OnClickListener {
	public final OnboardingView owner;

	static {
		QyLhVLhmO.classes2Init0(63);
	}

	public CloseClickListener2(OnboardingView owner) {
		this.owner = owner;
	}

	@Override
	public final native void onClick(View view);
}
