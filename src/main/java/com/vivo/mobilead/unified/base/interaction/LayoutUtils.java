/*
 * Static helpers for ad layout values. They compute a scale ratio from a configured or default
 * width against the screen width, convert rp values to pixels through the VafContext's
 * ViewManager, find a named view's native view, parse a bracketed four-value rectangle string into
 * MarginParams and give per-type minimum sizes. getScaleRatio relies on getSizeByType; the other
 * helpers stand alone.
 */
package com.vivo.mobilead.unified.base.interaction;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.MarginParams;
import android.text.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.StatHelper;

public final class LayoutUtils {

    /**
     * Width in dp over the current screen width in dp. Example: display 400 dp, no express width,
     * type 7: target 360, ratio 360/400 = 0.9. An express width of 500 is clamped to 400, giving
     * 1.0. An express width of 100 for type 1 is raised to the minimum 240, giving 0.6. A missing
     * context or params, or a zero display width, returns 1.0.
     */
    public static float getScaleRatio(AdParams adParams, Context context, int type) {
        if (adParams == null || context == null) {
            return 1.0f;
        }
        int screenWidth = DensityUtils.px2dip(context, StatHelper.getDisplayWidth(context));
        if (screenWidth == 0) {
            return 1.0f;
        }

        int[] size = getSizeByType(type);
        int defWidth = 360;

        // -1 means no express width was set, which keeps the 360 default.
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            defWidth = adParams.getNativeExpressWidth();
        }

        // a width wider than the screen falls back to the screen width without the minimum
        int target = defWidth > screenWidth ? screenWidth : defWidth;
        if (defWidth <= screenWidth && target < size[0]) {
            target = size[0];
        }

        // The denominator uses the current screen width and falls back to 360 when it is not
        // positive, so no division by zero is possible.
        int axScreenWidth = DensityUtils.px2dip(context, StatHelper.getCurrentScreenWidth(context));
        int denom = axScreenWidth > 0 ? axScreenWidth : 360;

        return (float) target / denom;
    }

    /**
     * Without a context or ViewManager, the value is returned truncated to an int, for example
     * 12.7 becomes 12.
     */
    public static int rpToPx(VafContext context, double value) {
        if (context == null) {
            return (int) value;
        }
        ViewManager manager = context.getViewManager();
        return manager != null ? manager.rp2px(value) : (int) value;
    }

    /**
     * Returns null for a null root, an empty name or a name with no matching view.
     */
    public static View findNativeViewByName(ViewBase candidate, String position) {
        if (candidate == null || TextUtils.isEmpty(position)) {
            return null;
        }

        ViewBase found = candidate.findViewBaseByName(position);
        if (found == null) {
            return null;
        }
        return found.getNativeView();
    }

    /**
     * Trims the string and requires fixed start and end markers, then drops the first and last
     * characters and splits the rest. Exactly four parts are needed, taken as left, top, right and
     * bottom. Each part may end in one of two suffixes, which are removed before parsing and also
     * choose the unit. A null string returns null without logging, a bad shape is logged and
     * returns null, and any unparsable number returns null.
     */
    public static MarginParams parseRectParams(VafContext vafContext, String rectStr) {
        if (rectStr != null) {
            rectStr = rectStr.trim();
            if (rectStr.startsWith(StringDecryptor.decryptToString(new byte[] {}, 130)) &&
                    rectStr.endsWith(StringDecryptor.decryptToString(new byte[] {}, 254))) {
                String tmp = rectStr.substring(1, rectStr.length() - 1);
                String[] str = tmp.split(ByteDecoder.decode(new byte[] {}, 56));
                if (str.length == 4) {
                    float[] values = new float[str.length];
                    String unit = "";

                    // Declared outside the loop so that, after a parse failure stops it early, i
                    // shows whether all four values were read.
                    int i = 0;
                    try {
                        for (; i < str.length; i++) {
                            if (str[i].endsWith(StringDecryptor.decryptToString(new byte[] {}, 242))) {
                                values[i] = Float.parseFloat(str[i].substring(0, str[i].length() - StringDecryptor.decryptToString(new byte[] {}, 242).length()));
                                // The unit is filled only while still empty, so the first value
                                // that yields a non-empty unit decides it for the whole rectangle.
                                if (TextUtils.isEmpty(unit)) {
                                    unit = StringDecryptor.decryptToString(new byte[] {}, 0);
                                }
                                continue;
                            } else if (str[i].endsWith(StringDecryptor.decryptToString(new byte[] {}, 248))) {
                                values[i] = Float.parseFloat(str[i].substring(0, str[i].length() - StringDecryptor.decryptToString(new byte[] {}, 248).length()));
                                if (TextUtils.isEmpty(unit)) {
                                    unit = StringDecryptor.decryptToString(new byte[] {}, 85);
                                }
                                continue;
                            }
                            values[i] = Float.parseFloat(str[i]);
                            if (TextUtils.isEmpty(unit)) {
                                unit = StringDecryptor.decryptToString(new byte[] {}, 92);
                            }
                        }
                    } catch (Exception e) {
                        // an unparsable value leaves i below str.length
                    }
                    if (i == str.length) {
                        MarginParams marginParams = new MarginParams();
                        marginParams.setLeft(values[0]);
                        marginParams.setTop(values[1]);
                        marginParams.setRight(values[2]);
                        marginParams.setBottom(values[3]);
                        marginParams.setUnit(unit);
                        return marginParams;
                    }
                } else {
                    VVLog.e(StringDecryptor.decryptToString(new byte[] {}, 12),
                            ByteDecoder.decode(new byte[] {}, 69) + str.length);
                }
            } else {
                VVLog.e(StringDecryptor.decryptToString(new byte[] {}, 123),
                        StringDecryptor.decryptToString(new byte[] {}, 11));
            }
        }

        return null;
    }

    /**
     * Builds a new array on each call, so callers may change it. The default is {240, 210}; type 7
     * changes both entries to 131 and 292, while the other listed types change only index 1.
     * getScaleRatio reads index 0 as the minimum target width.
     */
    public static int[] getSizeByType(int type) {
        int[] size = { 240, 210 };
        switch (type) {
            case 1:
                size[1] = 173;
                break;
            case 2:
                size[1] = 125;
                break;
            case 3:
            case 4:
                size[1] = 100;
                break;
            case 5:
            case 6:
                size[1] = 210;
                break;
            case 7:
                size[0] = 131;
                size[1] = 292;
                break;
            default:
                break;
        }
        return size;
    }
}
