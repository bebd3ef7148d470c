package ads.bidding.core;

/** Hears that a service was bound, and notes it in its owner's log. */
public class ServiceCallback<T> {
    private final EventLogOwner owner;

    public ServiceCallback(EventLogOwner owner) {
        this.owner = owner;
    }

    /**
     * The entry uses the service's toString; the owner's log must not be null.
     */
    public void onBound(T service) {
        owner.getLogger().add("bound " + service);
    }
}
