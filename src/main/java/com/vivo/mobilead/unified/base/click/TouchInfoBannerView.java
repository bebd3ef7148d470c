/*
 * A BaseTouchView subclass implementing S9View that decodes three string fields per instance and
 * otherwise inherits everything; its constructor hands the context to the superclass.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.ByteDecoder;

import android.content.Context;

import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import androidx.annotation.NonNull;
import com.vivo.mobilead.widget.BaseTouchView;

public class TouchInfoBannerView extends BaseTouchView implements
        S9View {
    private String firstText = ByteDecoder.decode(new byte[]{34},16);
    private String secondText = ByteDecoder.decode(new byte[]{-18},218);
    private String thirdText = ByteDecoder.decode(new byte[]{-30},215);

    public TouchInfoBannerView(@NonNull Context context) {
        super(context);
        TouchInfo touchInfo = new TouchInfo();
    }

}
