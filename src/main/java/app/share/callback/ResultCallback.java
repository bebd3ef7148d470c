package app.share.callback;

/** Told the result of a login, share or other social request (com.torletor.share.SocialManager). */
public interface ResultCallback {
    /**
     * Gets the outcome of one login, share or other social request.
     */
    void onResult(ConfigHolder config);
}
