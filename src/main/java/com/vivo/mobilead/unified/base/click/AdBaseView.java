/*
 * A non-clickable view group that implements S1View and only forwards its Context constructor to
 * NonClickableGroup.
 */
package com.vivo.mobilead.unified.base.click;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.config.NonClickableGroup;

public class AdBaseView extends NonClickableGroup implements S1View {
    private String nameText = ByteDecoder.decode(new byte[]{-9}, 198);
    private String bodyText = ByteDecoder.decode(new byte[]{-25}, 213);
    private String valueText = StringDecryptor.decryptToString(new byte[]{}, 241);

    /**
     * Only a Context constructor exists, so LayoutInflater cannot create this view from XML,
     * because it needs the (Context, AttributeSet) form.
     */
    public AdBaseView(Context context) {
        super(context);
    }

}
