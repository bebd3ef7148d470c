package app.share.callback;

import app.display.registry.core.api.codec.TextCodec;

/** The TextCodec instance that com.evvalin.ServiceRegistry registers at index 0. */
public class LifecycleHookImpl implements TextCodec {
}
