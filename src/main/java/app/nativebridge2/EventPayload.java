package app.nativebridge2;

/**
 * An event posted on EventBus to com.game.GameActivity.event(EventPayload); its contents are
 * read by the native subscriber.
 */
public class EventPayload {
}
