package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Builds the one-line ad texts that show a highlighted part between two plain parts. */
public class TextFormatUtils {

    /** prefix + highlight + suffix, the highlight in the colour given (#rrggbb). */
    public static SpannableStringBuilder formatText(String prefix, String highlight, String suffix, String color) {
        SpannableStringBuilder text = new SpannableStringBuilder(prefix);
        int start = text.length();
        text.append(highlight);
        text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text.append(suffix);
    }
}
