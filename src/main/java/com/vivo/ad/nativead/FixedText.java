package com.vivo.ad.nativead;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/**
 * The text view that shows an ad's compliance line; its size (dp) and colour, when set (non-zero),
 * are the ones the line starts with.
 */
public class FixedText extends TextView {
    /**
     * Zero means unset, so the line keeps its own size or colour; a fully transparent colour
     * therefore cannot be asked for.
     */
    public float size;
    public int color;

    public FixedText(Context context) {
        super(context);
    }

    /** A link inside the compliance line; a tap on its text calls onClick. */
    public abstract static class CustomClickableSpan extends ClickableSpan {
    }
}
