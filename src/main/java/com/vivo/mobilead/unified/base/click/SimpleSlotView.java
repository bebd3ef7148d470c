/*
 * An AdWidgetSimpleView subclass implementing S8View that adds three decoded string fields and
 * otherwise relies entirely on its superclass, built from the given context.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.ad.view.AdWidgetSimpleView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class SimpleSlotView extends AdWidgetSimpleView implements S8View {
    private String firstText = ByteDecoder.decode(new byte[]{-100},173);
    private String secondText = StringDecryptor.decryptToString(new byte[]{},228);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},118);

    public SimpleSlotView(Context context) {
        super(context);
    }
}
