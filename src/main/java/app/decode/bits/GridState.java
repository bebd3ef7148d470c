package app.decode.bits;

import java.util.BitSet;

/** A fixed number of cells, each set or not. */
public class GridState {
    private final int length;
    private final BitSet bits;

    public GridState(int length) {
        this.length = length;
        this.bits = new BitSet(length);
    }

    public int getLength() {
        return length;
    }

    public int cardinality() {
        return bits.cardinality();
    }

    public void set(int index, boolean value) {
        // Indexes outside 0 to length minus 1 are ignored rather than growing the set.
        if (index >= 0 && index < length) {
            bits.set(index, value);
        }
    }
}
