package app.ui.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that the close and secondary click listeners of a banner belong to. */
public class OnboardingView extends FrameLayout {
    /**
     * Code-only constructor; with no AttributeSet overload this view cannot be inflated from XML.
     */
    public OnboardingView(Context context) {
        super(context);
    }
}
