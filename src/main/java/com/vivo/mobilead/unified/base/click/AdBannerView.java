/*
 * A linear layout for ad banners that only adds constructors to AdLinearLayout and implements
 * S1View. All layout and touch behaviour comes from the parent class.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.config.AdLinearLayout;

public class AdBannerView extends AdLinearLayout implements S1View {
    private String nameText = ByteDecoder.decode(new byte[]{65}, 112);
    private String bodyText = ByteDecoder.decode(new byte[]{75}, 121);
    private String footerText = StringDecryptor.decryptToString(new byte[]{}, 10);

    /**
     * The one- and two-argument constructors both pass a null attribute set and a zero default
     * style to the three-argument one, so setup added there runs on every construction path.
     */
    public AdBannerView(Context context) {
        this(context, null);
    }

    public AdBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
