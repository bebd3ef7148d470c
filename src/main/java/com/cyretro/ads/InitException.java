/*
 * Checked exception that carries only a message, handed straight to Exception.
 */
package com.cyretro.ads;

public final class InitException extends Exception {
    public InitException(String message) {
        super(message);
    }
}
