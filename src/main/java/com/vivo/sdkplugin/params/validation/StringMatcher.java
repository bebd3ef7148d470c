/*
 * Static regular-expression checks on order numbers and amounts; each call compiles its pattern
 * anew.
 */
package com.vivo.sdkplugin.params.validation;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringMatcher
{
    public static boolean isValidOrderNo(String orderNo)
    {
        // The text must be non-empty and contain a fixed substring before the pattern is tried.
        // matches() then requires the whole text to fit, not just a part of it.
        if (!TextUtils.isEmpty(orderNo) && orderNo.contains(
                ByteDecoder.decode(new byte[] {}, 136)))
        {
            return Pattern.compile(ByteDecoder.decode(new byte[] {}, 8))
                    .matcher(orderNo)
                    .matches();
        }
        return false;
    }

    public static boolean isValidAmount(String amount)
    {
        // amount must not be null, because Pattern.matcher throws NullPointerException on null
        // input.
        return Pattern.compile(StringDecryptor.decryptToString(new byte[] {}, 7))
                .matcher(amount)
                .matches();
    }
}
