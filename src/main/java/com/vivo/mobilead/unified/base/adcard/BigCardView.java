/*
 * Action card placed at the bottom of AppInfoCardView. Apart from a pass-through constructor it
 * declares only three string fields, so onClick and any S2View methods come from ActionCardView.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.card.ActionCardView;

public class BigCardView extends ActionCardView implements View.OnClickListener, S2View {

	private String reservedText = StringDecryptor.decryptToString(new byte[]{}, 116);
	private String reservedLabel = StringDecryptor.decryptToString(new byte[]{}, 48);
	private String reservedTag = ByteDecoder.decode(new byte[]{20}, 33);

	public BigCardView(Context context) {
		super(context);
	}
}
