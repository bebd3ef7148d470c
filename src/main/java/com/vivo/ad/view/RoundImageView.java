package com.vivo.ad.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;

/**
 * An image of an ad with rounded corners that reports its clicks, with where the touch went
 * down and up (screen coordinates), to its click listener.
 */
public class RoundImageView extends ImageView implements View.OnClickListener {
    public ADWidgetClickListener clickListener;
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    private final float[] radii;
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        this(context, 0);
    }

    public RoundImageView(Context context, int radius) {
        // One radius fills all eight values, an x and a y for each of the four corners.
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    public RoundImageView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is rebuilt from the current size on every draw, so a resize needs no extra
        // step.
        bounds.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        // save and restore confine the clip to this view's drawing; without restore, the clip
        // would remain on the canvas for whatever draws next.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are screen ones, not relative to this view.
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getRawX();
            upY = event.getRawY();
        }
        // This only records the points; the event goes on unchanged, so the click still fires.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onWidgetClick(v, AdModel.create(downX, downY, upX, upY, false, ApiConstants.CLICK_CONFIG)
                    .setArea(NativeManager.getInstance().getArea(v)));
        }
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.clickListener = listener;
        // A null listener clears the click handler as well.
        setOnClickListener(listener == null ? null : this);
    }

    /** Shows a loaded image: its bytes, or else the file they were cached in. */
    public void setImageData(byte[] data, File file) {
        // An empty array counts as no data. With neither bytes nor a file, the old image stays; a
        // failed decode gives a null bitmap, which clears the image.
        if (data != null && data.length > 0) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (file != null) {
            setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }
    public void setGifRoundWithOverlayColor(int color) { setBackgroundColor(color); }
}
