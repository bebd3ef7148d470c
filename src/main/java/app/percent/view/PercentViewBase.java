/*
 * Ties a View type to a LayoutNode of that same type.
 */
package app.percent.view;

import android.view.View;
import app.layout.node.LayoutNode;

public abstract class PercentViewBase<V extends View> extends ViewComponent<LayoutNode<V>,V> {
}
