package app.gesture.touch;

import android.graphics.Canvas;

/** Clips a view before its content is drawn (clipBefore) and draws over it after (clipAfter). */
public interface TouchClipper {
    /**
     * Runs after the view's content, so it draws on top.
     */
    void clipAfter(Canvas canvas, int width, int height);

    /**
     * Runs before the content; clipping here limits what is drawn.
     */
    void clipBefore(Canvas canvas, int width, int height);
}
