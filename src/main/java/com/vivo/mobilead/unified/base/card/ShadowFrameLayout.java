/*
 * Draws a white rectangle with a blurred shadow inside the view's padding, rounded when
 * cornerRadius is above 0, and clips child views to the same rounded shape. Padding is recomputed
 * from the shadow radius and offsets so the shadow has room to show. onDraw stores the card
 * rectangle in bounds, and dispatchDraw then uses it for clipping.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 带阴影效果的自定义路径裁剪细化处理，主要作用类似于卡片CardView！！！
 */
public class ShadowFrameLayout extends FrameLayout {
    private Paint shadowPaint;
    private float cornerRadius = 0;     // 圆角半径
    private float shadowRadius = 20f;   // 阴影模糊半径
    private float shadowDx = 0f;        // 阴影X轴偏移
    private float shadowDy = 0f;        // 阴影Y轴偏移
    private int shadowColor = Color.parseColor(ByteDecoder.decodeString(new byte[]{}, 117));// 阴影颜色

    private RectF bounds;
    private Path clipPath;

    public ShadowFrameLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // 启用绘制但禁用裁剪，以允许阴影和圆角绘制
        setWillNotDraw(false);
        setClipToPadding(false);
        // The fill is white; the shadow layer set below blurs shadowColor around the edges of that
        // fill.
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.WHITE);
        // 设置阴影效果
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        // 关闭硬件加速以确保阴影正常绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
        // 初始化
        bounds = new RectF();
        clipPath = new Path();
        updatePadding();
    }

    private void updatePadding() {
        // 动态计算四个方向的 padding
        int paddingLeft = (int) (shadowRadius + Math.abs(Math.min(0, shadowDx)) + 4);
        int paddingTop = (int) (shadowRadius + Math.abs(Math.min(0, shadowDy)) + 4);
        int paddingRight = (int) (shadowRadius + Math.max(0, shadowDx) + 4);
        int paddingBottom = (int) (shadowRadius + Math.max(0, shadowDy) + 4);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 调整阴影偏移
     *
     * @param dx X轴偏移
     * @param dy Y轴偏移
     */
    public void setShadowOffset(float dx, float dy) {
        this.shadowDx = dx;
        this.shadowDy = dy;
        // Offsets change how far the shadow reaches, so the padding is recomputed along with the
        // paint.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        updatePadding();
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // bounds is set in onDraw, which View.draw calls before dispatchDraw, so the clip matches
        // the rectangle drawn in the same frame.
        if (cornerRadius > 0) {
            // 裁剪子视图内容
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.save();
            // Children are clipped to the rounded rectangle rather than the padding box, so their
            // corners follow the card.
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景和阴影
        bounds.set(getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (cornerRadius > 0) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
        } else {
            canvas.drawRect(bounds, shadowPaint);
        }
    }

    // 设置圆角半径
    public void setCornerRadius(float radius) {
        // Only a redraw is needed, because the padding does not depend on the corner radius.
        this.cornerRadius = radius;
        invalidate();
    }

    // 设置阴影颜色
    public void setShadowColor(int color) {
        this.shadowColor = color;
        // The colour does not change how far the shadow reaches, so the padding is left as it is.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        invalidate();
    }

    // 设置阴影半径
    public void setShadowRadius(float radius) {
        this.shadowRadius = radius;
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        // The blur radius feeds every side's padding, so the padding has to be recomputed here.
        updatePadding();
        invalidate();
    }
}
