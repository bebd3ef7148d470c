package app.share.callback;

/** Registered with SocialManager.registerMiniProgramCallbacks; called from native code. */
public interface StatusListener {
}
