package app.percent.binding;

import java.util.List;

import app.percent.view.ViewComponent;

/** Hands a view's bridge messages to its layout listener. */
public class AnimatorRunner {
    public final ViewComponent component;
    public final ViewComponent.LayoutListener listener;

    public AnimatorRunner(ViewComponent component, ViewComponent.LayoutListener listener) {
        this.component = component;
        this.listener = listener;
    }

    /**
     * Messages go to the listener one by one, in list order, each with this runner's component.
     */
    public void start(List<BridgeMessage> messages) {
        for (BridgeMessage message : messages) {
            listener.dispatch(component, message);
        }
    }
}
