package app.share.request;

/**
 * The message half of a game-side share or real-name result.
 */
public class ShareContent {
}
