/*
 * Handles the text property itself and passes every other property to the base class's style
 * handling, along with the resolver's width and height.
 */
package app.view.text;

import app.animation.json.JsonValue;
import app.percent.view.ViewComponent;

public class TextViewFactory extends TextParams {

    /** The text itself, and the properties that every template view has. */
    @Override
    public boolean handleProperty(String property, JsonValue value) {
        if ("text".equals(property)) {
            // With no view attached, the text is dropped but still reported as handled.
            if (view != null) {
                view.setText(value.toString());
            }
            return true;
        }
        return applyStyleValue(property, value, styleResolver.getWidth(), styleResolver.getHeight());
    }

    /**
     * Has no members and only implements the style marker interface.
     */
    public static class Binder2 implements ViewComponent.StyleMarker {

    }
}
