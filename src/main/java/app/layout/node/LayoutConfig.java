package app.layout.node;

/** A container's layout switches (clip children, wrap), applied or reset as a whole. */
public class LayoutConfig {
    public boolean clipEnabled;
    public boolean wrapEnabled;
    public boolean applied;

    public void apply() {
        applied = true;
    }

    public void clear() {
        applied = false;
    }

    public void setClipEnabled(boolean enabled) {
        clipEnabled = enabled;
    }

    public void setWrapEnabled(boolean enabled) {
        wrapEnabled = enabled;
    }

    public void reset() {
        clipEnabled = false;
        wrapEnabled = false;
        applied = false;
    }

    public void release() {
        reset();
    }
}
