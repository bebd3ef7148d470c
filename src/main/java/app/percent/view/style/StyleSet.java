package app.percent.view.style;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gesture.touch.TouchClipper;

/**
 * The drawing state of a template view (values, state colour, quads, layout and property keys)
 * and the clippers that draw with it. Each isXChanged stores the new value and tells whether it
 * differs from the one before.
 */
public class StyleSet implements TouchClipper {
    public final List<TouchClipper> clippers = new ArrayList<>();
    public Object[] values;
    public int state;
    public int[] quad;
    public int[] array;
    public int layoutKey;
    public int property;
    public boolean drawingEnabled;

    /**
     * Any change sets drawingEnabled, and nothing in this class clears it.
     */
    private boolean changed(boolean differs) {
        drawingEnabled |= differs;
        return differs;
    }

    public boolean isValuesChanged(Object[] next) {
        // Arrays.equals counts two nulls as equal and null against non-null as changed.
        boolean differs = !Arrays.equals(values, next);
        // Keeps the caller's array itself, so later edits to that array go unnoticed.
        values = next;
        return changed(differs);
    }

    public boolean isStateChanged(int next) {
        boolean differs = state != next;
        state = next;
        return changed(differs);
    }

    public boolean isChanged(int[] next) {
        boolean differs = !Arrays.equals(quad, next);
        quad = next;
        return changed(differs);
    }

    public boolean isArrayChanged(int[] next) {
        boolean differs = !Arrays.equals(array, next);
        array = next;
        return changed(differs);
    }

    public boolean isLayoutChanged(int next) {
        boolean differs = layoutKey != next;
        layoutKey = next;
        return changed(differs);
    }

    public boolean isPropertyChanged(int next) {
        boolean differs = property != next;
        property = next;
        return changed(differs);
    }

    public boolean isDrawingEnabled() {
        return drawingEnabled;
    }

    public void addClipper(TouchClipper clipper) {
        // A clipper added twice still runs only once per draw.
        if (!clippers.contains(clipper)) {
            clippers.add(clipper);
        }
    }

    @Override
    public void clipAfter(Canvas canvas, int width, int height) {
        // Clippers draw in the order they were added.
        for (TouchClipper clipper : clippers) {
            clipper.clipAfter(canvas, width, height);
        }
    }

    @Override
    public void clipBefore(Canvas canvas, int width, int height) {
        for (TouchClipper clipper : clippers) {
            clipper.clipBefore(canvas, width, height);
        }
    }
}
