package ads;

/** The host that a banner ad view reports to. */
public interface AdViewHost {
}
