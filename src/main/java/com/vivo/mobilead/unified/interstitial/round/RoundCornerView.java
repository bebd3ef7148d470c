/*
 * Draws its content clipped to a rounded rectangle and passes clicks, with touch coordinates, to
 * an ad widget listener. Each draw rebuilds a path from the current measured size and the corner
 * array, and the setRadius overloads replace that array and request layout so the next draw picks
 * it up.
 */
package com.vivo.mobilead.unified.interstitial.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.webbridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.webbridge.AdWidgetClickable;

/**
 * 圆角View
 */
public class RoundCornerView extends BaseAdView implements View.OnClickListener, AdWidgetClickable {
    /**
     * Corner radii as x/y pairs, four corners, which is the layout Path.addRoundRect reads.
     */
    private float[] corners;
    private Path path;
    private RectF bounds;
    private int radius = 5;

    public ADWidgetClickListener listener;

    public RoundCornerView(Context context) {
        this(context, null);
    }

    public RoundCornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        corners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        path = new Path();

        bounds = new RectF();

        setBackground(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void draw(Canvas canvas) {

        // Bounds come from the measured size on every draw, so the clip follows size changes.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        path.reset();
        path.addRoundRect(bounds, corners, Path.Direction.CCW);
        canvas.save();
        canvas.clipPath(path);

        super.draw(canvas);

    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            AdModel adModel = new AdModel();
            // If AdModel.create or setView throws, the listener is still called, with a blank
            // AdModel or one lacking its view.
            try {
                // downX, downY, upX and upY are touch coordinates held by BaseAdView.
                adModel = AdModel.create(downX, downY, upX, upY, false, ApiConstants.ClickConfig.CLICK);
                adModel.setView(v);
            } catch (Throwable ex) {
            }
            listener.onWidgetClick(v, adModel);
        }
    }

    @Override
    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.listener = listener;
        // A null listener unregisters this view as its own click handler and turns clickability
        // off; a non-null one registers it, which on Android makes the view clickable.
        if (this.listener == null) {
            setOnClickListener(null);
            setClickable(false);
        } else {
            setOnClickListener(this);
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;
        corners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        requestLayout();
    }

    public void setRadius(float[] radius) {
        // The array is stored as given, not copied, and must hold eight values for addRoundRect.
        corners = radius;
        requestLayout();
    }
}
