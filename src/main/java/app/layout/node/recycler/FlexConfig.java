package app.layout.node.recycler;

/** How a list lays its items out: wrapping, flags and alignment bits. */
public class FlexConfig {
    public boolean wrapEnabled;
    public int flags;
    public int alignment;

    public void setWrapEnabled(boolean enabled) {
        wrapEnabled = enabled;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }
}
