/*
 * Ties text attributes to a ConstraintApplier node and a SpanSafeTextView, and leaves
 * handleProperty abstract for subclasses.
 */
package app.view.text;

import app.animation.json.JsonValue;
import app.percent.view.ViewComponent;

public abstract class TextParams extends ViewComponent<ConstraintApplier, SpanSafeTextView> {
    @Override
    public abstract boolean handleProperty(String property, JsonValue e1);
}
