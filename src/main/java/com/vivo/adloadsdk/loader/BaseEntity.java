package com.vivo.adloadsdk.loader;

/** A named part of a plugin (an activity, a receiver, its update config). */
public class BaseEntity {
    /**
     * May be null; getActivityConfig skips entries with a null name.
     */
    public String name;
}
