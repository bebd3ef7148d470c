/*
 * A layout model backed by one view. Measuring, layout and measured sizes go straight to that
 * view, and applyLayout pushes dirty padding and size specs onto it. Child clipping takes effect
 * only when the view is a ViewGroup.
 */
package app.layout.node;

import app.percent.view.PaddingSpec;
import app.percent.view.SizeSpec;

import android.view.View;
import android.view.ViewGroup;

public class ViewLayoutNode<V extends View> extends LayoutNode<V> {
    public V view;

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setClipChildren2(boolean clip) {
        if (view instanceof ViewGroup) {
            ((ViewGroup)view).setClipChildren(clip);
        }
    }

    @Override
    public int getMeasuredHeight() {
        return view.getMeasuredHeight();
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        view.layout(l, t, r, b);
    }

    @Override
    public void applyLayout() {
        // Padding is applied whenever it is dirty, even if the size step below returns early.
        PaddingSpec paddingSpec = owner.getEventBinder();
        if (paddingSpec.isDirty()) {
            view.setPadding(paddingSpec.getLeft(), paddingSpec.getTop(), paddingSpec.getRight(), paddingSpec.getBottom());
            paddingSpec.clearDirty();
        }

        // Size params are set only when the owner reports a batching container and the view
        // already has layout params. Each dirty flag is cleared only after its spec is applied, so
        // a skipped size spec stays dirty for a later pass.
        ContainerLayoutNode container = owner.getBatchingEnabled();
        if (container == null)
            return;

        if (view.getLayoutParams()==null)
            return;

        SizeSpec sizeSpec = owner.getStyleResolver();
        if (sizeSpec.isDirty()) {
            // The container builds params that suit it. Under a RecyclerLayoutNode, for instance,
            // these are RecyclerView params from LinearLayoutNode.
            ViewGroup.LayoutParams params = container.buildLayoutParams(sizeSpec);
            view.setLayoutParams(params);
            sizeSpec.clearDirty();
        }
    }

    @Override
    public int getMeasuredWidth() {
        return view.getMeasuredWidth();
    }
}
