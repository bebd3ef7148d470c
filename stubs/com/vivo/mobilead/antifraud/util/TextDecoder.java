/*
 * Stand-in for the anti-fraud SDK's string decoder TextDecoder (its hidden strings are not to
 * be decoded): it hands back the text it is given.
 */
package com.vivo.mobilead.antifraud.util;

public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decodeString(String text) {
        return text;
    }
}
