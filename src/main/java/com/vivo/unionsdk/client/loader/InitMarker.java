package com.vivo.unionsdk.client.loader;

/**
 * Marks the registry's constructor that the loader calls.
 */
public class InitMarker {
}
