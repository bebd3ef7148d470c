/*
 * A native ad card view that extends AdCardView and implements S2View, holding three preset text
 * fields.
 */
package com.vivo.mobilead.unified.base.card;

import app.crypto.strings.ByteDecoder;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S2View;

public class NativeAdContainer extends AdCardView implements S2View {

    private String titleText = ByteDecoder.decode(new byte[]{-85}, 154);
    private String descText = ByteDecoder.decode(new byte[]{-99}, 169);
    private String buttonText = ByteDecoder.decode(new byte[]{64}, 117);

    /**
     * Adds nothing to the parent's setup.
     */
    public NativeAdContainer(Context context) {
        super(context);

    }
}
