package com.vivo.mobilead.parser.response;

/** The flag of the last ad response that the skip / close reports carry. */
public class ResponseConfig {
    /**
     * Static and unsynchronized: one value per process, and the last write wins.
     */
    public static int flag;
}
