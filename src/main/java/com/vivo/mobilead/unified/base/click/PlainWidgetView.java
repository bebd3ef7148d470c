/*
 * An AdLinearLayout subclass implementing S3View; it only decodes three string fields per instance
 * and passes the context to its superclass, inheriting all layout behaviour.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.config.AdLinearLayout;

public class PlainWidgetView extends AdLinearLayout implements S3View{
    private String firstText = StringDecryptor.decryptToString(new byte[]{},97);
    private String secondText = ByteDecoder.decode(new byte[]{-26},210);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},36);

    public PlainWidgetView(Context context) {
        super(context);
    }
}
