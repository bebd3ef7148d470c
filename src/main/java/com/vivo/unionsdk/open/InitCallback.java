package com.vivo.unionsdk.open;

/** A callback handed to the SDK with its init; SdkInitCallback is the one that is told when init ends. */
public interface InitCallback {
}
