/*
 * Forwards each content change to its owner as a refresh request carrying a fixed type and value,
 * and logs an error when it has no owner.
 */
package com.vivo.mobilead.stats;

import app.crypto.strings.ByteDecoder;

import android.database.ContentObserver;

public class StatsObserver extends ContentObserver {
    private int type;
    private String value;

    private StatsReporter owner;

    public StatsObserver(StatsReporter owner, int type, String value) {
        super(null);
        this.owner = owner;
        this.type = type;
        this.value = value;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The owner is whatever the reporter instance was when this observer was built.
        if (owner != null) {
            owner.sendToWorker(type, value);
        } else {
            StatsLog.error(ByteDecoder.decode(new byte[]{}, 255), ByteDecoder.decode(new byte[]{}, 90));
        }
    }
}
