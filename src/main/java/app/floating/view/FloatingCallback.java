package app.floating.view;

import android.view.View;

/** Hears the clicks on an ad view's permission, privacy and introduction links. */
public interface FloatingCallback {
    /**
     * kind tells which link was clicked; view is the clicked view.
     */
    void onViewClick(AdRegistrar.ClickKind.Action kind, View view);
}
