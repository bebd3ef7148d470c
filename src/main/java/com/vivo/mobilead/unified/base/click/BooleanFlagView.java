/*
 * A BaseFlagView subclass implementing S5View whose only addition is three string fields decoded
 * per instance; the constructor hands the boolean straight to the superclass.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.widget.BaseFlagView;

public class BooleanFlagView extends BaseFlagView implements S5View {
    private String firstText = ByteDecoder.decode(new byte[]{66},112);
    private String secondText = StringDecryptor.decryptToString(new byte[]{},13);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},180);

    public BooleanFlagView(Context context, boolean flag) {
        super(context, flag);
    }
}
