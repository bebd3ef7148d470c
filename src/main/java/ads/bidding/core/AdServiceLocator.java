package ads.bidding.core;

/** Finds the service of a key: a new instance of the asked type. */
public class AdServiceLocator {
    /**
     * key only feeds the error message; type needs a public no-argument constructor, and each call
     * builds a new instance.
     */
    public static <T> T getService(String key, Class<T> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no service " + key + " of " + type.getName(), e);
        }
    }
}
