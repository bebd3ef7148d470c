package com.vivo.mobilead.device;

/**
 * Answer of {@link IdentifierRegistry}: the OAID, or why there is none.
 */
public interface OaidCallback {
    /**
     * Called with the OAID found; onFailed is called instead when none could be read.
     */
    void onSuccess(String oaid);

    void onFailed(Exception error);
}
