/*
 * Final click listener that holds an OnboardingView, received as sharedAdView, for its final
 * native onClick to use.
 */
package app.ui.banner;

import android.support.util.QyLhVLhmO;
import android.view.View;

final public class SharedClickListener implements View.OnClickListener {

    final public OnboardingView onboardingView;

    static {
        QyLhVLhmO.classes2Init0(39);
    }

    public SharedClickListener(OnboardingView sharedAdView) {

        this.onboardingView = sharedAdView;
    }

    @Override
    public final native void onClick(View v);
}
