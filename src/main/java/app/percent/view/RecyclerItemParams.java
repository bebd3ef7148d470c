package app.percent.view;

import android.view.ViewGroup;

/** Layout params taken from a template view's size spec: its size and margins in pixels. */
public class RecyclerItemParams extends ViewGroup.MarginLayoutParams {
    /**
     * Copies the pixels at construction; later resolves of spec do not reach these params.
     */
    public RecyclerItemParams(SizeSpec spec) {
        super(spec.getWidth(), spec.getHeight());
        setMargins(spec.getLeftMargin(), spec.getTopMargin(), spec.getRightMargin(), spec.getBottomMargin());
    }
}
