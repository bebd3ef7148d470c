/*
 * Holds one broadcast payload, an integer type and a string that dispatchers match against
 * listener keys. It is built either from given values or from two intent extras.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Intent;

public class BroadcastData {
    public int type;
    public String data;


    public BroadcastData(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public BroadcastData(Intent intent) {
        if (intent != null) {
            // A null intent leaves type at 0 and data at null. A missing int extra also defaults
            // type to 0.
            type = intent.getIntExtra(StringDecryptor.decryptToString(new byte[]{}, 242), 0);
            data = intent.getStringExtra(ByteDecoder.decode(new byte[]{}, 97));
        }
    }


    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
