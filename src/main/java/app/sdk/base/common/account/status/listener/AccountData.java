package app.sdk.base.common.account.status.listener;

/**
 * The game's listener of account status: logout with its code, login with its three values,
 * login cancelled.
 */
public interface AccountData {
    /**
     * Logout, with its code.
     */
    void O0oOOO(int code);

    /**
     * Login, with its three values.
     */
    void OO0O0(String info1, String info2, String info3);

    /**
     * Login cancelled.
     */
    void OO0O0oo();
}
