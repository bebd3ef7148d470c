/*
 * A non-clickable view group that implements S7View and adds only constructors. All behaviour
 * comes from NonClickableGroup.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.nnative.viewcallback.S7View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.config.NonClickableGroup;

public class AdContainerView extends NonClickableGroup implements S7View {
    private String nameText = StringDecryptor.decryptToString(new byte[]{}, 31);
    private String valueText = ByteDecoder.decode(new byte[]{47}, 27);
    private String labelText = StringDecryptor.decryptToString(new byte[]{}, 61);

    /**
     * This constructor passes a null attribute set to the next one.
     */
    public AdContainerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * This constructor passes a zero default style to the three-argument constructor. That
     * constructor is the single place where NonClickableGroup is built, so setup added there
     * applies to every path.
     */
    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
