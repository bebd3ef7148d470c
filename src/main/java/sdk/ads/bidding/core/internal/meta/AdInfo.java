package sdk.ads.bidding.core.internal.meta;

/** What kind of ad an ad model holds: its type code, 1 or 2 for the two click-reported kinds. */
public class AdInfo {
    public int type;

    /**
     * A type other than 1 or 2 answers false to both checks.
     */
    public boolean isPrimaryType() {
        return type == 1;
    }

    public boolean isSecondaryType() {
        return type == 2;
    }
}
