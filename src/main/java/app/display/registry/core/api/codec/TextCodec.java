package app.display.registry.core.api.codec;

/** A service type of com.evvalin.ServiceRegistry; LifecycleHookImpl is registered for it. */
public interface TextCodec {
}
