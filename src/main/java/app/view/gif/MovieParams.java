/*
 * Holds the JSON-driven properties of a GifImageView and turns them into calls on abstract hooks.
 * handleProperty stores the source, the source array and the source option and marks them dirty;
 * applyPending later passes the source to applySource once. The matrix and scale mode keys take
 * effect at once, and unknown keys go to the base class.
 */
package app.view.gif;

import app.animation.json.JsonValue;
import app.percent.view.ViewComponent;
import app.layout.node.LayoutNode;

import org.json.JSONArray;

public abstract class MovieParams extends ViewComponent<LayoutNode<GifImageView>, GifImageView> {
    public abstract void applyMatrix(float[] matrix);

    public abstract void setScaleMode(int scaleMode);

    public abstract void applySource(final Object source);

    public int sourceOption;
    public Object source;
    /**
     * Set by each source-related key and cleared in applyPending, so several changes between
     * passes lead to a single applySource call.
     */
    public boolean dirty;
    public int scaleMode;
    public JSONArray sourceArray;

    @Override
    public void applyPending() {
        super.applyPending();

        if (dirty) {
            dirty = false;
            applySource(source);
        }
    }

    @Override
    public boolean handleProperty(String key, JsonValue value) {
        switch (key) {
            case "91":
                source = value.rawValue();
                dirty = true;
                break;

            case "95":
                // The raw value is cast directly, so a value of any other type throws
                // ClassCastException. The array is kept in the field and is not passed to
                // applySource.
                sourceArray = ((JSONArray) value.rawValue());
                dirty = true;
                break;

            case "96":
                // A non-array or empty value is still reported as handled, and no matrix is
                // applied.
                if (!(value.rawValue() instanceof JSONArray)) {
                    return true;
                }
                JSONArray j = (JSONArray) value.rawValue();
                if (j.length() == 0)
                    return true;
                // Missing entries default to 0, 0, 1, 1. Example: [0.5] gives 0.5, 0, 1, 1, which
                // passes the test below and is applied.
                float matrix[] = {(float) j.optDouble(0, 0), (float) j.optDouble(1, 0), (float) j.optDouble(2, 1), (float) j.optDouble(3, 1)};
                if (matrix[0] != 1 && matrix[1] != 1 && matrix[2] != 0 && matrix[3] != 0 && !(matrix[0] == 0 && matrix[1] == 0 && matrix[2] == 1 && matrix[3] == 1))
                    applyMatrix(matrix);
                break;

            case "94":
                sourceOption = value.asInt();
                dirty = true;
                break;

            case "93":
                scaleMode = value.asInt();
                // The scale mode takes effect at once instead of waiting for applyPending.
                setScaleMode(scaleMode);
                break;

            default:
                return super.handleProperty(key, value);
        }

        return true;
    }

    /**
     * GifImageView checks this for the value 3 when centring frames and cropping drawable bounds.
     */
    public int getScaleMode() {
        return scaleMode;
    }
}
