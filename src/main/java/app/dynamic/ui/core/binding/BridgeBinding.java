package app.dynamic.ui.core.binding;

import app.percent.binding.BridgeMessage;
import app.percent.view.ViewComponent;

/** The host that a template's bridge hands its views' messages to. */
public interface BridgeBinding {
    /**
     * Receives one message together with the view that sent it.
     */
    void dispatch(ViewComponent sender, BridgeMessage message);
}
