package app.floating.view;

/** The content of a floating ad view and its builder. */
public class FloatingContent {
    /**
     * Has no fields or methods of its own.
     */
    public static class ContentBuilder {
    }
}
