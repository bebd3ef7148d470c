/*
 * A container component for a recycler list. JSON updates append items to the adapter and then
 * pass through the container's fan-out to children. Numbered properties seed the first items, set
 * adapter and flex flags, and set the orientation. startAnimations hands the property listener to
 * the adapter as its root.
 */
package app.layout.node.recycler;

import app.animation.json.JsonValue;
import app.percent.view.ViewComponent;
import app.layout.node.ContainerLayoutNode;

import org.json.JSONObject;

public class RecyclerLayoutNode extends ContainerLayoutNode<LinearLayoutNode, LayoutRecyclerView> {
    public LayoutAdapter controller;
    public FlexConfig flexConfig;

    @Override
    public void updateFromJson(JSONObject index) {
        // These checks run before addItem, so empty or unchanged JSON never adds an item.
        if ((index == null) || (index.length() <= 0))
            return;

        if (getStyleState().isUnchanged(index))
            return;

        // Updates append only once the adapter already holds items, since the first items come
        // from property "50".
        if (controller!=null && !controller.isEmpty())
            controller.addItem(index);
        super.updateFromJson(index);
    }

    @Override
    public boolean handleProperty(String index, JsonValue value) {
        // Keys are first mapped to local ids. An unknown key keeps -1 and goes to the container's
        // handling.
        int id = -1;
        switch (index) {
            case "50":
                id = 0;
                break;
            case "52":
                id = 1;
                break;
            case "53":
                id = 2;
                break;
            case "51":
                id = 3;
                break;
        }
        switch (id) {
            case 0:
                // Only an empty adapter is seeded, so later values of this property are ignored
                // once items exist.
                if (controller!=null && controller.isEmpty())
                    controller.addItem(value.rawValue());
                break;
            case 1: {
                // Bit value 2 sets the adapter's dirty mode, a clear bit 1 enables wrap, and mask
                // 0x1c is kept as alignment. For example, flags 6 give dirty mode on, wrap on and
                // alignment 4.
                int flags = value.asInt();
                if (controller != null) {
                    controller.setDirty((flags & 2) != 0);
                }
                if (flexConfig != null) {
                    flexConfig.setWrapEnabled((flags & 1) == 0);
                    flexConfig.setAlignment(flags & 0x1c);
                }
                break;
            }
            case 2:
                if (flexConfig != null) {
                    flexConfig.setFlags(value.asInt());
                }
                break;
            case 3:
                // The host must be set, because the orientation is passed to its layout manager.
                host.setOrientation(value.asInt());
                break;
            default:
                return super.handleProperty(index, value);
        }
        return true;
    }

    @Override
    public void startAnimations() {
        if (controller!=null)
            controller.setRootNode(propertyListener);
    }

    public static class Callback2 implements ViewComponent.StyleMarker {
    }
}
