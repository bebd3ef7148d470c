/*
 * Measure and layout calls that a layout model passes through to its view.
 */
package app.layout.node;

public interface Layoutable {
    void measure(int widthMeasureSpec, int heightMeasureSpec);
    int getMeasuredHeight();
    int getMeasuredWidth();
    void layout(int l, int t, int r, int b);
    void applyLayout();
}
