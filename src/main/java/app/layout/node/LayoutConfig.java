package app.layout.node;

public class LayoutConfig {
    public void apply() {
        if (true) throw null;
    }

    public void clear() {
        if (true) throw null;
    }

    public void setClipEnabled(boolean z) {
        if (true) throw null;
    }

    public void setWrapEnabled(boolean z) {
        if (true) throw null;
    }

    public void reset() {
        if (true) throw null;
    }

    public void release() {
        if (true) throw null;
    }
}
