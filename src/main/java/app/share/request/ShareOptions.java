package app.share.request;

/**
 * The status half of a game-side share or real-name result.
 */
public class ShareOptions {
}
