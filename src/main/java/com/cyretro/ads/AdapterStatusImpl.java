/*
 * Immutable value holder for one adapter's initialization state, description text and latency; the
 * getters return exactly what the constructor received, with no checks, so a null state or
 * description passes straight through.
 */
package com.cyretro.ads;

import com.cyretro.ads.initialization.AdapterStatus;

public final class AdapterStatusImpl implements AdapterStatus {
  private final State state;
  private final String description;
  private final int latency;

  public AdapterStatusImpl(State state, String description, int latency) {
    this.state = state;
    this.description = description;
    this.latency = latency;
  }

  @Override
  public final String getDescription() {
    return description;
  }

  @Override
  public final State getInitializationState() {
    return state;
  }

  @Override
  public final int getLatency() {
    return latency;
  }
}
