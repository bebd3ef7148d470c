/*
 * Wraps a caller-supplied map from string keys to AdapterStatus and returns that same map
 * reference from getAdapterStatusMap, so later changes the caller makes to the map show through
 * here.
 */
package com.cyretro.ads;

import com.cyretro.ads.initialization.AdapterStatus;
import com.cyretro.ads.initialization.InitializationStatus;

import java.util.Map;

public final class InitializationStatusImpl implements InitializationStatus {
  private final Map<String, AdapterStatus> adapterStatusMap;

  public InitializationStatusImpl(Map<String, AdapterStatus> adapterStatusMap) {
    this.adapterStatusMap = adapterStatusMap;
  }

  @Override
  public final Map<String, AdapterStatus> getAdapterStatusMap() {
    return adapterStatusMap;
  }
}
