package ad.render.common;

/** What an ad's events (expiry, show, close) are asked of. */
public interface AdCallbackSource {
}
