package app.percent.view;

import app.gesture.swipe.ActionContext;

/** Hears the actions that a template view's gestures and tickers produce. */
public interface TouchEventListener {
    /**
     * Runs action on target; Ticker ignores the boolean result.
     */
    boolean handleAction(ViewComponent target, ActionContext action);

    void onActionStart(ViewComponent sender, ActionContext action);

    void onActionEnd(ViewComponent sender, ActionContext action);
}
