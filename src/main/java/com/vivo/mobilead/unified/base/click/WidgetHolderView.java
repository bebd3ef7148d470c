/*
 * A NonClickableGroup subclass implementing S8View whose only additions are three string fields
 * decoded per instance; construction and behaviour come from the superclass.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.config.NonClickableGroup;

public class WidgetHolderView extends NonClickableGroup implements S8View {
    private String firstText = ByteDecoder.decode(new byte[]{-125},178);
    private String secondText = StringDecryptor.decryptToString(new byte[]{},99);
    private String thirdText = ByteDecoder.decode(new byte[]{-86},159);

    public WidgetHolderView(Context context) {
        super(context);
    }
}
