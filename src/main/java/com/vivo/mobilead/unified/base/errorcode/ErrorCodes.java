/*
 * Maps integer error codes to message strings held in a static SparseArray that is filled on first
 * use, and turns raw ids into codes by placing a decoded text prefix before their decimal form.
 * The message lookups fill the table themselves when it is empty, so no setup call is needed. The
 * parse methods share no state and fall back to their argument.
 */
package com.vivo.mobilead.unified.base.errorcode;

import strings.runtime.core.codec.text.AltStringDecoder;
import strings.runtime.core.codec.text.StringDecoder;

import android.text.TextUtils;
import android.util.SparseArray;

public class ErrorCodes {

    /**
     * Keyed by error code. It stays empty until the first message lookup calls initMessages, and
     * that emptiness is the only sign that it has not been filled.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    // Each parse method prepends a prefix to the value; if parsing fails the value is returned unchanged.
    public static int parseCode(int dynamicId) {
        // This starts as the argument so the catch can return it untouched. parseInt throws on
        // text that is not an integer or whose joined digits pass 2147483647.
        int code = dynamicId;
        try {
            code = Integer.parseInt(AltStringDecoder.decode(new byte[]{}, 158) + dynamicId);
        } catch (Exception e) {
        }
        return code;
    }

    public static String getMessageOrDefault(int errorCode, String def) {
        // A lookup fills the table on first use. SparseArray.get returns null for an unknown key
        // such as 3, and TextUtils.isEmpty treats that null like an empty string, so def comes
        // back.
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(errorCode);
        if (TextUtils.isEmpty(message)) {
            return def;
        }
        return message;
    }

    private static void initMessages() {
        // There are nine entries. Code 20004 and every code between 5 and 20001 have none, so
        // lookups for them fall back to the default.
        messages.put(2, AltStringDecoder.decode(new byte[]{}, 44));
        messages.put(4, StringDecoder.decode(new byte[]{}, 2));
        messages.put(5, AltStringDecoder.decode(new byte[]{}, 22));
        messages.put(20001, StringDecoder.decode(new byte[]{}, 117));
        messages.put(20002, AltStringDecoder.decode(new byte[]{}, 18));
        messages.put(20003, AltStringDecoder.decode(new byte[]{}, 24));
        messages.put(20005, AltStringDecoder.decode(new byte[]{}, 161));
        messages.put(20006, StringDecoder.decode(new byte[]{}, 86));
        messages.put(20007, StringDecoder.decode(new byte[]{}, 116));
    }


    public static int parseErrorCode(int cityType) {
        int code = cityType;
        try {
            code = Integer.parseInt(StringDecoder.decode(new byte[]{}, 2) + cityType);
        } catch (Exception e) {
        }
        return code;
    }

    public static int parseAdCode(int adType) {
        int code = adType;
        try {
            code = Integer.parseInt(AltStringDecoder.decode(new byte[]{}, 27) + adType);
        } catch (Exception e) {
        }
        return code;
    }

    public static int parseTypeCode(int typeId) {
        int code = typeId;
        try {
            code = Integer.parseInt(StringDecoder.decode(new byte[]{}, 72) + typeId);
        } catch (Exception e) {
        }
        return code;
    }

    public static String getMessage(int erorrCode) {
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(erorrCode);
        if (TextUtils.isEmpty(message)) {
            // Unlike getMessageOrDefault, a missing or empty entry yields a fixed decoded fallback
            // rather than a value from the caller.
            message = AltStringDecoder.decode(new byte[]{}, 42);
        }
        return message;
    }

    public static int parseSourceCode(int sourceCode) {
        int code = sourceCode;
        try {
            code = Integer.parseInt(StringDecoder.decode(new byte[]{}, 184) + sourceCode);
        } catch (Exception e) {
        }
        return code;
    }
}
