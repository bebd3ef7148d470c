package app.account;

/**
 * The game's tip shown while its login is pending.
 */
public class LoginTipDialog {
}
