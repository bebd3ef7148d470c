package app.view.text;

import app.percent.view.ViewComponent;

public class TextViewFactory extends TextParams {

    /**
     * A StyleMarker with no members.
     */
    public static class Binder2 implements ViewComponent.StyleMarker {

    }
}
