package com.vivo.unionsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.unionsdk.activitytrack.ActivityStateManager;

/**
 * The SDK's own float button, shown on the game's foreground activity while the service
 * app's assist view is not; hidden while the game is in the background.
 */
public class FloatViewManager {
    private final Context context;
    private final int appType;
    /**
     * Set by init; until then attach does nothing, though show still records showing.
     */
    private boolean ready;
    /**
     * What the caller asked for; it stays true in the background so onForeground can put the view
     * back.
     */
    private boolean showing;
    private TextView view;

    public FloatViewManager(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void init() {
        ready = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        attach();
    }

    public void hide() {
        showing = false;
        detach();
    }

    /**
     * Takes the view down but keeps showing, unlike hide.
     */
    public void onBackground() {
        detach();
    }

    public void onForeground() {
        if (showing) {
            attach();
        }
    }

    private void attach() {
        Activity activity = ActivityStateManager.getInstance().getForegroundActivity();
        // view != null keeps to one view at a time; when not ready or no activity is in front,
        // show only records the wish and onForeground tries again.
        if (!ready || activity == null || view != null) {
            return;
        }
        // Built on the activity itself, so the view belongs to that activity's window.
        view = new TextView(activity);
        view.setText("vivo");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, lp);
    }

    private void detach() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Cleared even when it had no parent, so the next attach builds a new view for whichever
        // activity is then in front.
        view = null;
    }
}
