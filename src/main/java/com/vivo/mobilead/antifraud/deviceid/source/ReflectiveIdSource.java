/*
 * Obtains an identifier by reflection. readId loads a class by a decoded name and creates it with
 * its no-argument constructor. It then invokes a public method of a decoded name that takes a
 * Context, passing the stored context and casting the result to String. A failure at either stage
 * yields an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 反射获取
 */

public final class ReflectiveIdSource extends IdFetcher {
    private Context context;

    public ReflectiveIdSource(final Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        Class targetClass;
        Object instance;
        try {
            targetClass = Class.forName(StringDecryptor.decryptToString(new byte[]{}, 68));
            instance = targetClass.newInstance();
        } catch (Exception e) {
            return "";
        }
        String methodName = ByteDecoder.decryptToString(new byte[]{}, 7);
        try {
            Method method = targetClass.getMethod(methodName, Context.class);
            // A null return from the invoked method is passed through as null, not as an empty
            // string.
            return (String) method.invoke(instance, this.context);
        } catch (Exception e) {
            return "";
        }
    }
}
