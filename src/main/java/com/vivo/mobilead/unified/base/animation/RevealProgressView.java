/*
 * Reveals its children through a horizontal band, centered vertically, that grows from a thin
 * strip to the full height as progress goes from 0 to 1. draw clips to the band, paints a glow
 * behind the children, draws the children, then paints an edge strip along the band's top and
 * bottom. startAnimation animates progress to 1 over 200 ms. stopAnimation drops the animator, so
 * a later start resumes from the current progress.
 */
package com.vivo.mobilead.unified.base.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import app.crypto.strings.text.codec.StringTable;
import com.vivo.mobilead.adinterface.PluginResoures;
import androidx.annotation.FloatRange;
import com.vivo.mobilead.util.ResourceUtils;
import com.zm.xxjyj.vivo.R;

public class RevealProgressView extends AnimatedContainer {

    /**
     * Reused by every draw call.
     */
    private final Rect clipRect = new Rect();
    private final Drawable glowDrawable, edgeDrawable;
    private ValueAnimator progressAnimator;
    /**
     * Starts at 0, so before any animation only the center strip is visible.
     */
    private float progress = 0;

    public RevealProgressView(Context context) {
        this(context, null);
    }

    public RevealProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeDrawable = ResourceUtils.getDrawable(context, StringTable.decode(new byte[]{}, 2));
        glowDrawable = PluginResoures.getInstance().getDrawable(context, R.drawable.r86);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void drawGlow(Canvas c) {
        // The glow spans the full height and the width minus 5% on each side, e.g. 15 to 285 for a
        // width of 300.
        int margin = (int) (getWidth() * 0.05);
        glowDrawable.setBounds(margin, 0, getWidth() - margin, getHeight());
        glowDrawable.draw(c);
    }

    @Override
    public void startAnimation() {
        if (progressAnimator != null && progressAnimator.isStarted()) {
            return;
        }
        // Nothing is animated once progress has reached 1, for example after
        // setAnimationEnable(false).
        if (progress < 1f) {
            progressAnimator = ValueAnimator.ofFloat(progress, 1f);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue();
                    setProgress(progress);
                }
            });
            progressAnimator.addListener(animatorListener);
            Path path = new Path();
            // The path starts at its default origin, so the curve runs from (0,0) to (1,1) as
            // PathInterpolator requires, with control points (0,0) and (0.5,0.78).
            path.cubicTo(0f, 0f, 0.5f, 0.78f, 1f, 1f);
            progressAnimator.setInterpolator(new PathInterpolator(path));
            progressAnimator.setDuration(200);
            progressAnimator.start();
        }
    }

    @Override
    public void stopAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeListener(animatorListener);
            // Clearing the field makes setAnimatorListener skip the cancelled animator and makes
            // startAnimation build a new one.
            progressAnimator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final int saved = canvas.getSaveCount();
        int height = getHeight();
        int width = getWidth();
        //画笔的宽度
        int strokeWidth = (int) (width*0.06f);
        // For a 300 by 400 view, strokeWidth is 18 and yCenter is 200. The band runs 182 to 218 at
        // progress 0, twice strokeWidth; 91 to 309 at 0.5; and 0 to 400 at 1.
        int yCenter = height >> 1;
        int clipTop = (int) ((yCenter- strokeWidth) *(1-progress));
        int clipBottom = (int) (yCenter+ strokeWidth +(yCenter- strokeWidth) *progress);
        clipRect.top = clipTop;
        clipRect.bottom = clipBottom;
        clipRect.left = 0;
        clipRect.right = width;
        canvas.clipRect(clipRect);
        // The glow goes under the children and the edge strips over them.
        drawGlow(canvas);
        super.draw(canvas);
        //在裁剪区域的上下边缘绘制边框
        edgeDrawable.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + strokeWidth);
        edgeDrawable.draw(canvas);
        edgeDrawable.setBounds(clipRect.left, clipRect.bottom - strokeWidth, clipRect.right, clipRect.bottom);
        edgeDrawable.draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public void setAnimationEnable(boolean isEnable) {
        super.setAnimationEnable(isEnable);
        if (!isEnable) {
            // Jumps straight to the full band without an animator, so no listener callback is
            // sent.
            setProgress(1f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
        // A listener set after startAnimation is also hooked into the running animator.
        if (progressAnimator != null) {
            progressAnimator.addListener(listener);
        }
    }

    /**
     * The range is only declared by the annotation and is not checked; each call schedules a
     * redraw.
     */
    public void setProgress(@FloatRange(from = 0, to = 1) float progress) {
        this.progress = progress;
        invalidate();
    }
}
