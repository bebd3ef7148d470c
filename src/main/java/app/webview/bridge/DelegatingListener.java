/*
 * Passes animation-listener callbacks from a view component on to a touch listener that can be
 * replaced at any time. After each handled action it sends the action's group, extra config and
 * defaults to the owning JsBridgeView's payload processing. While the delegate is null, start and
 * end callbacks are dropped.
 */
package app.webview.bridge;

import app.percent.view.TouchEventListener;
import app.percent.view.ViewComponent;
import app.gesture.swipe.ActionContext;

public class DelegatingListener implements ViewComponent.AnimationListener {
    public TouchEventListener delegate;
    public final JsBridgeView owner;

    public DelegatingListener(JsBridgeView owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleAction(ViewComponent component, ActionContext context) {
        // With no delegate this short-circuits to false, but the payload below is processed
        // whatever this result is.
        boolean handled = delegate != null && delegate.handleAction(component, context);
        owner.processPayload(component, context.group, context.extraConfig, context.defaults);
        return handled;
    }

    @Override
    public void onActionStart(ViewComponent component, ActionContext context) {
        if (delegate == null) return;
        delegate.onActionStart(component, context);
    }

    @Override
    public void onActionEnd(ViewComponent component, ActionContext context) {
        if (delegate == null) return;
        delegate.onActionEnd(component, context);
    }

    public void setDelegate(TouchEventListener delegate) {
        this.delegate = delegate;
    }
}
