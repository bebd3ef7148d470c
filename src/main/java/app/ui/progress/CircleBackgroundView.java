/*
 * Fills the circle inscribed in a buttonSize square with half-transparent black. The radius is
 * fixed at construction and the view holds no progress state, so it redraws the same way each
 * time.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class CircleBackgroundView extends View {

    private final float radius;
    private final Paint paint;

    public CircleBackgroundView(Context context, int buttonSize) {
        super(context);
        radius = buttonSize / 2.0f;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0x7f000000); // color background
        canvas.drawCircle(radius, radius, radius, paint);
    }
}
