/*
 * Plain holder for drawing values with no logic; floats start at 0 and the paint, point and rect
 * fields start null.
 */
package com.zk.adengine.lk_view;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class DrawParams {
    public Paint textPaint;
    public float textSize;
    public float lineSpacing;
    public float cornerRadius;
    public float strokeWidth;
    public float progress;
    public float radius;
    public Point startPoint;
    public Point endPoint;
    public Point center;
    public Point origin;
    public Rect bounds;
}
