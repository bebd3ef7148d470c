/*
 * Turns a Base64 string into a Bitmap and looks up resource IDs and drawables by name in the app's
 * own package, returning null rather than throwing on bad input.
 */
package ads.bidding.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import app.crypto.strings.ByteDecoder;
import sdk.secure.strings.codec.impl.StringDecoder;

public class ImageUtil {
    public static Bitmap decodeBitmap(String base64) {
        byte[] decoded;
        if (!TextUtils.isEmpty(base64)) {
            try {
                // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException, which
                // the catch turns into null. BitmapFactory itself returns null for bytes that are
                // not an image.
                decoded = Base64.decode(base64, 0);
                if (decoded != null &&  decoded.length > 0) {
                    return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Unlike getDrawableByName, this checks nothing for null. getIdentifier returns 0 when no
     * resource matches.
     */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, StringDecoder.decryptToString(new byte[]{}, 84),
                context.getPackageName());
    }

    public static Drawable getDrawableByName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) return null;
        Resources resources = context.getResources();
        if (resources == null) return null;
        try {
            int id = resources.getIdentifier(name, ByteDecoder.decryptToString(new byte[]{}, 23),
                    context.getPackageName());
            // An unknown name gives id 0, and getDrawable then throws Resources.NotFoundException.
            // That exception is caught below, shows a toast and yields null.
            return resources.getDrawable(id);
        } catch (Exception e) {
            ToastUtil.postToastOnMainThread(ByteDecoder.decryptToString(new byte[]{}, 212));
            return null;
        }
    }
}
