package com.vivo.mobilead.util;

/** Reads a number out of a text taken from the ad data (a size such as an image's width). */
public class TextLengthUtil {
    /** The whole number the text holds, or 0 when it holds none. */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
