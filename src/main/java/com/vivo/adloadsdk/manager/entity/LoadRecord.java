package com.vivo.adloadsdk.manager.entity;

/** The plugin to load at the next start, and the one it replaced (the fallback). */
public class LoadRecord {
    public int pluginId;
    public int previousId;
}
