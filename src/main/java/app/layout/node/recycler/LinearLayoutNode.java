/*
 * A layout model for a LayoutRecyclerView that arranges items with a LinearLayoutManager and wraps
 * item size specs in RecyclerView layout params.
 */
package app.layout.node.recycler;

import app.percent.view.RecyclerItemParams;
import app.percent.view.SizeSpec;
import app.layout.node.ViewLayoutNode;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutNode extends ViewLayoutNode<LayoutRecyclerView> {
    public LinearLayoutManager layoutManager;

    // Items are sized by the RecyclerView, so no relayout is passed to children here.
    @Override
    public void updateSize(int widthMeasureSpec, int heightMeasureSpec) {
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(SizeSpec sizeSpec) {
        // The size spec is converted through RecyclerItemParams, so children of a recycler get
        // params the RecyclerView accepts.
        return new RecyclerView.LayoutParams(new RecyclerItemParams(sizeSpec));
    }

    public void setOrientation(int orientation) {
        // layoutManager must be set first, and the value goes straight to LinearLayoutManager.
        layoutManager.setOrientation(orientation);
    }
}
