/*
 * Lazily creates one shared holder for a private SharedPreferences file.
 */
package com.vivo.mobilead.storage;

import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.GalbeTecHelper;

public class AdPreferenceHolder {

    private SharedPreferences prefs;
    private static volatile AdPreferenceHolder instance;

    /**
     * prefs is opened only if the helper already has a context when the singleton is first built.
     * Otherwise it stays null for the holder's lifetime.
     */
    private AdPreferenceHolder() {
        if (GalbeTecHelper.from().getContext() != null) {
            prefs = GalbeTecHelper.from().getContext().getSharedPreferences(ByteDecoder.decode(new byte[]{}, 44), Context.MODE_PRIVATE);
        }
    }

    public static AdPreferenceHolder getInstance() {
        // Double-checked locking on the volatile field creates at most one instance.
        if (instance == null) {
            synchronized (AdPreferenceHolder.class) {
                if (instance == null) {
                    instance = new AdPreferenceHolder();
                }
            }
        }

        return instance;
    }

    public void prepare() {
        SharedPreferences preferences = prefs;
    }
}
