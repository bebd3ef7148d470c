package com.vivo.unionsdk.core;

/**
 * onComplete carries no result; it signals only that syncing ended.
 */
public interface CookieSyncCallback {
    void onComplete();
}
