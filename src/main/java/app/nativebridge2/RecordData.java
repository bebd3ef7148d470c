package app.nativebridge2;

/**
 * An ad result posted on EventBus to com.game.GameActivity.adevent(RecordData) and handed to
 * AdResultCall; its contents are read by the native code.
 */
public class RecordData {
}
