package com.vivo.mobilead.model;

/**
 * The outcome of choosing among the ad sources of one request: the source planned by the
 * weights, the winner, each source's result line and codes, and the winner's ad.
 */
public class AdInfo {
    public String title;
    public String desc;
    public String requestId;
    public String extra;
    /**
     * Both ids are -1 until a source is planned or has won.
     */
    public int plannedId = -1;
    public int winnerId = -1;
    public String selectedId;
    public String codes;
    public String results;
    public Object payload;
}
