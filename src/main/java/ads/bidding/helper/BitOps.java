package ads.bidding.helper;

/** Reads a configured number: the configured value, or the given default where none is set. */
public class BitOps {
    /**
     * Zero or negative counts as unset, so a configured 0 cannot override defValue.
     */
    public static int mix(int configured, int defValue) {
        return configured > 0 ? configured : defValue;
    }
}
