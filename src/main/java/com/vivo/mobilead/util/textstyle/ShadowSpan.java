/*
 * Declares a CharacterStyle span that holds a shadow radius and x/y offsets, text, background and
 * stroke colors, an alpha and an underline flag. updateDrawState and the three overloads of a are
 * native methods. The static block runs QyLhVLhmO.classes3Init0(94) when the class is loaded,
 * before any instance can be created.
 */
package com.vivo.mobilead.util.textstyle;

import android.support.util.QyLhVLhmO;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ShadowSpan extends CharacterStyle {

    static {
        QyLhVLhmO.classes3Init0(94);
    }
    private float shadowRadius = 0.0F ;
    private float shadowDx = 0.0F ;
    private float shadowDy = 0.0F ;
    private int textColor ;
    private int bgColor ;
    private int strokeColor ;
    private int alpha;
    private boolean underlined ;

    public native ShadowSpan a(float radius, float dx, float dy, int color);

    public native ShadowSpan a(int color);

    public native ShadowSpan a(boolean underline);

    @Override
    public native void updateDrawState(TextPaint textPaint);
}
