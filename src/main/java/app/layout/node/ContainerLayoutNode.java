/*
 * A component that owns a list of child components and fans its calls out to them. JSON updates,
 * layout and animation listeners and drawing reach every child, while sent requests reach only
 * children whose style is active. Property "60" sets child clipping on the host when the host is a
 * ViewLayoutNode. Layout params for children come from the host's createLayoutParams.
 */
package app.layout.node;

import app.animation.json.JsonValue;
import app.percent.view.SizeSpec;
import app.percent.view.ViewComponent;

import android.graphics.Canvas;
import android.view.ViewGroup;

import java.util.List;

import org.json.JSONObject;

public abstract class ContainerLayoutNode<L extends LayoutNode<V>, V extends ViewGroup> extends ViewComponent<L, V> {
    public List<ViewComponent> children;
    public boolean batching;

    public boolean isBatching() {
        return batching;
    }

    @Override
    public void updateFromJson(JSONObject index) {
        // Null or empty JSON stops here, so neither the children nor the base class see it.
        if ((index == null) || (index.length() <= 0))
            return;

        // When the style state reports this JSON as unchanged, the whole subtree is skipped.
        if (getStyleState().isUnchanged(index))
            return;

        // Children receive the JSON before the base class handles it for this node.
        for (ViewComponent child : children) {
            child.updateFromJson(index);
        }
        super.updateFromJson(index);
    }

    @Override
    public void applyPending() {
        super.applyPending();
        // This runs after the pending changes are applied. When drawing is enabled, the host is
        // marked as drawing, since a ViewGroup skips onDraw by default.
        if (styleSet.isDrawingEnabled() && getHostView() != null) {
            getHostView().setWillNotDraw(false);
        }
    }

    @Override
    public boolean handleProperty(String index, JsonValue value) {
        // A value of 1 turns child clipping on and any other value turns it off. With any other
        // host, the property falls through to the base class.
        if ("60".equals(index)) {
            if (host instanceof ViewLayoutNode) {
                ((ViewLayoutNode)host).setClipChildren2((value.asInt() == 1));
                return true;
            }
        }
        return super.handleProperty(index, value);
    }

    @Override
    public void send(String requestCode, JSONObject data) {
        for (ViewComponent child : children) {
            if (child.isStyleActive())
                child.send(requestCode, data);
        }
        super.send(requestCode, data);
    }

    @Override
    public void setLayoutListener(LayoutListener listener) {
        super.setLayoutListener(listener);
        for (ViewComponent child : children)
            child.setLayoutListener(listener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ViewComponent child : children)
            child.draw(canvas);
    }

    public final int getChildCount() {
        return children.size();
    }

    public ViewComponent getChild(int index) {
        // An out-of-range index gives null rather than throwing.
        if (index>=0 && index<children.size())
            return children.get(index);
        return null;
    }

    /**
     * This delegates to the host, so the params type depends on its createLayoutParams. The base
     * LayoutNode returns null.
     */
    public ViewGroup.LayoutParams buildLayoutParams(SizeSpec styleResolver) {
        return host.createLayoutParams(styleResolver);
    }

    @Override
    public void setAnimationConfig(AnimationListener animationListener) {
        super.setAnimationConfig(animationListener);
        for (ViewComponent child : children) {
            child.setAnimationConfig(animationListener);
        }
    }
}
