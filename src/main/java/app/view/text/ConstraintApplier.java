/*
 * Copies the size limits from the owner's SizeSpec onto the text view, but only when the spec
 * reports constraints, and then runs the base layout.
 */
package app.view.text;

import app.percent.view.SizeSpec;
import app.layout.node.ViewLayoutNode;

public class ConstraintApplier extends ViewLayoutNode<SpanSafeTextView> {
    @Override
    public void applyLayout() {
        final SizeSpec sizeSpec = owner.getStyleResolver();

        if (sizeSpec.hasConstraints()) {
            final int maxWidth = sizeSpec.getMaxWidth();

            // Each limit is applied only when it is positive, so zero or a negative value leaves
            // the view's current limit in place.
            if (maxWidth > 0)
                view.setMaxWidth(maxWidth);

            final int minWidth = sizeSpec.getMinWidth();

            if (minWidth > 0)
                view.setMinWidth(minWidth);

            final int minHeight = sizeSpec.getMinHeight();

            if (minHeight > 0)
                view.setMinHeight(minHeight);

            final int maxHeight = sizeSpec.getMaxHeight();

            if (maxHeight > 0)
                view.setMaxHeight(maxHeight);
        }

        // The base layout runs after the limits are set, whether or not any limits were set.
        super.applyLayout();
    }
}
