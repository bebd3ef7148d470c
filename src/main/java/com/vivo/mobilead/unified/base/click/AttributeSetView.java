/*
 * A view built on BaseAdView that implements S8View. It adds three string fields, decoded for each
 * new instance, and the usual three view constructors, and inherits all behaviour.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.config.BaseAdView;

public class AttributeSetView extends BaseAdView implements S8View {

    private String firstText = StringDecryptor.decryptToString(new byte[]{},86);
    private String secondText = StringDecryptor.decryptToString(new byte[]{},94);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},67);

    /**
     * Both shorter constructors funnel into the three-argument one with a null attribute set and
     * style 0, so only that one calls the superclass.
     */
    public AttributeSetView(Context context) {
        this(context, null);
    }

    public AttributeSetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
