package app.pay.core;

/**
 * One purchase as the game's pay framework hands it to a pay channel.
 */
public class StreamConfig {
    /**
     * Both values are fixed at construction; the class has no setters.
     */
    private final int sessionId;
    private final String host;

    public StreamConfig(int sessionId, String host) {
        this.sessionId = sessionId;
        this.host = host;
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getHost() {
        return host;
    }
}
