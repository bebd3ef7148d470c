package com.vivo.mobilead.network.config;

/** The state of the front-end ad cache that the reports carry. */
public class CacheState {
    public static int status;
}
