package com.vivo.unionsdk.config.update.model;

import com.vivo.unionsdk.network.DataResult;

/**
 * The server's answer about a newer client plugin: whether to update, and where from.
 */
public class ConfigPayload extends DataResult {
    /**
     * Plain fields filled from the server's answer. Unset ones keep Java defaults: false, null, 0.
     */
    public boolean needsUpdate;
    public String id;
    public String fileName;
    public int version;
    public String downloadUrl;
    public String hash;
}
