package ads;

/** The ad cache that the game hands GalbeTecManager at its start (the native initSDK). */
public class AdCache {
}
