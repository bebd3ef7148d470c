/*
 * A BaseAdView that implements S8View and holds three text fields, for title, button and source,
 * each set from a decoded string when the object is created; the constructor only passes its
 * Context up.
 */
package com.vivo.mobilead.smallcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class NativeCardView extends BaseAdView implements S8View {
    private String titleText = ByteDecoder.decode(new byte[]{-64}, 241);
    private String buttonText = ByteDecoder.decode(new byte[]{54}, 5);
    private String sourceText = StringDecryptor.decryptToString(new byte[]{}, 35);

    public NativeCardView(Context context) {
        super(context);
    }
}
