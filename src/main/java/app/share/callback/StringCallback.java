package app.share.callback;

/** Registered with SocialManager.registerWxConfigCallback; called from native code. */
public interface StringCallback {
}
