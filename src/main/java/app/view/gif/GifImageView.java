/*
 * Shows either an animated Movie or a still bitmap in an ImageView: the movie is drawn by this
 * class, while the bitmap is drawn by ImageView. setMovie stores the movie and resets the cached
 * scale, offset and start time. onDraw then draws one frame per pass through drawMovieFrame, which
 * invalidates so the next frame follows. When movie is null, onDraw first sets the drawable bounds
 * from movieWidth and movieHeight, which setImageBitmap fills in. Both paths sit inside the
 * clipping given by the attached MovieParams, which also drives measuring, visibility and
 * background colour.
 */
package app.view.gif;

import app.percent.view.ViewComponent;
import app.gesture.touch.TouchClipper;
import app.layout.node.LayoutNode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    /**
     * Set through setAttributes. onMeasure and setBackgroundColor read it without a null check, so
     * it must be attached before the view is measured or coloured.
     */
    private MovieParams attrs;
    public Movie movie;
    public int movieWidth;
    public int movieHeight;
    private long startTime;

    /**
     * Cached frame scale. A negative value means it is computed on the next frame, and it then
     * stays until setMovie resets it.
     */
    private float scale = -1f;
    /**
     * Horizontal offset in movie units. It is nonzero only for scale mode 3 when the height fits.
     */
    private float deltax = 0;

    public GifImageView(Context ctx) {
        super(ctx);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        // Resetting these makes the next frame fit the new movie again and restart from its
        // beginning, since a startTime of 0 marks a fresh start.
        scale = -1f;
        deltax = 0;
        startTime = 0;
        if (movie != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            movieWidth = movie.width();
            movieHeight = movie.height();
            this.invalidate();
        }
    }

    private void drawMovieFrame(Canvas canvas) {
        final long curtime = SystemClock.uptimeMillis();

        if (startTime == 0)  // first time
            startTime = curtime;

        int duration = movie.duration();  // this is the time needed to run through the animated GIF once

        if (duration == 0) duration = 1000;  // a zero duration is treated as one second

        // Example: a startTime of 1000, a curtime of 3500 and a duration of 1000 give a relTime of
        // 500, half way through the loop.
        int relTime = (int) ((curtime - startTime) % duration);  // calc relative time within one animation run

        int videoWidth = getWidth();
        int videoHeight = getHeight();

        movie.setTime(relTime);  // set the frame to display
        if (scale < 0) {
            // A view that is relatively taller than the movie fits the width. Otherwise the height
            // fits. Example: a 100x200 view and a 50x50 movie give a scale of 4. When getScaleMode()
            // is 3, deltax = -((200-100)/2)/4 = -12.5 in movie units, which centres the frame.
            if (videoHeight / (float) videoWidth < movieHeight / (float) movieWidth) {
                scale = videoWidth / (float) movieWidth;
            } else {
                scale = videoHeight / (float) movieHeight;
                if (attrs != null && attrs.getScaleMode() == 3) {
                    deltax = -((movieWidth * scale - videoWidth) / 2) / scale;
                }
            }
        }

        // The canvas is scaled before drawing, so deltax and the movie's coordinates are in
        // unscaled movie units.
        canvas.scale(scale, scale);

        movie.draw(canvas, deltax, 0);

        // Invalidating on every frame asks for another draw, which keeps the animation running;
        // without it only one frame would be shown.
        invalidate();
    }

    public void setAttributes(ViewComponent attributes) {
        // The argument must be a MovieParams, or the cast throws ClassCastException.
        this.attrs = (MovieParams) attributes;
    }

    private void fitDrawableBounds(Canvas canvas) {
        // Bounds are only adjusted when getScaleMode() is 3 and both the view and image sizes are
        // positive.
        if (movieWidth > 0 && movieHeight > 0 && attrs != null) {
            int h = getHeight();
            int w = getWidth();

            if (h > 0 && w > 0 && attrs.getScaleMode() == 3) {

                // The aspect ratios are compared as doubles so that integer division does not
                // flatten them.
                if ((double) h / w <= (double) movieHeight / movieWidth)

                {
                    // The width fits the view and the height follows the image ratio. Example: a
                    // 200x100 view and a 100x100 image give bounds 0,0,200,200.
                    int newH = movieHeight * w / movieWidth;
                    getDrawable().setBounds(0, 0, w, newH);
                } else {
                    int h2 = movieWidth * h / movieHeight;
                    // The fitted width is wider than the view by r on each side, so the image is
                    // centred and cropped. Example: a 100x100 view and a 200x100 image give h2 =
                    // 200, r = 50 and bounds -50,0,150,100.
                    int r = h2 - w;
                    r /= 2;

                    getDrawable().setBounds(-r, 0, w + r, h);
                }

            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // _w and _h are only read when a clipper exists. clipAfter gets the same size as
        // clipBefore, so the two calls pair up.
        TouchClipper propertyStore = attrs == null ? null : attrs.getStyleLayer();
        int _w = 0;
        int _h = 0;
        if (propertyStore != null) {
            _w = getWidth();
            _h = getHeight();
            propertyStore.clipBefore(canvas, _w, _h);
        }

        // The bitmap path is drawn by ImageView, and the movie path replaces it entirely.
        if (movie == null) {
            fitDrawableBounds(canvas);

            super.onDraw(canvas);
        } else {
            drawMovieFrame(canvas);
        }

        if (propertyStore != null) {
            propertyStore.clipAfter(canvas, _w, _h);
        }
    }

    @Override
    public void onMeasure(int w, int h) {
        LayoutNode<GifImageView> outputManager = attrs.getModel();
        // The layout node adjusts the incoming specs first, and then ImageView measures with them.
        Pair<Integer, Integer> m = outputManager.applyAspectRatio(w, h);
        super.onMeasure(m.first, m.second);

        final Pair<Integer, Integer> sizeSpecs = outputManager.computeAspectSpecs(w, h);

        // When the node returns specs, their sizes override what ImageView measured.
        if (sizeSpecs != null)
            super.setMeasuredDimension(View.MeasureSpec.getSize(sizeSpecs.first), View.MeasureSpec.getSize(sizeSpecs.second));
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (attrs != null)
            attrs.updateVisibility(changedView, visibility);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes to the attributes object instead of to the View's own background.
        attrs.refreshOnStateChange(color);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the current image stays.
        if (bitmap == null)
            return;
        byte[] chunk = bitmap.getNinePatchChunk();

        // A bitmap carrying a valid nine-patch chunk is wrapped in a NinePatchDrawable, so it
        // stretches by its patches.
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            super.setImageDrawable(new NinePatchDrawable(bitmap, chunk, null, null));
        } else {
            super.setImageBitmap(bitmap);
        }
        // These sizes feed fitDrawableBounds. The movie field is left as is, and onDraw draws this
        // bitmap only while movie is null.
        movieWidth = bitmap.getWidth();
        movieHeight = bitmap.getHeight();
    }
}
