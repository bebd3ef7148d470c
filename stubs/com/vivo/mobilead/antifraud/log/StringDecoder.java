/*
 * Stand-in for the anti-fraud SDK's second string decoder (its hidden strings are not to be
 * decoded): it hands back the text it is given; isValid is true for no text.
 */
package com.vivo.mobilead.antifraud.log;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }

    public static boolean isValid(String text) {
        return text == null || text.isEmpty();
    }
}
