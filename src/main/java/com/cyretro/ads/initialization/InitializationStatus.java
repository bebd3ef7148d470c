package com.cyretro.ads.initialization;

import java.util.Map;

/** The initialization status of each mediation adapter, by adapter name. */
public interface InitializationStatus {
    /**
     * Keyed by adapter name, one AdapterStatus per mediation adapter.
     */
    Map<String, AdapterStatus> getAdapterStatusMap();
}
