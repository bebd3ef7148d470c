package app.display.registry.box;

/**
 * The listener that the game hands to GameActivity.registerBoxCallback (and to
 * NativeSdkBridge's twin); it is called from native code.
 */
public interface BoxCallbackListener {
}
