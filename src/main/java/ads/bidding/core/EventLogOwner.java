package ads.bidding.core;

/**
 * Owners expose the log that ServiceCallback adds bound services to.
 */
public interface EventLogOwner {
    EventLog getLogger();
}
