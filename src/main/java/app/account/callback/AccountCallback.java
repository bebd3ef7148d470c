package app.account.callback;

/**
 * The game's account callback: its two events.
 */
public interface AccountCallback {
    /**
     * Two separate events, both without arguments; implementers must provide both.
     */
    void O0oOOO();

    void OO0O0oo();
}
