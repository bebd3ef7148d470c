package com.cyretro.ads.initialization;

/** The initialization status of one mediation adapter. */
public interface AdapterStatus {
    /** No caller names a value of it; AdapterStatusImpl only keeps and returns the one given. */
    enum State {
    }

    /**
     * State has no constants, so the only value this can return is null.
     */
    State getInitializationState();

    String getDescription();

    int getLatency();
}
