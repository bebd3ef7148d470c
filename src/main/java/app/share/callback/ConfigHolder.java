package app.share.callback;

/** The result that a social request hands to ResultCallback.onResult; read by native code. */
public class ConfigHolder {
}
