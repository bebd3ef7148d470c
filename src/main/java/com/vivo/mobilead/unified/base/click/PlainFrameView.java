/*
 * A NonClickableView subclass implementing S9View that adds only three decoded string fields and
 * passes the context to its superclass.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.config.NonClickableView;

public class PlainFrameView extends NonClickableView implements S9View {
    private String firstText = ByteDecoder.decode(new byte[]{75},121);
    private String secondText = StringDecryptor.decryptToString(new byte[]{},150);
    private String thirdText = ByteDecoder.decode(new byte[]{18},39);

    public PlainFrameView(Context context) {
        super(context);
    }
}
