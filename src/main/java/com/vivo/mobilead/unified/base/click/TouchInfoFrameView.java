/*
 * A BaseTouchView subclass implementing S8View with the standard three view constructors, all
 * chaining into the one that takes an attribute set and a style. It adds three decoded string
 * fields and no behaviour of its own.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.widget.BaseTouchView;

public class TouchInfoFrameView extends BaseTouchView implements
        S8View {
    private String firstText = ByteDecoder.decode(new byte[]{36},21);
    private String secondText = StringDecryptor.decryptToString(new byte[]{},46);
    private String thirdText = StringDecryptor.decryptToString(new byte[]{},40);

    /**
     * Passes a null attribute set down the chain, which then supplies style 0 to the
     * three-argument constructor.
     */
    public TouchInfoFrameView(@NonNull Context context) {
        this(context, null);
    }

    public TouchInfoFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchInfoFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TouchInfo touchInfo = new TouchInfo();
    }

}
