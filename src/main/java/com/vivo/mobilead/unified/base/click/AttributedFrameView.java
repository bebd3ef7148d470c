/*
 * A NonClickableGroup subclass implementing S8View that adds three decoded string fields and the
 * standard constructor chain; all layout and touch behaviour is inherited.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.config.NonClickableGroup;

public class AttributedFrameView extends NonClickableGroup implements
        S8View {
    /**
     * These initializers run after the superclass constructor returns, so superclass code running
     * during construction still sees all three fields as null.
     */
    private String firstText = StringDecryptor.decryptToString(new byte[]{},1);
    private String secondText = StringDecryptor.decryptToString(new byte[]{},220);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},211);

    /**
     * Passes a null attribute set to the two-argument form, which passes style 0 on to the
     * three-argument form.
     */
    public AttributedFrameView(@NonNull Context context) {
        this(context, null);
    }

    public AttributedFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributedFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
