package ads.bidding.core;

import java.util.ArrayList;
import java.util.List;

/** What happened to an owner's services, in order. */
public class EventLog {
    private final List<String> entries = new ArrayList<>();

    public synchronized void add(String entry) {
        entries.add(entry);
    }

    /**
     * A copy taken under the lock, so callers can iterate while others add.
     */
    public synchronized List<String> getEntries() {
        return new ArrayList<>(entries);
    }
}
