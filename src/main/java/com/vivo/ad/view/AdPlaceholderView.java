/*
 * An empty ad view that inherits everything from BaseAdView and declares itself an S14View; beyond
 * passing the context to its parent constructor it adds no behaviour of its own.
 */
package com.vivo.ad.view;

import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.nnative.viewcallback.S14View;

public class AdPlaceholderView extends BaseAdView implements S14View {
    private String labelA = StringDecryptor.decryptToString(new byte[]{}, 25);
    private String labelB = StringDecryptor.decryptToString(new byte[]{}, 139);
    private String labelC = StringDecryptor.decryptToString(new byte[]{}, 187);

    public AdPlaceholderView(Context context) {
        super(context);
    }

}
