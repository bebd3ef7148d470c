/*
 * Holds the layout model for a component's host view. It copies resolved size, margin and padding
 * specs onto the view, hands the last measured size down to child models, and adjusts measure
 * specs to keep an aspect ratio. applyAspectRatio records which side follows the other in
 * aspectWidthFixed, and computeAspectSpecs reads that flag afterwards. Until applyAspectRatio has
 * fixed a side, computeAspectSpecs returns null.
 */
package app.layout.node;

import app.percent.view.PaddingSpec;
import app.percent.view.SizeSpec;
import app.percent.view.ViewComponent;

import android.util.Pair;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public abstract class LayoutNode<V extends View> implements Layoutable {
    public ViewComponent<LayoutNode<V>, V> owner;

    /**
     * When false, layoutView leaves the view's params and padding as they are.
     */
    public boolean enabled;
    // Set once the aspect ratio fixes one side: true when the width follows the height.
    public Boolean aspectWidthFixed;
    // Last size handed down to the children by updateSize.
    public int measuredWidth;
    public int measuredHeight;
    /**
     * When true and the owner is a container, applyAspectRatio calls updateSize with the adjusted
     * specs.
     */
    public boolean relayoutOnResize;

    public ViewGroup.LayoutParams createLayoutParams(SizeSpec sizeSpec) {
        return null;
    }

    /**
     * Nothing happens when the model is disabled or the host view is null. The host's layout
     * params must be MarginLayoutParams for the cast below to succeed.
     */
    public void layoutView(int availWidth, int availHeight) {
        if (!enabled) return;

        SizeSpec sizeSpec = owner.getStyleResolver();
        V v = owner.getHostView();
        if (v==null) {
            return;
        }
        // Size and margins are written into the existing params only when the size spec resolves
        // against the given space. Padding is applied only when the padding spec resolves, and the
        // owner's layout is invalidated either way.
        if (sizeSpec.resolve(availWidth, availHeight)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.width = sizeSpec.getWidth();
            params.height = sizeSpec.getHeight();
            params.leftMargin = sizeSpec.getLeftMargin();
            params.rightMargin = sizeSpec.getRightMargin();
            params.topMargin = sizeSpec.getTopMargin();
            params.bottomMargin = sizeSpec.getBottomMargin();
        }
        PaddingSpec paddingSpec = owner.getEventBinder();
        if (paddingSpec.resolve(availWidth, availHeight)) {
            v.setPadding(paddingSpec.getLeft(), paddingSpec.getTop(), paddingSpec.getRight(), paddingSpec.getBottom());
        }
        owner.invalidateLayout();
    }

    /**
     * Only the sizes are compared, not the modes. An unchanged size skips the pass, so children
     * are laid out again only when the available space changes.
     */
    public void updateSize(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getSize(heightSpec);
        if (measuredWidth == w && measuredHeight == h)
            return;
        measuredWidth = w;
        measuredHeight = h;

        // The owner must be a ContainerLayoutNode here. Each child's model then runs layoutView
        // against the new width and height.
        ContainerLayoutNode containerNode = (ContainerLayoutNode) owner;
        int count = containerNode.getChildCount();
        for (int i=0; i<count; i++) {
            ViewComponent child = containerNode.getChild(i);
            LayoutNode<?> childModel = child.getModel();
            childModel.layoutView(w, h);
        }
    }

    /**
     * This acts only when the constraining side's spec is AT_MOST and its size differs from the
     * value the owner reports. That value then becomes an AT_MOST limit, and the other side is set
     * EXACTLY from the ratio, rounded by adding 0.5 before truncating.
     */
    public Pair<Integer, Integer> computeAspectSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectWidthFixed == null)
            return null;

        if (aspectWidthFixed) {
            if (MeasureSpec.getMode(heightMeasureSpec)==MeasureSpec.AT_MOST) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int heightModel = owner.getModelKind();
                // For example, with heightModel 200 and ratio 1.5, the width is 300.5 truncated,
                // so 300 EXACTLY.
                if (height == heightModel)
                    return null;
                float aspectRatio = owner.getStyleResolver().getAspectRatio();
                double w1 = heightModel * aspectRatio;
                double w2 = w1+0.5;
                int w = (int)w2;
                int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightModel, MeasureSpec.AT_MOST);
                return new Pair<>(newWidthMeasureSpec, newHeightMeasureSpec);
            }
        } else {
            if (MeasureSpec.getMode(widthMeasureSpec)==MeasureSpec.AT_MOST) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int widthModel = owner.getModelState();
                // In the mirror case, widthModel 300 and ratio 1.5 give 200.5, so the height is
                // 200 EXACTLY.
                if (width == widthModel)
                    return null;
                float aspectRatio = owner.getStyleResolver().getAspectRatio();
                double h1 = widthModel / aspectRatio;
                double h2 = h1+0.5;
                int h = (int)h2;
                int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthModel, MeasureSpec.AT_MOST);
                int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                return new Pair<>(newWidthMeasureSpec, newHeightMeasureSpec);
            }
        }

        return null;
    }

    /**
     * With a positive ratio and exactly one of the spec's width and height at zero, the zero side
     * is derived from the other spec's size and made EXACTLY. For example, a height of 100 and
     * ratio 0.75 give a width of 75 (75.5 truncated). Otherwise the specs pass through unchanged
     * and aspectWidthFixed keeps its earlier value.
     */
    public Pair<Integer, Integer> applyAspectRatio(int widthMeasureSpec, int heightMeasureSpec) {
        SizeSpec sizeSpec = owner.getStyleResolver();
        float aspectRatio = sizeSpec.getAspectRatio();
        if (aspectRatio > 0) {
            if (sizeSpec.getWidth()==0 && sizeSpec.getHeight()!=0) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                double w = height * aspectRatio;
                double width = w+0.5;
                int w2 = (int)width;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(w2, MeasureSpec.EXACTLY);
                aspectWidthFixed = true;
            } else if (sizeSpec.getWidth()!=0 && sizeSpec.getHeight()==0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                double h = width / aspectRatio;
                double height = h+0.5;
                int h2 = (int)height;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h2, MeasureSpec.EXACTLY);
                aspectWidthFixed = false;
            }
        }
        // A container that relays out on resize pushes the adjusted size to its children before
        // the specs are returned.
        if (relayoutOnResize && owner instanceof ContainerLayoutNode) {
            updateSize(widthMeasureSpec, heightMeasureSpec);
        }
        return new Pair<>(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
