package com.vivo.mobilead.util.broadcast;

/**
 * Told of each ad broadcast that the dispatcher receives.
 */
public interface BroadcastListener {
    void onBroadcast(BroadcastData data);
}
