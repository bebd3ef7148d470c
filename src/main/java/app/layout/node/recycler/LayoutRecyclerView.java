/*
 * A RecyclerView that defers to a linked component. It wraps drawing in that component's clipper,
 * lets the component's layout model adjust measure specs for an aspect ratio, and forwards
 * visibility changes. A component must be attached before the first measure, since onMeasure reads
 * it without a null check.
 */
package app.layout.node.recycler;

import app.percent.view.ViewComponent;
import app.gesture.touch.TouchClipper;
import app.layout.node.LayoutNode;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutRecyclerView extends RecyclerView {
    private ViewComponent layoutNode;


    public LayoutRecyclerView(Context context) {
        super(context);
    }

    public void attachNode(ViewComponent child) {
        // The attached component must be a RecyclerLayoutNode, or this cast throws.
        setLayoutNode((RecyclerLayoutNode) child);
    }

    public void setLayoutNode(RecyclerLayoutNode node) {
        this.layoutNode = node;
    }

    @Override
    public void draw(Canvas canvas) {
        // The field is read once, so the whole draw uses a single component even if another is
        // attached meanwhile.
        ViewComponent layoutNode = this.layoutNode;
        TouchClipper clipper = layoutNode==null?null:layoutNode.getStyleLayer();
        int w=0; int h=0;
        // The size is read once so clipBefore and clipAfter get the same width and height.
        if (clipper != null) {
            w = getWidth();
            h = getHeight();
            clipper.clipBefore(canvas, w, h);
        }
        super.draw(canvas);
        if (clipper!=null)
            clipper.clipAfter(canvas, w, h);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutNode model = layoutNode.getModel();
        // The normal measure runs with the specs from applyAspectRatio.
        Pair<Integer,Integer> aspectSpecs = model.applyAspectRatio(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(aspectSpecs.first, aspectSpecs.second);
        // computeAspectSpecs is given the original specs, and any result it returns replaces the
        // measured size with the sizes in its specs.
        aspectSpecs = model.computeAspectSpecs(widthMeasureSpec, heightMeasureSpec);
        if (aspectSpecs != null) {
            super.setMeasuredDimension(MeasureSpec.getSize(aspectSpecs.first), MeasureSpec.getSize(aspectSpecs.second));
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Visibility changes are ignored until a component is attached.
        if (layoutNode != null)
            layoutNode.updateVisibility(changedView, visibility);
    }
}
