package ad.platform.display.registry.item.listener;

/** Takes an ad item's status code. */
public interface AdItem {
    /**
     * The status code is passed on as given; nothing checks its range.
     */
    void O0oOOO(int status);
}
