package app.layout.node.recycler;

/** How a list lays its items out: wrapping, flags and alignment bits. */
public class FlexConfig {
    public boolean wrapEnabled;
    public int flags;
    public int alignment;

    public void setWrapEnabled(boolean z) {
        wrapEnabled = z;
    }

    public void setFlags(int i) {
        flags = i;
    }

    public void setAlignment(int i) {
        alignment = i;
    }
}
