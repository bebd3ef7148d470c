package com.vivo.mobilead.player;

/**
 * What a video's play report carries: the ad, where it was shown and how far it played.
 */
public class PlayParams {
    /**
     * Only playStatus is numeric. Progress and duration travel as strings, as the report carries
     * them.
     */
    public int playStatus;
    public String ad;
    public String source;
    public String token;
    public String scene;
    public String progress;
    public String duration;
    public String eventType;
    public String extra;
}
