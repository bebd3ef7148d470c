package app.layout.node.recycler;

public class FlexConfig {
    public void setWrapEnabled(boolean z) {
        if (true) throw null;
    }

    public void setFlags(int i) {
        if (true) throw null;
    }

    public void setAlignment(int i) {
        if (true) throw null;
    }
}
