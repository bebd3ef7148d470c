/*
 * ActionCardView subclass marked with S4View. Apart from a pass-through constructor it declares
 * only three string fields, so its layout and behaviour, including any S4View methods, come from
 * ActionCardView.
 */
package com.vivo.mobilead.unified.base.adcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.card.ActionCardView;

public class CompactCardView extends ActionCardView implements S4View {

	private String reservedText = ByteDecoder.decode(new byte[]{66}, 115);
	private String reservedLabel = StringDecryptor.decryptToString(new byte[]{}, 76);
	private String reservedTag = ByteDecoder.decode(new byte[]{59}, 8);

	public CompactCardView(Context context) {
		super(context);
	}
}
