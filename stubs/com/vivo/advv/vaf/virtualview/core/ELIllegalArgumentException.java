/*
 * Stand-in for the advv template engine's expression error (outside code, not in the first
 * commit).
 */
package com.vivo.advv.vaf.virtualview.core;

public class ELIllegalArgumentException extends IllegalArgumentException {
    public ELIllegalArgumentException(String message) {
        super(message);
    }
}
